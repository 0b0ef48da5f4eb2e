/*
 * Shows a full-screen dialog that checks for a newer app version, offers an upgrade, downloads the
 * APK and launches the installer. show builds the dialog and registers with EventBus. delayedHttp
 * then fetches the version record into mydata, and refershUI turns it into a VersionViewData that
 * setData applies to the views. Tapping the upgrade button starts downloadFile, whose progress is
 * posted as type-104 MessageEvents and applied by onmessageevent on the main thread. hide
 * dismisses the dialog, nulls dialog and view, and unregisters, and the asynchronous callbacks
 * check those fields so they do nothing once the dialog is gone.
 */
package teacher.home.v.mefragment.v.version;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.EllaApplication;
import base.MyViewDialog;

import com.jalrefen.R;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import control.AppControl;
import control.FileDownloadControl;
import control.NetControl2;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import java.io.File;

import m.MessageEvent;
import m.net.NetBean_Version;

import net.SimpleCacheAndSuccesSameNetCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import parent.home.v.homefragment.ParentHomeFragment;

import util.AppUtils;

import v.ProgressView;

public class VersionView extends MyViewDialog<VersionViewData> {

    private Dialog dialog;
    private View view;
    /**
     * Set by refershUI when an upgrade is offered. The button listener reads it at tap time, so
     * replacing it changes what the next tap does.
     */
    private ClickCallback clickCallback;
    /**
     * Optional. When set, closing or cancelling the dialog asks it to run doCheckNotice.
     */
    private ParentHomeFragment homeFragment;


