/*
 * Converts the OkHttp outcome of a register request into RegisteredTask or a failure task posted
 * to the main looper, so the RegisterHandler runs on the UI thread. Transport errors and non-2xx
 * responses both end in onRegisterFailed and differ only in where the message comes from.
 */
package com.obvezo.pushnotifications;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RegisterCallback implements Callback {
    final PushNotifications.ApiClient apiClient;
    final PushNotifications.RegisterHandler handler;

    RegisterCallback(
            final PushNotifications.ApiClient apiClient,
            final PushNotifications.RegisterHandler handler) {
        this.apiClient = apiClient;
        this.handler = handler;
    }

    @Override
    public void onFailure(@NonNull final Call call, @NonNull final IOException ex) {
        apiClient.mainHandler.post(new RegisterFailureTask(this, ex));
    }

    @Override
    public void onResponse(@NonNull final Call call, @NonNull final Response response) {
        if (response.isSuccessful()) {
            // The body is closed unread because only the status is used.
            response.close();
            apiClient.mainHandler.post(new RegisteredTask(this));
        } else {
            final String message = apiClient.errorMessage(response);
            apiClient.mainHandler.post(new RegisterFailedTask(this, message));
        }
    }
}
