/*
 * Reports an exception caught while handling a category update response to the handler's
 * onUpdateFailed, passing the exception's localized message.
 */
package com.obvezo.pushnotifications;

class CategoryUpdateExceptionRunnable implements Runnable {
    final CategoryUpdateCallback caller;
    final Exception exception;

    CategoryUpdateExceptionRunnable(CategoryUpdateCallback caller, Exception exception) {
        this.caller = caller;
        this.exception = exception;
    }

    @Override
    public void run() {
        caller.categoryUpdateHandler.onUpdateFailed(exception.getLocalizedMessage());
    }
}
