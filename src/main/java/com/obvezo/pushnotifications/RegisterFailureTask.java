/*
 * Reports a register request that got no response, such as a network error or a cancelled call, by
 * passing the IOException's localized message to onRegisterFailed.
 */
package com.obvezo.pushnotifications;

import java.io.IOException;

class RegisterFailureTask implements Runnable {
    final RegisterCallback callback;
    final IOException exception;

    RegisterFailureTask(final RegisterCallback callback, final IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.handler.onRegisterFailed(exception.getLocalizedMessage());
    }
}
