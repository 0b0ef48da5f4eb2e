package com.quanozo.net;

import com.quanozo.net.cookie.CookieMatcher;
import com.quanozo.net.cookie.CookiePersist;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/** The client's cookie jar: a session cookie goes back only to the host that set it. */
public class NetworkClientTest {

    @Test
    public void aCookieGoesBackOnlyToTheHostThatSetIt() throws Exception {
        List<String> sent = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back once the server runs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // String.valueOf turns a missing header into the text "null", which the expected list
            // compares against.
            sent.add(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
            if ("/login".equals(ex.getRequestURI().getPath())) {
                ex.getResponseHeaders().add("Set-Cookie", "SESSION=abc; Path=/");
            }
            // A length of -1 sends the status with no response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            NetworkClient client = new NetworkClient.Builder().cookieMatcher(new CookieMatcher() {
                @Override
                public boolean save(HttpUrl url, Cookie cookies) {
                    return true;
                }

                @Override
                public CookiePersist persist() {
                    return null;
                }
            }).build();
            int port = server.getAddress().getPort();
            for (String url : List.of("http://127.0.0.1:" + port + "/login", "http://localhost:" + port + "/home",
                    "http://127.0.0.1:" + port + "/home")) {
                client.newCall(new Request.Builder().url(url).build()).execute().close();
            }
            assertEquals(List.of("null", "null", "SESSION=abc"), sent);
        } finally {
            // Stops the server even when a request or the assertion fails.
            server.stop(0);
        }
    }
}
