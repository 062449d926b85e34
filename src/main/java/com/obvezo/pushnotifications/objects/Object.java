package com.obvezo.pushnotifications.objects;

import org.json.JSONObject;

/**
 * Base of the objects parsed from the server's JSON. Each subclass reads its own fields.
 */
public class Object {
    public Object(JSONObject json) {
    }
}
