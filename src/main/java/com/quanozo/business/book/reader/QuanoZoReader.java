package com.quanozo.business.book.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.quanozo.BookViewerCallback;
import cn.quanozo.QuanoZoViewer;

import com.quanozo.business.R;
import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.EventBusMessage;
import com.quanozo.business.book.download.BookManager;
import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.business.util.BaseUtils;
import com.quanozo.business.util.TimeUtil;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.architecture.BaseFrameworkDialogFragment;
import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.ApplicationHolder;
import com.quanozo.sdk.util.SPManager;
import com.quanozo.sdk.util.StringUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class QuanoZoReader implements BookViewerCallback {

    /**
     * Set on notice 0 and cleared on notice 10; readBook returns at once while it is true, so only
     * one book session starts at a time.
     */
    private static boolean running = false;

    /**
     * Latest value from onTipsEnable; decides whether the teach button opens the web view or only
     * shows the tips overlay.
     */
    private boolean isShowTip;

    private View mHubView;
    private ViewHelper mViewHelper;
    /**
     * Created along with the reader, so its posts run on the looper of the thread that called
     * readBook.
     */
    private Handler mHandler = new Handler();
    private Log mLog = Log.DEFAULT("QuanoZoReader");

    private BaseFrameworkDialogFragment mExitDialogFragment;

    /**
     * Set on notice 0; the base for the minute counts in showTodoDialog and recordTodo.
     */
    private long startReadTimeStamp;

    private String bookCode;

    private boolean supportTeachMode;

    private String taskCode;
    private boolean toDo;

    /**
     * Set only from the exit confirmation; recordTodo then skips sending the read history.
     */
    private boolean toDoExitHalfway;

    //退出阅读
    private ExitListener mExitListener = new ExitListener() {
        @Override
        public void exit() {
            //toDo 为true 时先确认是否中途退出任务
            if (toDo) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuanoZoViewer.getActivity());
                builder.setMessage("你还有任务没有完成哦~是否退出阅读？");
                // The positive button only dismisses and the negative one ends the viewer, so
                // leaving takes the second button.
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //toDoExitHalfway置为true后recordTodo不再提交阅读记录
                        toDoExitHalfway = true;
                        QuanoZoViewer.endBookViewer();
                    }
                });
                builder.create().show();
            } else {
                QuanoZoViewer.endBookViewer();
            }
        }
    };
    /**
     * Shared by the mode chooser and the menu dialog, so the teach button's visibility follows
     * whichever chose last; it needs mViewHelper, which only getHudView creates.
     */
    private Callback<Byte> mModeCallback = new Callback<Byte>() {
        @Override
        public void callback(Byte param) {
            //3 为教学模式时显示提示按钮
            mViewHelper.setVisibility(R.id.teach,param == 3);
            QuanoZoViewer.setBookPlayMode(param);
        }
    };
    private View.OnClickListener mViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.menu) {
                // The menu dialog is built once and reused, keeping the supportTeachMode value it
                // was created with.
                if (mExitDialogFragment == null)
                    mExitDialogFragment = ExitTeachDialogFragment.getInstance(mExitListener, mModeCallback, supportTeachMode);
                showDialogFragment(mExitDialogFragment,"exit");
            } else if (id == R.id.up) {
                QuanoZoViewer.pageUp();
            } else if (id == R.id.down) {
                // In homework mode the down button stays visible on the last page, so that tap
                // leads here instead of paging.
                if (toDo && QuanoZoViewer.isLastPage()) {
                    //提示学习完成
                    showTodoDialog();
                } else
                    QuanoZoViewer.pageDown();
            } else if (id == R.id.teach) {
                // Without tips enabled the tap only shows the tips overlay, which the next
                // onTipsEnable hides again.
                if (isShowTip) {
                    QuanoZoViewer.popWebView();
                } else {
                    mViewHelper.setVisibility(R.id.tips,true);
                }
            }
        }
    };

    /**
     * Private, so readBook is the only place readers are created, one per viewer start.
     */
    private QuanoZoReader(String bookCode, boolean supportTeachMode, String taskCode, boolean toDo) {
        this.bookCode = bookCode;
        this.supportTeachMode = supportTeachMode;
        this.taskCode = taskCode;
        this.toDo = toDo;
    }

    public static void readBook(Context context, Book book) {
        readBook(context, book.getBookCode(), book.getTaskCode(), book.isToDo());
    }

    /**
     *
     * @param context
     * @param bookCode 书编码
     * @param taskCode 书任务编码 (有任务就传值,没有就传null)
     * @param toDo  是否是默认写作业的图书，若是默认写作业的图书，则传true
     */
    public static void readBook(Context context, @NonNull String bookCode, @Nullable String taskCode, boolean toDo) {
        if (running) {
            return;
        }
        // The book's content path is the install directory for bookCode plus the app-wide resource
        // subpath.
        File file = new File(BookManager.getBookInstallDir(bookCode), AppInfo.getBookResourcePath());
        QuanoZoViewer.initLib(context);
        // initLib runs first; on full-screen devices the viewer gets a fixed 2208 by 1242 design
        // size with width-fixed scaling, passing 1 on tablets and 0 otherwise.
        if (BaseUtils.checkIfFullScreen()) {
            QuanoZoViewer.initResource(2208, 1242, BaseUtils.isPad(context) ? (byte) 1 : (byte) 0);
            QuanoZoViewer.setResolutionPolicy("FIXED_WIDTH");
        }
        // The stored user read mode is reset to 0 on every start.
        setUserReadMode(0);
        // Teach support comes from whether teach content is installed for this book, not from the
        // caller.
        boolean isTeachInstalled = BookManager.isBookTeachModeInstalled(bookCode);
        if (toDo) {
             EventBus.getDefault().post(new EventBusMessage().setEventType(10000));
        }
        QuanoZoViewer.startBookViewer(context, file.getPath(), 0, new QuanoZoReader(bookCode, isTeachInstalled, taskCode, toDo));
    }


    public static void readBook(Context context, @NonNull String bookCode) {
        readBook(context,bookCode,null,false);
    }


    @Override
    public void onViewerNotice(int i) {
        // Only notices 0, 5, 6 and 10 are handled; any other value is ignored.
        switch (i) {
            case 6:
                ReaderAudioHelper.getInstance().requestAudio(ApplicationHolder.getContext());
                break;
            case 5:
                ReaderAudioHelper.getInstance().releaseAudio();
                break;
            case 0:
                running = true;
                //startReadTimeStamp 记录开始阅读的时间
                startReadTimeStamp = System.currentTimeMillis();
                // The mode chooser opens as soon as reading starts, and its choice arrives through
                // mModeCallback.
                showDialogFragment(ChooseModeDialogFragment.getInstance(mModeCallback,supportTeachMode),"choose_mode");
                break;
            case 10:
                running = false;
                break;
        }
    }

    @Override
    public void onPageStateNotice(int pageNum, int isLastPage) {
    }

    @Override
    public void onBookEnd() {

    }

    @Override
    public void isViewerReady(boolean b) {
        // The UI work goes through mHandler; nowTimeStamp is taken inside the runnable, so it
        // marks when the update runs, not when the event arrived.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                long nowTimeStamp = System.currentTimeMillis();
                // The guide shows only on page 2 in mode 3 and when the quanozo preference flag is
                // set, which defaults to off.
                if (QuanoZoViewer.getBookPlayMode() == 3 && QuanoZoViewer.getCurrentPage() == 2 && shouldOpenReaderGuide()) {
                    GuideFragment fragment = new GuideFragment();
                    showDialogFragment(fragment,"guide");
                }
                // The buttons stay disabled while the viewer reports not ready, and up appears
                // only after page 1.
                mViewHelper.setEnable(R.id.up, b);
                mViewHelper.setEnable(R.id.down, b);
                mViewHelper.setEnable(R.id.teach, b);
                mViewHelper.setEnable(R.id.menu, b);
                mViewHelper.setVisibility(R.id.up, QuanoZoViewer.getCurrentPage() > 1);
                //如果不是默认写作业的显示下一页按钮
                if (!toDo) {
                    mViewHelper.setVisibility(R.id.down, !QuanoZoViewer.isLastPage());
                }
                //默认写作业的图书记录阅读历史
                recordTodo(nowTimeStamp);
                showEduHint();
            }
        });
    }

    //提示显示时隐藏翻页按钮
    @Override
    public void onTipsShow(boolean b) {
        QuanoZoViewer.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both page buttons hide while tips show; otherwise they follow the same rules as
                // isViewerReady, with down kept visible in homework mode even on the last page.
                mViewHelper.setVisibility(R.id.up, !b && QuanoZoViewer.getCurrentPage() > 1);
                mViewHelper.setVisibility(R.id.down, !b && (toDo || !QuanoZoViewer.isLastPage()));
            }
        });
    }

    @Override
    public void onTipsEnable(boolean b) {
        mLog.d("onTipsEnable:"+b);
        // The flag is set at once, before the posted icon change, so a teach tap sees the new
        // value immediately.
        isShowTip = b;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mViewHelper.setImage(R.id.teach, isShowTip ? R.drawable.pread_btn_tip_default : R.drawable.pread_btn_tip_disable);
                mViewHelper.setVisibility(R.id.tips,false);
            }
        });

    }

    @Override
    public View getHudView() {
        // Inflated and wired only once; mViewHelper exists only after this runs, and every later
        // callback that touches the overlay depends on it.
        if (mHubView == null) {
            mHubView = View.inflate(QuanoZoViewer.getActivity(), R.layout.activity_reader, null);
            mViewHelper = new ViewHelper(mHubView);
            mViewHelper.setClickListener(R.id.menu, mViewClickListener);
            mViewHelper.setClickListener(R.id.up, mViewClickListener);
            mViewHelper.setClickListener(R.id.down, mViewClickListener);
            mViewHelper.setClickListener(R.id.teach, mViewClickListener);
        }
        return mHubView;
    }

    private void showTodoDialog(){
        long nowTimeStamp = System.currentTimeMillis();
        // Whole minutes by integer division: 150000 ms gives 2, and anything under a minute gives
        // 0.
        int readtime = (Long.valueOf((nowTimeStamp - startReadTimeStamp) / (1000 * 60))).intValue();
        AlertDialog.Builder builder = new AlertDialog.Builder(QuanoZoViewer.getActivity());
        builder.setTitle("太棒啦").setMessage("你阅读了" + (readtime) + "分钟哦~");
        builder.setPositiveButton("再读一遍", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,              int which) {
                dialog.cancel();
                // Read again jumps back to page 1 without ending the session.
                QuanoZoViewer.gotoPage(1);
            }
        }).setNegativeButton("去做任务", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The shared HomeWorkModel gets the page count, start and end times and minutes
                // before routing to page 6008 and closing the viewer.
                HomeWorkModel homeWorkModel = (HomeWorkModel) AppInfo.getmHomeWorkModel();
                homeWorkModel.setReadPages(QuanoZoViewer.getCurrentPage());
                homeWorkModel.setEndTime(StringUtil.getTimeStrByStamp(nowTimeStamp));
                homeWorkModel.setStartTime(StringUtil.getTimeStrByStamp(startReadTimeStamp));
                homeWorkModel.setReadTime(readtime);
                Router.with(QuanoZoViewer.getActivity()).page(6008).go();
                QuanoZoViewer.endBookViewer();
            }
        });
        builder.create().show();
    }

    /**
     * 记录阅读历史（用于写作业）
     * @param nowTimeStamp 现在页面时间
     */
    private void recordTodo(long nowTimeStamp) {
        //如果是最后一页的时候，且是默认图书的时候才记录阅读历史
        if (QuanoZoViewer.isLastPage() && toDo) {
            // Times are sent as strings of seconds (ms / 1000) and readTime in whole minutes as in
            // the dialog; this runs on every ready event while the viewer is on the last page.
            EllaParam param = new EllaParam("ella.home.addTaskReadHistory")
                    .param("uid", UserControl.getInstance().getUid())
                    .param("taskCode", taskCode)
                    .param("bookCode", bookCode)
                    .param("readStatus", "HAS_READ")
                    .param("startTime", TimeUtil.getDateToString(Long.valueOf(startReadTimeStamp / 1000).toString(), null))
                    .param("endTime", TimeUtil.getDateToString(Long.valueOf(nowTimeStamp / 1000).toString(), null))
                    .param("readPage", QuanoZoViewer.getBookPages())
                    .param("readTime", Long.valueOf((nowTimeStamp - startReadTimeStamp) / (1000 * 60)).intValue())
                    .post();
            //toDoExitHalfway：true表示是点击退出按钮退出的阅读
            if(!toDoExitHalfway) {
                // After an early exit the request is not sent, though the params are still built;
                // the empty callback means the response is not used.
                EllaTask.fetchData(null, param, new SimpleCallback<EllaBean>() {
                });
            }
            // The task hint shows only the first time ever, tracked by once_enter_task; on any
            // other page it is hidden.
            if (!SPManager.sGetBoolean("once_enter_task",false)) {
                mViewHelper.setVisibility(R.id.task_hint,true);
                SPManager.sPutBoolean("once_enter_task",true);
            }
        } else {
            mViewHelper.setVisibility(R.id.task_hint,false);
        }
    }

    /**
     * 第一次进入教学模式的提示
     */
    private void showEduHint() {
        // Checked on every ready event; the overlay shows and playback pauses until the button is
        // tapped, which stores firstEdu so the hint never shows again.
        if (QuanoZoViewer.getCurrentPage() == 2 && QuanoZoViewer.getBookPlayMode() == 3 && !SPManager.sGetBoolean("firstEdu", false)) {
            mViewHelper.setVisibility(R.id.llBookViewTip,true);
            QuanoZoViewer.pause();
            mViewHelper.setClickListener(R.id.tvPBookRead, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPManager.sPutBoolean("firstEdu", true);
                    mViewHelper.setVisibility(R.id.llBookViewTip,false);
                    QuanoZoViewer.resume();
                }
            });
        }
    }

    private void showDialogFragment(BaseFrameworkDialogFragment dialogFragment,String tag){
        Activity activity = QuanoZoViewer.getActivity();
        if (activity != null){
            // With no activity the dialog is simply not shown.
            dialogFragment.show(activity.getFragmentManager(), tag);
        }
    }

    /**
     * 设置用户当前阅读模式
     * @param mode 阅读模式
     */
    public static void setUserReadMode(int mode) {
        // Stored in SPManager under getUserReadMode, not in the quanozo preferences file used by
        // the guide flag.
        SPManager.sPutInt("getUserReadMode",mode);
    }

    /**
     * Kept in the private quanozo preferences; apply writes asynchronously.
     */
    public static void setOpenReaderGuide(boolean show){
        SharedPreferences preferences = ApplicationHolder.getContext().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("openreadguide",show);
        editor.apply();
    }

    /**
     * Defaults to false, so the guide only appears after setOpenReaderGuide(true).
     */
    public static boolean shouldOpenReaderGuide(){
        SharedPreferences preferences = ApplicationHolder.getContext().getSharedPreferences("quanozo", Context.MODE_PRIVATE);
        return preferences.getBoolean("openreadguide",false);
    }
}
