/*
 * Turns a failed request's throwable into a localized, user-facing message string from the app's
 * resources.
 */
package org.ixnotec.ojo.network;

import android.content.Context;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ixnotec.ojo.R;

public final class NetworkErrorHandler {
    private NetworkErrorHandler() {
    }

    /**
     * Order matters because UnknownHostException is itself an IOException and must be tested
     * first, or it would get the timeout text. Any other IOException, timeouts included, gives the
     * timeout message, and everything else gives the no-data message.
     */
    public static String get(Context context, Throwable throwable) {
        int resourceId;
        if (throwable instanceof UnknownHostException) {
            resourceId = R.string.global_network_unknown_host;
        } else if (throwable instanceof SocketTimeoutException
                || throwable instanceof InterruptedIOException
                || throwable instanceof IOException) {
            resourceId = R.string.global_network_timeout;
        }
        else {
            resourceId = R.string.global_network_no_data;
        }

        return context.getString(resourceId);
    }
}
