/*
 * Runs a homework reading session in an external book viewer and builds the overlay controls the
 * viewer shows on top of the book. One shared instance holds a ReadingHomeworkModel.
 * startDoHomework installs that model, stamps the start time, initialises the viewer and hands it
 * an anonymous BookViewerCallback. The viewer calls getHudView to inflate the overlay and bind its
 * views into the callback's fields, then drives it through onTipsShow, onTipsEnable and
 * isViewerReady. On the last page, when a homework task is attached, isViewerReady also stamps the
 * end time and posts a read record. destroyInstance writes the model out and clears the singleton,
 * so the next getInstance starts from a fresh model.
 */
package com.quanozo.business.book.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quanozo.BookViewerCallback;
import cn.quanozo.QuanoZoViewer;
import cn.quanozo.QuanoZoViewerActivity;

import com.quanozo.business.R;
import com.quanozo.business.UserControl;
import com.quanozo.business.bean.DraftData;
import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.business.util.BaseUtils;
import com.quanozo.business.util.FileControl;
import com.quanozo.business.util.TimeUtil;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.ApplicationHolder;
import com.quanozo.sdk.util.Converter;
import com.quanozo.sdk.util.SPManager;

/**
 * 作业阅读入口
 */

public class ReadBook4Homework {

    /**
     * Lazily created shared instance. Every callback and click handler reaches the model through
     * getInstance(), so replacing or destroying the instance changes what later handlers read.
     */
    private static ReadBook4Homework instance = null;
    /**
     * Page number that isViewerReady compares with the viewer's current page to decide whether to
     * show the tip panel in read mode 3.
     */
    private static final int SECOND_PAGE = 2;
    /**
     * Session state shared by all overlay handlers: book code, read mode, start, end and read
     * times, the tip flag and an optional homework task. It is only null after destroyInstance
     * cleared it and before the next getInstance refills it.
     */
    private ReadingHomeworkModel myModel;

    /**
     * The model is checked separately from the instance, so an instance whose model was cleared
     * still gets a new empty model. Callers therefore always receive a non-null model.
     */
    public static ReadBook4Homework getInstance() {
        if (instance == null)
            instance = new ReadBook4Homework();

        if (instance.myModel == null)
            instance.myModel = new ReadingHomeworkModel();

        return instance;
    }

    /**
     * Writes the current model out through its write method before dropping it, then clears the
     * instance. With no instance, only the null assignment runs.
     */
    public static void destroyInstance() {
        if (instance != null) {
            if(instance.myModel != null)
                instance.myModel.write(ApplicationHolder.getContext());

            instance.myModel = null;
        }

        instance = null;
    }

