/*
 * Logs a parent in and checks the library tab of the home screen. The test waits for eight list
 * items, scrolls through all of them to collect their texts, and checks that certain books never
 * appear. It then taps cards and "更多" links to check which activity each one opens and what that
 * activity shows. The tap helpers climb from a matched text to its nearest clickable ancestor, or
 * search for a text only inside a titled row. firstList finds the list to scroll, and logIn is
 * package-visible for reuse.
 */
package com.ralnevik.home.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanozo.books.category.BookCategoryActivity;
import com.quanozo.books.detail.BookDetailActivity;
import com.quanozo.business.mvp.FragmentWrapperActivity;
import com.ralnevik.home.HomeActivity;
import com.ralnevik.start.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.find;
import static testsupport.Screens.started;
import static testsupport.Screens.texts;
import static testsupport.Screens.until;

/**
 * The library tab of the new home screen: it lists what the server stand-in's appHome
 * serves, and its cards open their pages through the targetPage links.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void homeListsTheLibraryAndItsCardsOpenTheirPages() {
        Screens.startServer();
        Activity home = logIn("13800000003", "parent123");
        assertTrue(home instanceof HomeActivity);
        RecyclerView list = firstList(home.getWindow().getDecorView());
        // The adapter is set and filled asynchronously, so the test waits for it to exist with
        // exactly eight items.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);

        // every part the stand-in serves, scrolled through as a user does
        List<String> seen = new ArrayList<>();
        // A RecyclerView lays out only rows near the visible area, so each position is scrolled
        // into view and its texts are added. Duplicates pile up, but only presence and absence are
        // checked.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.advance(100);
            seen.addAll(Screens.texts(list));
        }
        // The collected texts serve as the failure message, so a miss shows what was seen.
        assertTrue(seen.toString(), seen.containsAll(List.of("动物世界", "亲情友爱", "免费绘本", "小熊的新朋友", "专题推荐",
                "春天来了", "新书上架", "经典绘本", "小蓝和小黄", "编辑推荐", "大卫总在闯祸，可妈妈还是爱他。")));
        // the library lists no expired or withdrawn book
        assertFalse(seen.contains("猜猜我有多爱你"));
        assertFalse(seen.contains("母鸡萝丝去散步"));

        // a wiki card: the categories page (4002), one tab per wiki, the first wiki's books
        list.scrollToPosition(0);
        Screens.advance(100);
        tap(home, "动物世界");
        Activity category = started();
        assertTrue(category instanceof BookCategoryActivity);
        until(() -> texts(category).contains("月亮的味道"));
        assertTrue(texts(category).containsAll(List.of("动物世界", "情绪成长", "艺术创意", "小熊的新朋友")));
        // Each opened page is finished before the next tap, so the home screen is in front again.
        category.finish();
        // the categories part's "更多": the same page
        tapMore(home, "绘本分类");
        Activity categories = started();
        assertTrue(categories instanceof BookCategoryActivity);
        categories.finish();

        // the free part's "更多": the free book list (4003) the link names
        tapMore(home, "免费绘本");
        Activity free = started();
        assertTrue(free instanceof FragmentWrapperActivity);
        until(() -> texts(free).contains("我爸爸"));
        assertTrue(texts(free).containsAll(List.of("免费绘本", "小熊的新朋友", "好饿的毛毛虫", "彩虹色的花")));
        assertFalse(texts(free).contains("月亮的味道"));
        free.finish();

        // a book: its detail (4001)
        tap(home, "好饿的毛毛虫");
        Activity detail = started();
        assertTrue(detail instanceof BookDetailActivity);
        // Besides opening the right activity, the book card passes the book's code in the
        // "bookCode" extra.
        assertEquals("B003", detail.getIntent().getStringExtra("bookCode"));
        detail.finish();

        // the topic part's "更多": the topic list (4004)
        list.scrollToPosition(3);
        Screens.advance(100);
        tap(home, "更多", "专题推荐");
        Activity topics = started();
        until(() -> texts(topics).contains("亲情绘本"));
        assertTrue(texts(topics).containsAll(List.of("专题", "春天来了", "和孩子一起寻找春天")));
    }

    static Activity logIn(String phone, String password) {
        Activity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText(phone);
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText(password);
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        return started();
    }

    /** Taps the card that shows text (the nearest tappable view around it). */
    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // Texts sit inside cards, so the click goes to the nearest ancestor with a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps text in the row whose title is title. */
    static void tap(Activity a, String text, String title) {
        // The title's parent is taken as the row, and text is searched only inside it, so the "更多"
        // of another part is never hit.
        View row = (View) find(a.getWindow().getDecorView(), title).getParent();
        find(row, text).performClick();
    }

    /** Taps the "更多" link of the part titled title. */
    static void tapMore(Activity a, String title) {
        tap(a, "更多", title);
    }

    /**
     * Returns the first RecyclerView in depth-first order, whether shown or not; the home layout's
     * first one is the library list.
     */
    static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
