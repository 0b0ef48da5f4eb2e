/*
 * Opens the topic page with a "subject_link" extra and asks its WebViewClient, taken from the
 * Robolectric shadow, which URLs it takes over. A further page of the topic stays in the web view.
 * A book URL on the server and a custom-scheme book link are both taken over by the app.
 */
package parent.subject.v;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic page: its book links open the book, other links stay in the page. */
@RunWith(RobolectricTestRunner.class)
public class ParentSubjectDetailActivityTest {

    @Test
    public void onlyBookLinksLeaveThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentSubjectDetailActivity.class)
                .putExtra("subject_link", "http://127.0.0.1/topic/T01");
        ParentSubjectDetailActivity activity = Robolectric.buildActivity(ParentSubjectDetailActivity.class, intent).setup().get();
        WebView web = activity.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // False means the web view loads the URL itself; the extra query parameters don't make it
        // leave the page.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/topic/T01?page=2&user_type=PARENT"));
        // Over plain http, the book path with a book_code parameter is enough for the app to take
        // over.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/book?book_code=B003"));
        // The custom-scheme form of a book link is taken over too.
        assertTrue(client.shouldOverrideUrlLoading(web, "ellafamily://book?code=B003&user_type=PARENT"));
    }
}
