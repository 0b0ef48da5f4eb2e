/*
 * Writes a LoginData through a Robolectric application context, checks that a fresh read returns
 * each field, then deletes it and reads again. The order matters because each step sees the store
 * the one before left behind.
 */
package com.quanozo.business.bean;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedAccountIsReadBackUntilSignOutDeletesIt() {
        LoginData login = new LoginData();
        login.setUid("u1");
        login.setUserType("TEACHER");
        login.setMobile("13800000000");
        login.setHasClass(true);
        login.write(context);

        // read builds a new object from what write stored, so matching fields show the round trip
        // worked rather than the same instance coming back.
        LoginData stored = LoginData.read(context);
        assertEquals("u1", stored.getUid());
        assertEquals("TEACHER", stored.getUserType());
        assertEquals("13800000000", stored.getMobile());
        assertTrue(stored.isHasClass());

        // After delete, read still returns an object rather than null; only its uid is empty.
        LoginData.delete(context);
        LoginData none = LoginData.read(context);
        assertNotNull(none);
        assertNull(none.getUid());
    }
}
