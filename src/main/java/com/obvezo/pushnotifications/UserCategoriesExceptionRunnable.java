/*
 * Forwards an exception caught while handling a user categories response to the caller's
 * UserCategoriesLoadHandler as a load failure, using its localized message.
 */
package com.obvezo.pushnotifications;

class UserCategoriesExceptionRunnable implements Runnable {
    final UserCategoriesLoadCallback caller;
    final Exception exception;

    UserCategoriesExceptionRunnable(UserCategoriesLoadCallback caller, Exception exception) {
        this.caller = caller;
        this.exception = exception;
    }

    @Override
    public void run() {
        caller.userCategoriesLoadHandler.onLoadFailed(exception.getLocalizedMessage());
    }
}
