/*
 * Calls onUpdated on the callback's handler on the main thread once the user category update
 * returned a 2xx status.
 */
package com.obvezo.pushnotifications;

class UserCategoryUpdatedTask implements Runnable {
    final UserCategoryUpdateCallback callback;

    UserCategoryUpdatedTask(final UserCategoryUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.handler.onUpdated();
    }
}
