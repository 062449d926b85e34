/*
 * Turns the outcome of an OkHttp posts request into one task posted to the owner's mainHandler,
 * which then reports to loadHandler: a parsed Posts list, an unchanged result for 304, or a
 * failure carrying either the exception or the owner's error message.
 */
package com.obvezo.pushnotifications;

import com.obvezo.pushnotifications.objects.Posts;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class PostsResponseCallback implements Callback {
    final PushNotifications.ApiClient owner;
    final PushNotifications.PostsLoadHandler loadHandler;

    PostsResponseCallback(PushNotifications.ApiClient owner, PushNotifications.PostsLoadHandler loadHandler) {
        this.owner = owner;
        this.loadHandler = loadHandler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        owner.mainHandler.post(new PostsLoadFailureTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            try {
                // string() reads and closes the body; a missing posts array or timestamp throws
                // here and is reported as a load failure.
                Posts posts = new Posts(new JSONObject(response.body().string()));
                owner.mainHandler.post(new PostsLoadedTask(this, posts));
            } catch(Exception e) {
                owner.mainHandler.post(new PostsLoadFailedTask(this, e));
            }
        } else if (response.code() == 304) {
            // The 304 body is never read, so it is closed explicitly.
            response.close();
            owner.mainHandler.post(new PostsUnchangedTask(this));
        } else {
            String message = owner.errorMessage(response);
            owner.mainHandler.post(new ResponseErrorNotifier(this, message));
        }
    }
}
