/*
 * Holds typed references to one item_youtube_feed row: the root ConstraintLayout, exposed also as
 * clYoutubeFeed, two image views and a title text. Both inflate overloads build the layout and
 * pass its root to bind. bind casts it, looks up the three children in order and calls the private
 * constructor, or throws a NullPointerException naming the id that was not found.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ixnotec.ojo.R;

/**
 * A view binding class for the layout 'item_youtube_feed.xml'.
 */
public final class ItemYoutubeFeedBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same instance as the root: bind assigns the cast rootView here instead of looking it up.
     */
    @NonNull
    public final ConstraintLayout clYoutubeFeed;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final ImageView ivVideoThumbnail;

    @NonNull
    public final TextView tvVideoTitle;

    private ItemYoutubeFeedBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout clYoutubeFeed,
                                   @NonNull ImageView ivShare, @NonNull ImageView ivVideoThumbnail, @NonNull TextView tvVideoTitle) {

        this.rootView = constraintLayout;
        this.clYoutubeFeed = clYoutubeFeed;
        this.ivShare = ivShare;
        this.ivVideoThumbnail = ivVideoThumbnail;
        this.tvVideoTitle = tvVideoTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemYoutubeFeedBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemYoutubeFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root gets parent-matched layout params; the attach
        // below needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.item_youtube_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root cast comes before any lookup, so a root that is not a ConstraintLayout throws
     * ClassCastException before any id is checked.
     */
    @NonNull
    public static ItemYoutubeFeedBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        final ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int id;
        // Before each lookup id is set to the id being searched, so breaking out reports the one
        // that returned null.
        missingId:
        {
            final ConstraintLayout clYoutubeFeed = (ConstraintLayout) rootView;
            id = R.id.iv_share;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare != null) {
                id = R.id.iv_video_thumbnail;
                ImageView ivVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
                if (ivVideoThumbnail != null) {
                    id = R.id.tv_video_title;
                    TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvVideoTitle != null) {
                        // Reached only when all three lookups succeed; the root is passed both as
                        // the binding root and as clYoutubeFeed.
                        return new ItemYoutubeFeedBinding(constraintLayout, clYoutubeFeed, ivShare, ivVideoThumbnail, tvVideoTitle);
                    }
                }
            }
            break missingId;
        }
        // Example: with iv_video_thumbnail absent, the break leaves id at R.id.iv_video_thumbnail
        // and the message ends with a name of the form package:id/iv_video_thumbnail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
