/*
 * Runnable that, when run, passes a stored error message to the load handler of the callback that
 * created it.
 */
package com.obvezo.pushnotifications;

class ResponseErrorNotifier implements Runnable {
    final PostsResponseCallback callback;
    final String message;

    ResponseErrorNotifier(PostsResponseCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        this.callback.loadHandler.onLoadFailed(this.message);
    }
}
