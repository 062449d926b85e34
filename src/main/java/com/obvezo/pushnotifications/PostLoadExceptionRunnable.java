/*
 * Forwards an exception caught while handling a post response to the PostLoadHandler's
 * onLoadFailed as its localized message.
 */
package com.obvezo.pushnotifications;

class PostLoadExceptionRunnable implements Runnable {
    final PostLoadCallback callback;
    final Exception error;

    PostLoadExceptionRunnable(PostLoadCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.postLoadHandler.onLoadFailed(error.getLocalizedMessage());
    }
}
