/*
 * Reports a posts request that failed in transport by forwarding the IOException's localized
 * message to the PostsLoadHandler's onLoadFailed when run.
 */
package com.obvezo.pushnotifications;

import java.io.IOException;

class PostsLoadFailureTask implements Runnable {
    final PostsResponseCallback callback;
    final IOException exception;

    PostsLoadFailureTask(final PostsResponseCallback callback, final IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.loadHandler.onLoadFailed(exception.getLocalizedMessage());
    }
}
