/*
 * Builds the bottom action bar used when several books are selected at once. The bar is shown only
 * while MultipleChoiceControl holds selections, and its download and delete controls get listeners
 * bound to a copy of that selection. The download listener asks for confirmation when
 * NetUtil.get4g reports mobile data and otherwise starts right away; downloadBooks then queues
 * teacher-package and student-package downloads through BookDownloadControl. The delete listener
 * confirms first and then removes the files on a background thread. Because each listener holds
 * the copy taken when the bar was shown, later selection changes reach the listeners only after
 * showMultipleChoiceBottonView is called again.
 */
package teacher.home.c;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import teacher.m.TeacherData;

import util.NetUtil;
import util.ToastUtils;

public class TeacherHomeActivityControl {
    public static void showMultipleChoiceBottonView(Activity activity,View view, ImageView downicon, TextView down, ImageView deleteIcon, TextView delete) {
        // new ArrayList copies the elements, so this list stays fixed even if the shared selection
        // is cleared or changed while a dialog is open.
        List<MultipleChoiceBookData> selectData = new ArrayList<>(MultipleChoiceControl.getINSTANCE().getSelectData());


        if (selectData.size() > 0) {
            view.setVisibility(View.VISIBLE);
            view.setClickable(true);
            // The icon and its text label each get their own listener instance, but both read the
            // same snapshot list.
            deleteIcon.setOnClickListener(getDeleteListener(selectData));
            delete.setOnClickListener(getDeleteListener(selectData));

            downicon.setOnClickListener(getDownListener(selectData, activity));
            down.setOnClickListener(getDownListener(selectData, activity));

        } else {
            // Listeners bound by an earlier call stay attached; only the bar is hidden.
            view.setVisibility(View.GONE);
        }
    }

