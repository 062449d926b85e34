package org.ixnotec.ojo.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MapUtils {

    /**
     * Opens a map at the point: Google Maps when it is installed, else any map app.
     */
    public static void openGoogleMap(Activity activity, double latitude, double longitude) {
        String point = latitude + "," + longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        activity.startActivity(intent);
    }
}
