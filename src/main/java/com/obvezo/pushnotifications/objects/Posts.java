/*
 * Parses a JSON object with a required posts array and timestamp into Post objects in array order;
 * one malformed post aborts the whole parse with JSONException, which PostsResponseCallback
 * reports as a load failure.
 */
package com.obvezo.pushnotifications.objects;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represent a list of posts parsed from JSON
 */
public class Posts extends Object {
    private final List<Post> posts;
    private final double timestamp;

    public Posts(JSONObject json) throws JSONException {
        super(json);
        JSONArray postsArray = json.getJSONArray("posts");
        Vector<Post> postsVector = new Vector<>();

        for (int i = 0; i < postsArray.length(); i++) {
            postsVector.add(new Post(postsArray.getJSONObject(i)));
        }

        this.posts = postsVector;

        this.timestamp = json.getDouble("timestamp");
    }

    public List<Post> getPosts() {
        return posts;
    }

    public Date getTimestamp() {
        // Seconds are truncated before scaling, so 5.9 becomes 5000 ms.
        return new Date((long) timestamp * 1000);
    }
}
