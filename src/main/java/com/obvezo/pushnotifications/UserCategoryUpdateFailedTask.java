/*
 * Reports a failed user category update, whether from a server error detail or a parse failure, by
 * passing the exception's localized message to onUpdateFailed.
 */
package com.obvezo.pushnotifications;

class UserCategoryUpdateFailedTask implements Runnable {
    final UserCategoryUpdateCallback callback;
    final Exception exception;

    UserCategoryUpdateFailedTask(
            final UserCategoryUpdateCallback callback, final Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.handler.onUpdateFailed(exception.getLocalizedMessage());
    }
}
