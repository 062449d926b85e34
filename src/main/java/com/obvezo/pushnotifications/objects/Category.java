/*
 * Reads one category from JSON: id and name are required and throw JSONException if absent, while
 * description, exclude and parent are optional.
 */
package com.obvezo.pushnotifications.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Category extends Object {
    private final int identifier;
    private final String name;
    private final String description;

    private final boolean exclude;

    private final int parent;

    public Category(JSONObject json) throws JSONException {
        super(json);
        this.identifier = json.getInt("id");
        this.name = json.getString("name");
        // An absent description is null rather than an empty string.
        this.description = json.optString("description", null);
        // optBoolean and optInt default an absent exclude to false and an absent parent to 0.
        this.exclude = json.optBoolean("exclude");
        this.parent = json.optInt("parent");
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

    public int getParent() {
        return parent;
    }

    public boolean isExclude() {
        return exclude;
    }
}
