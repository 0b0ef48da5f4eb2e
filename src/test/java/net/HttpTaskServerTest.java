/*
 * Calls NetControl2.login directly against the local server and waits for its callback. One test
 * checks the user data returned for the right password, and the other checks the error code for a
 * wrong password. The @After step resets the process between tests.
 */
package net;

import com.quanozo.business.util.MD5;

import control.NetControl2;

import m.net.NetBean_Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;

/**
 * O requests (NetControl2 / HttpTask) against the server stand-in at HttpTask.NetIp, which is the
 * address the app is built with.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskServerTest {

    private NetBean_Login succeeded;
    private NetBean_Login failed;

    @After
    public void tearDown() {
        Screens.newProcess();
    }

    private void login(String mobile, String password) {
        // The server is started inside each call, so every test that logs in has a server running
        // before it sends the request.
        Screens.startServer();
        // The password is sent as its MD5 hex digest, so the server matches it against the digest
        // of "teach123".
        NetControl2.login(1, mobile, MD5.hexdigest(password), "", new SimpleNetCallback<NetBean_Login>() {
            @Override
            public void success(NetBean_Login bean) {
                succeeded = bean;
            }

            @Override
            public void fail(NetBean_Login bean) {
                failed = bean;
            }
        }, null);
        // Polls until either callback has fired, with a 20 s limit. If neither fires, the asserts
        // that follow fail on a null field.
        Screens.waitUntil(() -> succeeded != null || failed != null, 20000);
    }

    @Test
    public void rightPasswordGivesTheUserAtTheBuiltAddress() {
        // Checks that requests go to the address from the build resources, which is where the
        // server is listening.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.jalrefen.R.string.app_server), HttpTask.NetIp);
        login("13800000001", "teach123");

        assertEquals("U1001", succeeded.getData().getUid());
        assertEquals("TEACHER", succeeded.getData().getUserType());
    }

    @Test
    public void wrongPasswordFailsWithItsCode() {
        login("13800000001", "not-the-one");

        // A wrong password produces only a fail callback, carrying the server's error code.
        assertEquals("10001002", failed.getCode());
    }
}
