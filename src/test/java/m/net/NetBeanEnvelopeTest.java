/*
 * Sends a raw server answer through NetTask_JalreFenPost1 without any network and checks how it is
 * split into success or fail and parsed into NetBean_Homework. Observable.just replaces the HTTP
 * call. The Rx io and main schedulers are swapped for trampoline, so parsing and the callback
 * finish before send() returns. That is why the tests can assert straight after sending.
 */
package m.net;

import android.app.Application;

import control.NetTask_JalreFenPost1;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import net.SimpleNetCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The parent's task box answer, as the server sends it, through the O request path
 * (NetTask_JalreFenPost1 and its cache mode) into NetBean_Homework.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetBeanEnvelopeTest {

    /**
     * The answer mixes value types on purpose: taskWorth is the string "2" in the unfinished list
     * but the number 5 in the finished list. Several time fields are empty strings. The parsing
     * must accept both forms.
     */
    private static final String TASK_BOX = "{\"status\":\"1\",\"code\":\"0x00000000\",\"message\":\"【调用成功】\","
            + "\"remark\":\"任务盒子\",\"data\":{"
            + "\"unfinished\":{\"list\":[{\"taskCode\":\"T2\",\"taskType\":\"voice\",\"taskDetail\":\"读完后录音\","
            + "\"taskWorth\":\"2\",\"createTime\":\"2018-01-21 19:53\",\"startTime\":\"\",\"endTime\":\"\",\"readTime\":0,"
            + "\"readStatus\":\"NOT_READ\",\"teacherName\":\"王老师\",\"teacherIcon\":\"http://x/t.png\",\"bookCode\":\"B201710250342\","
            + "\"bookName\":\"年的故事\",\"coverUrl\":\"http://x/c.png\",\"tags\":\"节日,传统\",\"author\":\"佚名\",\"bookPages\":24,"
            + "\"teachingModelUrl\":\"\",\"copyrightStatus\":\"SHELVES_ON\"}]},"
            + "\"finished\":{\"list\":[{\"taskCode\":\"T1\",\"answerCode\":\"A1\",\"taskType\":\"photo\",\"taskWorth\":5,"
            + "\"createTime\":\"2018-01-20 08:00\",\"readTime\":12,\"bookCode\":\"B1\",\"bookName\":\"春节百科\","
            + "\"bookPages\":18,\"copyrightStatus\":\"SHELVES_OFF\"}]}}}";

    /**
     * At most one of these two fields is set by each send, and the assertions rely on the other
     * one staying null.
     */
    private NetBean_Homework succeeded;
    private NetBean_Homework failed;

    @Before
    public void runOnThisThread() {
        // Trampoline runs the work on the calling thread in order. Without it, the callbacks would
        // run later and the assertions would find both fields still null.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        // Restores the global Rx hooks, which would otherwise keep trampoline scheduling for every
        // later test in the same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private void send(String answer) {
        // The model passes NetBean_Homework as the class to parse into. Its other arguments are
        // left as the request path expects them.
        new NetTask_JalreFenPost1<NetBean_Homework>().startNetTask(Observable.just(answer),
                new NetTask_JalreFenPost1.NetWorkModel<>("", "", 1, NetBean_Homework.class, null),
                new SimpleNetCallback<NetBean_Homework>() {
                    @Override
                    public void success(NetBean_Homework bean) {
                        succeeded = bean;
                    }

                    @Override
                    public void fail(NetBean_Homework bean) {
                        failed = bean;
                    }
                });
    }

    @Test
    public void taskBoxAnswerFillsBothLists() {
        send(TASK_BOX);

        assertNull(failed);
        assertNotNull(succeeded);
        assertEquals("【调用成功】", succeeded.getMessage());
        NetBean_Homework.DataBean.UnfinishedBean.ListBean todo = succeeded.getData().getUnfinished().getList().get(0);
        assertEquals("T2", todo.getTaskCode());
        assertEquals("voice", todo.getTaskType());
        // The JSON holds "2" as a string here, and the getter returns the int 2. This shows the
        // string was converted while parsing.
        assertEquals(2, todo.getTaskWorth());
        assertEquals(24, todo.getBookPages());
        assertEquals("年的故事", todo.getBookName());
        assertEquals("SHELVES_ON", todo.getCopyrightStatus());
        NetBean_Homework.DataBean.FinishedBean.ListBeanX done = succeeded.getData().getFinished().getList().get(0);
        assertEquals("A1", done.getAnswerCode());
        // readTime is 12 in the finished entry, while the unfinished entry carries 0. This shows
        // the two list types are parsed separately.
        assertEquals(12, done.getReadTime());
        assertEquals(5, done.getTaskWorth());
    }

    @Test
    public void refusedAnswerGoesToFailWithItsCode() {
        // A status of "0" sends the answer to fail rather than success, with the code and message
        // kept on the bean.
        send("{\"status\":\"0\",\"code\":\"10005004\",\"message\":\"未加入班级\",\"data\":{}}");

        assertNull(succeeded);
        assertNotNull(failed);
        assertEquals("10005004", failed.getCode());
        assertEquals("未加入班级", failed.getMessage());
    }
}
