/*
 * Jspoon target class: imageSource receives the src attribute of the first img element in the
 * parsed HTML.
 */
package org.ixnotec.ojo.utility;

import pl.droidsonroids.jspoon.annotation.Selector;

public class NewsFeedPage {

    @Selector(value = "img", attr = "src")
    String imageSource;

    public String getImageSource() {
        return imageSource;
    }

}
