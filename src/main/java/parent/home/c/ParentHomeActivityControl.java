/*
 * Drives the bottom action bar for picture books picked in multi-select mode.
 * showMultipleChoiceBottonView takes a snapshot of MultipleChoiceControl's selection and sets
 * download and delete listeners over that snapshot. The download listener asks for confirmation on
 * a mobile-data connection, then downloadBooks queues either the teaching package or the book zip
 * for each book through BookDownloadControl. The delete listener confirms, then deletes the book
 * files on a cached thread pool. Both listeners post a MessageEvent of type 10012 on EventBus as
 * soon as their dialog is shown, and post it again on cancel or after deletion.
 */
package parent.home.c;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import com.quanozo.business.util.FileControl;
import com.jalrefen.R;

import control.AppControl;
import control.BookDownloadControl;
import control.MultipleChoiceControl;

import debug.LogDebug;

import interfaces.NoDoubleClickListener;
import interfaces.SimpleNoDoubleClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import m.MessageEvent;
import m.MultipleChoiceBookData;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

import parent.library.c.ParentBookDetailActivityControl;
import parent.m.ParentModuleData;

import util.NetUtil;
import util.ToastUtils;

/**
 * 家长端Activity Data控制器
 */
public class ParentHomeActivityControl {

    public static void showMultipleChoiceBottonView(final BaseActivity activity, final View view, ImageView downImage, TextView downText, ImageView deleteImage, TextView deleteText) {
        // Copying the selection means later changes to it do not alter the list these listeners
        // act on.
        final List<MultipleChoiceBookData> list = new ArrayList<>(MultipleChoiceControl.getINSTANCE().getSelectData());
        if (list.size() > 0) {
            view.setVisibility(View.VISIBLE);
            // A clickable bar consumes taps on itself, so they do not reach the views beneath it.
            view.setClickable(true);
            // The image and text of each action get separate listener instances, but both share
            // the same list.
            deleteImage.setOnClickListener(getDeleteListener(list));
            deleteText.setOnClickListener(getDeleteListener(list));
            downImage.setOnClickListener(getDownListener(list, activity));
            downText.setOnClickListener(getDownListener(list, activity));
        } else {
            // An empty selection only hides the bar; the listeners set earlier stay attached to
            // the buttons.
            view.setVisibility(View.GONE);
        }
    }

