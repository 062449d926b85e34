package com.obvezo.pushnotifications;

/**
 * Tells the post load handler that the content is unchanged.
 */
class UnchangedRunnable implements Runnable {
    final PostLoadCallback callback;

    UnchangedRunnable(PostLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.postLoadHandler.onUnchanged();
    }
}
