/*
 * Handles the response to a user category update and posts the outcome to the main looper. Unlike
 * the link, register and unregister callbacks, it does not use errorMessage: it parses a non-2xx
 * body as an Error and throws its detail. Any exception along the way reaches the handler through
 * UserCategoryUpdateFailedTask.
 */
package com.obvezo.pushnotifications;

import androidx.annotation.NonNull;

import com.obvezo.pushnotifications.objects.Error;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class UserCategoryUpdateCallback implements Callback {
    final PushNotifications.ApiClient apiClient;
    final PushNotifications.UserCategoryUpdateHandler handler;

    UserCategoryUpdateCallback(
            final PushNotifications.ApiClient apiClient,
            final PushNotifications.UserCategoryUpdateHandler handler) {
        this.apiClient = apiClient;
        this.handler = handler;
    }

    @Override
    public void onFailure(@NonNull final Call call, @NonNull final IOException ex) {
        apiClient.mainHandler.post(new UserCategoryUpdateFailureTask(this, ex));
    }

    @Override
    public void onResponse(@NonNull final Call call, @NonNull final Response response) {
        try {
            // A body that is not JSON makes JSONObject throw, and that JSONException's message
            // reaches the handler instead of a detail.
            if (!response.isSuccessful())
                throw new Exception(new Error(new JSONObject(response.body().
                        string())).getDetail());
            // A 2xx body is closed unread.
            response.close();
            apiClient.mainHandler.post(new UserCategoryUpdatedTask(this));
        } catch (Exception ex) {
            apiClient.mainHandler.post(new UserCategoryUpdateFailedTask(this, ex));
        }
    }
}
