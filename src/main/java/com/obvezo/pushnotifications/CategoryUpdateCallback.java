/*
 * Turns the OkHttp result of a category update into one handler call posted on the owner's
 * mainHandler. A network failure or any processing exception becomes onUpdateFailed, and a 2xx
 * status becomes onUpdated.
 */
package com.obvezo.pushnotifications;

import com.obvezo.pushnotifications.objects.Error;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class CategoryUpdateCallback implements Callback {

    final PushNotifications.ApiClient owner;
    final PushNotifications.CategoryUpdateHandler categoryUpdateHandler;

    CategoryUpdateCallback(PushNotifications.ApiClient apiClient, PushNotifications.CategoryUpdateHandler handler) {
        owner = apiClient;
        categoryUpdateHandler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        owner.mainHandler.post(new CategoryUpdateFailureRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                // The success body is never read, so the response is closed here to release its
                // connection.
                response.close();
                owner.mainHandler.post(new CategoryUpdatedRunnable(this));
            } else {
                // An error status is read as a JSON error whose detail becomes the failure
                // message.
                Error error = new Error(new JSONObject(response.body().string()));
                throw new Exception(error.getDetail());
            }
        } catch (Exception e) {
            owner.mainHandler.post(new CategoryUpdateExceptionRunnable(this, e));
        }
    }
}
