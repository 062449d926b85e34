/*
 * Binds the play_list_deactive_tab_layout layout, a RelativeLayout root holding one required
 * TextView, tabTitle; each inflate overload passes its root to bind, which builds the binding or
 * throws a NullPointerException naming tabTitle.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ixnotec.ojo.R;

/**
 * A view binding class for the layout 'play_list_deactive_tab_layout.xml'.
 */
public final class PlayListDeactiveTabLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tabTitle;

    private PlayListDeactiveTabLayoutBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView tabTitle) {

        this.rootView = relativeLayout;
        this.tabTitle = tabTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayListDeactiveTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayListDeactiveTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; with attachToParent true the root is added
        // below, so the parent must then be non-null.
        final View root = inflater.inflate(R.layout.play_list_deactive_tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayListDeactiveTabLayoutBinding bind(@NonNull View rootView) {
        // The required child is looked up; a missing id is reported.
        int id;
        // The only success path returns inside this block; when the lookup fails, id is set and
        // the block ends, leading straight to the error.
        missingId:
        {
            TextView tabTitle = ViewBindings.findChildViewById(rootView, R.id.tabTitle);
            if (tabTitle != null) {
                // The root is cast only after tabTitle is found, so a root that is not a
                // RelativeLayout throws ClassCastException here.
                return new PlayListDeactiveTabLayoutBinding((RelativeLayout) rootView, tabTitle);
            }
            id = R.id.tabTitle;
        }
        // The message ends with a resource name of the form package:id/tabTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
