/*
 * Holds an error object parsed from JSON; error, reason and detail are all required, so a missing
 * one or a non-integer error makes the constructor throw JSONException.
 */
package com.obvezo.pushnotifications.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Error extends Object {
    private final int error;
    private final String reason;
    private final String detail;

    public Error(JSONObject json) throws JSONException {
        super(json);
        this.error = json.getInt("error");
        this.reason = json.getString("reason");
        this.detail = json.getString("detail");
    }

    public String getDetail() {
        return detail;
    }

    public int getError() {
        return error;
    }

    public String getReason() {
        return reason;
    }
}
