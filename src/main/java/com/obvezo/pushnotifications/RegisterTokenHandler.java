/*
 * Wraps the caller's RegisterHandler for registerToken. On success it first saves the newly
 * registered token, so a later registerToken with the same token short-circuits, then forwards to
 * the wrapped handler if one was given.
 */
package com.obvezo.pushnotifications;

class RegisterTokenHandler implements PushNotifications.RegisterHandler {
    final PushNotifications notifications;
    final PushNotifications.RegisterHandler handler;
    final String token;

    RegisterTokenHandler(
            final PushNotifications notifications, final String token,
            final PushNotifications.RegisterHandler handler) {
        this.notifications = notifications;
        this.token = token;
        this.handler = handler;
    }

    @Override
    public void onRegisterFailed(final String message) {
        if (handler != null)
            handler.onRegisterFailed(message);
    }

    @Override
    public void onRegistered() {
        notifications.saveToken(token);
        if (handler != null)
            handler.onRegistered();
    }
}
