/*
 * Drives the sliding player panel, which shows a miniplayer bar when collapsed and a full
 * now-playing body when expanded, crossfaded while sliding. Both play/pause buttons forward to a
 * TogglePlayingListener, and setPlaying sets their icons. updateFromNowPlaying copies title and
 * artist into both views and cancels pending downloads. It then fills both images from the
 * dominant color, downloaded art, a Base64 bitmap held in Constants or a station drawable picked
 * by index. reveal and hide show or remove the panel by changing its height.
 */
package org.ixnotec.ojo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageRequest;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

class PlayerPanel implements SlidingUpPanelLayout.PanelSlideListener
{
    private final String TAG = "PlayerPanel";
    private final SlidingUpPanelLayout layout;
    private final TogglePlayingListener togglePlaying;
    private final Context context;
    /**
     * Downloads started by the last updateFromNowPlaying, at most two. They are cancelled at the
     * start of the next update so a late response does not overwrite newer art.
     */
    private final ArrayList<ImageRequest> imageRequests;
    private final View panelBody;
    private final View miniplayer;
    private final ImageView miniplayerImage;
    private final ImageView nowPlayingImage;
    private final ImageButton miniplayerControl;
    private final ImageButton mPlayerControl;
    /**
     * Compared with each incoming title to decide whether the miniplayer art is downloaded again;
     * null until the first track arrives.
     */
    private String titleComing = null;

    PlayerPanel(SlidingUpPanelLayout layout, TogglePlayingListener togglePlaying, Context context)
    {
        this.layout = layout;
        this.togglePlaying = togglePlaying;
        this.context = context;

        imageRequests = new ArrayList<>(2);

        panelBody = layout.findViewById(R.id.panel_body);
        miniplayer = layout.findViewById(R.id.ojo_miniplayer);
        miniplayerImage = layout.findViewById(R.id.selected_track_image);
        nowPlayingImage = layout.findViewById(R.id.now_playing_image);
        miniplayerControl = layout.findViewById(R.id.player_control);
        mPlayerControl = layout.findViewById(R.id.now_playing_pause);

        // The body starts hidden to match a collapsed panel; onPanelStateChanged shows it once the
        // panel is expanded or dragged.
        panelBody.setVisibility(View.GONE);

        // Create square image for now playing
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.station_row_image_side_margin);
        // The square's side is the screen width minus both margins: a 1080 px screen with 48 px
        // margins gives 1080 - 96 = 984, so a 984 x 984 image.
        int imageSide = displayMetrics.widthPixels - (2 * horizontalMargin);
        nowPlayingImage.setLayoutParams(new LinearLayout.LayoutParams(imageSide, imageSide));

        layout.addPanelSlideListener(this);

        // Clicking the miniplayer expands the panel only from COLLAPSED; in any other state the
        // click does nothing.
        miniplayer.setOnClickListener(v -> {
            if (this.layout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED)
                this.layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        });

