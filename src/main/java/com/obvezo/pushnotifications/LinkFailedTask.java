/*
 * Delivers the message that errorMessage extracted from a non-2xx link response to the caller's
 * LinkHandler on the main thread.
 */
package com.obvezo.pushnotifications;

class LinkFailedTask implements Runnable {
    final LinkCallback callback;
    final String message;

    LinkFailedTask(final LinkCallback callback, final String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.handler.onLinkFailed(message);
    }
}
