/*
 * Reads one post from JSON, requiring only id and title and treating the date, text fields,
 * categories and read flag as optional. read is the only mutable field, changed through setRead.
 */
package com.obvezo.pushnotifications.objects;

import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Post extends Object {
    private final int identifier;
    private final String title;

    private final String thumbnail;
    private final String image;
    private final String content;
    private final double date;

    private final Vector<Category> categories;

    private final String author;

    private boolean read;

    public Post(JSONObject json) throws JSONException {
        super(json);
        this.identifier = json.getInt("id");
        this.title = json.getString("title");

        // optDouble returns NaN when date is absent or not numeric, which getDate maps to null.
        this.date = json.optDouble("date");

        this.thumbnail = json.optString("thumbnail", null);
        this.image = json.optString("image", null);
        this.content = json.optString("content", null);
        this.author = json.optString("author", null);

        JSONArray categoriesArray = json.optJSONArray("categories");

        Vector<Category> categoriesVector = new Vector<>();

        if (categoriesArray != null) {
            for (int i = 0; i < categoriesArray.length(); i++) {
                categoriesVector.add(new Category(categoriesArray.getJSONObject(i)));
            }
        }

        // An absent or empty categories array leaves categories null rather than an empty Vector,
        // so callers must check for null.
        this.categories = (categoriesVector.size() > 0) ? categoriesVector : null;

        // A post without a read flag counts as read.
        this.setRead(json.optBoolean("read", true));
    }

    public String getAuthor() {
        return author;
    }

    public Vector<Category> getCategories() {
        return categories;
    }

    public String getContent() {
        return content;
    }

    public Date getDate() {
        // Seconds are truncated before the millisecond conversion, so 3.5 becomes 3000 ms.
        return Double.isNaN(this.date) ? null : new Date((long) this.date * 1000);
    }

    public int getIdentifier() {
        return identifier;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
