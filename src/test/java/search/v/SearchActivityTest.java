/*
 * Exercises book search on the old screens for a parent and for a teacher account. Each test logs
 * in on the O screens, waits for the library to load, taps its search icon and follows the started
 * search screen. Keywords are entered in the box and submitted with the IME search action, which
 * is how the search runs here. Results are checked as on-screen texts. label and tapText locate a
 * result row by its title and climb the view tree to the row's label or clickable ancestor.
 */
package search.v;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import parent.library.v.ParentBookDetailActivity;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.find;
import static testsupport.Screens.started;
import static testsupport.Screens.texts;
import static testsupport.Screens.until;

/**
 * Searching books on the old screens: from the parent's (and the teacher's) library
 * search icon, a keyword lists its matches and a result opens the book, no match shows the empty
 * text, and the record list keeps the keywords.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void keywordListsItsBooksAndTheRecordsKeepIt() {
        Screens.startServer();
        Activity home = Screens.logInO("13800000003", "parent123");
        // The search icon is only tapped once the library shows its free-book section.
        until(() -> texts(home).contains("免费绘本"));
        home.findViewById(R.id.title_bar_right_icon).performClick();
        Activity page = started();
        assertTrue(page instanceof SearchActivity);
        EditText box = page.findViewById(R.id.edit53);

        // an empty keyword is refused with a hint
        page.findViewById(R.id.searchbutton53).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        // "我" names two books: both are listed, nothing else
        box.setText("我");
        // The IME search action submits the keyword the same way the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> texts(page).contains("我妈妈"));
        assertTrue(texts(page).contains("我爸爸"));
        assertFalse(texts(page).contains("小熊的新朋友"));
        // each marked as free or free for members, as the book is
        assertEquals("免费", label(page, "我爸爸"));
        // Each row's label is read from the row itself, so the two books' different free states
        // are checked separately.
        assertEquals("会员免费", label(page, "我妈妈"));

        // a result opens the book's detail
        tapText(page, "我爸爸");
        Activity detail = started();
        assertTrue(detail instanceof ParentBookDetailActivity);
        // The detail screen receives the tapped book's code as the "bookcode" extra; "我爸爸" is
        // B009.
        assertEquals("B009", detail.getIntent().getStringExtra("bookcode"));

        // no match: the empty text
        box.setText("恐龙");
        Screens.pause(700); // the search key drops a second search within 600 ms
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> texts(page).contains("没有找到相关内容"));
        assertFalse(texts(page).contains("我爸爸"));

        // clearing the box goes back to the records, newest first
        page.findViewById(R.id.shanchu53).performClick();
        until(() -> texts(page).contains("搜索历史"));
        List<String> shown = texts(page);
        // The newest keyword must come first: "恐龙" was searched after "我", so its index is
        // smaller. The message shows the whole list if the check fails.
        assertTrue(shown.toString(), shown.indexOf("恐龙") >= 0 && shown.indexOf("恐龙") < shown.indexOf("我"));
    }

    /** The old teacher library's search icon: two keywords list their books, one lists none. */
    @Test
    public void teacherSearchListsItsBooks() {
        Screens.startServer();
        Activity home = Screens.logInO("13800000001", "teach123");
        until(() -> texts(home).contains("全部分类"));
        // The teacher library uses a different search icon id from the parent home.
        home.findViewById(R.id.title_bar_right_iv).performClick();
        Activity page = started();
        EditText box = page.findViewById(R.id.edit53);

        search(box, "我");
        until(() -> texts(page).containsAll(List.of("我爸爸", "我妈妈")));
        search(box, "小熊");
        // A new search must replace the earlier results, so "我爸爸" from the first search has to be
        // gone.
        until(() -> texts(page).contains("小熊的新朋友") && !texts(page).contains("我爸爸"));
        search(box, "恐龙");
        until(() -> texts(page).contains("没有找到相关内容"));
    }

    private static void search(EditText box, String keyword) {
        // The pause comes first even on the first call, so every search is at least 700 apart from
        // the one before.
        Screens.pause(700); // the search key drops a second search within 600 ms
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The free label of the result row named name. */
    private static String label(Activity a, String name) {
        View row = find(a.getWindow().getDecorView(), name);
        // Climbs from the title text until an ancestor contains free_state; that ancestor is the
        // row, so the label read belongs to this title and not to another row.
        while (row.findViewById(R.id.free_state) == null) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.free_state)).getText().toString();
    }

    private static void tapText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // The title view itself may have no listener; the click goes to the nearest ancestor that
        // has one, normally the row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
