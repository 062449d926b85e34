/*
 * Carries a parsed Categories result from the network callback to the caller's
 * CategoriesLoadHandler, calling onLoaded when the posting Handler runs it.
 */
package com.obvezo.pushnotifications;

import com.obvezo.pushnotifications.objects.Categories;

class CategoriesLoadedRunnable implements Runnable {
    final CategoriesLoadCallback caller;
    final Categories categories;

    CategoriesLoadedRunnable(CategoriesLoadCallback caller, Categories categories) {
        this.caller = caller;
        this.categories = categories;
    }

    @Override
    public void run() {
        caller.categoriesLoadHandler.onLoaded(categories);
    }
}
