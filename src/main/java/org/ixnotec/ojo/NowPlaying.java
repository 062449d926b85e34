/*
 * Holds one now-playing record as a JSON:API resource of type now-playing, which the converter
 * fills from JSON, with SerialName mapping the hyphenated keys onto fields. Beyond plain
 * accessors, it decides whether a track is past its end and converts itself to
 * MediaMetadataCompat. defaultForStation builds the placeholder record used before real metadata
 * arrives or after it expires.
 */
package org.ixnotec.ojo;

import android.content.res.Resources;
import android.support.v4.media.MediaMetadataCompat;

import com.lantaren.jsonapi.Annotations.SerialName;
import com.lantaren.jsonapi.Annotations.Type;
import com.lantaren.jsonapi.Models.Resource;

@Type("now-playing")
public class NowPlaying extends Resource {
    private String title;
    private String artist;
    private String album;
    @SerialName("media-type")
    private String mediaType;
    @SerialName("station-tag")
    private String stationTag;
    /**
     * Read as epoch seconds by expired(); zero means no known start.
     */
    @SerialName("created-at")
    private long startedAt;
    /**
     * Zero or less means no known length: expires() is false and MetadataService schedules no
     * expiry.
     */
    @SerialName("length-in-secs")
    private long lengthInSecs;
    @SerialName("artwork-dominant-color")
    private String artworkDominantColor;
    @SerialName("artwork-url-100")
    private String artworkUrl100;
    @SerialName("artwork-url-300")
    private String artworkUrl300;
    @SerialName("artwork-url-500")
    private String artworkUrl500;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getStationTag() {
        return stationTag;
    }

    public void setStationTag(String stationTag) {
        this.stationTag = stationTag;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public long getLengthInSecs() {
        return lengthInSecs;
    }

    public void setLengthInSecs(long lengthInSecs) {
        this.lengthInSecs = lengthInSecs;
    }

    public String getArtworkDominantColor() {
        return artworkDominantColor;
    }

    public void setArtworkDominantColor(String artworkDominantColor) {
        this.artworkDominantColor = artworkDominantColor;
    }

    public String getArtworkUrl100() {
        return artworkUrl100;
    }

    public void setArtworkUrl100(String artworkUrl100) {
        this.artworkUrl100 = artworkUrl100;
    }

    public String getArtworkUrl300() {
        return artworkUrl300;
    }

    public void setArtworkUrl300(String artworkUrl300) {
        this.artworkUrl300 = artworkUrl300;
    }

    public String getArtworkUrl500() {
        return artworkUrl500;
    }

    public void setArtworkUrl500(String artworkUrl500) {
        this.artworkUrl500 = artworkUrl500;
    }

    public boolean expires() {
        // Both values are needed to compute an end time, so a missing one means the record never
        // expires.
        return this.getLengthInSecs() > 0 && this.getStartedAt() > 0;
    }

    public boolean expired() {
        long epochNow = System.currentTimeMillis() / 1000;
        // Example: a record started at 1000 with length 200 is expired once the current epoch
        // second passes 1200; with both at 0 any current time counts as expired, which is why
        // callers check expires() first.
        return epochNow > (this.getLengthInSecs() + this.getStartedAt());
    }

    public MediaMetadataCompat toMediaMetadata() {
        // Only title, artist, album and the 500-pixel artwork URL are carried over; fields that
        // are null are put as null strings.
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, this.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, this.artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, this.album)
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, this.artworkUrl500)
                .build();
    }

    static public NowPlaying defaultForStation(Resources res, int stationIndex) {
        // Default Metadata for each station when there is nothing to play
        // This sets default metadata when no metadata has been received yet
        NowPlaying metadata = new NowPlaying();
        // stationIndex must lie within station_names; startedAt and lengthInSecs stay 0, so the
        // default never expires.
        metadata.setTitle(res.getStringArray(R.array.station_names)[stationIndex]);
        metadata.setArtist("OJO");
        return metadata;
    }
}
