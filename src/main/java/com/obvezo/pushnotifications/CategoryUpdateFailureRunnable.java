/*
 * Passes a network IOException from the category update call to the caller's handler as an update
 * failure, using its localized message.
 */
package com.obvezo.pushnotifications;

import java.io.IOException;

class CategoryUpdateFailureRunnable implements Runnable {
    final CategoryUpdateCallback caller;
    final IOException error;

    CategoryUpdateFailureRunnable(CategoryUpdateCallback caller, IOException error) {
        this.caller = caller;
        this.error = error;
    }

    @Override
    public void run() {
        caller.categoryUpdateHandler.onUpdateFailed(error.getLocalizedMessage());
    }
}
