/*
 * Reports an unregister request that got no response, for example a network error or a call
 * cancelled through cancelAll, as onUnregisterFailed with the IOException's localized message.
 */
package com.obvezo.pushnotifications;

import java.io.IOException;

class UnregisterFailureTask implements Runnable {
    final UnregisterCallback callback;
    final IOException exception;

    UnregisterFailureTask(final UnregisterCallback callback, final IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.handler.onUnregisterFailed(exception.getLocalizedMessage());
    }
}
