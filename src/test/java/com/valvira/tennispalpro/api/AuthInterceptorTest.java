/*
 * Starts a local HTTP server that records each request as its method, a space and its body, then
 * sends PUT requests through an OkHttpClient carrying an AuthInterceptor built for a user with id
 * 7 and a token. Each test compares the recorded line. Form bodies should arrive as POST, with the
 * user's id and token appended only on calendar paths, while a JSON body should arrive as the PUT
 * it was built as.
 */
package com.valvira.tennispalpro.api;

import com.sun.net.httpserver.HttpServer;
import com.valvira.tennispalpro.data.UserDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;

/**
 * AuthInterceptor sends every form as a POST and adds the user's credentials to calendar calls only.
 */
public class AuthInterceptorTest {

    private HttpServer server;
    /**
     * Written by the server's handler thread and read by send once execute returns; each entry is
     * "METHOD body".
     */
    private final List<String> seen = new ArrayList<>();
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which send reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                seen.add(exchange.getRequestMethod() + " " + new String(readAll(in), StandardCharsets.UTF_8));
            }
            // A length of -1 means no response body, so the call finishes with nothing to read.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        UserDetails user = new UserDetails();
        user.setId("7");
        user.setAuthToken("tok");
        client = new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(user)).build();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // read gives -1 at the end of the stream, and the loop also stops on 0.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Every request is built as a PUT, so a recorded POST shows that the interceptor changed the
     * method. The server records the body before it answers and execute blocks until that answer,
     * so the last entry belongs to this call.
     */
    private String send(String path, RequestBody body) throws Exception {
        client.newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/" + path)
                .put(body).build()).execute().close();
        return seen.get(seen.size() - 1);
    }

    @Test
    public void calendarFormsGetTheCredentials() throws Exception {
        // The form's own field comes first, then userid and authToken are appended after it.
        assertEquals("POST day=1&userid=7&authToken=tok",
                send("calendar/events", new FormBody.Builder().add("day", "1").build()));
    }

    @Test
    public void otherFormsAreSentAsTheyAre() throws Exception {
        // FormBody encodes the space as %20, and no credentials are added off the calendar path.
        assertEquals("POST name=a%20b", send("chat/list", new FormBody.Builder().add("name", "a b").build()));
    }

    @Test
    public void nonFormBodiesPassThrough() throws Exception {
        assertEquals("PUT {}", send("calendar/x", RequestBody.create(MediaType.parse("application/json"), "{}")));
    }
}
