package org.ixnotec.ojo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's outside servers, none of which can be had here: the news site's
 * WordPress REST API (and the media host its adverts name), the now-playing API, the stations' HLS
 * streams and the push-notification server. One HTTPS server on 127.0.0.1:443 routes by Host
 * header and computes every answer from the data files in stubs/data. The JVM reaches it through
 * -Djdk.net.hosts.file=stubs/hosts and the trust store stubs/tls/truststore.p12.
 */
public final class StandIn {
    private static final Path DATA = Paths.get("stubs/data");
    private static final String KEY = "org.ixnotec.ojo.stubs.StandIn";

    public final JSONObject wordpress;
    public final JSONObject nowPlaying;
    public final JSONObject pushServer;
    /** Registered push tokens and what each one set: os, lang, email, userCategory, exclude. */
    public final Map<String, Map<String, Object>> tokens = new LinkedHashMap<>();
    /** Basic auth that the push server asks for, "user:password"; null asks for none. */
    public volatile String pushBasicAuth;
    /** Every request seen, as "METHOD host path?query", with the request headers. */
    public final List<String> requests = new ArrayList<>();
    public final List<Map<String, List<String>>> requestHeaders = new ArrayList<>();
    /** Requests whose line (as in requests) contains this text are answered a second late. */
    public volatile String late;

    private final HttpsServer server;

    /** How many requests seen so far contain the text. */
    public long count(String part) {
        synchronized (requests) {
            return requests.stream().filter(r -> r.contains(part)).count();
        }
    }

    private StandIn() throws Exception {
        wordpress = load("wordpress.json");
        nowPlaying = load("now-playing.json");
        pushServer = load("push-server.json");
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
    }

    /**
     * Starts a fresh stand-in with the data files as shipped, stopping one started before (in
     * this JVM, whatever class loader started it).
     */
    public static synchronized StandIn start() throws Exception {
        stop();
        StandIn standIn = new StandIn();
        System.getProperties().put(KEY, standIn.server);
        return standIn;
    }

    public static synchronized void stop() {
        Object running = System.getProperties().remove(KEY);
        if (running != null) {
            ((HttpsServer) running).stop(0);
        }
    }

