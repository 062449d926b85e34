package org.ixnotec.ojo.network;

/**
 * Like ServerConnectListener, but a success passes the response as an untyped Object for the
 * caller to cast.
 */
public interface ServerConnectListenerObject {

    void onSuccess(Object response, RequestCode requestCode);

    void onFailure(String message, RequestCode requestCode);

}
