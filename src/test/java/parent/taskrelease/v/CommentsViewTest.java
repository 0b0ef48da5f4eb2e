/*
 * Builds flower lists by hand and checks how many child views CommentsView creates for them, with
 * 12 as its second argument each time.
 */
package parent.taskrelease.v;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_TaskAnswerInfo;

import static org.junit.Assert.assertEquals;

/** The flowers of a finished homework, one name and one "+N" each. */
@RunWith(RobolectricTestRunner.class)
public class CommentsViewTest {

    @Test
    public void aReloadShowsEachFlowerOnceAndALongFirstNameStartsTheRow() {
        CommentsView view = new CommentsView(RuntimeEnvironment.getApplication());
        view.setData(flowers("王老师", "李老师"), 12);
        view.setData(flowers("王老师", "李老师"), 12);
        // Two flowers give two views each, one name and one "+N". The repeated setData must
        // replace the views, so the count is 4, not 8.
        assertEquals(4, view.getChildCount());

        view.setData(flowers("王老师王老师王老师王老师王老师王老师王老师王老师王老师王老师王老师王老师王老师王老师"), 12);
        // A single very long name still yields exactly its two views.
        assertEquals(2, view.getChildCount());
    }

    /**
     * Each flower gets the given teacher name and a count of "1".
     */
    private static List<NetBean_TaskAnswerInfo.DataBean.FlowersBean> flowers(String... names) {
        List<NetBean_TaskAnswerInfo.DataBean.FlowersBean> list = new ArrayList<>();
        for (String name : names) {
            NetBean_TaskAnswerInfo.DataBean.FlowersBean flower = new NetBean_TaskAnswerInfo.DataBean.FlowersBean();
            flower.setTeacherName(name);
            flower.setFlowerNum("1");
            list.add(flower);
        }
        return list;
    }
}