        // Both buttons only notify the listener; their icons change only through setPlaying.
        View.OnClickListener playPause = v -> this.togglePlaying.onTogglePlaying();
        miniplayerControl.setOnClickListener(playPause);
        mPlayerControl.setOnClickListener(playPause);
    }

    /**
     * index is a row of R.array.station_images_player, or -1 for no station, which maps to
     * ojo_logo.
     */
    void updateFromNowPlaying(NowPlaying nowPlaying, int index)
    {


        if (nowPlaying == null)
            return;

        // The first track seen only records its title. While the titles match, its miniplayer art
        // comes from DECODED_BITMAP when one is held, else from a download.
        if (titleComing == null){
            titleComing = nowPlaying.getTitle();

            Log.d(TAG, "FirstTimeTitleAssigned: "+nowPlaying.getTitle());
        }

        setSong(nowPlaying.getTitle());
        setArtist(nowPlaying.getArtist());
        String colorString = nowPlaying.getArtworkDominantColor();

        // Iterate through image requests and cancel in progress
        for (ImageRequest imageRequest : imageRequests)
            imageRequest.cancel();
        imageRequests.clear();

        if (colorString != null)
        {
            try {
                // setDominant also blanks both images, so the color shows until downloads arrive.
                // An unparseable color skips that step and keeps the previous images, yet the
                // downloads below still run.
                setDominant(Color.parseColor(colorString));
            } catch (IllegalArgumentException ex){
                Log.d(TAG, "colorString not a color");
            }

            String miniplayerArtURL = nowPlaying.getArtworkUrl100();
            String nowPlayingArtURL = nowPlaying.getArtworkUrl500();
            int defaultImage = getStationImage(index);

            try {
                // The miniplayer art is downloaded when the title changed or no decoded bitmap is
                // held, since setDominant cleared it. The large now-playing art is requested on
                // every update.
                if (!titleComing.equals(nowPlaying.getTitle()) || Constants.DECODED_BITMAP.equals("decoded_bitmap")){
                    ImageRequest request = OJOSingleton.constructImageRequest(miniplayerArtURL, miniplayerImage, defaultImage);
                    imageRequests.add(request);
                    OJOSingleton.getInstance(context).addToRequestQueue(request);

                    titleComing = nowPlaying.getTitle();

                    Log.d(TAG, "TitleAssigned: "+nowPlaying.getTitle());

                }else {
                    if (!Constants.DECODED_BITMAP.equals("decoded_bitmap")){

                        // A malformed Base64 string makes Base64.decode throw
                        // IllegalArgumentException, caught below, which also skips the now-playing
                        // request. Bytes that are not an image make decodeByteArray return null
                        // and leave the miniplayer blank.
                        byte[] dbytes = Base64.decode(Constants.DECODED_BITMAP.getBytes(), Base64.DEFAULT);

                        miniplayerImage.setImageBitmap(BitmapFactory.decodeByteArray(dbytes,0,dbytes.length));
                    }
                }
                ImageRequest nowPlayingRequest = OJOSingleton.constructImageRequest(nowPlayingArtURL, nowPlayingImage, defaultImage);
                imageRequests.add(nowPlayingRequest);
                OJOSingleton.getInstance(context).addToRequestQueue(nowPlayingRequest);
            } catch (RuntimeException ex)
            {
                // Any RuntimeException from building or queueing a request lands here, leaving the
                // images as setDominant left them.
                Log.e(TAG, "Volley Exception");
            }
        }
        else // No artwork provided, so use station default if provided
        {
            // With no color and index -1, both images keep whatever they showed before.
            if (index != -1)
            {
                int icon = getStationImage(index);
                miniplayerImage.setImageResource(icon);
                nowPlayingImage.setImageResource(icon);
            }
        }

    }

    private void setArtist(String artist)
    {
        ((ScrollingTextView)layout.findViewById(R.id.now_playing_artist)).setScrollingText(artist);
        ((ScrollingTextView)layout.findViewById(R.id.selected_track_artist)).setScrollingText(artist);
    }

    private void setSong(String song)
    {
        ((ScrollingTextView)layout.findViewById(R.id.now_playing_song)).setScrollingText(song);
        ((ScrollingTextView)layout.findViewById(R.id.selected_track_title)).setScrollingText(song);
    }

    /**
     * A transparent image over the colored background acts as the placeholder in both views.
     */
    private void setDominant(int dominant)
    {
        layout.findViewById(R.id.selected_track_image).setBackgroundColor(dominant);
        ((ImageView)layout.findViewById(R.id.selected_track_image)).setImageResource(android.R.color.transparent);

        layout.findViewById(R.id.now_playing_image).setBackgroundColor(dominant);
        ((ImageView)layout.findViewById(R.id.now_playing_image)).setImageResource(android.R.color.transparent);
    }

    private int getStationImage(int index)
    {
        int image;
        if (index == -1)
            image = R.drawable.ojo_logo;
        else
        {
            TypedArray images = context.getResources().obtainTypedArray(R.array.station_images_player);
            // getResourceId returns -1 when the entry holds no resource, and recycle must follow
            // each obtainTypedArray.
            image = images.getResourceId(index, -1);
            images.recycle();
        }
        return image;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset)
    {
        // At offset 0 (collapsed) the miniplayer is opaque and the body transparent. At 0.25 they
        // are 0.75 and 0.25, and at 1 (expanded) the miniplayer is fully faded.
        miniplayer.setAlpha(1 - slideOffset);
        panelBody.setAlpha(slideOffset);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState)
    {
        // States other than these three, such as ANCHORED or HIDDEN, leave visibility as it was.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED)
        {
            miniplayer.setVisibility(View.GONE);
            panelBody.setVisibility(View.VISIBLE);
        }
        else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED)
        {
            miniplayer.setVisibility(View.VISIBLE);
            panelBody.setVisibility(View.GONE);
        }
        else if (newState == SlidingUpPanelLayout.PanelState.DRAGGING)
        {
            miniplayer.setVisibility(View.VISIBLE);
            panelBody.setVisibility(View.VISIBLE);
        }
    }

    void setPlaying(boolean selected)
    {
        int icon = selected ? R.drawable.ic_pause : R.drawable.ic_play;
        mPlayerControl.setImageResource(icon);
        miniplayerControl.setImageResource(icon);
    }

    void reveal()
    {
        // Only a hidden panel gets its height back, so repeated calls do nothing.
        if (layout.getPanelHeight() == 0)
            layout.setPanelHeight(context.getResources().getDimensionPixelSize(R.dimen.panel_height));
    }

    void hide()
    {
        // A height of 0 hides the whole panel, miniplayer included, instead of collapsing it.
        if (layout.getPanelHeight() != 0)
            layout.setPanelHeight(0);
    }

    void collapse()
    {
        // Collapses unconditionally, unlike the miniplayer click, which only expands from
        // COLLAPSED.
        layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    boolean expanded()
    {
        return layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    interface TogglePlayingListener
    {
        void onTogglePlaying();
    }
}
