/*
 * Wraps an OkHttp client to send HTTP requests and return each outcome as a ResponseWrapper
 * holding the status code and a pair of status message and body text. A client is built in the
 * constructor, or lazily by either restExchange method when the field is null, and is reused for
 * later calls on the instance. The varargs restExchange checks the method name, assembles a
 * Request from positional arguments, executes it, and turns either the response or a failure
 * during execution into a wrapper. The three-argument overload always posts. Static helpers build
 * header sets that callers pass in as arguments.
 */
package org.vellavex.implementations;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.vellavex.models.ResponseWrapper;

public class ApiClient {
    /**
     * Replaced by the Logger constructor; the other constructors keep this class logger.
     */
    private Logger log = LoggerFactory.getLogger(ApiClient.class);
    /**
     * Shared by all calls on this instance; each constructor sets it, and both restExchange
     * methods rebuild it with create() if it is null.
     */
    private OkHttpClient client;

    public ApiClient() {
        this.client = create();
    }

    public ApiClient(Logger log) {
        this.log = log;
        this.client = create();
    }

    /**
     * Checked SSL setup exceptions are rethrown as RuntimeException, so construction fails
     * unchecked; the log field keeps its class default.
     */
    public ApiClient(boolean trustAllCerts) {
        try {
            this.client = trustAllCerts ? createAndTrustAllCerts() : create();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the header set from the map, suited as the second positional argument of the varargs
     * restExchange.
     */
    public static Headers makeHeaders(Map<String, String> headerValues) {
        return Headers.of(headerValues);
    }

    /**
     * Returns a builder rather than Headers, so callers can add more entries before calling
     * build().
     */
    public static Headers.Builder makeJsonContentHeaders() {
        return new Headers.Builder().add("Content-Type", "application/json");
    }

    /**
     * Credentials.basic Base64-encodes username:password into a "Basic ..." value for the
     * Authorization header.
     */
    public static Headers.Builder basicAuthedHeader(String username, String password) {
        String basicAuthed = Credentials.basic(username, password);
        return new Headers.Builder().add("Authorization", basicAuthed);
    }

    /**
     * The supplier is called once, right here, and its text becomes the whole Authorization value,
     * so it must already carry any scheme prefix such as Bearer.
     */
    public static Headers.Builder bearerAuthedHeader(Supplier<String> tokenSupplier) {
        return new Headers.Builder().add("Authorization", tokenSupplier.get());
    }

    /**
     * Creates a client that follows no redirects, speaks only HTTP/1.1, retries on connection
     * failure, allows two minutes each to connect and to read, and keeps up to 10 idle connections
     * for 60 milliseconds each.
     */
    public OkHttpClient create() {
        ConnectionPool connectionPool = new ConnectionPool(10, 60, TimeUnit.MILLISECONDS);
        return new OkHttpClient.Builder()
                .followRedirects(false)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
                .connectTimeout(Duration.ofMinutes(2))
                .readTimeout(Duration.ofMinutes(2))
                .connectionPool(connectionPool)
                .build();
    }

    public OkHttpClient createAndTrustAllCerts() throws NoSuchAlgorithmException, KeyManagementException {
        final TrustManager[] trustAllCerts = new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
                    }

                    @Override
                    public void checkServerTrusted(final X509Certificate[] chain, final String authType) {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[]{};
                    }
                }
        };

