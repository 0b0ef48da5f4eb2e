/*
 * Logs a parent in, finds the first RecyclerView on the home screen, scrolls to a topic card and
 * taps its image. It then checks that WebActivity loaded the server's h5/topic page with code T01.
 * Because the WebView runs no script, the test fetches the same page over HTTP, pulls the argument
 * of the first routeToTargetPage call out with a regex, and calls the registered "WebView"
 * interface method by reflection on a separate thread. The resulting BookDetailActivity must carry
 * the book code and the fromWeb flag and show the book's title.
 */
package com.ralnevik.start.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quanozo.books.detail.BookDetailActivity;
import com.ralnevik.start.R;
import com.ralnevik.start.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.started;
import static testsupport.Screens.until;

/**
 * The new screens' web page: a topic card of the library opens WebActivity (page 102)
 * on the stand-in's topic page, and a book link the page routes through the activity's JavaScript
 * object "WebView" opens that book's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsTheGivenPageAndRoutesItsLinks() throws Exception {
        Screens.startServer();
        Activity login = Screens.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.password)).setText("parent123");
        login.findViewById(R.id.next).performClick();
        Activity home = started();
        RecyclerView list = firstList(home.getWindow().getDecorView());
        // More than three items are needed before scrolling to position 3, and until keeps polling
        // while the list loads.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        // The card at position 3 may have no views until it is scrolled into range, and find only
        // searches views that exist.
        list.scrollToPosition(3);
        Screens.advance(100);
        View card = find(list, "春天来了");
        // The walk climbs to the list's direct child, the whole card, so the image id is looked up
        // within this card only.
        while (card.getParent() != list) {
            card = (View) card.getParent();
        }
        card.findViewById(com.ralnevik.home.R.id.image).performClick();

        Activity page = started();
        assertTrue(page instanceof WebActivity);
        // buildUpon keeps the scheme and host of the server string, replaces its path with
        // h5/topic and adds code=T01.
        String url = android.net.Uri.parse(home.getString(com.jalrefen.R.string.app_server)).buildUpon()
                .path("h5/topic").appendQueryParameter("code", "T01").build().toString();
        WebView web = page.findViewById(R.id.web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Robolectric's WebView runs no script: the test reads the page's first book link and calls
        // the script object as the page's onclick does, on a thread of its own as the WebView would
        String html;
        // The page is fetched over HTTP from the same URL the WebView was given.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The group captures the single-quoted argument, which may not contain a quote;
        // WebView.routeToTargetPage('x') gives x.
        Matcher link = Pattern.compile("WebView\\.routeToTargetPage\\('([^']*)'\\)").matcher(html);
        // On failure the whole page text is the assertion message.
        assertTrue(html, link.find());
        // This is the object the activity registered under the name "WebView".
        Object script = shadowOf(web).getJavascriptInterface("WebView");
        Method route = script.getClass().getMethod("routeToTargetPage", String.class);
        // setAccessible allows the call even when the interface class or method is not public.
        route.setAccessible(true);
        // The call runs off the main thread, as it would from a WebView, and join waits for it to
        // return before started looks for the new screen.
        Thread bridge = new Thread(() -> {
            try {
                route.invoke(script, link.group(1));
            } catch (ReflectiveOperationException e) {
                // Runnable cannot throw checked exceptions, so reflective failures are wrapped in
                // an unchecked one.
                throw new IllegalStateException(e);
            }
        });
        bridge.start();
        bridge.join();

        Activity book = started();
        assertTrue(book instanceof BookDetailActivity);
        // The route turned the link's argument into the bookCode extra and set fromWeb.
        assertEquals("B001", book.getIntent().getStringExtra("bookCode"));
        assertTrue(book.getIntent().getBooleanExtra("fromWeb", false));
        until(() -> Screens.texts(book.getWindow().getDecorView()).contains("小熊的新朋友"));
    }

    private static RecyclerView firstList(View v) {
        // Searches depth-first and returns the first RecyclerView, or null when there is none.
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

    private static View find(View v, String text) {
        // The text is trimmed before the exact comparison, so labels padded with spaces still
        // match, and the first match in depth-first order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
