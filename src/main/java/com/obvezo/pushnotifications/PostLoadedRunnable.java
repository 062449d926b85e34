/*
 * Hands a parsed Post from the network callback to the caller's PostLoadHandler through onLoaded
 * when the Handler runs it.
 */
package com.obvezo.pushnotifications;

import com.obvezo.pushnotifications.objects.Post;

class PostLoadedRunnable implements Runnable {
    final PostLoadCallback callback;
    final Post post;

    PostLoadedRunnable(PostLoadCallback callback, Post post) {
        this.callback = callback;
        this.post = post;
    }

    @Override
    public void run() {
        callback.postLoadHandler.onLoaded(post);
    }
}
