/*
 * Accepts any Exception rather than only an IOException, and passes its localized message to the
 * PostsLoadHandler's onLoadFailed when run.
 */
package com.obvezo.pushnotifications;

class PostsLoadFailedTask implements Runnable {
    final PostsResponseCallback callback;
    final Exception exception;

    PostsLoadFailedTask(final PostsResponseCallback callback, final Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.loadHandler.onLoadFailed(exception.getLocalizedMessage());
    }
}
