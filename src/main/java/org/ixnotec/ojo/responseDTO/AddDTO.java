package org.ixnotec.ojo.responseDTO;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One advert of the WordPress advert route: its link and, under _links, the media it attaches.
 */
public class AddDTO {
    private String link;
    @SerializedName("_links")
    private Links links;

    public String getLink() {
        return link;
    }

    public Links getLinks() {
        return links;
    }

    public static class Links {
        @SerializedName("wp:attachment")
        private List<WpAttachment> wpAttachment;

        public List<WpAttachment> getWpAttachment() {
            return wpAttachment;
        }
    }
}
