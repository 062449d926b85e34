package org.ixnotec.ojo.network;

/**
 * Callback pair for a request result delivered as a string and tagged with its RequestCode.
 */
public interface ServerConnectListener {
    void onSuccess(String response, RequestCode requestCode);
    void onFailure(String error, RequestCode requestCode);
}
