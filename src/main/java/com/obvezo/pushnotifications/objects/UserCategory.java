/*
 * Reads a category from JSON with a required id and name, throwing JSONException if either is
 * absent, and an optional description that is null when missing.
 */
package com.obvezo.pushnotifications.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCategory extends Object {
    private final int identifier;
    private final String name;
    private final String description;

    public UserCategory(JSONObject json) throws JSONException {
        super(json);
        this.identifier = json.getInt("id");
        this.name = json.getString("name");
        this.description = json.optString("description", null);
    }

    public String getDescription() {
        return description;
    }

    public int getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }
}
