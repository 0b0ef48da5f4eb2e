/*
 * Acts as a second user against the test server. The constructor logs in with the mobile number
 * and a hex MD5 of the password. Every later call posts a form to base + "api", carrying the uid
 * from that login and the cookie the server last set. Each answer must have status "1", or the
 * calling test fails with the whole answer as its message; otherwise the data element is returned.
 */
package testsupport;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;

/**
 * A user's app (a parent's phone) as the server stand-in sees it: log-in, then calls in that
 * session, for tests that need a second user beside the app under test.
 */
public final class ServerUser {
    /** The server address the app is built with. */
    public final String base = RuntimeEnvironment.getApplication().getString(com.jalrefen.R.string.app_server);
    /**
     * Only the name=value part of the last Set-Cookie header. It is null until some answer sets
     * one, and is then sent with every later call.
     */
    private String cookie;
    private final String uid;

    public ServerUser(String mobile, String password) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads it back to 32 hex digits. So a digest
        // starting with byte 0x0f still gives "0f…", not a 31-digit string.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(password.getBytes(StandardCharsets.UTF_8))));
        // uid is still null while this login call runs, so its form carries no uid field; only
        // later calls add it.
        uid = call("login", "customerName", mobile, "password", md5, "resource", "android",
                "loginType", "APP", "deviceId", "parent-phone").getAsJsonObject().get("uid").getAsString();
    }

    /** Calls ella.home.METHOD with the field pairs given; the answer's data (status 1 asserted). */
    public JsonElement call(String method, String... fields) throws Exception {
        StringBuilder form = new StringBuilder("method=ella.home." + method);
        if (uid != null) {
            form.append("&uid=").append(uid);
        }
        // fields alternate name, value. Names go in as given and only values are URL-encoded, so
        // the pair ("answerInfo", "a b") adds "&answerInfo=a+b".
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + "api").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading a header makes the connection send the form written above and wait for the
        // answer.
        if (c.getHeaderField("Set-Cookie") != null) {
            cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // An HTTP error status makes getInputStream throw, so such a call fails before the status
        // check.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        JsonObject answer = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        assertEquals(answer.toString(), "1", answer.get("status").getAsString());
        return answer.get("data");
    }
}
