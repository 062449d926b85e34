/*
 * Gives every request passing through the chain the User-Agent string given to the constructor, by
 * sending a rebuilt copy of the request onward.
 */
package com.obvezo.pushnotifications.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * An OkHttp Interceptor which sets the User-Agent header of every request
 */
public class UserAgentInterceptor implements Interceptor {
    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent already present rather than adding a second one.
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build());
    }
}