    public static NoDoubleClickListener getDownListener(final List<MultipleChoiceBookData> list, final BaseActivity activity) {
        return new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // On a mobile-data connection the user must confirm first, and a confirmed
                // download is queued with isWifi false. Otherwise books are queued at once with
                // isWifi true.
                if (NetUtil.get4g(view.getContext())) {
                    final me.drakeet.materialdialog.MaterialDialog dialog = new me.drakeet.materialdialog.MaterialDialog(view.getContext());
                    dialog.setTitle("下载绘本")
                            .setMessage("选中" + list.size() + "本绘本，您正在使用流量，是否下载？")
                            .setNegativeButton("取消",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            EventBus.getDefault().post(new MessageEvent().setType(10012));
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // The download runs only after the user confirms, with
                                            // isWifi false.
                                            downloadBooks(list, false, activity);
                                        }
                                    })
                            .show();
                } else {
                    downloadBooks(list, true, activity);
                }
                // This is posted right after the dialog is shown, before the user answers, so
                // cancel leads to a second post.
                EventBus.getDefault().post(new MessageEvent().setType(10012));
            }
        };
    }

    public static void downloadBooks(List<MultipleChoiceBookData> list, boolean isWifi, BaseActivity activity) {
        // Counts the books the user may not read; they are reported once after the loop.
        int noRead = 0;
        for (MultipleChoiceBookData data : list) {
            try {
                String bookcode = data.getBookcode();
                String bookName = data.getBookname();
                String bookUrl = data.getBookurl();
                // Books that cannot be read are skipped before any path or download work.
                if (!data.isCanRead()) {
                    noRead++;
                    continue;
                }
                // These are the book zip, its unzip folder and its resource json, all under the
                // app context.
                String zipFileFullPath = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookZip(bookcode));
                String zipFileUnzipFullPath = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.getDir_BookUnzipBook(bookcode));//绘本解压路径
                String bookJsonFile = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookResourceJsonTxt(bookcode));
                String uid = ParentModuleData.getInstance().getUid();
                String bookType = data.getBooktype();

                // This resolves the same path as bookJsonFile.
                String bookJsonFile2 = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookResourceJsonTxt(bookcode));
                // With a teaching resource and a missing json, the teaching package is queued with
                // loading hidden, and the code then falls through to queue the book zip as well.
                // With the json present, only the teaching package is queued, with loading shown,
                // and continue skips the book download.
                if (!TextUtils.isEmpty(data.teachModeResource)) { //书籍包含教学资源地址
                    if (!new File(bookJsonFile2).exists()) { //绘本json不存在
                        if (AppControl.isNetAvailable(activity)) {
                            //说明有网络
                            if (!TextUtils.isEmpty(data.teachModeResource) && !FileControl.isHaveTeachResource(bookcode)) {//有资源地址并且解压缩文件夹不存在
                                // The teaching zip is keyed "t" + bookcode (for example "t123" for
                                // book "123"), so it does not clash with the book's own zip.
                                String teacherZipFileFullPath = FileControl.getFullPath(activity, FileControl.get_BookZip("t" + bookcode));//老师教学包ZipFile
                                String teacherZipFileDir = FileControl.getFullPath(activity, FileControl.getDir_UnZipTeacherResource(bookcode), true, true);//老师教学包Unzip文件夹
                                data.setShowLoading(false);
                                BookDownloadControl.INSTANCE.newBookDownload(BookDownloadControl.BookType.BookZip, "t" + bookcode, bookName, data.teachModeResource, isWifi, teacherZipFileFullPath, teacherZipFileDir, uid, bookType, false);
                            }
                        }
                    } else {

                        //绘本json已存在，只补下老师教学包
                        if (AppControl.isNetAvailable(activity)) {
                            //说明有网络
                            if (!FileControl.isHaveTeachResource(bookcode)) {//有资源地址并且解压缩文件夹不存在
                                //有资源地址和解压缩文件夹不存在两种情况同时成立的时候，才能走下载逻辑
                                String teacherZipFileFullPath = FileControl.getFullPath(activity, FileControl.get_BookZip("t" + bookcode));//老师教学包ZipFile
                                String teacherZipFileDir = FileControl.getFullPath(activity, FileControl.getDir_UnZipTeacherResource(bookcode), true, true);//老师教学包Unzip文件夹
                                data.setShowLoading(true);
                                BookDownloadControl.INSTANCE.newBookDownload(BookDownloadControl.BookType.BookZip, "t" + bookcode, bookName, data.teachModeResource, isWifi, teacherZipFileFullPath, teacherZipFileDir, uid, bookType, false);
                            }
                        }
                        // The book itself is already on disk, so the book download below is
                        // skipped.
                        continue;
                    }
                }

                //判断绘本json文件是否存在
                if (!new File(bookJsonFile).exists()) {
                    //绘本json不存在，判断网络状况
                    if (AppControl.isNetAvailable(activity)) {
                        //有网络时下载绘本
                        BookDownloadControl.INSTANCE.newBookDownload(BookDownloadControl.BookType.BookZip, bookcode, bookName, bookUrl, isWifi, zipFileFullPath, zipFileUnzipFullPath, uid, bookType, false);
                    } else {
                        // A toast is shown for each book that needs a download while offline, so
                        // several books give several toasts.
                        ToastUtils.showToast(activity, activity.getResources().getString(R.string.error_network), false);
                    }
                }
            } catch (Exception e) {
                // An exception for one book is logged and the loop goes on to the next book.
                LogDebug.e("201803141255", e.toString(), e);
            }
        }
        if (noRead > 0) {
            // A single notice is shown, however many books were skipped.
            ParentBookDetailActivityControl.youCannotRead(activity);
        }
    }

    public static NoDoubleClickListener getDeleteListener(final List<MultipleChoiceBookData> list) {
        return new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                final MaterialDialog dialog = new MaterialDialog(view.getContext());
                dialog.setTitle("删除绘本")
                        .setMessage("您确定要删除选中的" + list.size() + "本绘本吗？")
                        .setNegativeButton("取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        EventBus.getDefault().post(new MessageEvent().setType(10012));
                                    }
                                })
                        .setPositiveButton("确定",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Deleting files runs on a pooled background thread, not
                                        // the UI thread.
                                        AppControl.getInstance().getCachedThreadPool().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                for (MultipleChoiceBookData data : list) {
                                                    try {
                                                        String bookcode = data.getBookcode();
                                                        String dirUnzipBook = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.getDir_BookUnzipBook(bookcode));
                                                        String getFullpathZip = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookZip(bookcode));
                                                        // Both the unzip folder and the zip for each book
                                                        // are passed in. A failure is logged, and the
                                                        // remaining books are still deleted.
                                                        BookDownloadControl.INSTANCE.deleteBook(dirUnzipBook, getFullpathZip, bookcode);
                                                    } catch (Exception e) {
                                                        LogDebug.e("201803011314", e.toString(), e);
                                                    }
                                                }
                                                // This is posted once, from the background thread,
                                                // after every selected book has been processed.
                                                EventBus.getDefault().post(new MessageEvent().setType(10012));
                                            }
                                        });
                                    }
                                })
                        .show();
                // This is posted as soon as the dialog is shown, before the user chooses.
                EventBus.getDefault().post(new MessageEvent().setType(10012));
            }
        };
    }

    /**
     * 根据两个数值大小判断是否展示更新提示框
     */
    public static boolean showUpdateDialog(int minVersion, int netVersion) {
        // Returns true only when minVersion is strictly greater. For example, 5 and 4 give true,
        // while 4 and 4 give false.
        if (minVersion > netVersion) {
            return true;
        } else {
            return false;
        }
    }
}
