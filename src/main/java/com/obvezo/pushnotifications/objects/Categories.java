/*
 * Parses a JSON object holding a required categories array and a numeric timestamp into Category
 * objects in array order; a missing key or a non-object element makes the constructor throw
 * JSONException.
 */
package com.obvezo.pushnotifications.objects;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Categories extends Object {
    private final List<Category> categories;
    private final double timestamp;

    public Categories(JSONObject json) throws JSONException {
        super(json);
        JSONArray categoriesArray = json.getJSONArray("categories");
        Vector<Category> categoriesVector = new Vector<>();

        for (int i = 0; i < categoriesArray.length(); i++) {
            categoriesVector.add(new Category(categoriesArray.getJSONObject(i)));
        }

        this.categories = categoriesVector;

        this.timestamp = json.getDouble("timestamp");
    }

    public List<Category> getCategories() {
        return categories;
    }

    public Date getTimestamp() {
        // The cast binds before * 1000, so fractional seconds are dropped: 12.7 becomes 12000 ms.
        return new Date((long) timestamp * 1000);
    }
}
