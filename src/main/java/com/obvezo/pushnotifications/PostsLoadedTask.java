/*
 * Hands the Posts object it was built with to the PostsLoadHandler held by its
 * PostsResponseCallback, calling onLoaded once when run.
 */
package com.obvezo.pushnotifications;

import com.obvezo.pushnotifications.objects.Posts;

class PostsLoadedTask implements Runnable {
    final PostsResponseCallback callback;
    final Posts posts;

    PostsLoadedTask(final PostsResponseCallback callback, final Posts posts) {
        this.callback = callback;
        this.posts = posts;
    }

    @Override
    public void run() {
        callback.loadHandler.onLoaded(posts);
    }
}