    private static JSONObject load(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8));
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/tls/server.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---- dispatch ------------------------------------------------------------------------------

    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Answer json(int status, Object json) {
            return new Answer(status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String line = exchange.getRequestMethod() + " " + host + path + (query != null ? "?" + query : "");
        synchronized (requests) {
            requests.add(line);
            requestHeaders.add(new HashMap<>(exchange.getRequestHeaders()));
        }
        if (late != null && line.contains(late)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Answer answer;
        try {
            Map<String, String> params = parse(query);
            switch (host) {
                case "newsportal.example":
                    answer = path.startsWith("/wp-content/uploads/") ? file("images", path) : wordpress(params);
                    break;
                case "media.example.com":
                    answer = media(params);
                    break;
                case "api.radio.example":
                    answer = path.startsWith("/artwork/") ? file("images", path) : nowPlaying(path, params);
                    break;
                case "stream.radio.example":
                    answer = stream(path);
                    break;
                case "radio.example":
                    answer = pushServer(exchange, path, params, new String(body, StandardCharsets.UTF_8));
                    break;
                default:
                    answer = Answer.json(404, new JSONObject().put("message", "Unknown host " + host));
            }
        } catch (Exception e) {
            answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        answer.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        boolean empty = answer.status == 304 || answer.body.length == 0;
        exchange.sendResponseHeaders(answer.status, empty ? -1 : answer.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        }
        exchange.close();
    }

    /** Query or form fields; a repeated name keeps its last value. */
    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String[] pair : pairs(encoded)) {
            params.put(pair[0], pair[1]);
        }
        return params;
    }

    private static List<String[]> pairs(String encoded) {
        List<String[]> pairs = new ArrayList<>();
        if (encoded == null || encoded.isEmpty()) {
            return pairs;
        }
        for (String part : encoded.split("&")) {
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            pairs.add(new String[]{URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8)});
        }
        return pairs;
    }

    private static Answer file(String dir, String path) throws IOException {
        Path file = DATA.resolve(dir).resolve(path.substring(path.lastIndexOf('/') + 1));
        if (!Files.isRegularFile(file)) {
            return new Answer(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".ts") ? "video/mp2t"
                : "application/vnd.apple.mpegurl";
        return new Answer(200, type, Files.readAllBytes(file));
    }

    // ---- WordPress REST API ----------------------------------------------------------------------

    private static Answer wpError(int status, String code, String message) throws JSONException {
        return Answer.json(status, new JSONObject().put("code", code).put("message", message)
                .put("data", new JSONObject().put("status", status)));
    }

    /**
     * Only rest_route, secret_key, categories, order, page and per_page are read here. Other
     * arguments the WordPress REST API applies, such as search, orderby or include, are ignored.
     * The posts filter also takes a single category id, where WordPress accepts a comma-separated
     * list.
     */
    private Answer wordpress(Map<String, String> params) throws JSONException {
        String route = params.getOrDefault("rest_route", "");
        if (route.equals("/wp/v2/posts") || route.equals("/wp/v2/categories") || route.equals("/wp/v2/users")) {
            if (!wordpress.getString("secret_key").equals(params.get("secret_key"))) {
                return wpError(401, "rest_forbidden", "Sorry, you are not allowed to do that.");
            }
        }
        if (route.equals("/wp/v2/posts")) {
            List<JSONObject> posts = new ArrayList<>();
            JSONArray all = wordpress.getJSONArray("posts");
            String category = params.get("categories");
            for (int i = 0; i < all.length(); i++) {
                JSONObject post = all.getJSONObject(i);
                if (category == null || contains(post.getJSONArray("categories"), Integer.parseInt(category))) {
                    posts.add(post);
                }
            }
            posts.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
            // Each post carries only these fields, fewer than the WordPress REST API returns (for
            // example no slug, status or excerpt).
            return page(posts, params, post -> new JSONObject()
                    .put("id", post.getInt("id"))
                    .put("date", post.getString("date"))
                    .put("link", post.getString("link"))
                    .put("title", new JSONObject().put("rendered", post.getString("title")))
                    .put("content", new JSONObject().put("rendered", post.getString("content")))
                    .put("author", post.getInt("author"))
                    .put("categories", post.getJSONArray("categories")));
        }
        if (route.equals("/wp/v2/categories") || route.equals("/wp/v2/users")) {
            JSONArray all = wordpress.getJSONArray(route.substring(7));
            List<JSONObject> items = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                items.add(all.getJSONObject(i));
            }
            items.sort((a, b) -> a.optString("name").compareTo(b.optString("name")));
            if ("desc".equals(params.get("order"))) {
                java.util.Collections.reverse(items);
            }
            return page(items, params, item -> item);
        }
        if (route.startsWith("/wp/v2/pages/")) {
            String content = wordpress.getJSONObject("pages").optString(route.substring(13), null);
            if (content == null) {
                return wpError(404, "rest_post_invalid_id", "Invalid post ID.");
            }
            return Answer.json(200, new JSONObject().put("id", Integer.parseInt(route.substring(13)))
                    .put("content", new JSONObject().put("rendered", content)));
        }
        if (route.equals("/wp/v2/advert")) {
            JSONArray adverts = wordpress.getJSONArray("adverts");
            JSONArray answer = new JSONArray();
            for (int i = 0; i < adverts.length(); i++) {
                JSONObject advert = adverts.getJSONObject(i);
                String href = "https://" + wordpress.getString("media_host") + "/wp-json/wp/v2/media?parent="
                        + advert.getInt("id");
                answer.put(new JSONObject().put("id", advert.getInt("id")).put("link", advert.getString("link"))
                        .put("_links", new JSONObject().put("wp:attachment",
                                new JSONArray().put(new JSONObject().put("href", href)))));
            }
            return Answer.json(200, answer);
        }
        return wpError(404, "rest_no_route", "No route was found matching the URL and request method.");
    }

    private interface Render {
        JSONObject apply(JSONObject item) throws JSONException;
    }

    /** One page of items with WordPress's paging headers; a page past the last is an error. */
    private static Answer page(List<JSONObject> items, Map<String, String> params, Render render) throws JSONException {
        // per_page and page are used as given. WordPress rejects a per_page outside 1 to 100, or a
        // page below 1, with a 400 rest_invalid_param error. Here a page below 1 gets
        // rest_post_invalid_page_number instead.
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "10"));
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int totalPages = Math.max(1, (items.size() + perPage - 1) / perPage);
        if (page < 1 || (page > totalPages && !items.isEmpty())) {
            return wpError(400, "rest_post_invalid_page_number",
                    "The page number requested is larger than the number of pages available.");
        }
        JSONArray answer = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
            answer.put(render.apply(items.get(i)));
        }
        Answer result = Answer.json(200, answer);
        // Only these two paging headers are sent; WordPress also sends a Link header naming the
        // previous and next pages.
        result.headers.put("X-WP-Total", String.valueOf(items.size()));
        result.headers.put("X-WP-TotalPages", String.valueOf(totalPages));
        return result;
    }

    private static boolean contains(JSONArray array, int value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getInt(i) == value) {
                return true;
            }
        }
        return false;
    }

    /** The media host that adverts' wp:attachment links name: the images attached to a parent. */
    private Answer media(Map<String, String> params) throws JSONException {
        JSONArray adverts = wordpress.getJSONArray("adverts");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < adverts.length(); i++) {
            JSONObject advert = adverts.getJSONObject(i);
            if (String.valueOf(advert.getInt("id")).equals(params.get("parent"))) {
                answer.put(new JSONObject().put("id", advert.getInt("id") * 10).put("media_details",
                        new JSONObject().put("sizes", new JSONObject().put("full",
                                new JSONObject().put("source_url", advert.getString("image"))))));
            }
        }
        return Answer.json(200, answer);
    }

    // ---- now-playing API and streams ---------------------------------------------------------------

    /**
     * The track each station plays now: its tracks follow one another in a loop from the epoch,
     * so the start time and length come from the data and the clock.
     */
    private Answer nowPlaying(String path, Map<String, String> params) throws JSONException {
        JSONArray tracks = nowPlaying.getJSONObject("stations").optJSONArray(params.getOrDefault("tag", ""));
        if (!path.equals("/api/v0/stations/now-playing") || tracks == null || tracks.length() == 0) {
            return Answer.json(404, new JSONObject().put("errors", new JSONArray().put(
                    new JSONObject().put("status", "404").put("title", "Unknown station"))));
        }
        long total = 0;
        for (int i = 0; i < tracks.length(); i++) {
            total += tracks.getJSONObject(i).getLong("length");
        }
        long now = System.currentTimeMillis() / 1000;
        long position = now % total;
        JSONObject track = tracks.getJSONObject(0);
        for (int i = 0; i < tracks.length(); i++) {
            track = tracks.getJSONObject(i);
            if (position < track.getLong("length")) {
                break;
            }
            position -= track.getLong("length");
        }
        long startedAt = now - position;
        JSONObject attributes = new JSONObject()
                .put("title", track.getString("title"))
                .put("artist", track.getString("artist"))
                .put("album", track.optString("album"))
                .put("media-type", "music")
                .put("station-tag", params.get("tag"))
                .put("created-at", startedAt)
                .put("length-in-secs", track.getLong("length"))
                .put("artwork-dominant-color", track.getString("color"))
                .put("artwork-url-100", track.getString("artwork-100"))
                .put("artwork-url-300", track.getString("artwork-300"))
                .put("artwork-url-500", track.getString("artwork-500"));
        return Answer.json(200, new JSONObject().put("data", new JSONObject()
                .put("type", "now-playing")
                .put("id", params.get("tag") + "-" + startedAt)
                .put("attributes", attributes)));
    }

    /**
     * A live stream per station tag that the data holds: /TAG/playlist.m3u8 lists the last four
     * 2-second segments of a sequence that the clock advances, looping over the segment files of
     * stubs/data/hls (a discontinuity where they start again).
     */
    private Answer stream(String path) throws IOException, JSONException {
        String[] parts = path.split("/");
        if (parts.length != 3 || !nowPlaying.getJSONObject("stations").has(parts[1])) {
            return new Answer(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
        int files;
        try (var list = Files.list(DATA.resolve("hls"))) {
            files = (int) list.filter(f -> f.getFileName().toString().matches("seg\\d+\\.ts")).count();
        }
        if (parts[2].matches("seg\\d+\\.ts")) {
            long sequence = Long.parseLong(parts[2].replaceAll("\\D", ""));
            return file("hls", "seg" + (sequence % files) + ".ts");
        }
        if (!parts[2].equals("playlist.m3u8")) {
            return new Answer(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
        long first = System.currentTimeMillis() / 2000 - 3;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n")
                .append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n')
                .append("#EXT-X-DISCONTINUITY-SEQUENCE:").append(first / files).append('\n');
        for (long sequence = first; sequence < first + 4; sequence++) {
            if (sequence % files == 0 && sequence != first) {
                playlist.append("#EXT-X-DISCONTINUITY\n");
            }
            playlist.append("#EXTINF:2.0,\nseg").append(sequence).append(".ts\n");
        }
        return new Answer(200, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- push-notification server ------------------------------------------------------------------

    private static Answer pushError(int status, String reason, String detail) throws JSONException {
        return Answer.json(status, new JSONObject().put("error", status).put("reason", reason).put("detail", detail));
    }

    private Answer pushServer(HttpExchange exchange, String path, Map<String, String> query, String body)
            throws Exception {
        String method = exchange.getRequestMethod();
        // OAuth 1.0 signs the fields of a form body, else the query parameters.
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // OAuth 1.0 as RFC 5849 describes collects the signed parameters from the Authorization
        // header, the query and a form body together. Here the form body is used alone when
        // present, otherwise the query alone, and OAuth parameters in an Authorization header are
        // never read.
        String encoded = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? body : exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse(encoded);
        if (pushBasicAuth != null && !("Basic " + Base64.getEncoder().encodeToString(
                pushBasicAuth.getBytes(StandardCharsets.UTF_8))).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            Answer answer = pushError(401, "Unauthorized", "Basic authentication required");
            answer.headers.put("WWW-Authenticate", "Basic realm=\"pnfw\"");
            return answer;
        }
        if (!signatureValid(method, "https://radio.example" + path, encoded)) {
            return pushError(401, "Unauthorized", "Invalid OAuth signature");
        }
        String token = params.get("token");
        long timestamp = pushServer.getLong("timestamp");
        switch (method + " " + path) {
            case "POST /pnfw/register/": {
                if (token == null || token.isEmpty()) {
                    return pushError(400, "Bad Request", "Missing token");
                }
                Map<String, Object> device = params.containsKey("prevToken") && tokens.containsKey(params.get("prevToken"))
                        ? tokens.remove(params.get("prevToken")) : tokens.getOrDefault(token, new HashMap<>());
                Set<String> fixed = Set.of("token", "prevToken");
                for (Map.Entry<String, String> field : params.entrySet()) {
                    if (!fixed.contains(field.getKey()) && !field.getKey().startsWith("oauth_")) {
                        device.put(field.getKey(), field.getValue());
                    }
                }
                tokens.put(token, device);
                return Answer.json(200, new JSONObject());
            }
            case "POST /pnfw/unregister/":
                if (tokens.remove(token) == null) {
                    return pushError(404, "Not Found", "Token not registered");
                }
                return Answer.json(200, new JSONObject());
            default:
                break;
        }
        Map<String, Object> device = tokens.get(token);
        if (device == null) {
            return pushError(401, "Unauthorized", "Token not registered");
        }
        @SuppressWarnings("unchecked")
        Set<Integer> excluded = (Set<Integer>) device.computeIfAbsent("exclude", k -> new HashSet<Integer>());
        boolean unchanged = params.containsKey("timestamp") && Long.parseLong(params.get("timestamp")) >= timestamp;
        switch (method + " " + path) {
            case "GET /pnfw/categories/": {
                if (unchanged) {
                    return new Answer(304, "application/json", new byte[0]);
                }
                JSONArray categories = new JSONArray();
                JSONArray all = pushServer.getJSONArray("categories");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject category = new JSONObject(all.getJSONObject(i).toString());
                    categories.put(category.put("exclude", excluded.contains(category.getInt("id"))));
                }
                return Answer.json(200, new JSONObject().put("categories", categories).put("timestamp", timestamp));
            }
            case "POST /pnfw/categories/": {
                int id = Integer.parseInt(params.getOrDefault("id", "-1"));
                if (find(pushServer.getJSONArray("categories"), id) == null) {
                    return pushError(404, "Not Found", "Category " + id + " not found");
                }
                if (Boolean.parseBoolean(params.get("exclude"))) {
                    excluded.add(id);
                } else {
                    excluded.remove(id);
                }
                return Answer.json(200, new JSONObject());
            }
            case "GET /pnfw/user-categories/":
                if (unchanged) {
                    return new Answer(304, "application/json", new byte[0]);
                }
                return Answer.json(200, new JSONObject().put("categories", pushServer.getJSONArray("userCategories"))
                        .put("timestamp", timestamp));
            case "POST /pnfw/user-categories/": {
                int id = Integer.parseInt(params.getOrDefault("id", "-1"));
                if (find(pushServer.getJSONArray("userCategories"), id) == null) {
                    return pushError(404, "Not Found", "User category " + id + " not found");
                }
                device.put("userCategory", String.valueOf(id));
                return Answer.json(200, new JSONObject());
            }
            case "GET /pnfw/posts/":
                return posts(params, excluded, unchanged, timestamp);
            default:
                return pushError(404, "Not Found", "No route " + method + " " + path);
        }
    }

    private Answer posts(Map<String, String> params, Set<Integer> excluded, boolean unchanged, long timestamp)
            throws JSONException {
        JSONArray all = pushServer.getJSONArray("posts");
        if (params.containsKey("id")) {
            JSONObject post = find(all, Integer.parseInt(params.get("id")));
            if (post == null) {
                return pushError(404, "Not Found", "Post " + params.get("id") + " not found");
            }
            return Answer.json(200, post(post));
        }
        if (unchanged) {
            return new Answer(304, "application/json", new byte[0]);
        }
        JSONArray posts = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONArray categories = all.getJSONObject(i).getJSONArray("categories");
            boolean hidden = false;
            for (int c = 0; c < categories.length(); c++) {
                hidden |= excluded.contains(categories.getInt(c));
            }
            if (!hidden) {
                posts.put(post(all.getJSONObject(i)));
            }
        }
        return Answer.json(200, new JSONObject().put("posts", posts).put("timestamp", timestamp));
    }

    /** A post with its category ids replaced by the categories themselves. */
    private JSONObject post(JSONObject data) throws JSONException {
        JSONObject post = new JSONObject(data.toString());
        JSONArray categories = new JSONArray();
        JSONArray ids = data.getJSONArray("categories");
        for (int i = 0; i < ids.length(); i++) {
            categories.put(find(pushServer.getJSONArray("categories"), ids.getInt(i)));
        }
        return post.put("categories", categories);
    }

    private static JSONObject find(JSONArray items, int id) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getInt("id") == id) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * OAuth 1.0 HMAC-SHA1 with the consumer key and secret of the data, no token: the base string
     * is METHOD&url&params, each percent-encoded as RFC 3986 says, the params sorted.
     */
    private boolean signatureValid(String method, String url, String encoded) throws Exception {
        // oauth_signature_method, oauth_timestamp and oauth_nonce are not checked. Any method name
        // passes as long as the HMAC-SHA1 value matches, and the same signed request passes again.
        // An OAuth 1.0 server checks the method and may refuse old timestamps and reused nonces.
        JSONObject consumer = pushServer.getJSONObject("consumer");
        String signature = null;
        List<String[]> normalized = new ArrayList<>();
        boolean keyMatches = false;
        for (String[] pair : pairs(encoded)) {
            if (pair[0].equals("oauth_signature")) {
                signature = pair[1];
                continue;
            }
            keyMatches |= pair[0].equals("oauth_consumer_key") && pair[1].equals(consumer.getString("key"));
            normalized.add(new String[]{percent(pair[0]), percent(pair[1])});
        }
        if (signature == null || !keyMatches) {
            return false;
        }
        normalized.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        List<String> joined = new ArrayList<>();
        for (String[] pair : normalized) {
            joined.add(pair[0] + "=" + pair[1]);
        }
        String base = method + "&" + percent(url) + "&" + percent(String.join("&", joined));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((percent(consumer.getString("secret")) + "&").getBytes(StandardCharsets.UTF_8),
                "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
        return expected.equals(signature);
    }

    private static String percent(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8)
                .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
