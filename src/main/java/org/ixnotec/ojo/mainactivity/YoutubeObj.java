package org.ixnotec.ojo.mainactivity;

/**
 * One video of a playlist page: vidImgUrl is the gallery image's whole style attribute.
 */
public class YoutubeObj {
    private final String title;
    private final String vidId;
    private final String vidImgUrl;

    public YoutubeObj(String title, String vidId, String vidImgUrl) {
        this.title = title;
        this.vidId = vidId;
        this.vidImgUrl = vidImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVidId() {
        return vidId;
    }

    public String getVidImgUrl() {
        return vidImgUrl;
    }
}
