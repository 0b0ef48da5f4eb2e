/*
 * Checks that DiskCacheHelper keeps a list under its method name plus the "cache_extra" value from
 * the extras, and still returns it after DatabaseHelper is initialised a second time, as after an
 * app restart. DatabaseHelper.INITIALIZE runs before any helper is built. Queries answer through
 * callbacks, so the query helper turns each one into a blocking call with a latch.
 */
package com.quanozo.business.cache;

import android.app.Application;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quanozo.business.database.DatabaseHelper;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.error.Error;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiskCacheHelperTest {

    /**
     * The parameterized type lets Gson rebuild the stored JSON as a List of String rather than a
     * raw list.
     */
    private static final Type LIST_OF_STRINGS = TypeToken.getParameterized(List.class, String.class).getType();

    @Test
    public void cachedListIsReadBackAfterARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper.INITIALIZE(context);
        DiskCacheHelper helper = new DiskCacheHelper("ella.home.getStudyList", false);

        // The callback overrides nothing, so the insert result is not checked here; the query that
        // follows shows whether the data landed.
        helper.insert(false, Arrays.asList("B1", "B2"), new SimpleCallback<Integer>() {
        }, extras("class1"));
        assertEquals(Arrays.asList("B1", "B2"), query(helper, "class1"));
        // Only class1 was stored, so the same method with another cache_extra reads nothing back.
        assertNull(query(helper, "class2"));

        // a new start reads the store from the app's files again
        DatabaseHelper.INITIALIZE(context);
        assertEquals(Arrays.asList("B1", "B2"), query(new DiskCacheHelper("ella.home.getStudyList", false), "class1"));
    }

    /**
     * Builds the single extras entry that splits one method's cache into separate entries.
     */
    private static Map<String, String> extras(String cacheExtra) {
        Map<String, String> extras = new HashMap<>();
        extras.put("cache_extra", cacheExtra);
        return extras;
    }

    /**
     * Either callback writes into result[0] and releases the latch. The one-element array lets the
     * anonymous class set a value this method can read. The call waits at most 10 seconds and
     * fails the test if no callback comes.
     */
    private static List<String> query(DiskCacheHelper helper, String cacheExtra) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] result = new Object[1];
        helper.query(false, new SimpleCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data, Map<String, String> extras) {
                result[0] = data;
                done.countDown();
            }

            @Override
            public void onError(Error error, Map<String, String> extras) {
                result[0] = error;
                done.countDown();
            }
        }, extras(cacheExtra), LIST_OF_STRINGS);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // If onError stored an Error, this cast to List throws ClassCastException, so an error
        // path fails the test rather than reading as null.
        @SuppressWarnings("unchecked")
        List<String> list = (List<String>) result[0];
        return list;
    }
}
