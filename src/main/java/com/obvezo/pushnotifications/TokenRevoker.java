/*
 * Deletes the Firebase instance ID on a separate thread and discards any exception, so the caller
 * never learns the outcome.
 */
package com.obvezo.pushnotifications;

import com.google.firebase.iid.FirebaseInstanceId;

final class TokenRevoker extends Thread {

    @Override
    public void run() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (Exception ignored) {

        }
    }
}
