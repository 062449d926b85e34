/*
 * Reports a network-level IOException from the categories request to the caller's handler as a
 * load failure, using the exception's localized message.
 */
package com.obvezo.pushnotifications;

import java.io.IOException;

class CategoriesFailureRunnable implements Runnable {
    final CategoriesLoadCallback caller;
    final IOException error;

    CategoriesFailureRunnable(CategoriesLoadCallback caller, IOException error) {
        this.caller = caller;
        this.error = error;
    }

    @Override
    public void run() {
        caller.categoriesLoadHandler.onLoadFailed(error.getLocalizedMessage());
    }
}
