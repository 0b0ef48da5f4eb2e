/*
 * Checks that FileUtils caches, kept per path and key, read back the last text written and give an
 * empty string where nothing was written. It also checks that ReleaseTaskActivityData writes its
 * book and select flag there and reads them back; the first reads expect nothing stored yet.
 */
package util;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import teacher.releasetask.m.ReleaseTaskActivityData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The O screens keep their state as JSON text caches through util.FileUtils; the release-task
 * screen writes its chosen book on pause and reads it back on resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilsCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aCacheReadsBackWhatWasLastWritten() {
        // A key never written reads as "", not null.
        assertEquals("", FileUtils.readCache(context, "u1/temp", "k"));
        FileUtils.writeCache(context, "u1/temp", "k", "{\"a\":1}");
        // The second write replaces the first rather than adding to it.
        FileUtils.writeCache(context, "u1/temp", "k", "{\"a\":2}");
        assertEquals("{\"a\":2}", FileUtils.readCache(context, "u1/temp", "k"));
        // Another key under the same path stays empty, so keys do not share a cache.
        assertEquals("", FileUtils.readCache(context, "u1/temp", "other"));
    }

    @Test
    public void releaseTaskStateSurvivesAPause() {
        // With nothing stored, read still gives an object; only its book is null.
        assertNull(ReleaseTaskActivityData.read(context).getBookTaskBean());

        ReleaseTaskActivityData data = new ReleaseTaskActivityData();
        ReleaseTaskActivityData.BookTaskBean book = new ReleaseTaskActivityData.BookTaskBean();
        book.setBookCode("B201710250342");
        book.setBookName("年的故事");
        book.setBookPage(24);
        data.setBookTaskBean(book);
        data.select = true;
        data.write(context);

        ReleaseTaskActivityData back = ReleaseTaskActivityData.read(context);
        assertEquals("B201710250342", back.getBookTaskBean().getBookCode());
        assertEquals("年的故事", back.getBookTaskBean().getBookName());
        assertEquals(24, back.getBookTaskBean().getBookPage());
        assertTrue(back.isSelect());

        // Writing a fresh object clears select, so write stores the whole state rather than
        // merging with what was there.
        new ReleaseTaskActivityData().write(context);
        assertFalse(ReleaseTaskActivityData.read(context).isSelect());
    }
}
