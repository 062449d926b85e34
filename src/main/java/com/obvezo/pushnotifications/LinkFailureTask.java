/*
 * Reports a link request that got no response, such as a network error or a cancelled call, by
 * passing the IOException's localized message to onLinkFailed.
 */
package com.obvezo.pushnotifications;

import java.io.IOException;

class LinkFailureTask implements Runnable {
    final LinkCallback callback;
    final IOException exception;

    LinkFailureTask(final LinkCallback callback, final IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.handler.onLinkFailed(exception.getLocalizedMessage());
    }
}
