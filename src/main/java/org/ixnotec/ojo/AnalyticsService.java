/*
 * Bound Android service that wraps a Mixpanel client and times listening sessions for a station.
 * Clients bind, take the instance from LocalBinder, and call trackListeningSessionBegin then
 * trackListeningSessionEnd. Mixpanel sends the event with the elapsed time and the station's tag.
 */
package org.ixnotec.ojo;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsService extends Service {

    // Mixpanel instance
    private MixpanelAPI mixpanel;
    /**
     * True only between a begin call and its matching end call. It stops an end without a begin
     * from being sent, and stops one session from being sent twice.
     */
    private boolean timing = false;
    private int currentStation;

    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        AnalyticsService getServiceInstance() {
            return AnalyticsService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), getString(R.string.mixpanelAPIToken), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends queued events before the service goes away, so the last session is not lost.
        mixpanel.flush();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /* Methods for clients */
    public void trackListeningSessionBegin(int station) {
        currentStation = station;
        // Start timing listening session
        timing = true;
        // Starts Mixpanel's timer, keyed by this event name, which must match the name used later
        // in track.
        mixpanel.timeEvent("Listening Session");
    }

    public void trackListeningSessionEnd() {
        if (!timing) {
            return;
        }
        timing = false;
        // currentStation is used as an index into the station_tags array, so it must be in the
        // array's range.
        String stationName = getResources().getStringArray(R.array.station_tags)[currentStation];
        try {
            JSONObject props = new JSONObject();
            props.put("Station", stationName);
            mixpanel.track("Listening Session", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
