package org.ixnotec.ojo.responseDTO;

/**
 * A wp:attachment link: href is the media route that lists the attached images.
 */
public class WpAttachment {
    private String href;

    public String getHref() {
        return href;
    }
}
