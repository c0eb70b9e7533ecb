/*
 * Tests ApiClient's HTTP helpers against an in-process MockWebServer, checking both what reaches
 * the server and the ResponseWrapper that comes back. A fresh server starts before each test and
 * shuts down after it, so queued replies and recorded requests never carry over between tests.
 * Each enqueued reply serves one request, in order. Most tests share one client built with default
 * settings, while the TLS test builds its own.
 */
package org.vellavex.implementations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.vellavex.models.ResponseWrapper;

class ApiClientTest {
    private MockWebServer server;
    private final ApiClient client = new ApiClient();

    @BeforeEach
    void start() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @AfterEach
    void stop() throws Exception {
        server.shutdown();
    }

    @Test
    void restExchangeSendsEachAllowedMethodWithBodyAndHeaders() throws Exception {
        // Loops over the four methods the client accepts; the query string must reach the server
        // unchanged for each of them.
        for (String method : List.of("POST", "PUT", "GET", "PATCH")) {
            // 201 counts as success because isSuccessful accepts any 2xx code.
            server.enqueue(new MockResponse().setResponseCode(201).setBody("{\"ok\":true}"));
            ResponseWrapper response = client.restExchange(method, server.url("/items?id=7").toString(),
                    "{\"name\":\"x\"}", ApiClient.makeHeaders(Map.of("X-Trace", "t1")));

            RecordedRequest request = server.takeRequest();
            assertEquals(method, request.getMethod());
            assertEquals("/items?id=7", request.getPath());
            assertEquals("t1", request.getHeader("X-Trace"));
            // GET goes out with no body even though a body string is passed, while the other
            // methods carry it.
            assertEquals(method.equals("GET") ? "" : "{\"name\":\"x\"}", request.getBody().readUtf8());
            assertEquals(201, response.getStatusCode());
            assertTrue(response.isSuccessful());
            assertEquals("{\"ok\":true}", response.getResponseEntity().getValue());
        }
    }

    @Test
    void restExchangeUsesTheGivenMediaType() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        // The explicit media type wins over the JSON content headers built by
        // makeJsonContentHeaders.
        ResponseWrapper response = client.restExchange("POST", server.url("/form").toString(), "a=1",
                ApiClient.makeJsonContentHeaders().build(), MediaType.parse("application/x-www-form-urlencoded"));

        assertEquals("application/x-www-form-urlencoded", server.takeRequest().getHeader("Content-Type"));
        assertEquals(404, response.getStatusCode());
        assertFalse(response.isSuccessful());
        // For a non-2xx reply the wrapper's key is the HTTP reason phrase; MockWebServer uses
        // Client Error for a 4xx code set by number.
        assertEquals("Client Error", response.getResponseEntity().getKey());
        assertEquals("missing", response.getResponseEntity().getValue());
    }

    @Test
    void restExchangeRefusesOtherMethodsAndReportsConnectionFailures() throws Exception {
        String url = server.url("/").toString();
        // DELETE throws IllegalArgumentException instead of returning a wrapper.
        assertThrows(IllegalArgumentException.class, () -> client.restExchange("DELETE", url, ""));
        // With the server shut down, the following calls fail to connect.
        server.shutdown();

        ResponseWrapper response = client.restExchange("GET", url, "");
        // A connection failure does not throw: it comes back as status 500, with the exception
        // message as the key and a null body.
        assertEquals(500, response.getStatusCode());
        assertNotNull(response.getResponseEntity().getKey());
        assertNull(response.getResponseEntity().getValue());
        // The prepared-body overload reports the failure the same way, here with null headers
        // passed.
        assertEquals(500, client.restExchange(url, RequestBody.create(new byte[0]), null).getStatusCode());
    }

    @Test
    void restExchangePostsAPreparedBody() throws Exception {
        // No response code is set, so MockWebServer answers 200.
        server.enqueue(new MockResponse().setBody("done"));
        ResponseWrapper response = client.restExchange(server.url("/upload").toString(),
                RequestBody.create("raw", MediaType.parse("text/plain")),
                ApiClient.basicAuthedHeader("user", "secret").build());

        RecordedRequest request = server.takeRequest();
        // The prepared-body overload sends POST.
        assertEquals("POST", request.getMethod());
        assertEquals("raw", request.getBody().readUtf8());
        // basicAuthedHeader yields the same Authorization value as OkHttp's Credentials.basic.
        assertEquals(Credentials.basic("user", "secret"), request.getHeader("Authorization"));
        assertEquals(200, response.getStatusCode());
        assertEquals("done", response.getResponseEntity().getValue());

        server.enqueue(new MockResponse());
        client.restExchange(server.url("/upload").toString(), RequestBody.create(new byte[0]),
                ApiClient.bearerAuthedHeader(() -> "Bearer token").build());
        assertEquals("Bearer token", server.takeRequest().getHeader("Authorization"));
    }

    @Test
    void trustAllCertsReachesASelfSignedServer() {
        // A self-signed certificate for localhost, which no default trust store accepts.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate).build();
        server.useHttps(serverCertificates.sslSocketFactory(), false);
        server.enqueue(new MockResponse().setBody("secure"));
        String url = server.url("/").toString();

        // The default client fails the handshake, which surfaces as status 500 and never reaches
        // the queued reply; the client built with true accepts the certificate and so receives
        // that reply.
        assertEquals(500, new ApiClient().restExchange("GET", url, "").getStatusCode());
        ResponseWrapper response = new ApiClient(true).restExchange("GET", url, "");
        assertEquals(200, response.getStatusCode());
        assertEquals("secure", response.getResponseEntity().getValue());
    }
}
