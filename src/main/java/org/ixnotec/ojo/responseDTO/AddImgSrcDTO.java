/*
 * Mirrors the JSON path media_details.sizes.full.source_url in nested classes. A level missing
 * from the answer leaves its getter returning null, so callers must check each step before
 * reaching the URL.
 */
package org.ixnotec.ojo.responseDTO;

import com.google.gson.annotations.SerializedName;

/**
 * One media item of the WordPress media route; only the full-size source URL is read.
 */
public class AddImgSrcDTO {
    @SerializedName("media_details")
    private MediaDetails mediaDetails;

    public MediaDetails getMediaDetails() {
        return mediaDetails;
    }

    public static class MediaDetails {
        private Sizes sizes;

        public Sizes getSizes() {
            return sizes;
        }
    }

    public static class Sizes {
        private Full full;

        public Full getFull() {
            return full;
        }
    }

    public static class Full {
        @SerializedName("source_url")
        private String sourceUrl;

        public String getSourceUrl() {
            return sourceUrl;
        }
    }
}
