package com.obvezo.pushnotifications.interceptors;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An OkHttp Interceptor which adds basic authentication headers to the request
 */
public class BasicAuthInterceptor implements Interceptor {
    /**
     * Value sent in the Authorization header
     */
    private AtomicReference<String> authorization;

    /**
     * The reference is read on every request, so a new value applies to later requests without
     * rebuilding the client.
     */
    public BasicAuthInterceptor(AtomicReference<String> authorization) {
        this.authorization = authorization;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // Without a value the request proceeds unchanged
        String authorization = this.authorization.get();
        if (authorization == null) {
            return  chain.proceed(original);
        }

        // header() replaces any Authorization value already present on the request.
        Request request = original.newBuilder()
                .header("Authorization", authorization)
                .build();
        return chain.proceed(request);
    }
}