    /**
     * 启动阅读
     */
    public static void startDoHomework(Context context, ReadingHomeworkModel homeworkModel) {
        // A null argument keeps the model the instance already holds, or a fresh empty one if
        // there was none. The session can therefore be restarted with its earlier model and read
        // mode.
        if (homeworkModel != null)
            getInstance().myModel = homeworkModel;

        // The start time is taken before the viewer loads. isViewerReady later subtracts it from
        // the end time, so the reported reading time includes loading.
        getInstance().myModel.setStartTime(System.currentTimeMillis());
        // The resource path comes from the book code of the model in effect after the possible
        // swap above.
        String resourcePath = FileControl.getFull_BookResource(getInstance().myModel.getBookcode());
        QuanoZoViewer.initLib(context);
        // In the full-screen case the resource is initialised at a fixed 2208x1242 with
        // fixed-width scaling. The last argument is 1 when isPad is true and 0 otherwise.
        if(BaseUtils.checkIfFullScreen()) {
            QuanoZoViewer.initResource(2208,1242, BaseUtils.isPad(context)? (byte)1:(byte)0);
            QuanoZoViewer.setResolutionPolicy("FIXED_WIDTH");
        }
        // The callback keeps the overlay's views in its own fields. These are only assigned by the
        // init methods that getHudView calls, so the handlers below depend on getHudView having
        // run first.
        QuanoZoViewer.startBookViewer(context, resourcePath, 0, new BookViewerCallback() {
            private TextView tvToast;
            private ConstraintLayout llBookViewControll;
            private ConstraintLayout llBookViewTip;
            private ConstraintLayout llBookViewExit;
            private ConstraintLayout llBookViewPreExit;
            private ConstraintLayout llBookViewModeChoose;
            private TextView tvExitViewContentCancel;
            private TextView tvExitViewContentConfirm;
            private TextView preCheckBoxBandu,preCheckBoxJingdu;
            private TextView tvExitViewContent,tvPreBookReadExit;
            private ImageView startTranslateText;
            private RelativeLayout llBandu,llJingDu,llCheckJingDu,llCheckBandu;
            private ImageView righttop, lefttop, rightbotton, leftbotton;
            private ImageView ivBandu,ivPreBandu;
            // Makes the mode chooser open automatically at most once per viewer session. Ending
            // the viewer from either exit path resets it to false.
            private boolean hasShowModeChoose=false;
            private TextView tvBandu;
            private ImageView tvModeViewCancel,tvModeCancel;

            @Override
            public void onBookEnd() {

            }

            @Override
            public void onViewerNotice(int what) {
                // Notice 5 releases audio through ReaderAudioHelper, notice 0 reapplies the
                // model's read mode to the viewer, and notice 6 requests audio focus. Any other
                // code is ignored.
                switch (what) {
                    case 5:
                        ReaderAudioHelper.getInstance().releaseAudio();
                        break;
                    case 0:
                        // The viewer plays in whatever mode the model holds, including a mode
                        // picked in the chooser or exit panel earlier in the session.
                        QuanoZoViewer.setBookPlayMode(getInstance().myModel.getReadMode());
                        break;
                    case 6:
                        //获取音频焦点
                        ReaderAudioHelper.getInstance().requestAudio(ApplicationHolder.getContext());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageStateNotice(int page, int state) {

            }

            @Override
            public void onTipsShow(final boolean isVisibleTip) {
                // The changes touch views, so they are posted to the viewer activity's UI thread.
                QuanoZoViewer.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // While tips are visible, both page buttons are hidden. Otherwise the
                        // previous button is shown on every page except page 1. Example: page 1
                        // with tips hidden leaves the previous button hidden.
                        if (isVisibleTip) {
                            leftbotton.setVisibility(View.GONE);
                            rightbotton.setVisibility(View.GONE);
                        } else {
                            if (QuanoZoViewer.getCurrentPage() != 1) {
                                leftbotton.setVisibility(View.VISIBLE);
                            } else {
                                leftbotton.setVisibility(View.GONE);
                            }
                        }

                        // This runs whatever isVisibleTip is, so it overrides the hide above for
                        // the next button. On a non-last page the next button always ends visible.
                        // On the last page it is visible only when a homework task exists, because
                        // there it opens the finish dialog.
                        if (QuanoZoViewer.isLastPage()) {
                            if (getInstance().myModel.getHomeWorkModel() != null)
                                rightbotton.setVisibility(View.VISIBLE);
                            else
                                rightbotton.setVisibility(View.GONE);
                        } else
                            rightbotton.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onTipsEnable(boolean isEnableTip) {
                // With no viewer activity the notice is dropped, and neither the control bar nor
                // the tip flag changes.
                if (QuanoZoViewer.getActivity() != null) {
                    // Both branches refresh the control bar through showButton. In mode 3 they
                    // then sync the model's tip flag and the top-right icon: enabled sets showTip
                    // true with the default icon, disabled sets false with the disabled icon. The
                    // top-right click handler is gated on that flag.
                    if (isEnableTip) {
                        QuanoZoViewer.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // showButton sets the top-right icon to the disabled drawable in
                                // mode 3. The icon set after it must come second to take effect.
                                showButton(QuanoZoViewer.getActivity().getHudView());
                                if (getInstance().myModel.getReadMode() == 3) {
                                    getInstance().myModel.setShowTip(true);
                                    righttop.setImageResource(R.drawable.pread_btn_tip_default);
                                }
                            }
                        });
                    } else {
                        QuanoZoViewer.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                showButton(QuanoZoViewer.getActivity().getHudView());
                                if (getInstance().myModel.getReadMode() == 3) {
                                    getInstance().myModel.setShowTip(false);
                                    righttop.setImageResource(R.drawable.pread_btn_tip_disable);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void isViewerReady(final boolean isReady) {
                // Ready and not-ready notices are both ignored when no viewer activity exists.
                final Activity ac = QuanoZoViewer.getActivity();
                if (null != ac) {
                    if (isReady) {
                        // The end time is restamped on each ready notice. The reported end time is
                        // therefore that of the latest ready notice.
                        getInstance().myModel.setEndTime(System.currentTimeMillis());
                        ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //准备好之后才能使用功能
                                try {
                                    // The top-right button is only clickable while the viewer is
                                    // ready. The not-ready branch below turns it off again.
                                    righttop.setClickable(true);
                                    if (getInstance().myModel.getReadMode() == 3) {
                                        // In mode 3, on page 2, when shouldOpenReaderGuide() is
                                        // false, the tip panel and control layer are shown and the
                                        // chooser is hidden. The page buttons stay disabled until
                                        // the tip's read button is tapped; that handler calls
                                        // setOpenReaderGuide(true) and resumes playback.
                                        if (SECOND_PAGE == QuanoZoViewer.getCurrentPage() && !QuanoZoReader.shouldOpenReaderGuide()) {
                                            llBookViewModeChoose.setVisibility(View.GONE);
                                            llBookViewTip.setVisibility(View.VISIBLE);
                                            llBookViewControll.setVisibility(View.VISIBLE);
                                            setControlButtonClickable(false);
                                        }
                                    } else {
                                        // Modes other than 3 just refresh the control bar for the
                                        // current page.
                                        showButton(QuanoZoViewer.getActivity().getHudView());
                                    }
                                    // Books with teaching resources get the chooser once per
                                    // session, only if it is hidden. The page buttons stay
                                    // disabled from getHudView until a choice or cancel re-enables
                                    // them. Books without teaching resources get the buttons
                                    // enabled here and the chooser hidden.
                                    if (FileControl.isHaveTeachResource(getInstance().myModel.getBookcode())) {
                                        if (!hasShowModeChoose && llBookViewModeChoose.getVisibility() == View.GONE) {
                                            llBookViewModeChoose.setVisibility(View.VISIBLE);
                                            hasShowModeChoose = true;
                                        }
                                    } else {
                                        setControlButtonClickable(true);
                                        llBookViewModeChoose.setVisibility(View.GONE);
                                    }

                                    /**
                                     * 首次翻到尾页时,弹出提示
                                     */
                                    if (QuanoZoViewer.isLastPage() && !SPManager.sGetBoolean("homeworktip")) {
                                        // Shows the last-page hint and hides it after 3000 ms, but
                                        // only if the viewer activity still exists and is not
                                        // destroyed.
                                        startTranslateText.setVisibility(View.VISIBLE);
                                        startTranslateText.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed())
                                                    startTranslateText.setVisibility(View.GONE);
                                            }
                                        }, 3000);
                                        // The preference flag is set at once, not when the hint
                                        // hides. The hint therefore counts as shown even if the
                                        // activity goes away within the 3 seconds.
                                        SPManager.sPutBoolean("homeworktip", true);
                                    }

                                } catch (Exception e) {
                                    // Any exception here, such as a view that was never bound, is
                                    // printed and swallowed. The rest of this UI block is skipped
                                    // without affecting the reporting below.
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Reporting runs on the calling thread, outside the UI runnable. It
                        // repeats on every ready notice on the last page while a task exists, each
                        // time with the latest end time.
                        if (QuanoZoViewer.isLastPage() && getInstance().myModel.getHomeWorkModel() != null) {
                            // Elapsed milliseconds from startDoHomework to this ready notice. They
                            // are stored as the model's read time, which the finish dialog later
                            // reads.
                            long totalTime = getInstance().myModel.getEndTime() - getInstance().myModel.getStartTime();

                            getInstance().myModel.setReadTime(totalTime);
                            // Millisecond stamps are divided by 1000 and passed as seconds strings
                            // to TimeUtil. The task model gets them formatted as "yyyy-MM-dd
                            // HH:mm".
                            getInstance().myModel.getHomeWorkModel().setStartTime(TimeUtil.getDateToString(Long.valueOf(getInstance().myModel.getStartTime() / 1000).toString(), "yyyy-MM-dd HH:mm"));
                            getInstance().myModel.getHomeWorkModel().setEndTime(TimeUtil.getDateToString(Long.valueOf(getInstance().myModel.getEndTime() / 1000).toString(), "yyyy-MM-dd HH:mm"));
                            // Minutes are truncated, with a floor of 1. Example: 150000 ms gives
                            // 2, and 45000 ms gives 0, which becomes 1.
                            int min = Long.valueOf(totalTime / (60 * 1000)).intValue();
                            min = min == 0 ? 1 : min;
                            getInstance().myModel.getHomeWorkModel().setReadTime(min);

                            //上报作业阅读记录
                            EllaParam param = new EllaParam("ella.home.addTaskReadHistory")
                                    .param("uid", UserControl.getInstance().getUid())
                                    .param("taskCode", getInstance().myModel.getHomeWorkModel().getTaskCode())//作业Id
                                    .param("bookCode", getInstance().myModel.getBookcode())
                                    .param("readStatus", "HAS_READ")
                                    .param("startTime", TimeUtil.getDateToString(Long.valueOf(getInstance().myModel.getStartTime() / 1000).toString(), null))
                                    .param("endTime", TimeUtil.getDateToString(Long.valueOf(getInstance().myModel.getEndTime() / 1000).toString(), null))
                                    .param("readPage", QuanoZoViewer.getBookPages())
                                    .param("readTime", min);

                            // The record is posted with an empty callback, so the server's reply
                            // and any failure are ignored.
                            EllaTask.fetchData(null, param.post(), new SimpleCallback<EllaBean>() {
                            });
                        }
                    } else {
                        ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //准备好之前不能使用功能
                                righttop.setClickable(false);
                            }
                        });
                    }
                }
            }

            @Override
            public View getHudView() {
                // The overlay is built at most once per viewer activity: an existing hud view is
                // returned as is, otherwise the layout is inflated and bound. With no activity the
                // method returns null.
                if (QuanoZoViewer.getActivity() != null) {
                    View view = QuanoZoViewer.getActivity().getHudView();
                    if (view == null) {
                        view = View.inflate(QuanoZoViewer.getActivity(), R.layout.quanozo_activity_read, null);
                        try {
                            // The order matters only for binding. The mode handlers use check
                            // boxes that initExitLayout binds later, which is in place before any
                            // click. An exception stops the remaining init calls, leaving later
                            // fields null.
                            initLayerLayout(view);

                            initModeLayout(view);

                            initExitLayout(view);

                            initExitSureLayout(view);

                            initArroundButtonLayout(view);

                            // Runs last, after initArroundButtonLayout has bound the page buttons,
                            // so the overlay starts with them unclickable.
                            setControlButtonClickable(false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    return view;
                }

                return null;
            }

            /**
             * 初始化 tip 信息
             * @param view
             */
            private void initLayerLayout(View view) {
                // The tip panel's text sizes are set in raw pixels (32 and 36), so they do not
                // follow density or font scale.
                llBookViewTip = view.findViewById(R.id.llBookViewTip);
                TextView tvPBookContent;
                TextView tvPBookRead;
                tvPBookContent = view.findViewById(R.id.tvPBookContent);
                tvPBookRead = view.findViewById(R.id.tvPBookRead);
                tvPBookContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,32);
                tvPBookRead.setTextSize(TypedValue.COMPLEX_UNIT_PX,36);

                tvPBookRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Like every overlay handler below, the tap is ignored when the viewer
                        // activity is missing or destroyed, or when the viewer reports its menu
                        // disabled.
                        if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                            if (QuanoZoViewer.isMenuEnable()) {
                                // Dismissing the tip marks the guide as opened and hides the
                                // panel. It also sets the tip flag false with the disabled icon,
                                // re-enables the page buttons and resumes playback that the
                                // page-turn handlers may have paused.
                                QuanoZoReader.setOpenReaderGuide(true);
                                llBookViewTip.setVisibility(View.GONE);
                                getInstance().myModel.setShowTip(false);
                                righttop.setImageResource(R.drawable.pread_btn_tip_disable);
                                setControlButtonClickable(true);
                                //继续播放
                                QuanoZoViewer.resume();
                            }
                        }
                    }
                });
            }

            /**
             * 选择模式 dialog
             * @param view
             */
            private void initModeLayout(View view) {
                // The chooser sets read mode 3 or 0 in both the model and the viewer. It also
                // mirrors the choice into the exit panel's check boxes so both panels show the
                // same selection.
                llBookViewModeChoose = view.findViewById(R.id.llBookViewModeChoose);
                llJingDu = view.findViewById(R.id.llJingDu);
                llBandu = view.findViewById(R.id.llBandu);
                ivBandu = view.findViewById(R.id.ivBandu);
                tvBandu = view.findViewById(R.id.tvBandu);
                tvModeViewCancel = view.findViewById(R.id.tvModeViewCancel);
                ivBandu.setImageResource(R.drawable.btn_mode_teacher);

                llBandu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                            if (QuanoZoViewer.isMenuEnable()) {
                                preCheckBoxBandu.setSelected(true);
                                preCheckBoxJingdu.setSelected(false);
                                // The model is updated before the viewer, so later handlers and
                                // showButton read the new mode.
                                getInstance().myModel.setReadMode((byte) 3);
                                llBookViewModeChoose.setVisibility(View.GONE);
                                QuanoZoViewer.setBookPlayMode((byte) 3);
                                setControlButtonClickable(true);
                            }
                        }
                    }
                });


                llJingDu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                            if (QuanoZoViewer.isMenuEnable()) {

                                preCheckBoxJingdu.setSelected(true);
                                preCheckBoxBandu.setSelected(false);
                                // The model is set to 0 before showButton runs, so showButton lays
                                // out the control bar for mode 0.
                                getInstance().myModel.setReadMode((byte) 0);

                                showButton(QuanoZoViewer.getActivity().getHudView());
                                righttop.setVisibility(View.GONE);
                                llBookViewModeChoose.setVisibility(View.GONE);
                                QuanoZoViewer.setBookPlayMode((byte) 0);
                                setControlButtonClickable(true);
                            }
                        }
                    }
                });
                // Cancel closes the chooser and re-enables the page buttons without changing the
                // read mode.
                tvModeViewCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                            if (QuanoZoViewer.isMenuEnable()) {
                                llBookViewModeChoose.setVisibility(View.GONE);
                                setControlButtonClickable(true);
                            }
                        }
                    }
                });

            }

            /**
             * 退出 dialog
             * @param view
             */
            private void initExitLayout(View view) {
                // The exit panel used for books with teaching resources lets the reader switch
                // mode or leave. Its initial check follows the model: mode 3 selects
                // preCheckBoxBandu, any other value selects preCheckBoxJingdu.
                llBookViewPreExit = view.findViewById(R.id.llBookViewPreExit);
                llCheckJingDu = view.findViewById(R.id.llCheckJingDu);
                llCheckBandu = view.findViewById(R.id.llCheckBandu);
                ivPreBandu = view.findViewById(R.id.ivPreBandu);
                tvModeCancel = view.findViewById(R.id.tvModeCancel);
                tvPreBookReadExit = view.findViewById(R.id.tvPreBookReadExit);
                preCheckBoxJingdu = view.findViewById(R.id.preCheckBoxJingdu);
                preCheckBoxBandu = view.findViewById(R.id.preCheckBoxBandu);
                ivPreBandu.setImageResource(R.drawable.btn_mode_teacher );
                if(getInstance().myModel.getReadMode() == 3) {
                    preCheckBoxBandu.setSelected(true);
                    preCheckBoxJingdu.setSelected(false);
                }else {
                    preCheckBoxJingdu.setSelected(true);
                    preCheckBoxBandu.setSelected(false);
                }

                llCheckJingDu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                            if (QuanoZoViewer.isMenuEnable()) {
                                preCheckBoxJingdu.setSelected(true);
                                preCheckBoxBandu.setSelected(false);
                                llBookViewPreExit.setVisibility(View.GONE);
                                // Same effect as the chooser's mode-0 choice, but it also closes
                                // this panel. showButton runs after the model update so the
                                // top-right button follows mode 0.
                                getInstance().myModel.setReadMode((byte) 0);
                                showButton(QuanoZoViewer.getActivity().getHudView());
                                QuanoZoViewer.setBookPlayMode((byte) 0);
                                setControlButtonClickable(true);
                            }
                        }
                    }
                });

                llCheckBandu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                            if (QuanoZoViewer.isMenuEnable()) {
                                preCheckBoxJingdu.setSelected(false);
                                preCheckBoxBandu.setSelected(true);
                                llBookViewPreExit.setVisibility(View.GONE);
                                // Mode 3 from the exit panel. showButton then shows the top-right
                                // button with its disabled icon.
                                getInstance().myModel.setReadMode((byte) 3);
                                showButton(QuanoZoViewer.getActivity().getHudView());
                                QuanoZoViewer.setBookPlayMode((byte) 3);
                                setControlButtonClickable(true);
                            }
                        }
                    }
                });


                // Closes the panel and re-enables the page buttons with the mode unchanged.
                tvModeCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                            if (QuanoZoViewer.isMenuEnable()) {
                                llBookViewPreExit.setVisibility(View.GONE);
                                setControlButtonClickable(true);
                            }
                        }
                    }
                });

                //退出整阅读
                tvPreBookReadExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                            if (QuanoZoViewer.isMenuEnable()) {
                                // Without a homework task the viewer ends at once. With a task a
                                // confirmation dialog is shown, and only its "确定" button ends the
                                // viewer and resets hasShowModeChoose. The panel closes and the
                                // buttons are re-enabled as soon as the dialog is shown, whichever
                                // button is later tapped.
                                if (getInstance().myModel.getHomeWorkModel() == null) {
                                    QuanoZoViewer.endBookViewer();
                                    hasShowModeChoose = false;
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(QuanoZoViewer.getActivity());
                                    builder.setMessage("你还有任务没有完成哦~是否退出阅读？");
                                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            QuanoZoViewer.endBookViewer();
                                            hasShowModeChoose = false;
                                        }
                                    });
                                    builder.create().show();
                                    llBookViewPreExit.setVisibility(View.GONE);
                                    setControlButtonClickable(true);
                                }
                            }
                        }
                    }
                });
            }

            /**
             * 退出确认 dialog
             * @param view
             */
            private void initExitSureLayout(View view) {
                // The plain exit confirmation is used for books without teaching resources; its
                // buttons are bound to the ids exactly as written.
                llBookViewExit = view.findViewById(R.id.llBookViewExit);
                tvExitViewContentConfirm = view.findViewById(R.id.cancel);//确定
                tvExitViewContentCancel = view.findViewById(R.id.confirm);//取消
                tvExitViewContent = view.findViewById(R.id.tvExitViewContent);
                // Text sizes here are raw pixels as well (40 for the message, 32 for the buttons).
                tvExitViewContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
                tvExitViewContentConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX,32);
                tvExitViewContentCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,32);

                tvExitViewContentConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                            if (QuanoZoViewer.isMenuEnable()) {
                                // Same flow as the exit panel's leave button: an immediate exit
                                // without a task, a confirmation dialog with one.
                                if (getInstance().myModel.getHomeWorkModel() == null) {
                                    QuanoZoViewer.endBookViewer();
                                    hasShowModeChoose = false;
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(QuanoZoViewer.getActivity());
                                    builder.setMessage("你还有任务没有完成哦~是否退出阅读？");
                                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            QuanoZoViewer.endBookViewer();
                                            hasShowModeChoose = false;

                                        }
                                    });
                                    builder.create().show();
                                    llBookViewExit.setVisibility(View.GONE);
                                    setControlButtonClickable(true);
                                }
                            }

                        }
                    }
                });

                // Dismisses the confirmation and re-enables the page buttons.
                tvExitViewContentCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                            if (QuanoZoViewer.isMenuEnable()) {
                                llBookViewExit.setVisibility(View.GONE);
                                setControlButtonClickable(true);
                            }
                        }
                    }
                });
            }

            /**
             * 初始化四周按钮
             * @param view
             */
            private void initArroundButtonLayout(View view) {
                try {
                    // Both left buttons and the next button start hidden; showButton or onTipsShow
                    // reveals them later. The top-right button starts visible only in mode 3, with
                    // the tip flag false and the disabled icon, until onTipsEnable(true) lights
                    // it.
                    llBookViewControll = view.findViewById(R.id.llBookViewControll);
                    lefttop = view.findViewById(R.id.lefttop);
                    leftbotton = view.findViewById(R.id.leftbotton);
                    righttop = view.findViewById(R.id.teach);
                    rightbotton = view.findViewById(R.id.down);
                    tvToast = view.findViewById(R.id.tvToast);
                    startTranslateText = view.findViewById(R.id.rightToaskText);

                    lefttop.setVisibility(View.GONE);
                    leftbotton.setVisibility(View.GONE);
                    rightbotton.setVisibility(View.GONE);

                    if (getInstance().myModel.getReadMode() == 3) {
                        righttop.setVisibility(View.VISIBLE);
                        getInstance().myModel.setShowTip(false);
                        righttop.setImageResource(R.drawable.pread_btn_tip_disable);
                    } else {
                        righttop.setVisibility(View.GONE);

                    }
                    // setButton sizes each button to 35dp. A cast failure there throws into the
                    // catch below, which skips the click handlers that follow.
                    setButton(lefttop);
                    setButton(leftbotton);
                    setButton(righttop);
                    setButton(rightbotton);


                    lefttop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the mode-and-exit panel when the book has teaching resources,
                            // otherwise the plain confirmation. It also hides the chooser and the
                            // viewer's web view and disables the page buttons until the panel
                            // closes.
                            if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                                if (QuanoZoViewer.isMenuEnable()) {
                                    //退出阅读

                                        if (FileControl.isHaveTeachResource(getInstance().myModel.getBookcode())) {
                                            llBookViewPreExit.setVisibility(View.VISIBLE);
                                        } else {
                                            llBookViewExit.setVisibility(View.VISIBLE);
                                        }

                                    llBookViewModeChoose.setVisibility(View.GONE);
                                    QuanoZoViewer.setWebViewVisible(false);
                                    setControlButtonClickable(false);
                                }
                            }
                        }
                    });
                    leftbotton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                                // Turns back one page when the guards pass.
                                if (QuanoZoViewer.isMenuEnable()) {
                                    QuanoZoViewer.pageUp();
                                }
                            }
                            // This check sits outside the guards, so it runs even when the tap was
                            // ignored. In mode 3 with the guide not due, landing on page 3 pauses
                            // playback.
                            if (QuanoZoViewer.getCurrentPage() == 3 && getInstance().myModel.getReadMode() == 3 && !QuanoZoReader.shouldOpenReaderGuide()) {
                                QuanoZoViewer.pause();
                            }
                        }
                    });

                    /**
                     * 提示按钮
                     */
                    righttop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                                if (QuanoZoViewer.isMenuEnable()) {
                                    // The tip flag is only set true by onTipsEnable(true) in mode
                                    // 3. In that case any open exit or mode panel is closed before
                                    // the viewer's web view is popped. Otherwise a toast asks the
                                    // reader to wait.
                                    if (getInstance().myModel.isShowTip()) {
                                        if (llBookViewPreExit.getVisibility() == View.VISIBLE) {
                                            llBookViewPreExit.setVisibility(View.GONE);
                                        }
                                        if (llBookViewModeChoose.getVisibility() == View.VISIBLE) {
                                            llBookViewModeChoose.setVisibility(View.GONE);
                                        }
                                        QuanoZoViewer.popWebView();
                                        setControlButtonClickable(true);
                                    } else {
                                        showTips(tvToast, "稍等哦~按钮变亮才能点");
                                    }
                                }
                            }
                        }
                    });
                    rightbotton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            if (QuanoZoViewer.getActivity() != null && !QuanoZoViewer.getActivity().isDestroyed()) {
                                if (QuanoZoViewer.isMenuEnable()) {
                                    // On the last page with a task, the finish dialog shows
                                    // minutes from the model's read time set in isViewerReady,
                                    // with the same floor of 1. For example, 0 ms shows 1 minute.
                                    // The return keeps pageDown from running.
                                    if (QuanoZoViewer.isLastPage() && getInstance().myModel.getHomeWorkModel() != null) {
                                        int min = Long.valueOf(getInstance().myModel.getReadTime() / (60 * 1000)).intValue();
                                        min = min == 0 ? 1 : min;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(QuanoZoViewer.getActivity());
                                        builder.setTitle("太棒啦");
                                        builder.setMessage("你阅读了" + min + "分钟哦~");
                                        builder.setPositiveButton("再读一遍", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Reading again jumps back to page 1; the dialog is
                                                // then dismissed.
                                                QuanoZoViewer.gotoPage(1);
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("去做任务", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                // The saved draft for this task is emptied before
                                                // routing, so the task screen starts from blank
                                                // data; a missing draft is skipped.
                                                DraftData draftData = DraftData.read(ApplicationHolder.getContext(), getInstance().myModel.getHomeWorkModel().getTaskCode());
                                                if (draftData != null) {
                                                    draftData.setData("");
                                                    draftData.write(ApplicationHolder.getContext());
                                                }
                                                Router.with(QuanoZoViewer.getActivity())
                                                        .target("otherfunction.dohomework.activity.StartReleaseHomeworkActivity")
                                                        .query("HomeWorkModel", getInstance().myModel.getHomeWorkModel())
                                                        .go();
                                                // The viewer is ended after the route is started so
                                                // that QuanoZoViewer.getActivity() is still
                                                // available for Router.with.
                                                QuanoZoViewer.endBookViewer();
                                            }
                                        });
                                        builder.create().show();
                                        return;
                                    }
                                    // In mode 3 with the guide not due, leaving page 1 pauses
                                    // playback first. Playback stays held on arrival at page 2,
                                    // where isViewerReady shows the tip, until the tip's read
                                    // button resumes it.
                                    if (QuanoZoViewer.getCurrentPage() == 1 && getInstance().myModel.getReadMode() == 3 && !QuanoZoReader.shouldOpenReaderGuide()) {
                                        QuanoZoViewer.pause();
                                    }
                                    QuanoZoViewer.pageDown();
                                }
                            }
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // Only the three page buttons are toggled. The top-right button's clickability follows
            // the viewer's ready state in isViewerReady, and null fields from a failed bind are
            // skipped.
            private void setControlButtonClickable(boolean isControlButtonClickable) {
                if (lefttop != null) lefttop.setClickable(isControlButtonClickable);
                if (leftbotton != null) leftbotton.setClickable(isControlButtonClickable);
                if (rightbotton != null) rightbotton.setClickable(isControlButtonClickable);
            }

            // Shows str as a toast through ToastHelper.
            private void showTips(TextView textView, String str) {
                ToastHelper.showToast(str);
            }

        });
    }

    /**
     * 设置阅读界面按钮大小
     */
    private static void setButton(ImageView iv) throws Exception{
        //设置按钮固定大小
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)iv.getLayoutParams();
        // Layout params are only changed when present. The cast requires a RelativeLayout parent;
        // any other parent throws to the caller.
        if(lp != null){
            lp.width= Converter.dip2px(35);
            lp.height= Converter.dip2px(35);
            iv.setLayoutParams(lp);
        }
    }

    /**
     * 处理阅读界面按钮显示
     */
    private static void showButton(View v) {
        // Views are looked up by id on the given view rather than through the callback's fields,
        // and a null view does nothing. Example: page 1 in mode 0 leaves the previous and
        // top-right buttons hidden, with the next and top-left buttons visible.
        if (v == null) return;
        v.findViewById(R.id.llBookViewControll).setVisibility(View.VISIBLE);
        ImageView zujun = v.findViewById(R.id.lefttop);
        ImageView back = v.findViewById(R.id.leftbotton);
        ImageView next = v.findViewById(R.id.down);
        ImageView righttop3 = v.findViewById(R.id.teach);
        if (QuanoZoViewer.getCurrentPage() == 1) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }
        // Both branches show the next button, so it is visible on every page after this call.
        // Hiding it on the last page without a task is left to onTipsShow.
        if (QuanoZoViewer.isLastPage()) {
            next.setVisibility(View.VISIBLE);
        } else {
            next.setVisibility(View.VISIBLE);
        }
        // In mode 3 the top-right button always gets the disabled icon here. Callers that want the
        // enabled icon set it after this call.
        if (getInstance().myModel.getReadMode() == 3) {
            righttop3.setVisibility(View.VISIBLE);
            righttop3.setImageResource(R.drawable.pread_btn_tip_disable);
        } else {
            righttop3.setVisibility(View.GONE);
        }
        zujun.setVisibility(View.VISIBLE);
    }
}
