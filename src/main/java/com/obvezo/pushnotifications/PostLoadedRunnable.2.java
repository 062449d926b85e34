package com.obvezo.pushnotifications;

import com.obvezo.pushnotifications.objects.Post;

/**
 * When run, hands a parsed post to the post load handler.
 */
class PostLoadedRunnable implements Runnable {
    final PostLoadCallback callback;
    final Post post;

    PostLoadedRunnable(PostLoadCallback callback, Post post) {
        this.callback = callback;
        this.post = post;
    }

    @Override
    public void run() {
        this.callback.postLoadHandler.onLoaded(this.post);
    }
}
