/*
 * Reports a successful link on the main thread, echoing back the email and params that were sent.
 */
package com.obvezo.pushnotifications;

class LinkedTask implements Runnable {
    final LinkCallback callback;

    LinkedTask(final LinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.handler.onLinked(callback.email, callback.params);
    }
}
