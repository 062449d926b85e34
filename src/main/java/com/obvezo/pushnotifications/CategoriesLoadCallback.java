/*
 * Receives the OkHttp result of a categories request and relays each outcome through the owner's
 * mainHandler, so the CategoriesLoadHandler runs on that Handler's thread and not on the OkHttp
 * callback thread. A network error becomes onLoadFailed, a 2xx body is parsed into Categories for
 * onLoaded, and 304 becomes onUnchanged.
 */
package com.obvezo.pushnotifications;

import com.obvezo.pushnotifications.objects.Categories;
import com.obvezo.pushnotifications.objects.Error;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class CategoriesLoadCallback implements Callback {

    final PushNotifications.ApiClient owner;
    final PushNotifications.CategoriesLoadHandler categoriesLoadHandler;

    CategoriesLoadCallback(PushNotifications.ApiClient apiClient,
                           PushNotifications.CategoriesLoadHandler handler) {
        owner = apiClient;
        categoriesLoadHandler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        owner.mainHandler.post(new CategoriesFailureRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                Categories categories = new Categories(new JSONObject(response.body().string()));
                owner.mainHandler.post(new CategoriesLoadedRunnable(this, categories));
            } else {
                // isSuccessful() covers only 200–299, so a 304 Not Modified lands here; its body
                // is not read, so the response is closed directly.
                if (response.code() == 304) {
                    response.close();
                    owner.mainHandler.post(new CategoriesUnchangedRunnable(this));
                } else {
                    // Other statuses are read as a JSON error whose detail becomes the exception
                    // message, caught below like parse errors.
                    Error error = new Error(new JSONObject(response.body().string()));
                    throw new Exception(error.getDetail());
                }
            }
        } catch (Exception e) {
            owner.mainHandler.post(new CategoriesExceptionRunnable(this, e));
        }
    }
}
