/*
 * Parses a JSON object with a required categories array and timestamp into UserCategory objects,
 * which unlike Category carry no exclude or parent; a missing key throws JSONException.
 */
package com.obvezo.pushnotifications.objects;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCategories extends Object {
    private final List<UserCategory> categories;
    private final double timestamp;

    public UserCategories(JSONObject json) throws JSONException {
        super(json);
        JSONArray categoriesArray = json.getJSONArray("categories");
        Vector<UserCategory> categoriesVector = new Vector<>();

        for (int i = 0; i < categoriesArray.length(); i++) {
            categoriesVector.add(new UserCategory(categoriesArray.getJSONObject(i)));
        }

        this.categories = categoriesVector;

        this.timestamp = json.getDouble("timestamp");
    }

    public List<UserCategory> getCategories() {
        return categories;
    }

    public Date getTimestamp() {
        // The cast drops fractional seconds before the millisecond conversion.
        return new Date((long) timestamp * 1000);
    }
}
