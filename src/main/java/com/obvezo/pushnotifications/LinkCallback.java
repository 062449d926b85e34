/*
 * Turns the OkHttp outcome of an email link request into a task posted to the main looper, so
 * LinkHandler methods run on the UI thread. A 2xx response becomes LinkedTask. A non-2xx response
 * or a transport IOException becomes a failure task carrying a message.
 */
package com.obvezo.pushnotifications;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LinkCallback implements Callback {
    final PushNotifications.ApiClient apiClient;
    final PushNotifications.LinkHandler handler;
    final String email;
    final Map<String, String> params;

    LinkCallback(
            final PushNotifications.ApiClient apiClient, final PushNotifications.LinkHandler handler,
            final String email, final Map<String, String> params) {
        this.apiClient = apiClient;
        this.handler = handler;
        this.email = email;
        this.params = params;
    }

    @Override
    public void onFailure(@NonNull final Call call, @NonNull final IOException ex) {
        apiClient.mainHandler.post(new LinkFailureTask(this, ex));
    }

    @Override
    public void onResponse(@NonNull final Call call, @NonNull final Response response) {
        if (response.isSuccessful()) {
            // Only the status matters on success, so the body is closed unread.
            response.close();
            apiClient.mainHandler.post(new LinkedTask(this));
        } else {
            // errorMessage consumes the body here on the OkHttp thread, before the task is posted.
            final String message = apiClient.errorMessage(response);
            apiClient.mainHandler.post(new LinkFailedTask(this, message));
        }
    }
}
