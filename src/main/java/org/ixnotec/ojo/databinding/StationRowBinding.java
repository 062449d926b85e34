/*
 * Holds typed references to one station_row layout: a FrameLayout root with a RoundedImageView and
 * a TextView. The inflate overloads create the layout and pass its root to bind, which looks up
 * the image and then the name, and either builds the binding or throws a NullPointerException
 * naming the id that was not found.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import org.ixnotec.ojo.R;

/**
 * A view binding class for the layout 'station_row.xml'.
 */
public final class StationRowBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundedImageView stationImage;

    @NonNull
    public final TextView stationName;

    private StationRowBinding(@NonNull FrameLayout frameLayout, @NonNull RoundedImageView stationImage,
                              @NonNull TextView stationName) {
        this.rootView = frameLayout;
        this.stationImage = stationImage;
        this.stationName = stationName;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StationRowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the row root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StationRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached with the parent used only for layout params; attachToParent true needs
        // a non-null parent for addView.
        final View root = inflater.inflate(R.layout.station_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StationRowBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Each branch sets id only after its own lookup fails; the inner branch leaves the block
        // with break, the outer one falls off its end.
        missingId:
        {
            RoundedImageView stationImage = ViewBindings.findChildViewById(rootView, R.id.station_image);
            if (stationImage != null) {
                TextView stationName = ViewBindings.findChildViewById(rootView, R.id.station_name);
                if (stationName != null) {
                    // The FrameLayout cast happens only after both children are found; a root of
                    // another type then throws ClassCastException.
                    return new StationRowBinding((FrameLayout) rootView, stationImage, stationName);
                }
                id = R.id.station_name;
                break missingId;
            }
            // Reached only when station_image is not found, so station_name is never checked in
            // that case.
            id = R.id.station_image;
        }
        // Example: a row lacking station_name reaches here with id R.id.station_name, and the
        // message ends with a name of the form package:id/station_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
