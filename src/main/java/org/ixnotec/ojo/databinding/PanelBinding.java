/*
 * Wraps the panel layout, whose FrameLayout root has no child lookups, so bind only casts the root
 * and stores it twice, as the binding root and as activityPlayer.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.ixnotec.ojo.R;

/**
 * A view binding class for the layout 'panel.xml'.
 */
public final class PanelBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Same instance as getRoot(); no separate child view backs this field.
     */
    @NonNull
    public final FrameLayout activityPlayer;

    private PanelBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityPlayer) {

        this.rootView = rootView;
        this.activityPlayer = activityPlayer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached with the parent used only for layout params; attachToParent true needs
        // a non-null parent for addView.
        final View root = inflater.inflate(R.layout.panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelBinding bind(@NonNull View rootView) {
        // Without this check the cast below would accept null and the binding would hold null
        // fields; here a null root throws with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here; with nothing looked up,
        // this and the null check are the only ways bind fails.
        FrameLayout frameLayout = (FrameLayout) rootView;
        return new PanelBinding(frameLayout, frameLayout);
    }
}
