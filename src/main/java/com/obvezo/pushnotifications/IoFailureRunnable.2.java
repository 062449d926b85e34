package com.obvezo.pushnotifications;

import java.io.IOException;

/**
 * Reports a network failure of a post load to the handler as its localized message.
 */
class IoFailureRunnable implements Runnable {
    final PostLoadCallback callback;
    final IOException error;

    IoFailureRunnable(PostLoadCallback callback, IOException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        this.callback.postLoadHandler.onLoadFailed(this.error.getLocalizedMessage());
    }
}
