/*
 * Calls onRegistered on the callback's handler on the main thread after a 2xx register response.
 */
package com.obvezo.pushnotifications;

class RegisteredTask implements Runnable {
    final RegisterCallback callback;

    RegisteredTask(final RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.handler.onRegistered();
    }
}
