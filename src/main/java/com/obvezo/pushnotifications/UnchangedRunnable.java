package com.obvezo.pushnotifications;

/**
 * Tells the post handler the server answered 304 with no change.
 */
class UnchangedRunnable implements Runnable {
    final PostLoadCallback callback;

    UnchangedRunnable(PostLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.postLoadHandler.onUnchanged();
    }
}
