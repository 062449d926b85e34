/*
 * Tracks the now-playing metadata for one selected station and pushes each change to registered
 * listeners through onNewMetadata. Data arrives on two paths that both end in updateFromJson: an
 * HTTP GET to the now-playing API, sent on a station change and then every 30 seconds by a
 * self-restarting CountDownTimer, and Firebase topic messages relayed as local broadcasts while
 * startUpdates is in effect. Valid metadata with a length schedules a Timer that falls back to the
 * station defaults once the track should have ended. currentStation is the shared state: -1 means
 * none, and the tag-based calls need a real station before they run.
 */
package org.ixnotec.ojo;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lantaren.jsonapi.JSONApiConverter;
import com.lantaren.jsonapi.Models.JSONApiObject;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MetadataService extends Service {
    private final String TAG = MetadataService.class.getSimpleName();
    private Context ctx;
    private CountDownTimer countDownTimer;
    private JSONApiConverter jsonApiConverter;
    private ArrayList<MetadataServiceCallbacks> clients;
    private NowPlaying currentMetadata;
    /**
     * -1 means no station is selected; startUpdates, stopUpdates and updateFromJson skip their
     * work while it is -1, and getStationTag would fail on it as an array index.
     */
    private int currentStation = -1;
    private ExpireTimerTask expireTimerTask;
    private Timer expireTimer;
    private JsonObjectRequest jsObjRequest;
    /**
     * Keeps registerReceiver and unregisterReceiver paired: unregistering a receiver that is not
     * registered throws, so stopUpdates acts only while this is true.
     */
    private boolean firebaseSubscribed = false;
    private final IBinder mBinder = new LocalBinder();

    /**
     * ctx supplies the resources and receiver registration for every later call, and the clients
     * list and converter are only built here, so working instances come from this constructor.
     */
    MetadataService(Context ctx) {
        this.ctx = ctx;
        this.clients = new ArrayList<>(2);
        this.jsonApiConverter = new JSONApiConverter(NowPlaying.class);
    }

    public class LocalBinder extends Binder {
        MetadataService getServiceInstance() {
            return MetadataService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return mBinder;
    }

    // Constructor used by Android, do not use, use MetadataService(Context ctx)
    public MetadataService() {
    }

    interface MetadataServiceCallbacks {
        void onNewMetadata(NowPlaying newData, int stationIndex);
    }

    void register(MetadataServiceCallbacks cb) {
        Log.d(TAG, "setCallbacks");
        clients.add(cb);
    }

    void unregister(MetadataServiceCallbacks cb) {
        Log.d(TAG, "removeCallbacks");
        clients.remove(cb);
    }

    int getCurrentStation() {
        return currentStation;
    }

    NowPlaying getCurrentMetadata() {
        return currentMetadata;
    }

    /**
     * stopUpdates runs before currentStation is cleared because it builds the topic name from the
     * current station. The 30-second poll is not stopped here; cancelCountDownTimer does that.
     */
    void reset() {
        cancelExpireTimer();
        stopUpdates();
        currentStation = -1;
        currentMetadata = null;
    }

    void setCurrentStation(int stationIndex) {
        // Choosing the same station again returns at once, so no request is sent and no listener
        // is notified.
        if (currentStation == stationIndex) return;
        // Unsubscribes from the old station's topic while currentStation still holds it; the
        // caller has to call startUpdates again to subscribe to the new one.
        stopUpdates();
        // Cancelling the old poll and the pending request keeps a reply for the previous station
        // from landing after the switch.
        if (countDownTimer != null) countDownTimer.cancel();
        if (jsObjRequest != null) {
            jsObjRequest.cancel();
            jsObjRequest = null;
        }
        currentStation = stationIndex;
        String url = "https://api.radio.example/api/v0/stations/now-playing?tag=" + getStationTag(stationIndex);
        jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "onResponse: ");
                updateFromJson(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        callApiAfterThirtySeconds(stationIndex);

        // Listeners see the station's default title at once, before the API reply replaces it.
        currentMetadata = NowPlaying.defaultForStation(ctx.getResources(), stationIndex);

        updateClients();

        // Add the request to the RequestQueue.
        OJOSingleton.getInstance(ctx).addToRequestQueue(jsObjRequest);
    }

    void startUpdates() {
        if (!firebaseSubscribed && currentStation != -1) {
            Log.d(TAG, "Subscribing");
            // The topic is "now-playing-" plus the station tag, so a tag of jazz gives
            // now-playing-jazz; the completion listener only logs the result.
            FirebaseMessaging.getInstance().subscribeToTopic("now-playing-" + getStationTag(currentStation))
                    .addOnCompleteListener(task -> {
                        String msg = "Subscribed";
                        if (!task.isSuccessful()) {
                            msg = "Subscribe failed";
                        }
                        Log.d(TAG, msg);
                    });
            // From API 33 a runtime receiver must say whether it is exported;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ctx.registerReceiver(this.firebaseReceiver, new IntentFilter(OJOFirebaseMessagingService.INTENT_FILTER),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                ctx.registerReceiver(this.firebaseReceiver, new IntentFilter(OJOFirebaseMessagingService.INTENT_FILTER));
            }
            firebaseSubscribed = true;
        }
    }

    void stopUpdates() {
        if (firebaseSubscribed && currentStation != -1) {
            Log.d(TAG, "Unsubscribing");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("now-playing-" + getStationTag(currentStation))
                    .addOnCompleteListener(task -> {
                        String msg = "unSubscribed";
                        if (!task.isSuccessful()) {
                            msg = "unSubscribe failed";
                        }
                        Log.d(TAG, msg);
                    });
            ctx.unregisterReceiver(this.firebaseReceiver);
            firebaseSubscribed = false;
        }
    }

    private String getStationTag(int stationIndex) {
        // The index must lie within the station_tags array; -1 or an index past its end throws
        // ArrayIndexOutOfBoundsException.
        return ctx.getResources().getStringArray(R.array.station_tags)[stationIndex];
    }

    private void updateFromJson(String jsonStr) {
        // Drops replies and pushes that arrive after reset has cleared the station.
        if (currentStation == -1) return;
        JSONApiObject jsonApiObj = jsonApiConverter.fromJson(jsonStr);
        // Only a document with exactly one resource is accepted; empty or multi-item data is
        // logged and ignored.
        if (jsonApiObj.getData().size() != 1) {
            Log.d(TAG, "bad json");
            return;
        }

        NowPlaying newMetadata = (NowPlaying) jsonApiObj.getData(0);
        // Metadata without both a length and a start time never counts as expired here, so it is
        // always accepted.
        if (newMetadata.expires() && newMetadata.expired()) {
            Log.i(TAG, "Expired metadata received");
            return;
        }

        // Got valid metadata, cancel any expire timer and update
        cancelExpireTimer();

        // An empty or missing title is replaced by the station name with artist OJO, the same
        // values defaultForStation uses.
        if (newMetadata.getTitle() == null || newMetadata.getTitle().equals("")) {
            newMetadata.setTitle(ctx.getResources().getStringArray(R.array.station_names)[currentStation]);
            newMetadata.setArtist("OJO");
        }
        currentMetadata = newMetadata;

        if (newMetadata.getLengthInSecs() > 0) {
            expireTimerTask = new ExpireTimerTask();
            expireTimer = new Timer();
            // The delay is the track length plus 10 s, so a 180-second track falls back after
            // 190000 ms. getLengthInSecs is long, so the multiplication is done in long
            // arithmetic.
            expireTimer.schedule(expireTimerTask, newMetadata.getLengthInSecs() * 1000 + 10000); // add 10 sec buffer
        }

        updateClients();
    }

    /**
     * Runs on the Timer's own thread, swaps in the station default and notifies listeners.
     */
    private class ExpireTimerTask extends TimerTask {
        @Override
        public void run() {
            Log.d(TAG, "Metadata expired");
            currentMetadata = NowPlaying.defaultForStation(ctx.getResources(), currentStation);
            updateClients();
        }
    }

    private void updateClients() {
        // Calls each registered listener in order; a listener that registers or unregisters during
        // this loop would cause a ConcurrentModificationException.
        for (MetadataServiceCallbacks cl : clients) {
            cl.onNewMetadata(currentMetadata, currentStation);
        }
    }

    private void cancelExpireTimer() {
        Log.d(TAG, "canceling expiration");
        // Each expiry uses a fresh Timer, so both the task and its Timer are cancelled and
        // dropped.
        if (expireTimerTask != null) {
            expireTimerTask.cancel();
            expireTimerTask = null;
        }
        if (expireTimer != null) {
            expireTimer.cancel();
            expireTimer = null;
        }
    }

    private BroadcastReceiver firebaseReceiver = new BroadcastReceiver() {
        // This BroadcastReceiver handles Firebase Messaging message from the server
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceiveFirebase");
            // Push payloads go through the same parsing and checks as the HTTP reply.
            updateFromJson(intent.getStringExtra(OJOFirebaseMessagingService.EXTRA_METADATA));
        }
    };

    private void callApiAfterThirtySeconds(int stationIndex) {
        // The 1000 ms tick does nothing; only onFinish after 30000 ms matters.
        countDownTimer = new CountDownTimer(30000, 1000) {
            // This CountDownTimer calls the Now Playing API every 30 sec
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish: ");
                if (jsObjRequest != null) {
                    jsObjRequest.cancel();
                    jsObjRequest = null;
                }
                // Uses the stationIndex captured when this timer was built; setCurrentStation
                // builds a new timer on each change, so it matches the current station.
                String url = "https://api.radio.example/api/v0/stations/now-playing?tag=" + getStationTag(stationIndex);
                jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "onResponse: ");
                        updateFromJson(response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                OJOSingleton.getInstance(ctx).addToRequestQueue(jsObjRequest);
                // Restarting the same timer makes the poll repeat every 30 seconds until
                // cancelCountDownTimer or a station change cancels it.
                countDownTimer.start();
            }

        }.start();
    }

    void cancelCountDownTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
