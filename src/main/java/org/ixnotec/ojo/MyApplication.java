/*
 * Initializes Firebase and builds the push-notifications client with the server base URL and OAuth
 * credentials when the app process starts.
 */
package org.ixnotec.ojo;

import android.app.Application;

import com.obvezo.pushnotifications.PushNotifications;
import com.google.firebase.FirebaseApp;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(getApplicationContext());
        new PushNotifications.Builder(this, "https://radio.example/")
                .oauth("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET")
                .build();
    }
}
