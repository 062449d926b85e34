/*
 * Wraps the handler given to PushNotifications.unregister so that a successful unregister clears
 * the saved token before the caller is told. Failures pass through unchanged, and a null handler
 * is allowed.
 */
package com.obvezo.pushnotifications;

final class UnregisterHandlerWrapper implements PushNotifications.UnregisterHandler {
    final PushNotifications.UnregisterHandler handler;

    UnregisterHandlerWrapper(final PushNotifications.UnregisterHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onUnregisterFailed(final String message) {
        if (handler != null)
            handler.onUnregisterFailed(message);
    }

    @Override
    public void onUnregistered() {
        PushNotifications.instance.saveToken(null);
        if (handler != null)
            handler.onUnregistered();
    }
}
