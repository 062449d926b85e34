/*
 * Jspoon target for a video gallery's HTML, where each list collects one value per matching
 * element. The lists hold titles from div.epyt-gallery-title, video ids from the data-videoid
 * attribute of .epyt-gallery-thumb, and the raw style attribute of .epyt-gallery-img. They are
 * filled independently, so equal indexes refer to the same item only when every gallery entry has
 * all three elements.
 */
package org.ixnotec.ojo.utility;

import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

public class YoutubePage {
    @Selector("div.epyt-gallery-title")
    List<String> title;

    @Selector(value = ".epyt-gallery-thumb", attr = "data-videoid")
    List<String> arrVidId;

    @Selector(value = ".epyt-gallery-img", attr = "style")
    List<String> arrImgSrc;

    public List<String> getTitle() {
        return title;
    }

    public List<String> getArrVidId() {
        return arrVidId;
    }

    public List<String> getArrImgSrc() {
        return arrImgSrc;
    }
}
