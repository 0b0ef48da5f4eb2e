/*
 * Checks that FileControl builds book paths under the app's files directory, in a folder named by
 * the uid bound through bindUserInfo. Its checks look at real files: a book is present once its
 * resource JSON file exists, and has teaching resources once component/education exists under its
 * resource folder. ApplicationHolder gets the context first. Binding another uid moves every
 * lookup to that user's folder.
 */
package com.quanozo.business.util;

import android.app.Application;
import android.content.Context;

import com.quanozo.business.bean.LoginData;
import com.quanozo.sdk.util.ApplicationHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileControlTest {

    @Test
    public void unzippedBookIsFoundPerUserAndOpenedFromItsResourceFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationHolder.setApplicationContext(context);
        LoginData login = new LoginData();
        login.setUid("42");
        FileControl.bindUserInfo(login);

        // With uid 42 and book B1, the unzip folder is files/42/bookunzip/B1.
        assertEquals(new File(context.getFilesDir(), "42/bookunzip/B1").getPath(),
                FileControl.getFullPath(context, FileControl.getDir_BookUnzipBook("B1")));
        assertFalse(FileControl.isHaveBookResource("B1"));

        File bookJson = new File(FileControl.getFullPath(context, FileControl.get_BookResourceJsonTxt("B1")));
        assertTrue(bookJson.getParentFile().mkdirs());
        assertTrue(bookJson.createNewFile());
        assertTrue(FileControl.isHaveBookResource("B1"));
        // The book resource folder is the folder that holds its JSON file.
        assertEquals(bookJson.getParent(), FileControl.getFull_BookResource("B1"));

        assertFalse(FileControl.isHaveTeachResource("B1"));
        assertTrue(new File(FileControl.getFull_BookResource("B1"), "component/education").mkdirs());
        assertTrue(FileControl.isHaveTeachResource("B1"));

        login.setUid("43");
        FileControl.bindUserInfo(login);
        // User 43 has no B1 folder, so the same book is missing again.
        assertFalse(FileControl.isHaveBookResource("B1"));
    }
}
