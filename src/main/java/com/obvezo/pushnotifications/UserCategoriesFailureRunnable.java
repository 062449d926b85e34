/*
 * Reports a network-level IOException from the user categories request to the caller's handler as
 * a load failure, with the exception's localized message.
 */
package com.obvezo.pushnotifications;

import java.io.IOException;

class UserCategoriesFailureRunnable implements Runnable {
    final UserCategoriesLoadCallback caller;
    final IOException error;

    UserCategoriesFailureRunnable(UserCategoriesLoadCallback caller, IOException error) {
        this.caller = caller;
        this.error = error;
    }

    @Override
    public void run() {
        caller.userCategoriesLoadHandler.onLoadFailed(error.getLocalizedMessage());
    }
}
