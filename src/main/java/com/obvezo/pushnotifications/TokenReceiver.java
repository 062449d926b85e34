/*
 * Listens for the local broadcast action "tokenReceiver" that PushNotifications registers it for.
 * When the intent carries a "token" extra, it registers that token with the handler that
 * refreshToken left pending.
 */
package com.obvezo.pushnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class TokenReceiver extends BroadcastReceiver {
    final PushNotifications notifications;

    TokenReceiver(final PushNotifications notifications) {
        this.notifications = notifications;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(PushNotifications.TAG, "onReceive()");
        if (intent.getAction().equals("tokenReceiver")) {
            String token = intent.getStringExtra("token");
            // An intent without the token extra is ignored.
            if (token != null)
                notifications.registerToken(token, notifications.pendingRegisterHandler);
        }
    }
}