    @Override
    public MyViewDialog show(Context c) {
        // The guard avoids registering twice if show is called again on the same instance; hide
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialog = new Dialog(c, R.style.MyViewDialogTheme);
        view = View.inflate(c, R.layout.teacher_view_version, null);
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        // The content fills the whole screen in pixels; the visible box inside it is sized in
        // getChildviews.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels);
        dialog.setContentView(view, layoutParams);
        // Outside taps never close the dialog. Only the close control can, or the back key while
        // setData has left it cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (homeFragment != null) {
                    homeFragment.doCheckNotice();
                }
            }
        });
        // Both steps look up children of view, so they must follow the inflate above.
        getChildviews(c);
        addClickEvent();

        dialog.show();
        return this;
    }

    /**
     * Waits one second, then requests the version. Call this only after show, because view must be
     * non-null to post to.
     */
    public void delayedHttp() {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                http();
            }
        }, 1000);
    }

    @Override
    public void getChildviews(Context c) {
        //最外层的大矩形框
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.frame30);
        // These sizes are design units passed to BaseActivity helpers. Wherever a helper returns
        // null, the size from the XML is kept.
        RelativeLayout.LayoutParams params = BaseActivity.getRelativeLayoutLayoutParams(rl, 600, 600);
        if (params != null)
            rl.setLayoutParams(params);

        //标题
        TextView title = (TextView) view.findViewById(R.id.title30);
        title.setPadding(0, BaseActivity.getSizeWidth(90), 0, 0);
        BaseActivity.setFontSize(title, 40);

        //正文文字
        BaseActivity.setFontSize((TextView) view.findViewById(R.id.txt30), 32);

        //按钮
        Button button = (Button) view.findViewById(R.id.button30);
        RelativeLayout.LayoutParams params2 = BaseActivity.getRelativeLayoutLayoutParams(button, 480, 72);
        if (params2 != null) {
            params2.setMargins(0, 0, 0, BaseActivity.getSizeWidth(90));
            button.setLayoutParams(params2);
        }
        BaseActivity.setFontSize(button, 32);

        //关闭按钮
        ImageView close = (ImageView) view.findViewById(R.id.close30);
        RelativeLayout.LayoutParams params3 = BaseActivity.getRelativeLayoutLayoutParams(close, 50, 50);
        if (params3 != null)
            close.setLayoutParams(params3);

        //圆环读条
        ArcProgress progress = (ArcProgress) view.findViewById(R.id.downloadprogress30);
        RelativeLayout.LayoutParams params4 = BaseActivity.getRelativeLayoutLayoutParams(progress, 250, 250);
        if (params4 != null)
            progress.setLayoutParams(params4);

        // The arc's text and stroke are scaled with getSizeWidth so they stay in proportion to the
        // 250-unit arc.
        progress.setBottomTextSize(BaseActivity.getSizeWidth(24));
        progress.setTextSize(BaseActivity.getSizeWidth(64));
        progress.setSuffixTextSize(BaseActivity.getSizeWidth(32));
        progress.setStrokeWidth(BaseActivity.getSizeWidth(20));

    }

    @Override
    public void hide() {
        if (dialog != null)
            dialog.dismiss();
        // The network and download callbacks test these null fields to skip work after the dialog
        // closes.
        dialog = null;
        view = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addClickEvent() {
        RelativeLayout close = (RelativeLayout) view.findViewById(R.id.rlClose30);
        close.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //已经关闭了Dialog,取消isShowVersionDialog
                EllaApplication.getInstance().isShowVersionDialog = false;
                if (homeFragment != null) {
                    homeFragment.doCheckNotice();
                }
                hide();
            }
        });
    }

    public ClickCallback getClickCallback() {
        return clickCallback;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public int showProgressView() {
        // Returns whatever ProgressView.show returns.
        return ((ProgressView) view.findViewById(R.id.progress30)).show();
    }

    @Override
    public void setData(VersionViewData data) {
        //标题
        TextView title = (TextView) view.findViewById(R.id.title30);
        // Each block below hides its view when the matching field is empty. So a VersionViewData
        // carrying only progress values hides the title, version, text and button.
        if (data != null && !TextUtils.isEmpty(data.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(data.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }

        //版本号
        TextView tvVersionNum = (TextView) view.findViewById(R.id.tvVersionNum30);
        if (data.getVersionNum().isEmpty() == true) {
            tvVersionNum.setVisibility(View.GONE);
        } else {
            tvVersionNum.setVisibility(View.VISIBLE);
            tvVersionNum.setText("v" + data.getVersionNum());
        }

        //正文文字
        TextView txt = (TextView) view.findViewById(R.id.txt30);
        if (data.getTxt().isEmpty()) {
            txt.setVisibility(View.GONE);
        } else {
            txt.setVisibility(View.VISIBLE);
            txt.setText(data.getTxt());
        }

        //按钮
        Button button = (Button) view.findViewById(R.id.button30);
        if (data.getButtonTxt().isEmpty()) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(data.getButtonTxt());
            // Setting a listener also makes the button clickable again after click() disabled it.
            // So a redraw after a download error lets the user retry.
            button.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (clickCallback != null) {
                        clickCallback.click();
                    }
                }
            });
        }

        //如果是强制升级,隐藏X
        if ("1".equals(data.getEnforceUpdate())) {
            // Only the exact string "1" means a forced update: the close control is hidden and the
            // back key cannot cancel. Any other value, including the default "no", shows the close
            // control.
            view.findViewById(R.id.rlClose30).setVisibility(View.GONE);
            dialog.setCancelable(false);
        } else {
            view.findViewById(R.id.rlClose30).setVisibility(View.VISIBLE);
            dialog.setCancelable(true);
        }
        //进度框
        ProgressView pv = (ProgressView) view.findViewById(R.id.progress30);
        // showProgress defaults to true in VersionViewData, so every caller in this class sets it
        // to false to keep the spinner hidden.
        if (data.isShowProgress()) {
            pv.show();
        } else {
            pv.setVisibility(View.GONE);
        }

        //圆环读条
        ArcProgress progress = (ArcProgress) view.findViewById(R.id.downloadprogress30);
        // A negative value (the default is -999) hides the ring, and 0 to 100 shows it. This is
        // how starting a download switches the dialog from the offer to the ring.
        if (data.getDownProgress() >= 0) {
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(data.getDownProgress());
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * The latest version record. It stays null until a successful response or a call to setMydata.
     */
    private NetBean_Version mydata;

    private void http() {
        // Every outcome triggers a redraw, but only success stores the response. fail and error
        // leave mydata as it was, which with no earlier record leads to the network-error state in
        // refershUI.
        NetControl2.getVersion(new SimpleCacheAndSuccesSameNetCallback<NetBean_Version>() {
            @Override
            public void success(NetBean_Version t) {
                // dialog is null after hide, so a late response is ignored.
                if (dialog != null) {
                    mydata = t;
                    refershUI();
                }
            }

            @Override
            public void fail(NetBean_Version t) {
                if (dialog != null) {
                    refershUI();
                }
            }

            @Override
            public void error(String msg) {
                if (dialog != null) {
                    refershUI();
                }
            }
        }, null);

    }

    public void refershUI() {
        if (view != null) {
            // Posting to view runs the rebuild on the view's UI thread, whatever thread refershUI
            // is called from.
            view.post(new Runnable() {
                @Override
                public void run() {
                    VersionViewData data = new VersionViewData();
                    data.setShowProgress(false);
                    if (mydata != null && mydata.getData() != null) {

                        int current = AppUtils.getVersionCode(AppControl.getInstance().getContext());
                        // An upgrade is offered only when the server's versionCode is strictly
                        // greater than the installed one: 35 against 34 offers it, while 34
                        // against 34 reports already-latest and closes.
                        if (mydata.getData().getVersionCode() > current) {
                            data.setTitle("发现新版本");
                            data.setVersionNum(mydata.getData().getVersionNum());
                            data.setTxt(mydata.getData().getVersionDescription());
                            data.setButtonTxt("立即升级");
                            data.setEnforceUpdate(mydata.getData().getEnforceUpdate());

                            setClickCallback(new ClickCallback() {
                                @Override
                                public void click() {
                                    Button btn = (Button) view.findViewById(R.id.button30);
                                    btn.setClickable(false);

                                    // The millisecond timestamp names both the download task and
                                    // the file under Download, so each attempt writes a new file.
                                    String ts = String.valueOf(System.currentTimeMillis());
                                    final String path2 = Environment.getExternalStorageDirectory() + "/Download"
                                            + File.separator +
                                            ts + ".apk";
                                    downloadFile(mydata.getData().getVersionUrl(), path2, ts, mydata.getData().getEnforceUpdate());
                                }
                            });

                            if ("1".equals(mydata.getData().getEnforceUpdate())) {
                                view.findViewById(R.id.rlClose30).setVisibility(View.GONE);
                            } else {
                                view.findViewById(R.id.rlClose30).setVisibility(View.VISIBLE);
                            }


                            setData(data);
                            return;
                        } else {
                            if(view != null && view.getContext() != null){
                                Toast.makeText(view.getContext(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                            hide();
                            return;
                        }

                    }
                    // Reached when there is no response or it has no data. The empty
                    // VersionViewData hides the title, version, text, button, spinner and ring.
                    // Its default enforceUpdate leaves the close control visible, so the user can
                    // still dismiss the dialog.
                    Toast.makeText(view.getContext(), "啊哦，网络不太顺畅哦~", Toast.LENGTH_SHORT).show();
                    setData(data);
                }
            });
        }

    }

    private void downloadFile(String URL, String path, String what, String enforceUpdate) {

        // Switches the dialog to download mode. The empty texts hide the offer, progress 0 shows
        // the ring, and enforceUpdate keeps the close control's state.
        VersionViewData data = new VersionViewData();
        data.setDownProgress(0);
        data.setShowProgress(false);
        data.setEnforceUpdate(enforceUpdate);
        setData(data);

        FileDownloadControl.DownloadTaskData t = new FileDownloadControl.DownloadTaskData(
                what,
                URL,
                path,
                false,
                new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                        // Converted to double before dividing so the ratio is not truncated to 0
                        // by integer division; for example, 512 of 2048 bytes gives 25. With
                        // totalBytes 0, 0/0 is NaN, whose int value 0 is shown, while a positive
                        // amount over 0 is infinity, whose int value Integer.MAX_VALUE is dropped
                        // by onmessageevent.
                        double v = soFarBytes;
                        v *= 1.0;
                        v /= totalBytes;
                        v *= 100;
                        // Progress goes through EventBus rather than touching the views here, so
                        // it is applied by onmessageevent on the main thread.
                        EventBus.getDefault().post(new MessageEvent()
                                .setType(104)
                                .setWhat1(Double.valueOf(v).intValue()));
                    }

                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        final String path_ = baseDownloadTask.getTargetFilePath();

                        // Forces the ring to 100 regardless of the last progress callback.
                        EventBus.getDefault().post(new MessageEvent()
                                .setType(104)
                                .setWhat1(100));

                        // install runs on a separate thread with the application context, not the
                        // dialog's.
                        new Thread() {
                            @Override
                            public void run() {
                                Context c = AppControl.getInstance().getContext();
                                install(c, path_);
                            }
                        }.start();

                        // With no record, or with any enforceUpdate other than "1", the dialog
                        // closes after the download. A forced update keeps it open with the ring
                        // at 100.
                        if (mydata == null || mydata.getData() == null
                                || !"1".equals(mydata.getData().getEnforceUpdate())) {
                            //不是强制更新,下载完成后销毁自己
                            if (view != null)
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hide();
                                    }
                                });
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask baseDownloadTask, final Throwable e) {
                        // Redraws the upgrade offer from mydata. The new button listener makes the
                        // button clickable again, so the user can retry.
                        refershUI();
                        if (view != null)
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(view.getContext(), "下载错误：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                    }

                    @Override
                    protected void warn(BaseDownloadTask baseDownloadTask) {

                    }
                }
        );

        FileDownloadControl.getInstance().start(t);

    }

    private void install(Context context, String filePath) {

        try {
            File file = new File(filePath);

            Intent i = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the installer activity is started from a non-activity
            // context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0及以上
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(
                        context,
                        "com.jalrefen.fileprovider",
                        file);

                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }


            context.startActivity(i);

        } catch (Exception e) {
            // Any failure, such as a missing provider or no app to handle the intent, is logged
            // and swallowed, and the dialog is left as it is.
            LogDebug.e("201801301142", e.toString(), e);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onmessageevent(MessageEvent messageEvent) {
        //更新下载进度
        if (messageEvent.getType() == 104) {
            // Values outside 0 to 100, such as Integer.MAX_VALUE from a zero total, are ignored.
            if (messageEvent.getWhat1() >= 0 && messageEvent.getWhat1() <= 100) {
                VersionViewData data = new VersionViewData();
                data.setShowProgress(false);
                data.setDownProgress(messageEvent.getWhat1());
                // Without a record the update is treated as not forced ("0"), which keeps the
                // close control visible during the download.
                if (mydata != null && mydata.getData() != null)
                    data.setEnforceUpdate(mydata.getData().getEnforceUpdate());
                else
                    data.setEnforceUpdate("0");
                setData(data);
            }
        }
    }

    public void setHostFragment(ParentHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public interface ClickCallback {
        void click();
    }

    public void setMydata(NetBean_Version mydata) {
        this.mydata = mydata;
    }

    /**
     * Splits a dotted version name into three numbers and packs them into one comparable
     * versionNum.
     */
    public class Version {
        private String versionName;
        private int bigversion;
        private int smallversion;
        private int bugversion;

        private long versionNum;

        public int getBigversion() {
            return bigversion;
        }

        public int getSmallversion() {
            return smallversion;
        }

        public int getBugversion() {
            return bugversion;
        }

        public long getVersionNum() {
            return versionNum;
        }

        public Version(String versionName) {
            this.versionName = versionName;
            this.jiexi();
        }

        /**
         * Expects the form a.b.c: "2.10.3" gives 2, 10 and 3, and a versionNum of 2,010,003. With
         * a single dot the middle substring would end before it starts and throws. A non-numeric
         * part throws NumberFormatException. A middle or last part of 1000 or more spills into the
         * next field.
         */
        public void jiexi() {
            int firstDot = this.versionName.indexOf(".");
            int lastDot = this.versionName.lastIndexOf(".");
            this.bigversion = Integer.valueOf(this.versionName.substring(0, firstDot));
            this.smallversion = Integer.valueOf(this.versionName.substring(firstDot + 1, lastDot));
            this.bugversion = Integer.valueOf(this.versionName.substring(lastDot + 1));

            this.versionNum += this.bigversion * 1000000;
            this.versionNum += this.smallversion * 1000;
            this.versionNum += this.bugversion;

        }
    }


}
