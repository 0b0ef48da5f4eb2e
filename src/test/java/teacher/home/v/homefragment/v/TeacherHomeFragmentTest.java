/*
 * Tests, under Robolectric against a started server, that the class label recovers when the user
 * switches tabs right after tapping it, ending with the label clickable and the progress view not
 * visible.
 */
package teacher.home.v.homefragment.v;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

import static org.junit.Assert.assertNotEquals;

/** O teacher home: the class label, tapped and then left for another tab, can be tapped again. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeFragmentTest {

    @Test
    public void classLabelWorksAgainAfterLeavingTheTabDuringItsRequest() {
        Screens.startServer();
        Activity home = Screens.logInO("13800000001", "teach123");
        CommonTabLayout tabs = home.findViewById(R.id.tab5);
        tabs.setCurrentTab(2);
        TextView label = home.findViewById(R.id.changeclass1);
        // Tapping before the listener is attached would test nothing.
        Screens.until(label::hasOnClickListeners);
        label.performClick();
        // Leaving the tab straight after the tap is the case under test.
        tabs.setCurrentTab(3);
        Screens.until(label::isClickable);
        // Any visibility other than VISIBLE passes.
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.progress1).getVisibility());
    }
}
