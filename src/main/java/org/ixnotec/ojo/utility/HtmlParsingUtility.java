/*
 * Uses Jspoon to pull data out of the rendered HTML held in response DTOs, and strips tags from
 * text.
 */
package org.ixnotec.ojo.utility;

import org.ixnotec.ojo.responseDTO.NewsFeedResponseDto;
import org.ixnotec.ojo.responseDTO.YoutubeResponseDTO;

import pl.droidsonroids.jspoon.Jspoon;

public class HtmlParsingUtility {
    /**
     * Jspoon fills a NewsFeedPage from the rendered HTML before any check runs. The method returns
     * the src of the first img, or "" when the content has no "<img" text or that src contains the
     * social-icons marker.
     */
    public static String getImgSrc(NewsFeedResponseDto responseDto) {
        String imgUrl = "";
        NewsFeedPage page = Jspoon.create().adapter(NewsFeedPage.class).fromHtml(responseDto.getContent().getRendered());

        if (responseDto.getContent().getRendered().contains("<img")) {
            if (page.getImageSource().contains("ultimate-social-media-icons")) {
                return imgUrl;
            } else {
                return page.getImageSource();
            }
        }
        return imgUrl;
    }

    public static YoutubePage getYoutubePage(YoutubeResponseDTO responseDTO) {

        return Jspoon.create().adapter(YoutubePage.class).fromHtml(responseDTO.getContent().getRendered());

    }

    /**
     * Regex removals: "<img.+?>" drops each img tag up to its first ">", then opening and closing
     * p tags are removed. For example, "<p>Hi<img src=a></p>" becomes "Hi", while all other tags
     * stay.
     */
    public static String formatHtmltoStr(String str) {

            str=str.replaceAll("<img.+?>","");
            str=str.replaceAll("<p>","");
            str=str.replaceAll("</p>","");

        return str;
    }
}
