/*
 * Processes the OkHttp result of a post request and posts one runnable on the owner's mainHandler,
 * so the PostLoadHandler runs on that Handler's thread. A 2xx body becomes a Post, 304 maps to
 * onUnchanged, and network errors, JSON parse errors or other statuses reach onLoadFailed.
 */
package com.obvezo.pushnotifications;

import com.obvezo.pushnotifications.objects.Post;
import com.obvezo.pushnotifications.objects.Error;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class PostLoadCallback implements Callback {

    final PushNotifications.ApiClient owner;
    final PushNotifications.PostLoadHandler postLoadHandler;

    PostLoadCallback(PushNotifications.ApiClient apiClient, PushNotifications.PostLoadHandler handler) {
        owner = apiClient;
        postLoadHandler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        owner.mainHandler.post(new PostLoadFailureRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                Post post = new Post(new JSONObject(response.body().string()));
                owner.mainHandler.post(new PostLoadedRunnable(this, post));
            } else {
                // A 304 response falls outside isSuccessful's 200–299 range and is closed without
                // reading its body.
                if (response.code() == 304) {
                    response.close();
                    owner.mainHandler.post(new PostUnchangedRunnable(this));
                } else {
                    Error error = new Error(new JSONObject(response.body().string()));
                    throw new Exception(error.getDetail());
                }
            }
        } catch (Exception e) {
            owner.mainHandler.post(new PostLoadExceptionRunnable(this, e));
        }
    }
}
