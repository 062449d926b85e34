/*
 * Thin static wrappers around platform calls newer than the minimum SDK level, so the lint
 * suppression sits in one place. Each method only forwards its arguments to the platform and
 * returns its result. Callers must check SDK_INT first: MainActivity checks O before
 * startForegroundService and TIRAMISU before the flagged registerReceiver. init does nothing.
 */
package org.ixnotec.ojo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class ApiCompat {
    public static void init() {
    }

    @SuppressLint("NewApi")
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    @SuppressLint("NewApi")
    public static ComponentName startForegroundService(MainActivity mainActivity, Intent serviceIntent) {
        return mainActivity.startForegroundService(serviceIntent);
    }

    /**
     * Flagged overload, reached from MainActivity only when SDK_INT is at least TIRAMISU, with
     * RECEIVER_EXPORTED as the flag.
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    public static Intent registerReceiver(MainActivity mainActivity, BroadcastReceiver networkReceiver, IntentFilter intentFilter, int flags) {
        return mainActivity.registerReceiver(networkReceiver, intentFilter, flags);
    }

    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    public static Intent registerReceiver(MusicService musicService, BroadcastReceiver networkReceiver, IntentFilter intentFilter, int flags) {
        return musicService.registerReceiver(networkReceiver, intentFilter, flags);
    }
}
