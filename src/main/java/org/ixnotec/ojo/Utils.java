/*
 * Static helpers for network state, intent resolution, elapsed-time labels and dp-to-pixel
 * conversion. None of them keeps state.
 */
package org.ixnotec.ojo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Utils {

    public static boolean isDataConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network the result is false. A connection that is still being set up
        // counts as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static boolean isYouTubeAppEnabled(Activity activity, Intent intent) {
        PackageManager packageManager = activity.getPackageManager();
        // True when any installed activity can handle the intent, whichever app that is.
        if (intent.resolveActivity(packageManager) != null) {
            return true;
        }
        return false;
    }

    public static String processDateTime(String dateTimeStr) {
        Log.d("datetime", "Old date: " + dateTimeStr);
        // The input must match this pattern with no zone or fraction part. Any other text makes
        // parsing throw an exception.
        DateTime oldDateTime = DateTimeFormat.forPattern("YYYY-MM-dd'T'HH:mm:ss").parseDateTime(dateTimeStr);
        DateTime dateTime = new DateTime();
        long diff = dateTime.getMillis() - oldDateTime.getMillis();

        // Integer division drops partial minutes: 119,999 ms gives 1.
        long diffInMinutes = diff / (60 * 1000);

        Log.d("datetime", "Diff in minutes: " + diffInMinutes);

        // Under 1440 minutes, which is one day, the result is an elapsed-time label. Older
        // timestamps show the calendar date.
        if (diffInMinutes < (24 * 60)) {
            // Elapsed time as "HH-mm"
            if (diffInMinutes < 60) {
                // Minutes are zero-padded: 7 minutes gives "00-07". A future timestamp counts as
                // "00-00".
                return String.format(Locale.US, "00-%02d", Math.max(diffInMinutes, 0));
            } else {
                // For 125 minutes this gives hours 2 and minutes 5, so the label is "02-05".
                int hours = (int) (diffInMinutes / 60);
                int minutes = (int) (diffInMinutes % 60);
                String dHours = hours < 10 ? "0" + hours : String.valueOf(hours);
                String dMin = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                return dHours.concat("-").concat(dMin);
            }
        } else    // Return date in format < Dec 14, 2013 >
        {
            DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM dd, yyyy");
            return fmt.print(oldDateTime);
        }
    }


    public static int dpToPx(float val, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The scaled value is truncated toward zero: 10 dp at density 1.5 gives 15, and 1 dp at
        // density 1.75 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, metrics);
    }
}
