package org.ixnotec.ojo.network;

/**
 * Callback pair for an Object result, keyed by a plain int request code instead of the RequestCode
 * enum.
 */
public interface ServerConnectListenerObject2 {

    void onSuccess2(Object response, int requestCode);

    void onFailure2(String message, int requestCode);

}
