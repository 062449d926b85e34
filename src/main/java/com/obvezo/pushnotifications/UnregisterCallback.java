/*
 * Converts the OkHttp outcome of an unregister request into a task posted to the main looper, so
 * UnregisterHandler methods run on the UI thread. A 2xx response yields UnregisteredTask. Anything
 * else, including a transport IOException, ends in onUnregisterFailed with a message.
 */
package com.obvezo.pushnotifications;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class UnregisterCallback implements Callback {
    final PushNotifications.ApiClient apiClient;
    final PushNotifications.UnregisterHandler handler;

    UnregisterCallback(
            final PushNotifications.ApiClient apiClient,
            final PushNotifications.UnregisterHandler handler) {
        this.apiClient = apiClient;
        this.handler = handler;
    }

    @Override
    public void onFailure(@NonNull final Call call, @NonNull final IOException ex) {
        apiClient.mainHandler.post(new UnregisterFailureTask(this, ex));
    }

    @Override
    public void onResponse(@NonNull final Call call, @NonNull final Response response) {
        if (response.isSuccessful()) {
            // The body is closed unread because only the status matters.
            response.close();
            apiClient.mainHandler.post(new UnregisteredTask(this));
        } else {
            final String message = apiClient.errorMessage(response);
            apiClient.mainHandler.post(new UnregisterFailedTask(this, message));
        }
    }
}
