/*
 * Drives the parent library list through the test server, then checks its adapter directly. The
 * first test logs in and waits for eight rows. It scrolls to every position so each row is bound
 * once, collecting its texts, then taps cards and "更多" links and checks which screen each one
 * starts. The second test binds rows by hand to check that a reused row shows its part again and
 * that a topic without details starts nothing. Both tap helpers start from a shown text and climb
 * its parents.
 */
package com.jalrefen.homepage.cartoongallery;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrefen.R;
import com.jalrefen.homepage.cartoongallery.adapter.CartoonGalleryAdapter;
import com.quanozo.business.bean.CartoonGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import login.v.LoginActivity;
import parent.grade.v.GradeTypeActivity;
import parent.home.ParentHomeActivity;
import parent.library.v.LibraryTypeActivity;
import parent.library.v.ParentBookDetailActivity;
import parent.subject.v.ParentSubjectListActivity;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.find;
import static testsupport.Screens.started;
import static testsupport.Screens.texts;
import static testsupport.Screens.until;

/**
 * The library tab of the old parent home: it lists what the stand-in's appHome serves,
 * and its cards open what their ellafamily:// links name.
 */
@RunWith(RobolectricTestRunner.class)
public class CartoonGalleryFragmentTest {

    @Test
    public void parentLibraryListsTheHomeAndItsCardsOpenTheirPages() {
        // Started before the login screen, so the login request and the list loads have something
        // to answer them.
        Screens.startServer();
        Activity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.account34)).setText("13800000003");
        ((EditText) login.findViewById(R.id.pssword34)).setText("parent123");
        login.findViewById(R.id.login34).performClick();
        Activity home = started();
        assertTrue(home instanceof ParentHomeActivity);
        RecyclerView list = home.findViewById(R.id.cartoon_gallery_fg_recycleView);
        // The list fills asynchronously, so this waits for the adapter to report eight rows; every
        // index the loop below visits is then valid.
        until(() -> list.getAdapter().getItemCount() == 8);

        List<String> seen = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView only binds rows near the visible area, so each position is scrolled to
            // and the looper advanced before its texts are read. The same text may be collected
            // from several positions, which containsAll tolerates.
            list.scrollToPosition(i);
            Screens.advance(100);
            seen.addAll(Screens.texts(list));
        }
        assertTrue(seen.toString(), seen.containsAll(List.of("动物世界", "亲情友爱", "免费绘本", "彩虹色的花", "专题推荐",
                "春天来了", "新书上架", "大卫，不可以", "经典绘本", "小蓝和小黄", "编辑推荐")));
        // This title must be absent from every row bound in the loop above.
        assertFalse(seen.contains("猜猜我有多爱你"));

        // a wiki card (ellafamily://common.library.allcategory): the library by type, one tab per wiki
        list.scrollToPosition(0);
        // Scrolling back to the top lays the first part's cards out again, so find can locate the
        // text being tapped.
        Screens.advance(100);
        // The text view itself need not be clickable; tap climbs to the nearest ancestor that has
        // a click listener.
        tap(home, "动物世界");
        Activity types = started();
        assertTrue(types instanceof LibraryTypeActivity);
        // The type screen loads its books on its own, so this waits for one title before checking
        // the rest.
        until(() -> texts(types).contains("月亮的味道"));
        assertTrue(texts(types).containsAll(List.of("情绪成长", "艺术创意", "小熊的新朋友")));
        assertFalse(texts(types).contains("母鸡萝丝去散步"));
        types.finish();

        // the free part's "更多" (common.library.bookWaterFall, getHomeFreeBook): the free list
        tapIn(home, "免费绘本", R.id.all_book);
        Activity free = started();
        assertTrue(free instanceof GradeTypeActivity);
        until(() -> texts(free).contains("彩虹色的花"));
        assertFalse(texts(free).contains("月亮的味道"));
        free.finish();

        // a book: its detail
        tap(home, "好饿的毛毛虫");
        Activity detail = started();
        assertTrue(detail instanceof ParentBookDetailActivity);
        // The detail screen receives the tapped book's code in the "bookcode" extra.
        assertEquals("B003", detail.getIntent().getStringExtra("bookcode"));
        detail.finish();

        // the topic part's "更多": the topic list
        list.scrollToPosition(3);
        // Position 3 is scrolled in and laid out first, so tapIn can find the topic part's title.
        Screens.advance(100);
        tapIn(home, "专题推荐", R.id.subject_all);
        Activity topics = started();
        assertTrue(topics instanceof ParentSubjectListActivity);
        until(() -> texts(topics).contains("亲情绘本"));
        assertTrue(texts(topics).contains("和孩子一起寻找春天"));
    }

    /** A row hidden for an empty part shows again when reused; a topic without details opens nothing. */
    @Test
    public void reusedRowsShowTheirPartAndATopicWithoutDetailsOpensNothing() {
        Activity a = Robolectric.setupActivity(Activity.class);
        RecyclerView parent = new RecyclerView(a);
        parent.setLayoutManager(new LinearLayoutManager(a));
        // A FREE part whose bookList is empty; the row bound for it must be hidden.
        CartoonGalleryAdapter adapter = new CartoonGalleryAdapter(List.of(part("{partType:'FREE',partStyle:'',bookList:[]}")));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.getVisibility());
        // The same holder is rebound with a part that has one book. Reuse must restore both
        // visibility and a wrap-content height.
        adapter.setMList(List.of(part("{partType:'FREE',partStyle:'',partTitle:'免费绘本',bookList:[{bookCode:'B003'}]}")));
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.itemView.getLayoutParams().height);

        adapter.setMList(List.of(part("{partType:'SUBJECT',partStyle:'',partTitle:'专题推荐'}")));
        // A fresh holder is created because the SUBJECT part may have a different view type than
        // the row reused above.
        RecyclerView.ViewHolder topic = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(topic, 0);
        topic.itemView.findViewById(R.id.subject_img).performClick();
        // getNextStartedActivity returns null here only if the click started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Gson's fromJson(String) reads leniently, which is why the single quotes and unquoted names
     * in these strings parse.
     */
    private static CartoonGallery part(String json) {
        return new Gson().fromJson(json, CartoonGallery.class);
    }

    private static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // Assumes some ancestor of the found text has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the view id in the part whose title is title. */
    private static void tapIn(Activity a, String title, int id) {
        View v = find(a.getWindow().getDecorView(), title);
        // Climbs from the title to the first ancestor that holds the id. That picks the button
        // inside this title's own part rather than one in another part.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
    }
}
