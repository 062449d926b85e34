package org.ixnotec.ojo.responseDTO;

/**
 * A WordPress page whose rendered content holds a video gallery.
 */
public class YoutubeResponseDTO {
    private NewsFeedResponseDto.Rendered content;

    public NewsFeedResponseDto.Rendered getContent() {
        return content;
    }
}
