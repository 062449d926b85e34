/*
 * Tells the caller's UserCategoriesLoadHandler through onUnchanged that the user categories
 * request answered with status 304.
 */
package com.obvezo.pushnotifications;

class UserCategoriesUnchangedRunnable implements Runnable {
    final UserCategoriesLoadCallback caller;

    UserCategoriesUnchangedRunnable(UserCategoriesLoadCallback caller) {
        this.caller = caller;
    }

    @Override
    public void run() {
        caller.userCategoriesLoadHandler.onUnchanged();
    }
}
