package org.ixnotec.ojo;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made from the application context.
 */
public class OJOSingleton {
    private static OJOSingleton instance;
    private final RequestQueue requestQueue;

    private OJOSingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized OJOSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new OJOSingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * The downloaded bitmap goes into view; on an error view shows defaultImage.
     */
    public static ImageRequest constructImageRequest(String url, ImageView view, int defaultImage) {
        return new ImageRequest(url, view::setImageBitmap, 0, 0, ImageView.ScaleType.CENTER_INSIDE,
                null, error -> view.setImageResource(defaultImage));
    }
}
