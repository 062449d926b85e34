/*
 * Registers this device's Firebase token with a server and loads or updates posts and categories
 * over HTTP, through one shared instance created by Builder.build. Most static methods dereference
 * that instance, so build must run first. ApiClient sends GET and POST requests under "pnfw/"
 * through a single OkHttpClient, enqueues each with a callback and returns the Call at once. The
 * token is kept in default shared preferences under "registration_id": registerToken compares
 * against it, RegisterTokenHandler saves it after a 2xx register, and UnregisterHandlerWrapper
 * clears it. When Firebase has no token yet, refreshToken parks the handler until TokenReceiver
 * receives one.
 */
package com.obvezo.pushnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvezo.pushnotifications.interceptors.BasicAuthInterceptor;
import com.obvezo.pushnotifications.interceptors.LoggingInterceptor;
import com.obvezo.pushnotifications.interceptors.OauthInterceptor;
import com.obvezo.pushnotifications.interceptors.UserAgentInterceptor;
import com.obvezo.pushnotifications.objects.Categories;
import com.obvezo.pushnotifications.objects.Error;
import com.obvezo.pushnotifications.objects.Post;
import com.obvezo.pushnotifications.objects.Posts;
import com.obvezo.pushnotifications.objects.UserCategories;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue"})
public class PushNotifications {
    // Class.toString adds a "class " prefix, so the tag reads "class
    // com.obvezo.pushnotifications.PushNotifications".
    final static String TAG = PushNotifications.class.toString();
    // Builder.build sets this and replaces it on each call. Static methods use it without a null
    // check, so calling them before build throws NullPointerException.
    static PushNotifications instance;
    @SuppressWarnings("SpellCheckingInspection")
    public final static String ID = "id", TITLE = "title";
    // refreshToken stores this when Firebase has no token yet. TokenReceiver later passes it to
    // registerToken when a token broadcast arrives.
    RegisterHandler pendingRegisterHandler;
    // It is registered through LocalBroadcastManager, so it receives only broadcasts sent through
    // LocalBroadcastManager inside this app, not system-wide ones.
    private BroadcastReceiver tokenReceiver = new TokenReceiver(this);
    private Context context;
    private ApiClient apiClient;

    // The context is kept for shared preferences access. The registered action string must match
    // the one TokenReceiver.onReceive checks, or tokens are never picked up.
    private PushNotifications(@NonNull final Builder builder) {
        context = builder.context;
        apiClient = new ApiClient(builder);
        LocalBroadcastManager.getInstance(context).registerReceiver(tokenReceiver,
                new IntentFilter("tokenReceiver"));
    }

    // Cancels every queued and running call on the shared OkHttpClient, including calls started by
    // other callers. Each cancelled call reports through its callback's onFailure, so its handler
    // still receives a failure message.
    public static void cancelAllRequests() {
        instance.apiClient.cancelAll();
    }

    // Builds a filter but does not register it: it matches the c2dm RECEIVE action and is limited
    // to this app's package category. Priority 1 places a receiver registered with it ahead of
    // default-priority (0) receivers for ordered broadcasts.
    public static IntentFilter getIntentFilter(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.google.android.c2dm.intent.RECEIVE");
        filter.addCategory(context.getPackageName());
        filter.setPriority(1);
        return filter;
    }

    // Same as the four-argument form with no extra params; the map sent and echoed back still
    // contains userCategory.
    public static Call link(@NonNull final String email, int userCategory,
                            @Nullable final LinkHandler handler) {
        return link(email, userCategory, null, handler);
    }

