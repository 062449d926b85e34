/*
 * Hands an exception raised while processing a categories response to the caller's
 * CategoriesLoadHandler as a load failure, passing only its localized message.
 */
package com.obvezo.pushnotifications;

class CategoriesExceptionRunnable implements Runnable {
    final CategoriesLoadCallback caller;
    final Exception exception;

    CategoriesExceptionRunnable(CategoriesLoadCallback caller, Exception exception) {
        this.caller = caller;
        this.exception = exception;
    }

    @Override
    public void run() {
        caller.categoriesLoadHandler.onLoadFailed(exception.getLocalizedMessage());
    }
}
