/*
 * Logs a parent in, switches the home tab host to tab 1 and waits until exactly three shown
 * StoreBookView items are found by a recursive walk of the decor view. Each cover is painted into
 * an ARGB bitmap and judged by the brightest channel of its centre pixel. The first two covers
 * must stay above 0x80 and the third must fall below it, which is how the darkening over that
 * cover is detected. Tapping the third book must then give only a toast, with no new dialog and no
 * activity started.
 */
package com.ralnevik.home.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ralnevik.home.R;
import com.ralnevik.start.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;

/**
 * The N bookshelf (home tab 1) of a parent whose shelf holds an expired book.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookStoreFragmentTest {

    @Test
    public void anExpiredBookOnTheShelfIsCoveredAndCannotBeRead() {
        Screens.startServer();
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(com.ralnevik.start.R.id.phone)).setText("13800000003");
        ((EditText) login.findViewById(com.ralnevik.start.R.id.password)).setText("parent123");
        login.findViewById(com.ralnevik.start.R.id.next).performClick();
        Activity[] home = new Activity[1];
        // The home activity is held in a one-element array so the lambda can assign it, and
        // waitUntil polls until followStarted returns a non-null activity.
        Screens.waitUntil(() -> (home[0] = Screens.followStarted()) != null, 20000);
        ((FragmentTabHost) home[0].findViewById(R.id.container)).setCurrentTab(1);

        List<StoreBookView> books = new ArrayList<>();
        Screens.waitUntil(() -> {
            // The list is cleared on every poll so that views found in an earlier pass are not
            // counted twice, because the condition needs exactly three.
            books.clear();
            collect(home[0].getWindow().getDecorView(), books);
            return books.size() == 3;
        }, 20000);
        // the overlay's picture is made in the background
        Screens.waitUntil(() -> brightness(cover(books.get(2))) < 0x80, 20000);
        assertEquals("[小熊的新朋友]", Screens.texts(books.get(0)).toString());
        assertEquals("[好饿的毛毛虫]", Screens.texts(books.get(1)).toString());
        assertEquals("[猜猜我有多爱你]", Screens.texts(books.get(2)).toString());
        assertTrue(brightness(cover(books.get(0))) > 0x80);
        assertTrue(brightness(cover(books.get(1))) > 0x80);

        // The latest dialog is kept so that assertSame can later prove the tap opened no new one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        View tapped = books.get(2).findViewById(R.id.image);
        // The click listener may sit on an ancestor rather than on the image itself, so the walk
        // climbs parents until it reaches a view that has a listener.
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        Screens.idle();
        assertEquals("书籍已下架", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        // A null from followStarted shows the tap asked for no new activity.
        assertNull(Screens.followStarted());
    }

    private static void collect(View v, List<StoreBookView> out) {
        // Only shown views count, so book views in hidden tabs are skipped, and a StoreBookView's
        // own children are not searched.
        if (v instanceof StoreBookView && v.isShown()) {
            out.add((StoreBookView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The cover as drawn, with what is drawn over it. */
    private static Bitmap cover(StoreBookView book) {
        View cover = book.findViewById(R.id.image);
        // The size comes from layout, so the view must already be laid out, because createBitmap
        // rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the view as the screen would, including whatever it draws over its content,
        // so any overlay ends up in the bitmap.
        cover.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The brightest channel in the middle of the picture. */
    private static int brightness(Bitmap bitmap) {
        // Only the centre pixel is read; for a 200×300 bitmap that is (100, 150). Taking the
        // largest of red, green and blue means a saturated colour such as (255, 0, 0) still counts
        // as bright, so only a dark pixel falls below 0x80.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.max(Color.red(pixel), Math.max(Color.green(pixel), Color.blue(pixel)));
    }
}
