/*
 * Checks that the parent's bookshelf draws a cover over an expired book and nothing over a free
 * one. The test logs in, switches to bottom tab 1, and finds each book item through the parent
 * view of its visible title.
 */
package parent.home.v.bookroomfragment.v;

import android.app.Activity;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The O bookshelf (home tab 1) of a parent whose shelf holds an expired book: its cover is covered. */
@RunWith(RobolectricTestRunner.class)
public class ParentBookRoomFragmentTest {

    @Test
    public void anExpiredBookIsCoveredByTheOverlay() {
        Screens.startServer();
        Activity home = Screens.logInO("13800000003", "parent123");
        ((CommonTabLayout) home.findViewById(R.id.parent_bottom_bar)).setCurrentTab(1);

        // The title's parent view is the book item, and the item's cover and overlay are looked up
        // inside it.
        View expired = (View) Screens.shown(Screens.root(home), "猜猜我有多爱你").getParent();
        View overlay = expired.findViewById(R.id.llPRoomCoverAll);
        // A non-zero height shows the overlay was actually laid out, not only marked visible.
        assertTrue(overlay.isShown());
        assertTrue(overlay.getHeight() > 0);
        // The overlay must be exactly as tall as the cover, so that it covers the whole cover.
        assertEquals(expired.findViewById(R.id.cover43).getHeight(), overlay.getHeight());
        View free = (View) Screens.shown(Screens.root(home), "好饿的毛毛虫").getParent();
        assertEquals(View.GONE, free.findViewById(R.id.llPRoomCoverAll).getVisibility());
    }
}