    // Copies params into a new map, so the caller's map is never modified, then puts
    // "userCategory" last, which overrides any entry with that key. For example, userCategory 3
    // with params {"plan"→"free"} sends plan=free and userCategory=3. The copy, not the caller's
    // map, reaches onLinked.
    public static Call link(@NonNull final String email, int userCategory,
                            @Nullable final Map<String, String> params,
                            @Nullable final LinkHandler handler) {
        Map<String, String> linkParams = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet())
                linkParams.put(entry.getKey(), entry.getValue());
        }
        linkParams.put("userCategory", String.valueOf(userCategory));
        return PushNotifications.instance.apiClient.
                linkEmail(email, linkParams, handler);
    }

    public static Call link(@NonNull final String email,
                            @Nullable final LinkHandler handler) {
        // No extra form fields are sent.
        return link(email, null, handler);
    }

    // Sends params as extra form fields without copying or adding anything, and onLinked receives
    // this same map reference.
    public static Call link(@NonNull final String email,
                            @Nullable final Map<String, String> params,
                            @Nullable final LinkHandler handler) {
        return PushNotifications.instance.apiClient.
                linkEmail(email, params, handler);
    }

    // A null lastUpdated omits the timestamp parameter; otherwise the date is sent as whole
    // seconds.
    public static Call loadCategories(@Nullable final Date lastUpdated,
                                      @Nullable final CategoriesLoadHandler handler) {
        return PushNotifications.instance.apiClient.
                loadCategories(lastUpdated, handler);
    }

    public static Call loadPost(final int id, @Nullable final PostLoadHandler handler) {
        return PushNotifications.instance.apiClient.
                loadPost(id, handler);
    }

    public static Call loadPosts(@Nullable final Date lastUpdated,
                                 @Nullable final PostsLoadHandler handler) {
        return PushNotifications.instance.apiClient.loadPosts(lastUpdated, handler);
    }

    public static Call loadUserCategories(@Nullable final Date lastUpdated,
                                          @Nullable final UserCategoriesLoadHandler handler) {
        return PushNotifications.instance.apiClient.
                loadUserCategories(lastUpdated, handler);
    }

    // If Firebase already has a token, it goes through registerToken, which may finish without a
    // request and return null. Otherwise the handler is parked for TokenReceiver and null is
    // returned, so a null result does not mean failure.
    public static Call refreshToken(@Nullable final RegisterHandler handler) {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null)
            return PushNotifications.instance.registerToken(token, handler);
        PushNotifications.instance.pendingRegisterHandler = handler;
        return null;
    }

    /**
     * Registra o aparelho com o token informado no serviço.
     *
     * @param current Token atual.
     * @param previous Token anterior, se disponível.
     * @param handler Para manipulação do resultado, ocorrerá na thread da interface
     * do usuário.
     */
    public static Call register(String current, String previous,
                                @Nullable final RegisterHandler handler) {
        // Calls ApiClient directly, so unlike registerToken it neither compares the token with the
        // saved one nor saves it on success.
        return PushNotifications.instance.apiClient.
                registerDevice(current, previous, handler);
    }

    // Returns at once. The deletion runs on a new thread and touches neither the server
    // registration nor the saved token.
    public static void revokeToken() {
        new TokenRevoker().start();
    }

    // Sends the saved token, or an empty token when none is saved. The handler is wrapped so that
    // a 2xx reply also clears the saved token.
    public static Call unregister(@Nullable final UnregisterHandler handler) {
        return instance.apiClient.unregisterToken(
                instance.getToken(), new UnregisterHandlerWrapper(handler));
    }

    // Unlike unregister, leaves the saved token unchanged whatever the outcome and passes the
    // handler on unwrapped.
    public static Call unregisterToken(@Nullable final String token,
                                       @Nullable final UnregisterHandler handler) {
        return instance.apiClient.unregisterToken(token, handler);
    }

    // exclude is sent as the text "true" or "false".
    public static Call updateCategory(int category, boolean exclude,
                                      @Nullable final CategoryUpdateHandler handler) {
        return PushNotifications.instance.apiClient.
                updateCategory(category, exclude, handler);
    }

    public static Call updateUserCategory(int category,
                                          @Nullable final UserCategoryUpdateHandler handler) {
        return PushNotifications.instance.apiClient.
                updateUserCategory(category, handler);
    }

    // When token equals the saved one, onRegistered is called synchronously on the calling thread
    // and null is returned without any request. Otherwise the saved token, or null if none exists,
    // is sent as the previous token, and RegisterTokenHandler saves the new token only after a 2xx
    // reply. token must be non-null because equals is called on it.
    final Call registerToken(String token, RegisterHandler handler) {
        if (token.equals(getToken())) {
            if (handler != null)
                handler.onRegistered();
            return null;
        }
        return apiClient.registerDevice(
                token, getToken(), new RegisterTokenHandler(this, token, handler));
    }

    // apply writes to disk asynchronously but updates the in-memory preferences immediately, so
    // the next getToken already sees the value. Passing null removes the key.
    final void saveToken(String token) {
        PreferenceManager.getDefaultSharedPreferences(context).
                edit().putString("registration_id", token).apply();
    }

    // Uses the same preference key as ApiClient.getToken, so both must change together.
    public String getToken() {
        // Returns null when nothing is saved, whereas ApiClient.getToken returns an empty string.
        return PreferenceManager.getDefaultSharedPreferences(context).
                getString("registration_id", null);
    }

    public interface CategoriesLoadHandler {
        void onLoadFailed(String message);

        void onLoaded(Categories categories);

        void onUnchanged();
    }

    public interface CategoryUpdateHandler {
        void onUpdateFailed(String message);

        void onUpdated();
    }

    // onLinked receives the params map that was sent; with the userCategory overload this is the
    // internal copy that includes userCategory.
    public interface LinkHandler {
        void onLinkFailed(String message);

        void onLinked(String email, Map<String, String> params);
    }

    public interface PostLoadHandler {
        void onLoadFailed(String message);

        void onLoaded(Post post);

        void onUnchanged();
    }

    public interface PostsLoadHandler {
        void onLoadFailed(String message);

        void onLoaded(Posts posts);

        void onUnchanged();
    }

    // These methods run from tasks posted to the main looper, except when registerToken
    // short-circuits and calls onRegistered directly on the caller's thread.
    public interface RegisterHandler {
        void onRegisterFailed(String message);

        void onRegistered();
    }

    // When used through unregister, onUnregistered runs only after the saved token has been
    // cleared.
    public interface UnregisterHandler {
        void onUnregisterFailed(String message);

        void onUnregistered();
    }

    public interface UserCategoriesLoadHandler {
        void onLoadFailed(String message);

        void onLoaded(UserCategories userCategories);

        void onUnchanged();
    }

    public interface UserCategoryUpdateHandler {
        void onUpdateFailed(String message);

        void onUpdated();
    }

    // Collects settings for ApiClient; only context and baseUrl are required.
    public static final class Builder {
        @NonNull
        private final Context context;
        @NonNull
        private final String baseUrl;
        @Nullable
        private String os = "Android", oauthKey, oauthSecret, userAgent = "PushNotifications/2.0";
        private boolean loggingEnabled;
        @Nullable
        private Authenticator authenticator;
        @Nullable private SSLSocketFactory sslSocketFactory;
        @Nullable private X509TrustManager trustManager;

        public Builder(@NonNull final Context context, @NonNull final String baseUrl) {
            this.context = context;
            this.baseUrl = baseUrl;
        }

        public Builder authenticator(@Nullable final Authenticator authenticator) {
            this.authenticator = authenticator;
            return this;
        }

        /**
         * Returns nothing. Each call builds a new instance, ApiClient and OkHttpClient and
         * registers another token receiver, while Calls already started keep using their old
         * client.
         */
        public void build() {
            instance = new PushNotifications(this);
        }

        public Builder logging(boolean enabled) {
            loggingEnabled = enabled;
            return this;
        }

        /**
         * ApiClient adds the OAuth interceptor only when both values are non-empty; an empty value
         * silently disables it.
         */
        public Builder oauth(@NonNull final String consumerKey,
                             @NonNull final String consumerSecret) {
            oauthKey = consumerKey;
            oauthSecret = consumerSecret;
            return this;
        }

        public Builder os(@NonNull final String os) {
            this.os = os;
            return this;
        }

        /**
         * Applied only when both arguments are non-null; if either is null, OkHttp keeps its
         * default TLS setup.
         */
        public Builder sslSocketFactory(
                final SSLSocketFactory sslSocketFactory, final X509TrustManager trustManager) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
            return this;
        }

        /**
         * Define o agente de usuário a ser aplicado na requisição.
         *
         * @param agent Agente de usuário
         * @return Objeto builder
         */
        public Builder userAgent(@NonNull final String agent) {
            userAgent = agent;
            return this;
        }
    }

    // Owns the OkHttpClient and the main-looper Handler shared by all callbacks. Each request
    // method builds a URL from baseUrl, adds os and the device language at call time, enqueues the
    // call with a callback and returns without waiting.
    static class ApiClient {
        private final String baseUrl;
        final Handler mainHandler;
        private final String os;
        /**
         * Shared with BasicAuthInterceptor, which can read it from OkHttp's threads; it starts
         * holding null.
         */
        private final AtomicReference<String> token;
        private final OkHttpClient client;
        private final Context context;

        ApiClient(@NonNull final Builder builder) {
            context = builder.context;
            baseUrl = builder.baseUrl;
            // Bound to the main looper, so tasks posted by callbacks run on the UI thread
            // whichever OkHttp thread delivered the response.
            mainHandler = new Handler(context.getMainLooper());
            os = builder.os;
            token = new AtomicReference<>();

            // Application interceptors run in the order they are added, so the user agent and
            // basic auth interceptors act before the OAuth interceptor, which is added last when
            // enabled.
            final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().
                    addInterceptor(new UserAgentInterceptor(builder.userAgent)).
                    addInterceptor(new BasicAuthInterceptor(token));
            if (builder.sslSocketFactory != null && builder.trustManager != null)
                clientBuilder.sslSocketFactory(builder.sslSocketFactory, builder.trustManager);
            if (builder.authenticator != null)
                clientBuilder.authenticator(builder.authenticator);
            // As a network interceptor it sees each request as sent on the wire, including
            // redirects and retries, after all application interceptors have run.
            if (builder.loggingEnabled)
                clientBuilder.addNetworkInterceptor(new LoggingInterceptor());
            if (!TextUtils.isEmpty(builder.oauthSecret) && !TextUtils.isEmpty(builder.oauthKey))
                clientBuilder.addInterceptor(new OauthInterceptor(builder.oauthKey, builder.oauthSecret));
            client = clientBuilder.build();
        }

        /**
         * Reads the body and thereby closes it, so it works only once per response. A JSON body
         * yields the Error detail. A non-JSON body falls back to code and reason, e.g. 404 with
         * message Not Found gives "404 Not Found". Any other failure, such as an IOException while
         * reading, yields that exception's message.
         */
        final String errorMessage(@NonNull final Response response) {
            try {
                return new Error(new JSONObject(response.body().
                        string())).getDetail();
            } catch (JSONException ex) {
                return response.code() + " " + response.message();
            } catch (Exception ex) {
                return ex.getLocalizedMessage();
            }
        }

        /**
         * Same posts path as loadPosts, narrowed by the id parameter. lang is the device language
         * at call time, e.g. "en".
         */
        Call loadPost(final int postId, @Nullable PostLoadHandler handler) {
            // HttpUrl.parse returns null for a base URL that is not http or https, which makes
            // this line throw; every request method shares this precondition. With a base URL
            // ending in "/", the path becomes /pnfw/posts/ and the query is token, os, lang, id in
            // that order, e.g. id=7 for postId 7.
            final HttpUrl url = HttpUrl.parse(baseUrl).newBuilder().
                    addPathSegments("pnfw/posts/").addQueryParameter("token",
                    getToken()).addQueryParameter("os", os).
                    addQueryParameter("lang", Locale.getDefault().getLanguage()).
                    addQueryParameter("id", String.valueOf(postId)).build();
            final Request request = new Request.Builder().url(url).build();
            final Call call = client.newCall(request);
            call.enqueue(new PostLoadCallback(this, handler));
            return call;
        }

        /**
         * POST to the same path loadUserCategories reads with GET. Here the parameters go in the
         * form body, not the query.
         */
        Call updateUserCategory(final int category,
                                 @Nullable final UserCategoryUpdateHandler handler) {
            final HttpUrl url = HttpUrl.parse(baseUrl).newBuilder().
                    addPathSegments("pnfw/user-categories/").build();
            // getToken's empty-string default keeps the token field present even when no token is
            // saved.
            final FormBody body = new FormBody.Builder().add("token",
                    getToken()).add("os", os).add("lang",
                    Locale.getDefault().getLanguage()).add("id", String.valueOf(category)).build();
            final Request request = new Request.Builder().url(url).post(body).build();
            final Call call = client.newCall(request);
            call.enqueue(new UserCategoryUpdateCallback(this, handler));
            return call;
        }

        Call updateCategory(final int category, boolean exclude,
                             @Nullable final CategoryUpdateHandler handler) {
            final HttpUrl url = HttpUrl.parse(baseUrl).newBuilder().
                    addPathSegments("pnfw/categories/").build();
            // Same fields as updateUserCategory plus exclude, posted to pnfw/categories/, the path
            // loadCategories reads with GET.
            final FormBody body = new FormBody.Builder().add("token",
                    getToken()).add("os", os).add("lang",
                    Locale.getDefault().getLanguage()).add("id", String.valueOf(category)).
                    add("exclude", String.valueOf(exclude)).build();
            final Request request = new Request.Builder().url(url).post(body).build();
            final Call call = client.newCall(request);
            call.enqueue(new CategoryUpdateCallback(this, handler));
            return call;
        }

        /**
         * token is sent as given, null as empty, and may differ from the saved one.
         */
        Call unregisterToken(@Nullable final String token,
                              @Nullable final UnregisterHandler handler) {
            final HttpUrl url = HttpUrl.parse(baseUrl).newBuilder(
                    ).addPathSegments("pnfw/unregister/").build();
            final FormBody body = new FormBody.Builder().add("token", token != null ? token : "").
                    add("os", os).add("lang", Locale.getDefault().getLanguage()).build();
            final Request request = new Request.Builder().
                    url(url).post(body).build();
            final Call call = client.newCall(request);
            call.enqueue(new UnregisterCallback(this, handler));
            return call;
        }

        Call registerDevice(@NonNull final String current,
                            @Nullable final String previous,
                            @Nullable final RegisterHandler handler) {
            final HttpUrl url = HttpUrl.parse(baseUrl).newBuilder(
                    ).addPathSegments("pnfw/register/").build();
            // prevToken is added only for a non-null previous, so a first registration sends just
            // os, token and lang. The token sent is the one passed in, not the saved one.
            final FormBody.Builder body = new FormBody.Builder().add("os", os).
                    add("token", current).add("lang", Locale.getDefault().getLanguage());
            if (previous != null)
                body.add("prevToken", previous);
            final Request request = new Request.Builder().url(url).
                    post(body.build()).build();
            final Call call = client.newCall(request);
            call.enqueue(new RegisterCallback(this, handler));
            return call;
        }

        Call linkEmail(@NonNull final String email,
                       @Nullable final Map<String, String> params,
                       @Nullable final LinkHandler handler) {
            final HttpUrl url = HttpUrl.parse(baseUrl).newBuilder(
                    ).addPathSegments("pnfw/register/").build();
            // Posts to the same path as registerDevice, but with the saved token plus email. Extra
            // params are appended with add, which never replaces a field, so a key such as "os" in
            // params is sent as a second field.
            final FormBody.Builder body = new FormBody.Builder().add("os", os).
                    add("token", getToken()).add("lang", Locale.getDefault().getLanguage()).
                    add("email", email);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet())
                    body.add(entry.getKey(), entry.getValue());
            }
            final Request request = new Request.Builder().url(url).
                    post(body.build()).build();
            final Call call = client.newCall(request);
            // LinkCallback keeps email and params only to echo them back to onLinked.
            call.enqueue(new LinkCallback(this, handler, email, params));
            return call;
        }

        Call loadCategories(@Nullable final Date lastUpdated,
                             @Nullable final CategoriesLoadHandler handler) {
            final HttpUrl.Builder url = HttpUrl.parse(baseUrl).newBuilder().
                    addPathSegments("pnfw/categories/").addQueryParameter(
                    "token", getToken()).addQueryParameter("os", os).
                    addQueryParameter("lang", Locale.getDefault().getLanguage());
            // getTime is in milliseconds, and dividing by 1000 truncates to Unix seconds, e.g.
            // 1500000000999 ms gives timestamp=1500000000.
            if (lastUpdated != null)
                url.addQueryParameter("timestamp", String.valueOf(lastUpdated.getTime() / 1000));
            final Request request = new Request.Builder().url(url.build()).build();
            final Call call = client.newCall(request);
            call.enqueue(new CategoriesLoadCallback(this, handler));
            return call;
        }

        Call loadPosts(@Nullable final Date date, @Nullable final PostsLoadHandler handler) {
            final HttpUrl.Builder url = HttpUrl.parse(baseUrl).newBuilder().
                    addPathSegments("pnfw/posts/").addQueryParameter("token",
                    getToken()).addQueryParameter("os", os).
                    addQueryParameter("lang", Locale.getDefault().getLanguage());
            // Same seconds conversion as loadCategories; a null date sends no timestamp.
            if (date != null)
                url.addQueryParameter("timestamp", String.valueOf(date.getTime() / 1000));
            final Request request = new Request.Builder().url(url.build()).build();
            final Call call = client.newCall(request);
            call.enqueue(new PostsResponseCallback(this, handler));
            return call;
        }

        Call loadUserCategories(@Nullable final Date lastUpdated,
                                 @Nullable final UserCategoriesLoadHandler handler) {
            final HttpUrl.Builder url = HttpUrl.parse(baseUrl).newBuilder().
                    addPathSegments("pnfw/user-categories/").addQueryParameter(
                    "token", getToken()).addQueryParameter("os", os).
                    addQueryParameter("lang", Locale.getDefault().getLanguage());
            if (lastUpdated != null)
                url.addQueryParameter("timestamp", String.valueOf(lastUpdated.getTime() / 1000));
            final Request request = new Request.Builder().url(url.build()).build();
            final Call call = client.newCall(request);
            call.enqueue(new UserCategoriesLoadCallback(this, handler));
            return call;
        }

        public void cancelAll() {
            client.dispatcher().cancelAll();
        }

        // No saved token is sent as an empty one, so the server reports the failure.
        public String getToken() {
            return PreferenceManager.getDefaultSharedPreferences(context).
                    getString("registration_id", "");
        }
    }
}
