/*
 * Calls onUnchanged on the PostsLoadHandler held by its PostsResponseCallback when run, and
 * carries no data.
 */
package com.obvezo.pushnotifications;

class PostsUnchangedTask implements Runnable {
    final PostsResponseCallback callback;

    PostsUnchangedTask(final PostsResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.loadHandler.onUnchanged();
    }
}
