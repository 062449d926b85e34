/*
 * Signs each outgoing OkHttp request with an OAuth-style HMAC-SHA1 signature keyed by the consumer
 * secret. intercept gathers the oauth fields, a fresh timestamp and nonce, and either the form
 * fields or the query parameters. computeSignature then builds the base string from the
 * upper-cased method, the normalized URL and the sorted, percent-encoded parameters. The signature
 * is added as oauth_signature, and the full parameter set is written back into the query or into a
 * rebuilt form body before the request proceeds.
 */
package com.obvezo.pushnotifications.interceptors;

import android.util.Base64;

import com.obvezo.pushnotifications.utils.NameValuePair;
import com.obvezo.pushnotifications.utils.RequestParameters;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OauthInterceptor implements Interceptor {
    private final String consumerKey;
    private final String consumerSecret;

    /**
     * Supplies both the clock for timestamp and nonce and the random part of the nonce; one
     * instance serves every request through this interceptor.
     */
    private NonceSource nonceSource = new NonceSource();

    public OauthInterceptor(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Both are computed anew for each request from the same seconds clock; see generateNonce
        // for how the nonce differs.
        String timestamp = generateTimestamp();
        String nonce = generateNonce();

        // Note: Build all the required oauth parameters
        RequestParameters.Builder parametersBuilder = new RequestParameters.Builder()
                .add("oauth_consumer_key", this.consumerKey)
                .add("oauth_timestamp", timestamp)
                .add("oauth_nonce", nonce)
                .add("oauth_signature_method", "HMAC-SHA1");

        // For a form body its fields are signed, and for any other request (GET included) the
        // query parameters are.
        if (!(request.body() instanceof FormBody)) {
            for (String name : request.url().queryParameterNames()) {
                for (String value : request.url().queryParameterValues(name)) {
                    parametersBuilder.add(name, value);
                }
            }
        } else {
            FormBody body = (FormBody) request.body();

            for (int i = 0; i < body.size(); i++) {
                parametersBuilder.add(body.name(i), body.value(i));
            }
        }

        RequestParameters parameters = parametersBuilder.build();

        // The signature covers the parameters without oauth_signature itself, which is added only
        // afterwards through parameters.newBuilder().
        String signature = computeSignature(request.method(), request.url(), parameters);
        RequestParameters signedParameters = parameters.newBuilder()
                .add("oauth_signature", signature)
                .build();

        // A request without a form body keeps its method and body and carries the signed
        // parameters in its query, every value of each name.
        if (!(request.body() instanceof FormBody)) {
            // query(null) drops the original query first, since every original query parameter is
            // already in signedParameters and would otherwise appear twice.
            HttpUrl.Builder url = request.url().newBuilder().query(null);
            for (String name : signedParameters.names()) {
                for (String value : signedParameters.values(name)) {
                    url.addQueryParameter(name, value);
                }
            }

            request = request.newBuilder()
                    .url(url.build())
                    .build();
        } else {
            // The form body is rebuilt with the original fields plus the oauth fields and
            // signature, and method() keeps the original HTTP method with the new body.
            FormBody.Builder body = new FormBody.Builder();

            for (String name : signedParameters.names()) {
                for (String value : signedParameters.values(name)) {
                    body.add(name, value);
                }
            }

            request = request.newBuilder()
                    .method(request.method(), body.build())
                    .build();
        }

        return chain.proceed(request);
    }

    /**
     * Generate a nonce from the current timestamp and a random number
     *
     * @return nonce string
     */
    private String generateNonce() {
        // The long seconds value and the int are summed, not concatenated: at 1000 seconds with a
        // random value of -7 the nonce is "993", and it may be negative.
        return String.valueOf(currentTimestampSeconds() + nonceSource.nextNonce());
    }

    /**
     * Percent-encodes every name and value, sorts by encoded name then value, and joins them as
     * name=value with &, so b=2, a=3, a=1 gives "a=1&a=3&b=2".
     */
    private String normalizeParameters(RequestParameters parameters) {
        List<NameValuePair> pairs = new LinkedList<>();

        for (String key : parameters.names()) {
            for (String value : parameters.values(key)) {
                pairs.add(new NameValuePair(percentEncode(key), percentEncode(value)));
            }
        }

        Collections.sort(pairs, new NameValuePairComparator());

        StringBuilder out = new StringBuilder();
        for (NameValuePair parameter : pairs) {
            if (out.length() > 0) {
                out.append("&");
            }
            out.append(parameter.getName());
            out.append("=");
            out.append(parameter.getValue());
        }

        return out.toString();
    }

    /**
     * Keeps only scheme, authority and path, lower-casing the first two; the query is dropped
     * because its parameters are signed separately, and an explicit port stays in the authority.
     */
    private String normalizeUrl(String requestUrl) {
        try {
            URL url = new URL(requestUrl);
            StringBuilder normalizedUrl = new StringBuilder(url.getProtocol().toLowerCase(Locale.ENGLISH));
            normalizedUrl.append("://")
                    .append(url.getAuthority().toLowerCase(Locale.ENGLISH))
                    .append(url.getPath());

            return normalizedUrl.toString();
        } catch (MalformedURLException mue) {
            throw new RuntimeException(mue.getMessage(), mue);
        }
    }

    /**
     * Joins the upper-cased method, the encoded URL and the encoded parameter string with &; the
     * parameter string is encoded a second time, so its own & and = become %26 and %3D.
     */
    private String buildSignatureBase(String httpMethod, HttpUrl requestUrl, RequestParameters parameters) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(httpMethod.toUpperCase());
        stringBuilder.append("&");

        stringBuilder.append(percentEncode(normalizeUrl(requestUrl.toString())));
        stringBuilder.append("&");

        stringBuilder.append(percentEncode(normalizeParameters(parameters)));

        return stringBuilder.toString();
    }

    private String generateTimestamp() {
        return String.valueOf(currentTimestampSeconds());
    }

    /**
     * Calculate a HMAC-SHA1 signature for the given request
     *
     * @param httpMethod method string: for example GET or POST
     * @param requestUrl url of the request
     * @param parameters all data parameters
     * @return calculated signature
     */
    private String computeSignature(String httpMethod, HttpUrl requestUrl, RequestParameters parameters) {
        try {
            // The key is the encoded consumer secret followed by "&", with nothing after it.
            String signingKey = percentEncode(this.consumerSecret) + "&" + percentEncode(null);

            SecretKeySpec signingKeySpec = new SecretKeySpec(signingKey.getBytes("UTF-8"), "HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKeySpec);

            String requestBase = buildSignatureBase(httpMethod, requestUrl, parameters);

            byte[] signatureBytes = mac.doFinal(requestBase.getBytes("UTF-8"));

            // HMAC-SHA1 yields 20 bytes, 28 Base64 characters; trim removes the line terminator
            // that Base64.DEFAULT appends.
            return Base64.encodeToString(signatureBytes, Base64.DEFAULT).trim();

        } catch (Exception e) {
            // Any failure, including a missing algorithm, surfaces from intercept as an unchecked
            // RuntimeException.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * RFC3986 encoder
     *
     * @param value string to encode
     * @return encoded string
     */
    private static String percentEncode(String value) {
        if (value == null) {
            return "";
        }

        try {
            // URLEncoder produces form encoding, so the replacements turn "+" into %20, encode "*"
            // as %2A and restore "~": "a b*~" becomes "a%20b%2A~".
            return URLEncoder.encode(value, "UTF-8")
                    .replace("+", "%20")
                    .replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private long currentTimestampSeconds() {
        // Integer division truncates to whole seconds, so 1999 ms gives 1.
        return nonceSource.getCurrentTimeMillis() / 1000;
    }

    /**
     * Supplies the current time and random values for the nonce.
     */
    private static class NonceSource {
        private final Random random = new Random();

        long getCurrentTimeMillis() {
            return System.currentTimeMillis();
        }

        int nextNonce() {
            return random.nextInt();
        }
    }
}
