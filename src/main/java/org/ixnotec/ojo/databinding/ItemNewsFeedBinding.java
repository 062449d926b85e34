/*
 * Holds typed references to the views of one item_news_feed row: the root ConstraintLayout plus
 * two image views, five text views and a plain view. The inflate overloads create the layout and
 * pass its root to bind. bind casts the root, finds the eight children by id in a fixed order and
 * calls the private constructor; a null lookup ends in a NullPointerException naming that id.
 * clNewsFeed and the root are the same object, so code may use either.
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
 * A view binding class for the layout 'item_news_feed.xml'.
 */
public final class ItemNewsFeedBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not found by lookup: bind assigns the cast root here, so this field and getRoot() return the
     * same instance.
     */
    @NonNull
    public final ConstraintLayout clNewsFeed;

    @NonNull
    public final ImageView ivNewsImage;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final TextView tvAuthorName;

    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final TextView tvElapsedTime;

    @NonNull
    public final TextView tvNewsDesc;

    @NonNull
    public final TextView tvNewsTitle;

    /**
     * Declared as a plain View, so bind accepts any widget type under the id view3.
     */
    @NonNull
    public final View view3;

    private ItemNewsFeedBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout clNewsFeed,
                                @NonNull ImageView ivNewsImage, @NonNull ImageView ivShare, @NonNull TextView tvAuthorName,
                                @NonNull TextView tvCategory, @NonNull TextView tvElapsedTime, @NonNull TextView tvNewsDesc,
                                @NonNull TextView tvNewsTitle, @NonNull View view3) {

        this.rootView = constraintLayout;
        this.clNewsFeed = clNewsFeed;
        this.ivNewsImage = ivNewsImage;
        this.ivShare = ivShare;
        this.tvAuthorName = tvAuthorName;
        this.tvCategory = tvCategory;
        this.tvElapsedTime = tvElapsedTime;
        this.tvNewsDesc = tvNewsDesc;
        this.tvNewsTitle = tvNewsTitle;
        this.view3 = view3;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attach; the row root then gets
        // no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewsFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, using the parent only for layout params; when attachToParent
        // is true the root is added below, which requires a non-null parent.
        final View root = inflater.inflate(R.layout.item_news_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts the root to ConstraintLayout before any lookup, so a root of another type fails with
     * ClassCastException ahead of every missing-id check; only then are the eight child ids
     * checked one after another.
     */
    @NonNull
    public static ItemNewsFeedBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        final ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int id;
        // Returning from inside the block is the only success path; falling out through the break
        // leaves id at the lookup that returned null.
        missingId:
        {
            // Taken as the root itself rather than looked up, because findChildViewById searches
            // only the root's descendants.
            final ConstraintLayout clNewsFeed = (ConstraintLayout) rootView;
            id = R.id.iv_news_image;
            // The generic lookup casts to ImageView at this assignment, so a view of another type
            // under this id throws ClassCastException instead of returning null.
            ImageView ivNewsImage = ViewBindings.findChildViewById(rootView, id);
            if (ivNewsImage != null) {
                id = R.id.iv_share;
                ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
                if (ivShare != null) {
                    id = R.id.tv_author_name;
                    TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
                    if (tvAuthorName != null) {
                        id = R.id.tv_category;
                        TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
                        if (tvCategory != null) {
                            id = R.id.tv_elapsed_time;
                            TextView tvElapsedTime = ViewBindings.findChildViewById(rootView, id);
                            if (tvElapsedTime != null) {
                                id = R.id.tv_news_desc;
                                TextView tvNewsDesc = ViewBindings.findChildViewById(rootView, id);
                                if (tvNewsDesc != null) {
                                    id = R.id.tv_news_title;
                                    TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (tvNewsTitle != null) {
                                        id = R.id.view3;
                                        View view3 = ViewBindings.findChildViewById(rootView, id);
                                        if (view3 != null) {
                                            // All eight lookups succeeded; the root is passed
                                            // twice, once as the binding root and once as
                                            // clNewsFeed.
                                            return new ItemNewsFeedBinding(constraintLayout, clNewsFeed, ivNewsImage,
                                                    ivShare, tvAuthorName, tvCategory, tvElapsedTime, tvNewsDesc, tvNewsTitle,
                                                    view3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if tv_category is absent, the three lookups before it pass, id is
        // R.id.tv_category, and the message ends with a name of the form package:id/tv_category.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
