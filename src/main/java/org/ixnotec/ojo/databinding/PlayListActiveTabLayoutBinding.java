/*
 * Binds the play_list_active_tab_layout layout, a RelativeLayout root with one required TextView,
 * tabTitle; both inflate overloads end in bind, which throws a NullPointerException naming
 * tabTitle when that view is not found.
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
 * A view binding class for the layout 'play_list_active_tab_layout.xml'.
 */
public final class PlayListActiveTabLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tabTitle;

    private PlayListActiveTabLayoutBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView tabTitle) {

        this.rootView = relativeLayout;
        this.tabTitle = tabTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayListActiveTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayListActiveTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, using the parent only for layout params; attachToParent true needs a
        // non-null parent for addView.
        final View root = inflater.inflate(R.layout.play_list_active_tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayListActiveTabLayoutBinding bind(@NonNull View rootView) {
        // The required child is looked up; a missing id is reported.
        int id;
        // id is assigned only on the failure path, so the block ends normally and falls through to
        // the error; the successful path returns before reaching it.
        missingId:
        {
            TextView tabTitle = ViewBindings.findChildViewById(rootView, R.id.tabTitle);
            if (tabTitle != null) {
                // The RelativeLayout cast runs only after tabTitle is found; a root of another
                // type then throws ClassCastException.
                return new PlayListActiveTabLayoutBinding((RelativeLayout) rootView, tabTitle);
            }
            id = R.id.tabTitle;
        }
        // getResourceName turns the id into a name of the form package:id/tabTitle for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
