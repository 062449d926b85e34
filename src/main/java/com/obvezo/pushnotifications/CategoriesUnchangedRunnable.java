/*
 * Tells the caller's handler through onUnchanged that the categories request answered with status
 * 304.
 */
package com.obvezo.pushnotifications;

class CategoriesUnchangedRunnable implements Runnable {
    final CategoriesLoadCallback caller;

    CategoriesUnchangedRunnable(CategoriesLoadCallback caller) {
        this.caller = caller;
    }

    @Override
    public void run() {
        caller.categoriesLoadHandler.onUnchanged();
    }
}
