/*
 * Reports a network IOException from a user category update request to the caller's handler as an
 * update failure, passing the exception's localized message.
 */
package com.obvezo.pushnotifications;

import java.io.IOException;

class UserCategoryUpdateFailureTask implements Runnable {
    final UserCategoryUpdateCallback caller;
    final IOException error;

    UserCategoryUpdateFailureTask(UserCategoryUpdateCallback caller, IOException error) {
        this.caller = caller;
        this.error = error;
    }

    @Override
    public void run() {
        caller.handler.onUpdateFailed(error.getLocalizedMessage());
    }
}
