/*
 * Drives MainActivity under Robolectric, with StandIn started before each test and Host launching
 * the activity and its bound services. Tests switch bottom-navigation tabs, click views or call
 * WebView client callbacks by hand, then read the intents the activity started, view states and
 * toasts. Host.idle runs the main looper against real time, so answers from background threads
 * arrive before the checks. tearDown stops the music service, StandIn and Firebase statics in that
 * order, so one test's state does not reach the next.
 */
package org.ixnotec.ojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewFactory;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.ixnotec.ojo.mainactivity.viewmodel.MainViewModel;
import org.ixnotec.ojo.stubs.Host;
import org.ixnotec.ojo.stubs.StandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private StandIn standIn;
    /**
     * Stays null until launch runs.
     */
    private Host host;
    /**
     * Also null before launch, which is why connected() sends no broadcast then.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before any launch, so the requests the activity makes while it is created can
        // reach it.
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        // A test that failed before launch has no host and no music service to stop.
        if (host != null) {
            host.musicService.stop();
        }
        StandIn.stop();
        Host.finish();
    }

    private void launch() {
        // Host.start binds the services, runs the activity through setup and idles 200 ms before
        // returning.
        host = Host.start();
        activity = host.activity();
    }

    private void tab(int item) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Selecting the item only triggers the navigation listener, and the idle lets the
        // resulting fragment work run.
        Host.idle(100);
    }

    private Intent started() {
        // Each call removes and returns the next intent started, so each call consumes one, and it
        // gives null if none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void scheduleLoadsItsPageInjectsTheStyleAndSendsSocialLinksOut() throws Exception {
        launch();
        tab(R.id.nav_schedule);
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("https://schedule-site.example/?page_id=2060", shadowOf(web).getLastLoadedUrl());

        // The shadow WebView loads no page, so the end of loading is signalled by hand to trigger
        // the style injection.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://schedule-site.example/?page_id=2060");
        byte[] css;
        try (InputStream in = activity.getAssets().open("style.css")) {
            css = in.readAllBytes();
        }
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        // The stylesheet asset is expected Base64 encoded without line breaks inside the
        // javascript: URL, so the check is by containment.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(Base64.encodeToString(css, Base64.NO_WRAP)));

        String[] social = {"https://www.facebook.com/radio", "https://twitter.com/radio", "https://www.instagram.com/radio"};
        for (String url : social) {
            // Each social link must be intercepted (true) and handed on as an ACTION_VIEW intent
            // aimed at a browser package, with the link as its data.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
            Intent chrome = started();
            assertEquals(Intent.ACTION_VIEW, chrome.getAction());
            assertEquals("com.android.chrome", chrome.getPackage());
            assertEquals(url, chrome.getDataString());
        }
        // Without Chrome, any browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, an intent that no activity resolves cannot start. A view intent
        // with no package is then expected instead, and the org.browser activity registered here
        // can handle https.
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName("org.browser", "org.browser.Main"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new android.content.ComponentName("org.browser", "org.browser.Main"), browser);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, social[0]);
        Intent any = started();
        assertNull(any.getPackage());
        assertEquals(social[0], any.getDataString());
        // Activity checks are turned off again so that later starts in this test are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Links on the schedule site are also intercepted, but they are loaded in the same WebView
        // instead of being sent out.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://schedule-site.example/?page_id=7"));
        assertEquals("https://schedule-site.example/?page_id=7", shadowOf(web).getLastLoadedUrl());

        // A one-element holder lets the lambda store the URIs the callback receives.
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> picked[0] = uris;
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            // createIntent is the intent the activity is expected to start for a result.
            public Intent createIntent() { return chooserIntent; }
        });
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Uri file = Uri.parse("content://files/schedule.pdf");
        // Turning the picker's result into URIs goes through WebViewFactory's static provider, so
        // a proxy is set for this one call.
        Field provider = WebViewFactory.class.getDeclaredField("sProviderInstance");
        provider.setAccessible(true);
        provider.set(null, webViewProvider());
        try {
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(file));
        } finally {
            // The provider is reset in finally so that no later test sees the proxy, even if
            // receiveResult throws.
            provider.set(null, null);
        }
        // The file's URI passes through the relay unchanged into the page's callback.
        assertEquals(file, picked[0][0]);
    }

    /**
     * The host's WebView implementation, which Robolectric lacks, for the one call the relay
     * makes: a picked file's result is its URI.
     */
    private static Object webViewProvider() throws Exception {
        ClassLoader loader = WebView.class.getClassLoader();
        // The statics proxy answers parseFileChooserResult with RESULT_OK by wrapping the result
        // intent's data in a one-element array. Any other method or result code gets null.
        Object statics = Proxy.newProxyInstance(loader, new Class<?>[]{Class.forName("android.webkit.WebViewFactoryProvider$Statics")},
                (proxy, method, args) -> method.getName().equals("parseFileChooserResult") && (int) args[0] == Activity.RESULT_OK
                        ? new Uri[]{((Intent) args[1]).getData()} : null);
        // The provider proxy answers only getStatics, and any other method gets null.
        return Proxy.newProxyInstance(loader, new Class<?>[]{Class.forName("android.webkit.WebViewFactoryProvider")},
                (proxy, method, args) -> method.getName().equals("getStatics") ? statics : null);
    }

    @Test
    public void contactRowsMailDialAndMap() {
        launch();
        tab(R.id.nav_contact);
        int[] mails = {R.id.tv_email_music, R.id.tv_email_news, R.id.tv_email_allangray, R.id.tv_email_traffic,
                R.id.tv_email_vicky, R.id.tv_email_mercedes, R.id.tv_email_camille, R.id.tv_email_rawfusionent,
                R.id.tv_email_tweez1, R.id.tv_email_robert};
        for (int id : mails) {
            TextView row = activity.findViewById(id);
            row.performClick();
            Intent chooser = started();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(row.getText().toString(), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        }
        int[] phones = {R.id.starPhoneNum, R.id.starWhatsappNum, R.id.wePhoneNum, R.id.weWhatsappNum, R.id.lifePhoneNum};
        for (int id : phones) {
            TextView row = activity.findViewById(id);
            row.performClick();
            Intent dial = started();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + row.getText(), dial.getDataString());
        }
        activity.findViewById(R.id.iv_nav).performClick();
        Intent map = started();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Only the start is compared, so anything the geo URI carries after the coordinates is not
        // checked.
        assertTrue(map.getDataString().startsWith("geo:10.6662751,-61.5267125"));
    }

    private void connected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a connected Wi-Fi NetworkInfo, or null for no network at all.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Before launch there is no receiver to tell, and the activity reads the network state
        // itself when it starts.
        if (activity != null) {
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void tap(int station) {
        ListView list = activity.findViewById(android.R.id.list);
        // performItemClick needs a row view, so one is built from the adapter, and the station
        // index serves as both position and id.
        list.performItemClick(list.getAdapter().getView(station, null, list), station, station);
    }

    @Test
    public void losingDataStopsABufferingStreamAndReconnectingShowsThePanel() {
        launch();
        MusicService music = host.musicService;
        View overlay = activity.findViewById(R.id.no_connection);

        tap(0);
        // Waits up to 20 s of real time for the stream to start playing.
        assertTrue(Host.idleUntil(music::isPlaying, 20000));
        connected(false);
        Host.idle(1500);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Within 1.5 s of losing the network the overlay shows, but the stream that is already
        // playing keeps going.
        assertTrue(music.isPlaying());

        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        // The height is set to zero so that the positive height restored on reconnecting can be
        // seen.
        panel.setPanelHeight(0);
        connected(true);
        Host.idle(50);
        assertTrue(panel.getPanelHeight() > 0);
        Host.idle(1100);
        // The overlay is only gone after a further 1.1 s, not at the 50 ms check.
        assertEquals(View.GONE, overlay.getVisibility());

        music.stop();
        // With StandIn stopped, the next station cannot load and stays buffering.
        StandIn.stop();
        tap(1);
        assertTrue(music.isBuffering());
        // Losing the network while buffering stops the stream, clears the station to -1 and shows
        // the stream-failure toast.
        connected(false);
        Host.idle(300);
        assertFalse(music.isPlayingOrBuffering());
        assertEquals(-1, music.getMetadataService().getCurrentStation());
        assertEquals(activity.getString(R.string.stream_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startingWithoutDataToastsAndLoadsNoAuthors() {
        // The network is removed before launch, so the activity starts offline.
        connected(false);
        launch();
        assertEquals("Please connect internet and restart.", ShadowToast.getTextOfLatestToast());
        Host.idle(500);
        assertTrue(new ViewModelProvider(activity).get(MainViewModel.class).getmArrAuthors().isEmpty());
        // The authors list stays empty and StandIn counts no request for "users".
        assertEquals(0, standIn.count("users"));
    }

    /** Frames as a device draws them, moving the panel's slide animation along. */
    private void drawFrames() {
        View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each come to about one second of real time, and each draw into an
        // offscreen bitmap advances animations that only move when drawn.
        for (int frame = 0; frame < 60; frame++) {
            Host.idle(16);
            decor.draw(canvas);
        }
    }

    @Test
    public void backClosesThePostThenThePanelThenTheActivity() {
        launch();
        tab(R.id.nav_news_feed);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.rv_youtube_feed);
        assertTrue(Host.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 10000));
        // Opening the first news item adds the post's fragment, and setting station 0 gives the
        // miniplayer something to show.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.idle(100);
        host.musicService.getMetadataService().setCurrentStation(0);
        Host.idle(200);
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        // Clicking the miniplayer expands the panel, and drawFrames lets the expansion finish.
        activity.findViewById(R.id.ojo_miniplayer).performClick();
        drawFrames();
        String ad = activity.addLink;

        // The first back press removes the post's fragment and leaves the panel expanded. The
        // second collapses the panel, and only the third finishes the activity.
        activity.onBackPressed();
        Host.idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NEWSFEED"));
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        activity.onBackPressed();
        drawFrames();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // 130 s on the looper's clock is past the two-minute ad rotation, and the unchanged link
        // shows no rotation runs after finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130));
        assertEquals(ad, activity.addLink);
    }
}