        final SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, trustAllCerts, new SecureRandom());
        OkHttpClient.Builder newBuilder = new OkHttpClient.Builder();
        newBuilder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustAllCerts[0]);
        newBuilder.hostnameVerifier((hostname, session) -> true);
        ConnectionPool connectionPool = new ConnectionPool(10, 60, TimeUnit.MILLISECONDS);

        return newBuilder
                .followRedirects(false)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
                .connectTimeout(Duration.ofMinutes(2))
                .readTimeout(Duration.ofMinutes(2))
                .connectionPool(connectionPool)
                .build();
    }

    /**
     * Positional args: args[0] is the body, turned into text with String.valueOf; args[1] is a
     * Headers; args[2] is a MediaType. Method names other than POST, PUT, GET and PATCH, in any
     * letter case, are rejected with IllegalArgumentException before any request is built, and so
     * is a null name.
     */
    public ResponseWrapper restExchange(String httpMethod, String url, Object... args) {
        client = client != null ? client : create();

        if (!isValidHttpMethod(httpMethod)) {
            throw new IllegalArgumentException("Invalid HTTP method: " + httpMethod);
        }

        // Built outside the try block, so a wrong argument type (ClassCastException) or a URL that
        // OkHttp cannot parse is thrown to the caller instead of becoming a 500 wrapper.
        Request request = buildRequest(httpMethod, url, args);

        // try-with-resources closes the response after handleResponse has read the body, which
        // returns its connection to the pool.
        try (Response response = client.newCall(request).execute()) {
            return handleResponse(response);
        } catch (Exception e) {
            // Network failures and timeouts end here as status 500, with the exception message and
            // a null body.
            return buildErrorResponse(e);
        }
    }

    /**
     * Example: "patch" upper-cases to PATCH and passes, while "DELETE" fails because it is not in
     * this list.
     */
    private boolean isValidHttpMethod(String httpMethod) {
        return Arrays.asList("POST", "PUT", "GET", "PATCH").contains(StringUtils.upperCase(httpMethod));
    }

    /**
     * A body is always created, even for GET, where it is dropped; creating it still logs any
     * non-empty request text.
     */
    private Request buildRequest(String httpMethod, String url, Object... args) {
        writeUrlToLog(url);
        getMediaTypeFromArgs(args);
        RequestBody body = createRequestBody(args);
        Headers headers = getHeadersFromArgs(args);

        Request.Builder builder = new Request.Builder().url(url);
        // builder.headers replaces the builder's whole header set; OkHttp still derives
        // Content-Type from the body's media type.
        if (headers != null) {
            builder.headers(headers);
        }

        switch (httpMethod.toUpperCase()) {
            case "POST":
                builder.post(body);
                break;
            case "PUT":
                builder.put(body);
                break;
            case "GET":
                builder.get();
                break;
            case "PATCH":
                builder.patch(body);
                break;
            default:
                // Reached only if the upper-cased text differs from the validated list, since
                // isValidHttpMethod admits just these four names.
                throw new IllegalStateException("Unexpected HTTP method: " + httpMethod);
        }

        return builder.build();
    }

    private void writeUrlToLog(String url) {
        log.info("::: URL TO CALL :::{}", url);
    }

    /**
     * Reads the whole body into a string, which consumes it. Non-2xx statuses are returned as they
     * are, not as errors; a failure while reading gives status 500 with the exception message and
     * a null body.
     */
    private ResponseWrapper handleResponse(Response response) {
        try {
            log.info("::: STATUS CODE FROM SERVICE :::{}", response.code());
            ResponseBody responseBody = response.body();
            String responseString = responseBody.string();
            writeResponseToLog(responseString);
            return ResponseWrapper.builder()
                    .statusCode(response.code())
                    .responseEntity(Pair.of(response.message(), responseString))
                    .build();
        } catch (Exception e) {
            log.info("========= ERROR OCCURRED ======== \n ERROR", e);
            return ResponseWrapper.builder()
                    .statusCode(500)
                    .responseEntity(Pair.of(e.getMessage(), null))
                    .build();
        }
    }

    private void writeResponseToLog(String responseString) {
        log.info("::: RESPONSE FROM SERVICE:::{}", responseString);
    }

    private ResponseWrapper buildErrorResponse(Exception e) {
        log.error("Error occurred during REST exchange:", e);
        return ResponseWrapper.builder()
                .statusCode(500)
                .responseEntity(Pair.of(e.getMessage(), null))
                .build();
    }

    /**
     * With fewer than three args the body gets application/json; charset=utf-8, and a null args[2]
     * yields a body with no media type.
     */
    private MediaType getMediaTypeFromArgs(Object... args) {
        return args.length > 2 ? (MediaType) args[2] : MediaType.parse("application/json; charset=utf-8");
    }

    private RequestBody createRequestBody(Object... args) {
        // With no args the body is empty, zero bytes, and the empty-string check below skips
        // logging it.
        String requestBody = args.length > 0 ? String.valueOf(args[0]) : "";
        if (!requestBody.equalsIgnoreCase("")){
            log.info("::: REQUEST TO SEND :::{}", requestBody);
        }
        return RequestBody.create(requestBody.getBytes(), getMediaTypeFromArgs(args));
    }

    private Headers getHeadersFromArgs(Object... args) {
        // Returns null with fewer than two args, which buildRequest treats as no extra headers.
        return args.length > 1 ? (Headers) args[1] : null;
    }

    /**
     * Always sends POST with the given body and optional headers, and logs the URL and the
     * response text but not the request or the status code. Failures during execution or body
     * reading return status 500 with the exception message and a null body.
     */
    public ResponseWrapper restExchange(String url, RequestBody requestBody, Headers headers) {
        writeUrlToLog(url);
        if (client == null) {
            client = create();
        }
        Request.Builder request = new Request.Builder().url(url).post(requestBody);
        if (Objects.nonNull(headers)) {
            request.headers(headers);
        }
        try (Response response = client.newCall(Objects.requireNonNull(request.build())).execute()) {
            ResponseBody responseBody = response.body();
            String responseString = responseBody.string();
            writeResponseToLog(responseString);
            return ResponseWrapper.builder()
                    .statusCode(response.code())
                    .responseEntity(Pair.of(response.message(), responseString))
                    .build();

        } catch (Exception e) {
            log.error("Exception", e);
            return ResponseWrapper.builder()
                    .statusCode(500)
                    .responseEntity(Pair.of(e.getMessage(), null))
                    .build();
        }
    }

    public enum HttpMethod {
        POST, GET, PUT, DELETE, PATCH
    }
}
