/*
 * Calls onUnregistered on the callback's handler on the main thread after a 2xx unregister
 * response.
 */
package com.obvezo.pushnotifications;

class UnregisteredTask implements Runnable {
    final UnregisterCallback callback;

    UnregisteredTask(final UnregisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.handler.onUnregistered();
    }
}
