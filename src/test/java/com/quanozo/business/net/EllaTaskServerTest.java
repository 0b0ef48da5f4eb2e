/*
 * Sends the login request through EllaTask to the local server and checks which callback receives
 * the answer. It then feeds hand-written JSON envelopes straight to JsonParser to see how each
 * becomes a result or a ParseException. login stores whichever callback fires in the shared field
 * result and polls until it is set. JUnit creates a new instance for each test, so result starts
 * null every time. Screens.newProcess runs after each test.
 */
package com.quanozo.business.net;

import android.support.annotation.NonNull;

import com.quanozo.business.bean.User;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.business.util.MD5;
import com.quanozo.net.parser.JsonParser;
import com.quanozo.net.parser.ParseException;
import com.quanozo.sdk.error.BusinessError;
import com.quanozo.sdk.error.Error;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * N requests (EllaParam / EllaTask) against the server stand-in, and the envelope rules of their
 * parser: status "1" is success, a missing data is an error, any other status a business error.
 */
@RunWith(RobolectricTestRunner.class)
public class EllaTaskServerTest {

    /**
     * Holds a User on success or an error object from either error callback.
     */
    private Object result;

    @After
    public void tearDown() {
        Screens.newProcess();
    }

    private Object login(String mobile, String password) {
        Screens.startServer();
        // The password is sent as its MD5 hex digest, not as typed.
        EllaTask.fetchData(null, new EllaParam("ella.home.login")
                        .param("customerName", mobile)
                        .param("password", MD5.hexdigest(password))
                        .param("resource", "android")
                        .param("loginType", "APP")
                        .post(),
                new SimpleCallback<User>() {
                    @Override
                    public void onSuccess(@NonNull User user, Map<String, String> extras) {
                        result = user;
                    }

                    @Override
                    public void onBusiError(BusinessError error, Map<String, String> extras) {
                        result = error;
                    }

                    @Override
                    public void onError(Error error, Map<String, String> extras) {
                        result = error;
                    }
                });
        // Polls up to 20 seconds until any of the three callbacks has set result.
        Screens.waitUntil(() -> result != null, 20000);
        return result;
    }

    @Test
    public void rightPasswordGivesTheUser() {
        User user = (User) login("13800000003", "parent123");

        assertEquals("U1003", user.getUid());
        assertEquals("PARENT", user.getUserType());
    }

    @Test
    public void wrongPasswordReachesOnBusiErrorWithItsCode() {
        // A wrong password reaches onBusiError rather than onError, carrying the server's business
        // code.
        assertEquals("10001002", ((BusinessError) login("13800000003", "not-the-one")).getBusiCode());
    }

    private static Object parse(String response) throws ParseException {
        JsonParser parser = new JsonParser();
        // EllaBean is the outer envelope, and User the type its data member is parsed into.
        parser.setEncloseClass(EllaBean.class);
        parser.setType(User.class);
        return parser.parse(new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8)), new HashMap<>(), -1);
    }

    @Test
    public void envelope() throws ParseException {
        assertEquals("U9", ((User) parse("{\"status\":\"1\",\"code\":\"0x00000000\",\"message\":\"ok\",\"data\":{\"uid\":\"U9\"}}")).getUid());
        try {
            // Status "1" with no data member is not a success; it throws with a no-data error.
            parse("{\"status\":\"1\",\"code\":\"0x00000000\",\"message\":\"ok\"}");
            fail();
        } catch (ParseException e) {
            assertTrue(e.getError().isNodaError());
        }
        try {
            // Any status other than "1" throws a business error that carries the server's message
            // text.
            parse("{\"status\":\"0\",\"code\":\"10001002\",\"message\":\"密码错误\"}");
            fail();
        } catch (ParseException e) {
            assertTrue(e.getError().isBusinessError());
            assertEquals("密码错误", e.getError().getMessage());
        }
    }
}
