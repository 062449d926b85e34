package org.ixnotec.ojo.responseDTO;

import android.text.Html;

/**
 * One category of the WordPress categories route. The spinner shows toString(), the name with
 * WordPress's HTML entities decoded.
 */
public class NewsCategoriesResponseDto {
    private int id;
    private String name;

    public NewsCategoriesResponseDto(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return Html.fromHtml(name).toString();
    }
}
