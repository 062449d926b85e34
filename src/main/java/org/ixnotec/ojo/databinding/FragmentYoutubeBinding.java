/*
 * Gives typed, final references to the views of the fragment_youtube layout: a FrameLayout root
 * plus a RelativeLayout, a TextView, a TabLayout, a plain View and a ViewPager2. Either inflate
 * overload creates the layout and hands its root to bind. bind looks up each child by id in a
 * fixed order, casts the root and stores everything through the private constructor. Only bind
 * calls that constructor, so every field of a returned binding is non-null; a child that is not
 * found makes bind throw instead.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.ixnotec.ojo.R;

/**
 * A view binding class for the layout 'fragment_youtube.xml'.
 */
public final class FragmentYoutubeBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout fragmentLayout; // mapped to a RelativeLayout with id 'fragmentLayout'

    @NonNull
    public final TextView ivBack;

    @NonNull
    public final TabLayout slidingTabs;

    /**
     * Declared as a plain View, so any widget carrying the id view satisfies the lookup in bind.
     */
    @NonNull
    public final View view;

    /**
     * The generic lookup casts whatever it finds to this type, so a view of another type under
     * this id throws ClassCastException in bind rather than being reported as missing.
     */
    @NonNull
    public final ViewPager2 viewpager;

    private FragmentYoutubeBinding(@NonNull FrameLayout frameLayout, @NonNull RelativeLayout fragmentLayout,
                                   @NonNull TextView ivBack, @NonNull TabLayout slidingTabs, @NonNull View view, @NonNull ViewPager2 viewpager) {

        this.rootView = frameLayout;
        this.fragmentLayout = fragmentLayout;
        this.ivBack = ivBack;
        this.slidingTabs = slidingTabs;
        this.view = view;
        this.viewpager = viewpager;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflater has no parent to build layout params from and the root
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYoutubeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create matching layout params; attaching
        // is done by the next step, and attachToParent true needs a non-null parent because
        // addView is called on it.
        final View root = inflater.inflate(R.layout.fragment_youtube, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentYoutubeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Success returns from inside this block; reaching its end means a lookup returned null,
        // and id still holds that lookup's id.
        missingId:
        {
            id = R.id.fragmentLayout;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and returns null when no view has the id.
            RelativeLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (fragmentLayout != null) {
                id = R.id.iv_back;
                TextView ivBack = ViewBindings.findChildViewById(rootView, id);
                if (ivBack != null) {
                    id = R.id.slidingTabs;
                    TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
                    if (slidingTabs != null) {
                        id = R.id.view;
                        View view = ViewBindings.findChildViewById(rootView, id);
                        if (view != null) {
                            id = R.id.viewpager;
                            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
                            if (viewpager != null) {
                                // The FrameLayout cast runs only after all five children are
                                // found, so a root of another type throws ClassCastException
                                // rather than the missing-view error.
                                return new FragmentYoutubeBinding((FrameLayout) rootView, fragmentLayout, ivBack, slidingTabs, view, viewpager);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if iv_back is absent, id is R.id.iv_back here and the message ends with a name
        // of the form package:id/iv_back.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
