/*
 * Signals the caller's handler through onUpdated that the category update request returned a
 * successful status.
 */
package com.obvezo.pushnotifications;

class CategoryUpdatedRunnable implements Runnable {
    final CategoryUpdateCallback caller;

    CategoryUpdatedRunnable(CategoryUpdateCallback caller) {
        this.caller = caller;
    }

    @Override
    public void run() {
        caller.categoryUpdateHandler.onUpdated();
    }
}
