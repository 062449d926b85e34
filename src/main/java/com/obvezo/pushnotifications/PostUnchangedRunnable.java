/*
 * Notifies the PostLoadHandler through onUnchanged that the post request returned status 304.
 */
package com.obvezo.pushnotifications;

class PostUnchangedRunnable implements Runnable {
    final PostLoadCallback callback;

    PostUnchangedRunnable(PostLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.postLoadHandler.onUnchanged();
    }
}
