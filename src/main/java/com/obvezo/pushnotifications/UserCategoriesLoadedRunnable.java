/*
 * Carries the parsed UserCategories from the network callback to the caller's
 * UserCategoriesLoadHandler, invoking onLoaded when the posting Handler runs it.
 */
package com.obvezo.pushnotifications;

import com.obvezo.pushnotifications.objects.UserCategories;

class UserCategoriesLoadedRunnable implements Runnable {
    final UserCategoriesLoadCallback caller;
    final UserCategories categories;

    UserCategoriesLoadedRunnable(UserCategoriesLoadCallback caller, UserCategories categories) {
        this.caller = caller;
        this.categories = categories;
    }

    @Override
    public void run() {
        caller.userCategoriesLoadHandler.onLoaded(categories);
    }
}
