/*
 * Runs the push library and the app's messaging service under Robolectric against StandIn, which
 * setUp starts and tearDown stops, and which records the tokens it holds with their fields, the
 * requests it got and their headers. A single Handlers object stands in for every callback and
 * appends a short line to heard for each one. next() waits for the next line, so each test issues
 * one call, then checks one line before the next call. The tests cover notification display, token
 * registration and replacement, linking, category and post loading, request signing,
 * authentication, logging and cancellation.
 */
package com.obvezo.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.obvezo.pushnotifications.interceptors.OauthInterceptor;
import com.obvezo.pushnotifications.objects.Categories;
import com.obvezo.pushnotifications.objects.Category;
import com.obvezo.pushnotifications.objects.Post;
import com.obvezo.pushnotifications.objects.Posts;
import com.obvezo.pushnotifications.objects.UserCategories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.ixnotec.ojo.MainActivity;
import org.ixnotec.ojo.OJOFirebaseMessagingService;
import org.ixnotec.ojo.stubs.Host;
import org.ixnotec.ojo.stubs.StandIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Obtained from StandIn.start for each test; it holds the token table, request counts and
     * request headers the assertions read.
     */
    private StandIn standIn;
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the handlers heard, in order. */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    /**
     * The last objects the load handlers received, kept so tests can inspect them after next()
     * reports the load.
     */
    private Categories categories;
    private Posts posts;
    private Post post;

    private final Handlers handlers = new Handlers();

    /**
     * Implements every handler interface, so one instance can be passed to any library call. The
     * several onLoaded overloads are chosen by the loaded type, while onLoadFailed and onUnchanged
     * serve every load handler, so a "load failed" line can come from categories, posts or a
     * single post.
     */
    private class Handlers implements PushNotifications.RegisterHandler, PushNotifications.UnregisterHandler,
            PushNotifications.LinkHandler, PushNotifications.CategoriesLoadHandler, PushNotifications.CategoryUpdateHandler,
            PushNotifications.UserCategoriesLoadHandler, PushNotifications.UserCategoryUpdateHandler,
            PushNotifications.PostsLoadHandler, PushNotifications.PostLoadHandler {
        public void onRegisterFailed(String message) { heard.add("register failed: " + message); }
        public void onRegistered() { heard.add("registered"); }
        public void onUnregisterFailed(String message) { heard.add("unregister failed: " + message); }
        public void onUnregistered() { heard.add("unregistered"); }
        public void onLinkFailed(String message) { heard.add("link failed: " + message); }
        public void onLinked(String email, Map<String, String> params) { heard.add("linked " + email); }
        public void onLoadFailed(String message) { heard.add("load failed: " + message); }
        public void onLoaded(Categories loaded) { categories = loaded; heard.add("categories"); }
        public void onUnchanged() { heard.add("unchanged"); }
        public void onUpdateFailed(String message) { heard.add("update failed: " + message); }
        public void onUpdated() { heard.add("updated"); }
        /**
         * Records only the count of user categories, which is what the tests check.
         */
        public void onLoaded(UserCategories loaded) { heard.add("user categories " + loaded.getCategories().size()); }
        public void onLoaded(Posts loaded) { posts = loaded; heard.add("posts"); }
        public void onLoaded(Post loaded) { post = loaded; heard.add("post"); }
    }

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        // Stops the server before Host.finish, so no request left over from one test reaches the
        // next.
        StandIn.stop();
        Host.finish();
    }

    /** Waits for the next thing a handler hears and returns it. */
    private String next() {
        // The size is taken before waiting, so the line returned is the first one added after the
        // call; if nothing arrives within the limit, "nothing" makes the following assertEquals
        // fail with a readable mismatch.
        int count = heard.size();
        Host.idleUntil(() -> heard.size() > count, 10000);
        return heard.size() > count ? heard.get(count) : "nothing";
    }

    private Map<String, Object> device(String token) {
        // Null when the server holds no such token, which is how tests check that a token was
        // removed.
        return standIn.tokens.get(token);
    }

    /** FCM hands a new token to the library's service, as the host would. */
    private void newToken(String token) {
        // Calls onNewToken directly on a freshly created service, as the messaging platform would
        // when a token rotates.
        Robolectric.buildService(FcmMessagingService.class).create().get().onNewToken(token);
    }

    @Test
    public void appPushShowsANotificationAndRegistersNewTokens() {
        OJOFirebaseMessagingService service = Robolectric.buildService(OJOFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("s@fcm").addData("title", "Breaking").addData("message", "News at ten").build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app service always posts under notification id 0, unlike the library service, which
        // uses the message id.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Breaking", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("News at ten", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationCompat.PRIORITY_HIGH, notification.priority);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Clearing first makes the size check count only the second message: data with a title but
        // no message posts nothing.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage.Builder("s@fcm").addData("title", "No message").build());
        assertEquals(0, shadowOf(manager).size());

        // A new token is registered in the background; the server records the platform as
        // "Android" and the language of the default locale.
        service.onNewToken("app-token");
        assertTrue(Host.idleUntil(() -> device("app-token") != null, 10000));
        assertEquals("Android", device("app-token").get("os"));
        assertEquals(java.util.Locale.getDefault().getLanguage(), device("app-token").get("lang"));
    }

    @Test
    public void libraryServiceNotifiesWithTheAppLabelAndRegistersNewTokens() {
        FcmMessagingService service = Robolectric.buildService(FcmMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("id", "7");
        data.put("title", "A new post");
        service.onMessageReceived(new RemoteMessage.Builder("s@fcm").setData(data).build());
        // The library service uses the message's id, 7 here, as the notification id, puts the app
        // label in the title and the message title in the text.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("OJO Radio", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new post", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The tap intent carries the message id and title back to MainActivity as string extras.
        assertEquals("7", open.getStringExtra("id"));
        assertEquals("A new post", open.getStringExtra("title"));

        service.onNewToken("library-token");
        // The library saves the token only after the server accepts it, so the test waits for both
        // the saved token and the server record.
        assertTrue(Host.idleUntil(() -> "library-token".equals(PushNotifications.instance.getToken()), 10000));
        assertTrue(device("library-token") != null);
    }

    @Test
    public void tokensAreRegisteredOnceReplacedAndUnregistered() {
        // Before any token has been saved, refreshToken has nothing to send and returns null.
        assertNull(PushNotifications.refreshToken(handlers));
        newToken("first");
        assertEquals("registered", next());
        assertEquals("first", PushNotifications.instance.getToken());
        // Taken after the first registration, so the unchanged count below proves the repeat of
        // the same token is reported as registered without a new register request.
        long sent = standIn.count("pnfw/register");
        newToken("first");
        assertEquals("registered", next());
        assertEquals(sent, standIn.count("pnfw/register"));
        // A different token replaces the saved one: the server now knows the second token and has
        // dropped the first.
        newToken("second");
        assertEquals("registered", next());
        assertTrue(device("second") != null);
        assertNull(device("first"));

        // register with an explicit token adds it at the server but leaves the saved token as
        // "second".
        PushNotifications.register("direct", null, handlers);
        assertEquals("registered", next());
        assertTrue(device("direct") != null);
        assertEquals("second", PushNotifications.instance.getToken());

        // An unknown saved token makes unregister fail and keeps the token saved; only a
        // successful unregister clears it.
        PushNotifications.instance.saveToken("stranger");
        PushNotifications.unregister(handlers);
        assertEquals("unregister failed: Token not registered", next());
        assertEquals("stranger", PushNotifications.instance.getToken());
        PushNotifications.instance.saveToken("second");
        PushNotifications.unregister(handlers);
        assertEquals("unregistered", next());
        assertNull(PushNotifications.instance.getToken());
        assertNull(device("second"));
        // unregisterToken removes the named token at the server without touching the saved one,
        // which is already null here.
        PushNotifications.unregisterToken("direct", handlers);
        assertEquals("unregistered", next());
        assertNull(device("direct"));
        // With no saved token, unregister reports the same failure as an unknown token.
        PushNotifications.unregister(handlers);
        assertEquals("unregister failed: Token not registered", next());
    }

    @Test
    public void linkCategoriesAndPostsGoThroughTheServer() throws Exception {
        // Linking before any token is saved fails at once with "Missing token".
        PushNotifications.link("early@mail.example", 2, handlers);
        assertEquals("link failed: Missing token", next());
        newToken("reader");
        assertTrue(Host.idleUntil(() -> "reader".equals(PushNotifications.instance.getToken()), 10000));
        Map<String, String> params = new HashMap<>();
        params.put("city", "Port City");
        // The address holds a space, plus, star and tilde, and arrives at the server unchanged, so
        // form encoding of these characters round-trips; the extra params map is stored as extra
        // device fields.
        PushNotifications.link("a b+c*~@mail.example", 2, params, handlers);
        assertEquals("linked a b+c*~@mail.example", next());
        assertEquals("a b+c*~@mail.example", device("reader").get("email"));
        // The user category number is stored as the string "2".
        assertEquals("2", device("reader").get("userCategory"));
        assertEquals("Port City", device("reader").get("city"));

        PushNotifications.loadCategories(null, handlers);
        assertEquals("categories", next());
        assertEquals(3, categories.getCategories().size());
        // Excluding category 5 marks only that one: after reloading, each category is excluded
        // exactly when its identifier is 5.
        PushNotifications.updateCategory(5, true, handlers);
        assertEquals("updated", next());
        PushNotifications.loadCategories(null, handlers);
        assertEquals("categories", next());
        for (Category category : categories.getCategories()) {
            assertEquals(category.getIdentifier() == 5, category.isExclude());
        }
        Date timestamp = categories.getTimestamp();
        // Sending back the timestamp of the last answer tells the server what the client already
        // has, and the handler then hears onUnchanged instead of a new list.
        PushNotifications.loadCategories(timestamp, handlers);
        assertEquals("unchanged", next());

        PushNotifications.loadUserCategories(null, handlers);
        assertEquals("user categories 2", next());
        PushNotifications.updateUserCategory(1, handlers);
        assertEquals("updated", next());
        assertEquals("1", device("reader").get("userCategory"));
        // An unknown user category id fails with the server's detail text, and the stored value
        // stays at "1".
        PushNotifications.updateUserCategory(99, handlers);
        assertEquals("update failed: User category 99 not found", next());

        PushNotifications.loadPosts(null, handlers);
        assertEquals("posts", next());
        assertEquals(2, posts.getPosts().size());
        // Posts use the same timestamp rule as categories.
        PushNotifications.loadPosts(posts.getTimestamp(), handlers);
        assertEquals("unchanged", next());
        PushNotifications.loadPost(501, handlers);
        assertEquals("post", next());
        assertEquals("Station anniversary", post.getTitle());
        // A missing post reaches onLoadFailed with the server's detail message.
        PushNotifications.loadPost(999, handlers);
        assertEquals("load failed: Post 999 not found", next());

        // The filter matches the messaging receive action in the app's own package category, at
        // priority 1.
        IntentFilter filter = PushNotifications.getIntentFilter(app);
        assertEquals("com.google.android.c2dm.intent.RECEIVE", filter.getAction(0));
        assertEquals(app.getPackageName(), filter.getCategory(0));
        assertEquals(1, filter.getPriority());
    }

    @Test
    public void requestsAreSignedCarryTheAgentAndAuthAndCanBeCancelled() throws Exception {
        PushNotifications.register("agent", null, handlers);
        assertEquals("registered", next());
        // The last request the server received carries the library's User-Agent string.
        assertEquals("PushNotifications/2.0", standIn.requestHeaders.get(standIn.requestHeaders.size() - 1).get("User-agent").get(0));

        // Building again replaces the library instance, so the register below is signed with the
        // wrong secret, is rejected, and leaves no device stored.
        new PushNotifications.Builder(app, "https://radio.example/").oauth("YOUR_CONSUMER_KEY", "wrong").build();
        PushNotifications.register("forged", null, handlers);
        assertEquals("register failed: Invalid OAuth signature", next());
        assertNull(device("forged"));

        // A request without a form body keeps its method and body, and its signature holds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new OauthInterceptor("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET")).build();
        // A PUT with a JSON body exercises the interceptor on a request with no form parameters to
        // sign.
        Request put = new Request.Builder().url("https://radio.example/pnfw/posts/?token=agent")
                .put(RequestBody.create(MediaType.parse("application/json"), "{\"id\":1}")).build();
        try (Response response = client.newCall(put).execute()) {
            // The server answers with a route error rather than a signature error, so the
            // signature was accepted; the body keeps its JSON content type.
            assertEquals("No route PUT /pnfw/posts/", new JSONObject(response.body().string()).getString("detail"));
            assertTrue(response.request().body().contentType().toString().startsWith("application/json"));
        }

        // From here the server demands these basic credentials, and the authenticator supplies
        // them when it is challenged.
        standIn.pushBasicAuth = "listener:secret";
        // Cleared so the log check below sees only lines from the request that follows.
        ShadowLog.clear();
        new PushNotifications.Builder(app, "https://radio.example/").oauth("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET")
                .authenticator((route, response) -> response.request().newBuilder()
                        .header("Authorization", Credentials.basic("listener", "secret")).build())
                .logging(true).build();
        PushNotifications.register("authenticated", null, handlers);
        assertEquals("registered", next());
        assertTrue(device("authenticated") != null);
        // logging(true) adds LoggingInterceptor, whose "-->" line shows the method and the full
        // register URL.
        assertTrue(ShadowLog.getLogsForTag("PushNotifications").stream()
                .anyMatch(log -> log.msg.equals("--> POST https://radio.example/pnfw/register/")));

        // A saved token is needed before categories can be loaded.
        PushNotifications.instance.saveToken("authenticated");
        for (int i = 0; i < 8; i++) {
            PushNotifications.loadCategories(null, handlers);
        }
        // Cancelling right after queuing eight loads stops some of them, and each stopped request
        // is reported through onLoadFailed.
        PushNotifications.cancelAllRequests();
        Host.idle(1000);
        // The test asks for at least three failures, not eight, since some loads may finish before
        // the cancel.
        assertTrue(heard.stream().filter(h -> h.startsWith("load failed")).count() >= 3);
    }
}
