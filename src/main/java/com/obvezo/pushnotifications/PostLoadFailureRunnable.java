/*
 * Delivers a network IOException from the post request to the handler's onLoadFailed, passing the
 * exception's localized message.
 */
package com.obvezo.pushnotifications;

import java.io.IOException;

class PostLoadFailureRunnable implements Runnable {
    final PostLoadCallback callback;
    final IOException error;

    PostLoadFailureRunnable(PostLoadCallback callback, IOException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.postLoadHandler.onLoadFailed(error.getLocalizedMessage());
    }
}
