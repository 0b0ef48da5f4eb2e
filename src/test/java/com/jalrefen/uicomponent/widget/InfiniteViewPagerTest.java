/*
 * Gives an InfiniteViewPager a three-item adapter and asks the adapter for pages at offsets from
 * the pager's current item, so positions must map to data by wrapping over its size. Letters is
 * the smallest possible ViewAdapter: createView makes an empty TextView and initiateView writes
 * the item's text into it. pageAt reads the text of the view built for a given position.
 */
package com.jalrefen.uicomponent.widget;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Banners wrap around: paging left of the first shows the last, right of the last the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfiniteViewPagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pagingPastEitherEndWrapsAround() {
        Letters adapter = new Letters(Arrays.asList("a", "b", "c"));
        InfiniteViewPager pager = new InfiniteViewPager(context);
        pager.setAdapter(adapter);
        int first = pager.getCurrentItem();

        assertEquals("a", pageAt(adapter, first));
        // With three items, first - 1 must give the last item, and first + 3, one full cycle on,
        // must give the first item again.
        assertEquals("c", pageAt(adapter, first - 1));
        assertEquals("a", pageAt(adapter, first + 3));
    }

    private String pageAt(Letters adapter, int position) {
        // Each call builds a fresh view in a throwaway container. The cast holds because Letters
        // only ever creates TextViews.
        return ((TextView) adapter.instantiateItem(new FrameLayout(context), position)).getText().toString();
    }

    private static class Letters extends InfiniteViewPager.ViewAdapter<String> {
        Letters(List<String> letters) {
            super(letters);
        }

        @Override
        protected View createView(Context context, int position) {
            return new TextView(context);
        }

        @Override
        protected void initiateView(View view, String data, int position) {
            ((TextView) view).setText(data);
        }
    }
}
