/*
 * Passes the message that errorMessage extracted from a non-2xx unregister response to
 * onUnregisterFailed on the main thread.
 */
package com.obvezo.pushnotifications;

class UnregisterFailedTask implements Runnable {
    final UnregisterCallback callback;
    final String message;

    UnregisterFailedTask(final UnregisterCallback callback, final String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.handler.onUnregisterFailed(message);
    }
}