    public static NoDoubleClickListener getDownListener(List<MultipleChoiceBookData> selectData, Activity activity) {
        return new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // The auto flag sent on to newBookDownload is false when the user confirmed on
                // mobile data and true when no confirmation was needed.
                if (NetUtil.get4g(v.getContext())) {
                    MaterialDialog mMaterialDialog = new MaterialDialog(v.getContext());
                    mMaterialDialog.setTitle("下载绘本");
                    mMaterialDialog.setMessage("选中" + selectData.size() + "本绘本，您正在使用流量，是否下载？").setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                            // Cancelling queues nothing but still posts a type 10012 event.
                            EventBus.getDefault().post(new MessageEvent().setType(10012));
                        }
                    }).setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                            downloadBooks(selectData, false,activity);
                        }
                    }).show();
                } else {
                    downloadBooks(selectData, true,activity);
                }

                // This runs right after the dialog is shown or the downloads are queued. On the
                // mobile-data path the event is therefore posted before the user answers, and
                // posted again if they cancel.
                EventBus.getDefault().post(new MessageEvent().setType(10012));
            }
        };
    }

    /**
     * Handles each selected book in order. A book that cannot be read shows a toast and is
     * skipped. An exception on one book is logged, and the loop goes on.
     */
    public static void downloadBooks(List<MultipleChoiceBookData> selectData, boolean auto,Activity activity) {
        for (MultipleChoiceBookData data : selectData) {

            try {
                if (!data.isCanRead()) {
                    ToastUtils.showToast(activity,"不可阅读",false);
                    continue;
                }
                // The code and name of the student book are reused for the teacher package, whose
                // key is "t" plus the code.
                String bookcode = data.getBookcode();
                String bookname = data.getBookname();
                String bookurl = data.getBookurl();
                String userid = TeacherData.getInstance().getMydata().getUid(activity);
                String zipfilename = FileControl.getFullPath(AppControl.getInstance().getContext(), com.quanozo.business.util.FileControl.get_BookZip(bookcode));

                String unzipfoldername = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.getDir_BookUnzipBook(bookcode));
                String booktype = data.getBooktype();
                String bookfullpathfilename = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookResourceJsonTxt(bookcode));
                // Books without a teacher resource URL take the else branch below and only ever
                // get the student package.
                if (!TextUtils.isEmpty(data.teachModeResource)) {
                    // The resource json file marks the student book as already on disk, the same
                    // test BookRoomListAdapter uses to sort books. In that case only the teacher
                    // package can still be needed.
                    if ((new File(bookfullpathfilename)).exists()) {
                        //是否下载教师包
                        if (!AppControl.isNetAvailable(activity)) {
                            // With no network the book is skipped here with no toast, unlike the
                            // branches that download the student package.
                            continue;
                        }
                        if (FileControl.isHaveTeachResource(bookcode)) {
                            // Example: a book whose json exists and whose teacher resource is
                            // already present hits this continue, so nothing is queued and no
                            // toast is shown.
                            continue;
                        }
                        // For bookcode "123" the teacher zip key is "t123", so it never collides
                        // with the student zip named after "123".
                        String zipfilenameTeacher = FileControl.getFullPath(activity, FileControl.get_BookZip("t" + bookcode));
                        String unzipfoldernameTeacher = FileControl.getFullPath(activity, FileControl.getDir_UnZipTeacherResource(bookcode), true, true);
                        // Loading is shown only on this path, where the teacher package is the
                        // only download. It is set to false below, where the student package is
                        // queued as well.
                        data.setShowLoading(true);
                        BookDownloadControl.INSTANCE.newBookDownload(BookDownloadControl.BookType.BookZip, "t" + bookcode, bookname, data.teachModeResource, auto, zipfilenameTeacher, unzipfoldernameTeacher, userid, booktype, true);

                    } else {
                        // Student book missing: with network, the teacher package (if missing) is
                        // queued first and then the student package; without network only a toast
                        // is shown.
                        if (AppControl.isNetAvailable(activity)) {
                            //下载教师包
                            if (!TextUtils.isEmpty(data.teachModeResource)) {
                                if (!FileControl.isHaveTeachResource(bookcode)) {
                                    String zipfilenameTeacher = FileControl.getFullPath(activity, FileControl.get_BookZip("t" + bookcode));
                                    String unzipfoldernameTeacher = FileControl.getFullPath(activity, FileControl.getDir_UnZipTeacherResource(bookcode), true, true);
                                    data.setShowLoading(false);
                                    BookDownloadControl.INSTANCE.newBookDownload(BookDownloadControl.BookType.BookZip, "t" + bookcode, bookname, data.teachModeResource, auto, zipfilenameTeacher, unzipfoldernameTeacher, userid, booktype, true);
                                }
                            }
                            //下载学生包
                            BookDownloadControl.INSTANCE.newBookDownload(BookDownloadControl.BookType.BookZip, bookcode, bookname, bookurl, auto, zipfilename, unzipfoldername, userid, booktype, true);
                        } else {
                            ToastUtils.showToast(activity, activity.getResources().getString(R.string.error_network), false);
                        }
                    }
                } else {
                    // When the json already exists nothing happens, so re-selecting a downloaded
                    // book queues no work.
                    if (!(new File(bookfullpathfilename)).exists()) {
                        if (AppControl.isNetAvailable(activity)) {
                            //下载学生包
                            BookDownloadControl.INSTANCE.newBookDownload(BookDownloadControl.BookType.BookZip, bookcode, bookname, bookurl, auto, zipfilename, unzipfoldername, userid, booktype, true);
                        } else {
                            ToastUtils.showToast(activity, activity.getResources().getString(R.string.error_network), false);
                        }
                    }
                }

            } catch (Exception e) {
                LogDebug.e("201803062016", e.toString(), e);
            }
        }
    }


    public static NoDoubleClickListener getDeleteListener(List<MultipleChoiceBookData> selectData) {
        return new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // No network check here; only local files are removed.
                MaterialDialog mMaterialDialog = new MaterialDialog(v.getContext());
                mMaterialDialog.setTitle("删除绘本");
                mMaterialDialog.setMessage("您确定要删除选中的" + selectData.size() + "本绘本吗？").setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent().setType(10012));
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        // The file deletions run on the shared cached thread pool, not on the UI
                        // thread that runs this click handler.
                        AppControl.getInstance().getCachedThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // One exception ends this loop, so later books are not deleted
                                    // and the event after the loop is not posted. This differs
                                    // from downloadBooks, which carries on with each book.
                                    for (MultipleChoiceBookData data : selectData) {
                                        String bookcode = data.getBookcode();
                                        String unzipfoldername = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.getDir_BookUnzipBook(bookcode));
                                        String zipfilename = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookZip(bookcode));
                                        BookDownloadControl.INSTANCE.deleteBook(unzipfoldername, zipfilename, bookcode);
                                    }

                                    // Posted from the worker thread once every selected book has
                                    // been handled.
                                    EventBus.getDefault().post(new MessageEvent().setType(10012));

                                } catch (Exception e) {
                                    LogDebug.e("201803011314", e.toString(), e);
                                }
                            }
                        });
                    }
                }).show();
                // Posted as soon as the dialog opens, before the user picks either button.
                EventBus.getDefault().post(new MessageEvent().setType(10012));
            }
        };
    }
}
