/*
 * Builds Retrofit ApiService implementations on top of OkHttp clients. Each getInstance call
 * creates a fresh client that adds an apiVersion header to every request. All clients share one 2
 * MB response cache, held in a static field and opened on first use from the given context's cache
 * directory. The first overload targets the fixed base URL with a choice of timeouts, and the
 * second targets any base URL with 50-second timeouts. The most recently built service of each
 * kind is kept in its own static field.
 */
package org.ixnotec.ojo.network;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {


    /**
     * Latest service built by the first overload; it is replaced on every call.
     */
    private static  ApiService service ;
    private static  ApiService serviceAdd ;
    private static Cache cache;

    /**
     * setTimeOut true gives 30-minute read, connect and write timeouts; false gives 50 seconds for
     * each.
     */
    public static ApiService getInstance(Context context, boolean setTimeOut) {
        if (service != null) {
            service = null;
        }

        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
        if (setTimeOut) {
            httpClient.readTimeout(30, TimeUnit.MINUTES);
            httpClient.connectTimeout(30, TimeUnit.MINUTES);
            httpClient.writeTimeout(30, TimeUnit.MINUTES);
        } else {
            httpClient.readTimeout(50, TimeUnit.SECONDS);
            httpClient.connectTimeout(50, TimeUnit.SECONDS);
            httpClient.writeTimeout(50, TimeUnit.SECONDS);
        }

        // The header is added rather than set, so a request that already carries apiVersion ends
        // up with two values.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader("apiVersion", "2");
                request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // 2 * 1024 * 1024 = 2,097,152 bytes of HTTP response cache, kept in the app's cache
        // directory. One cache is opened for that directory and shared by every client.
        int cacheSize = 2 * 1024 * 1024;
        if (cache == null) cache = new Cache(context.getCacheDir(), cacheSize);
        httpClient.cache(cache);
        // Gson converts JSON response bodies into the DTO types named in ApiService.
        service = new Retrofit.Builder().client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppWebServices.BASE_URL).build().create(ApiService.class);

        return service;
    }

    public static ApiService getInstance(Context context, String baseUrl)
    {
        if (serviceAdd != null) {
            serviceAdd = null;
        }

        // serviceAdd is always null at this point after the lines above, so a new service is built
        // on every call.
        if(serviceAdd==null) {
            OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
            httpClient.readTimeout(50, TimeUnit.SECONDS);
            httpClient.connectTimeout(50, TimeUnit.SECONDS);
            httpClient.writeTimeout(50, TimeUnit.SECONDS);

            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = request.newBuilder()
                            .addHeader("apiVersion", "2");
                    request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });
            int cacheSize = 2 * 1024 * 1024;
            if (cache == null) cache = new Cache(context.getCacheDir(), cacheSize);
            httpClient.cache(cache);

            // baseUrl must end with "/", or Retrofit's builder throws IllegalArgumentException.
            serviceAdd = new Retrofit.Builder().client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl).build().create(ApiService.class);
        }

        return serviceAdd;
    }
}
