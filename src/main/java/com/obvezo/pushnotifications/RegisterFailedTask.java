/*
 * Passes the message that errorMessage built from a non-2xx register response to onRegisterFailed
 * on the main thread.
 */
package com.obvezo.pushnotifications;

class RegisterFailedTask implements Runnable {
    final RegisterCallback callback;
    final String message;

    RegisterFailedTask(final RegisterCallback callback, final String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.handler.onRegisterFailed(message);
    }
}
