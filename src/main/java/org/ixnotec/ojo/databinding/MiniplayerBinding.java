/*
 * Holds typed references to the miniplayer layout: a Toolbar root, also exposed as ojoMiniplayer,
 * one TextView, one ImageButton, one RoundedImageView and two ScrollingTextView children. The
 * inflate overloads create the layout and pass its root to bind. bind looks up the five children
 * by id in a fixed order, casts the root to Toolbar and builds the binding through the private
 * constructor. If any lookup returns null, bind throws a NullPointerException naming that id, so a
 * returned binding holds no null field.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import org.ixnotec.ojo.R;
import org.ixnotec.ojo.ScrollingTextView;

/**
 * A view binding class for the layout 'miniplayer.xml'.
 */
public final class MiniplayerBinding implements ViewBinding {

    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final TextView nowPlaying;

    /**
     * Same object as getRoot(); bind fills it by casting rootView, not by a lookup.
     */
    @NonNull
    public final Toolbar ojoMiniplayer;

    @NonNull
    public final ImageButton playerControl;

    /**
     * The lookup is generic, so the view under selected_track_artist must be a ScrollingTextView
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ScrollingTextView selectedTrackArtist;

    @NonNull
    public final RoundedImageView selectedTrackImage;

    @NonNull
    public final ScrollingTextView selectedTrackTitle;

    private MiniplayerBinding(@NonNull Toolbar toolbar, @NonNull TextView nowPlaying, @NonNull Toolbar ojoMiniplayer,
                              @NonNull ImageButton playerControl, @NonNull ScrollingTextView selectedTrackArtist,
                              @NonNull RoundedImageView selectedTrackImage, @NonNull ScrollingTextView selectedTrackTitle) {

        this.rootView = toolbar;
        this.nowPlaying = nowPlaying;
        this.ojoMiniplayer = ojoMiniplayer;
        this.playerControl = playerControl;
        this.selectedTrackArtist = selectedTrackArtist;
        this.selectedTrackImage = selectedTrackImage;
        this.selectedTrackTitle = selectedTrackTitle;
    }

    @NonNull
    @Override
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static MiniplayerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach; the toolbar root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MiniplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, with the parent used only for layout params; attachToParent true
        // calls addView on parent, so parent must then be non-null.
        final View root = inflater.inflate(R.layout.miniplayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MiniplayerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Success returns from inside this block; the break is reached only after some lookup
        // returned null, with id still holding that lookup's id.
        missingId:
        {
            id = R.id.now_playing;
            TextView nowPlaying = ViewBindings.findChildViewById(rootView, id);
            if (nowPlaying != null) {
                // The cast happens only once now_playing is found, so a missing now_playing is
                // reported before a wrong root type would throw ClassCastException here.
                final Toolbar ojoMiniplayer = (Toolbar) rootView;
                id = R.id.player_control;
                ImageButton playerControl = ViewBindings.findChildViewById(rootView, id);
                if (playerControl != null) {
                    id = R.id.selected_track_artist;
                    ScrollingTextView selectedTrackArtist = ViewBindings.findChildViewById(rootView, id);
                    if (selectedTrackArtist != null) {
                        id = R.id.selected_track_image;
                        RoundedImageView selectedTrackImage = ViewBindings.findChildViewById(rootView, id);
                        if (selectedTrackImage != null) {
                            id = R.id.selected_track_title;
                            ScrollingTextView selectedTrackTitle = ViewBindings.findChildViewById(rootView, id);
                            if (selectedTrackTitle != null) {
                                // The root is cast again here; it is the same object already held
                                // in ojoMiniplayer, so both fields point at one Toolbar.
                                return new MiniplayerBinding((Toolbar) rootView, nowPlaying, ojoMiniplayer, playerControl,
                                        selectedTrackArtist, selectedTrackImage, selectedTrackTitle);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if player_control is absent, now_playing and the root cast succeed, id is
        // R.id.player_control, and the message ends with a name of the form
        // package:id/player_control.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
