/*
 * Holds typed references to the station_fragment layout: a RelativeLayout root, also exposed as
 * activityStation, a ListView, a title TextView and a LinearLayout. The inflate overloads create
 * the layout and hand the root to bind. bind casts it, looks up the three children in order and
 * builds the binding, or throws a NullPointerException naming the id it could not find.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ixnotec.ojo.R;

/**
 * A view binding class for the layout 'station_fragment.xml'.
 */
public final class StationFragmentBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as getRoot(); bind assigns the cast root here instead of looking it up.
     */
    @NonNull
    public final RelativeLayout activityStation;

    /**
     * Found under the platform id android.R.id.list rather than an app id, so the layout must give
     * the ListView that framework id.
     */
    @NonNull
    public final ListView list;

    @NonNull
    public final TextView stationsTitle;

    @NonNull
    public final LinearLayout titleBar;

    private StationFragmentBinding(@NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout activityStation,
                                   @NonNull ListView list, @NonNull TextView stationsTitle, @NonNull LinearLayout titleBar) {

        this.rootView = relativeLayout;
        this.activityStation = activityStation;
        this.list = list;
        this.stationsTitle = stationsTitle;
        this.titleBar = titleBar;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached with the parent used only for layout params; attachToParent true calls
        // addView and so needs a non-null parent.
        final View root = inflater.inflate(R.layout.station_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StationFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            // The root cast precedes all lookups, so a root that is not a RelativeLayout throws
            // ClassCastException before any id is checked.
            final RelativeLayout activityStation = (RelativeLayout) rootView;
            // Framework id: if it is not found, getResourceName below yields a name in the android
            // package, of the form android:id/list.
            id = android.R.id.list;
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                id = R.id.stations_title;
                TextView stationsTitle = ViewBindings.findChildViewById(rootView, id);
                if (stationsTitle != null) {
                    id = R.id.title_bar;
                    LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
                    if (titleBar != null) {
                        // The root is cast again here; it is the same object already held in
                        // activityStation.
                        return new StationFragmentBinding((RelativeLayout) rootView, activityStation, list, stationsTitle, titleBar);
                    }
                }
            }
            break missingId;
        }
        // Example: with title_bar absent, the list and stations_title lookups pass and the message
        // ends with a name of the form package:id/title_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
