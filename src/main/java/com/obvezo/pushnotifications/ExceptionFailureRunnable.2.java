package com.obvezo.pushnotifications;

/**
 * Reports any other exception from a post load to the handler as its localized message.
 */
class ExceptionFailureRunnable implements Runnable {
    final PostLoadCallback callback;
    final Exception error;

    ExceptionFailureRunnable(PostLoadCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        this.callback.postLoadHandler.onLoadFailed(this.error.getLocalizedMessage());
    }
}
