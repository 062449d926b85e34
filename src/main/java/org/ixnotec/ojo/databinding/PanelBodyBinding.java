/*
 * Holds typed references to the panel_body layout: a LinearLayout root, also exposed as panelBody,
 * two ScrollingTextView children, a RoundedImageView and an ImageButton. The inflate overloads
 * create the layout and pass its root to bind. bind looks up the four children in a fixed order
 * and only then casts the root and calls the private constructor. A null lookup makes bind throw a
 * NullPointerException naming that id, so a returned binding has no null fields.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import org.ixnotec.ojo.R;
import org.ixnotec.ojo.ScrollingTextView;

/**
 * A view binding class for the layout 'panel_body.xml'.
 */
public final class PanelBodyBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollingTextView nowPlayingArtist;

    @NonNull
    public final RoundedImageView nowPlayingImage;

    @NonNull
    public final ImageButton nowPlayingPause;

    @NonNull
    public final ScrollingTextView nowPlayingSong;

    /**
     * Filled from the cast root in bind, so it is the same object getRoot() returns.
     */
    @NonNull
    public final LinearLayout panelBody;

    private PanelBodyBinding(@NonNull LinearLayout linearLayout, @NonNull ScrollingTextView nowPlayingArtist,
                             @NonNull RoundedImageView nowPlayingImage, @NonNull ImageButton nowPlayingPause,
                             @NonNull ScrollingTextView nowPlayingSong, @NonNull LinearLayout panelBody) {

        this.rootView = linearLayout;
        this.nowPlayingArtist = nowPlayingArtist;
        this.nowPlayingImage = nowPlayingImage;
        this.nowPlayingPause = nowPlayingPause;
        this.nowPlayingSong = nowPlayingSong;
        this.panelBody = panelBody;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelBodyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached with the parent used only for layout params; attachToParent true
        // requires a non-null parent for addView.
        final View root = inflater.inflate(R.layout.panel_body, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelBodyBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // The block is left only through the break, after a lookup returned null; id then names
        // that lookup.
        missingId:
        {
            id = R.id.now_playing_artist;
            // Generic lookup: if the view under now_playing_artist is not a ScrollingTextView,
            // this assignment throws ClassCastException instead of yielding null.
            ScrollingTextView nowPlayingArtist = ViewBindings.findChildViewById(rootView, id);
            if (nowPlayingArtist != null) {
                id = R.id.now_playing_image;
                RoundedImageView nowPlayingImage = ViewBindings.findChildViewById(rootView, id);
                if (nowPlayingImage != null) {
                    id = R.id.now_playing_pause;
                    ImageButton nowPlayingPause = ViewBindings.findChildViewById(rootView, id);
                    if (nowPlayingPause != null) {
                        id = R.id.now_playing_song;
                        ScrollingTextView nowPlayingSong = ViewBindings.findChildViewById(rootView, id);
                        if (nowPlayingSong != null) {
                            // The LinearLayout cast comes after every lookup, so missing children
                            // are reported before a wrong root type would throw
                            // ClassCastException.
                            final LinearLayout panelBody = (LinearLayout) rootView;
                            return new PanelBodyBinding((LinearLayout) rootView, nowPlayingArtist, nowPlayingImage, nowPlayingPause,
                                    nowPlayingSong, panelBody);
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if now_playing_pause is absent, the artist and image lookups pass, id is
        // R.id.now_playing_pause and the message ends with a name of the form
        // package:id/now_playing_pause.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
