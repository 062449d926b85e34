/*
 * Logs each HTTP exchange under the PushNotifications tag: a "-->" line with method and URL before
 * the request is passed on, then a "<--" line with status code, URL and elapsed time.
 */
package com.obvezo.pushnotifications.interceptors;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An OkHttp Interceptor which logs each request and its response
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "PushNotifications";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Integer division turns nanoseconds into whole milliseconds, so 2,700,000 ns logs as 2
        // ms; if proceed throws, no "<--" line is written.
        long tookMs = (System.nanoTime() - start) / 1000000;
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + " ms)");
        return response;
    }
}
