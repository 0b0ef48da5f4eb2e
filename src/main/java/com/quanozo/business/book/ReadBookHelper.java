/*
 * Drives opening one book for reading. startRead checks shelf state and access, then opens the
 * installed book in QuanoZoReader, offers a teaching-resource update, or starts, restarts or
 * pauses a download; users without access are routed to an activation page. Downloads go through
 * DownloadHelper, whose network choice returns through callback and is handed to BookManager.
 * Download and unzip events are matched to the current book by code and relayed to the
 * BookStatusCallback. setBook must be called before startRead, which reads mBook without a null
 * check.
 */
package com.quanozo.business.book;

import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.quanozo.business.R;
import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.book.download.BookDownloadEvent2;
import com.quanozo.business.book.download.BookManager;
import com.quanozo.business.book.download.DownloadHelper;
import com.quanozo.business.book.download.DownloadManager;
import com.quanozo.business.book.download.UnZipEvent;
import com.quanozo.business.book.reader.QuanoZoReader;
import com.quanozo.business.cache.CacheCenter;
import com.quanozo.business.dialog.AlertDialog;
import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.SelfManageMessageCenter;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.router.SimpleActivityResultCallback;
import com.quanozo.sdk.selfmanage.SelfManageBroadcast;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadBookHelper implements Callback<Boolean> {

    private Log log = Log.DEFAULT("ReadBookHelper");
    /**
     * Action of the broadcast sent when an activation page started by activate returns an OK
     * result.
     */
    public static final String VIP_STATE_CHANGED = "com.quanozo.business.book" + ".vip_state_changed";
    private final FragmentActivity mActivity;
    private BookStatusCallback mBookStatusCallback;
    /**
     * Also decides whether free books count as readable, and whether reading or downloading first
     * posts the book to the study list.
     */
    private boolean add2Store;// 是否加入学习库
    private Book mBook;
    private DownloadHelper mDownloadHelper;
    /**
     * Elapsed-realtime millis of the last PAUSED event for this book; it stays zero until one
     * arrives, so early progress events pass the 100 ms check.
     */
    private long pausedTime;

    public ReadBookHelper(FragmentActivity activity, boolean add2Store, BookStatusCallback callback) {
        mActivity = activity;
        mBookStatusCallback = callback;
        this.add2Store = add2Store;
        new SelfManageMessageCenter(activity, this);
    }

    public void setBook(Book book) {
        mBook = book;
    }

    public void startRead(boolean toDo) {
        if (mBook.isOffShelf() || mBook.isExpired()) {
            ToastHelper.showToast("书籍已下架");
        } else if (isReadable()) {
            if (isBookInstalled()) {
                // An installed book whose bookInfo.json resourceVersion differs is wiped and
                // downloaded again; an unreadable info file makes BookManager treat the book as
                // current.
                if (isBookUpdate2Date()) {
                    // Declining the dialog opens the installed book by code anyway; accepting
                    // downloads only the parenting resource and does not open the book.
                    if (mBook.isSupportTeachMode() && !isBookTechResourceInstalled()) {
                        new AlertDialog.Builder()
                                .title("图书更新")
                                .content("图书资源已更新，是否下载？")
                                .cancel("暂不更新")
                                .confirm("现在更新")
                                .cancelable(true)
                                .cancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tryAddBook();
                                        QuanoZoReader.readBook(mActivity, mBook.getBookCode());
                                    }
                                })
                                .confirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A fresh DownloadHelper is used instead of
                                        // mDownloadHelper because this callback must download the
                                        // parenting resource, not the main book.
                                        new DownloadHelper(mActivity, new Callback<Boolean>() {
                                            @Override
                                            public void callback(final Boolean networkCheck) {
                                                tryAddBook();
                                                BookManager.download(mBook.getParentingResource(), networkCheck);
                                            }
                                        }).start();
                                    }
                                })
                                .show(mActivity.getSupportFragmentManager());
                    } else {
                        tryAddBook();
                        mBook.setToDo(toDo);
                        QuanoZoReader.readBook(mActivity, mBook);
                    }
                } else {
                    // Uninstalling clears the queued task, install directory and temp files first,
                    // so the new download starts from nothing.
                    BookManager.uninstall(mBook);
                    tryDownloadBook();
                }
            } else {
                tryDownloadBook();
            }
        } else if (UserControl.isOnline()) {
            // Online users without access go straight to page 3001; offline users get a dialog
            // leading to page 3007.
            activate(3001);
        } else {
            FragmentManager fm = mActivity.getSupportFragmentManager();
            new AlertDialog.Builder()
                    .title("请先激活能力阅读课程卡")
                    .content("否则无法阅读")
                    .confirm("去激活")
                    .confirmColor(ContextCompat.getColor(mActivity, R.color.ella))
                    .confirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activate(3007);
                        }
                    })
                    .show(fm);

        }
    }

    /**
     * Only an OK result sends VIP_STATE_CHANGED; startRead is not retried afterwards.
     */
    private void activate(int page) {
        Router.with(mActivity)
                .page(page)
                .result(new SimpleActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        SelfManageBroadcast.sendBroadcast(new Intent(VIP_STATE_CHANGED));
                    }
                })
                .go();
    }

    private void tryAddBook() {
        if (add2Store) {
            addBook2Store();
        }
    }

    /**
     * Teachers, head masters, VIPs and books flagged readable always pass; free books pass only
     * when add2Store is true. Example: a free, non-readable book for a plain user is readable with
     * add2Store true, not with false.
     */
    private boolean isReadable() {
        return add2Store
                ? (UserControl.isTeacher()
                ||
                UserControl.isHeadMaster()
                ||
                mBook.isReadable()
                || mBook.isFree()
                || UserControl.isVip())
                : (UserControl.isTeacher()
                ||
                UserControl.isHeadMaster()
                ||
                mBook.isReadable()
                || UserControl.isVip());
    }

    private boolean isBookInstalled() {
        return BookManager.isBookInstalled(mBook.getBookCode());
    }

    private boolean isBookUpdate2Date() {
        return BookManager.isBookUp2Date(mBook.getBookCode(), mBook.getBookResourceVersion());
    }

    private boolean isBookTechResourceInstalled() {
        return mBook.getParentingResource().isInstalled();
    }

    /**
     * The only reaction to this request is marking the cached book store dirty on success; nothing
     * waits for it before reading or downloading.
     */
    private void addBook2Store() {
        EllaParam params = new EllaParam("ella.home.addBookToStudy").param("uid", UserControl.getInstance().getUid())
                .param("userType", UserControl.getInstance().getUserType()).param("bookCode", mBook.getBookCode())
                .param("bookType", mBook.getBookType()).post();
        EllaTask.fetchData(this, params, new SimpleCallback<EllaBean>() {
            @Override
            public void onSuccess(@NonNull EllaBean bean, Map<String, String> reqParams) {
                CacheCenter.markBookStoreDirty();
            }
        });

    }

    /**
     * 开始下载、或者暂停下载
     */
    private void tryDownloadBook() {
        tryAddBook();
        // Works as a toggle: a pending or progressing download is paused, anything else starts
        // through DownloadHelper, which calls back into callback.
        if (BookManager.isDownloading(mBook)) {
            BookManager.pause(mBook);
        } else {
            // Created once and reused, since it keeps only the activity and this as its callback.
            if (mDownloadHelper == null) {
                mDownloadHelper = new DownloadHelper(mActivity, this);
            }
            mDownloadHelper.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BookDownloadEvent2 event) {
        // Events for other books are ignored, and nothing is relayed before setBook.
        if (mBook != null && event.isSame(mBook.getBookCode())) {
            switch (event.eventType) {
                case DownloadManager.PROGRESS:
                    log.d("progress:" + event.progress);
                    // Example: paused at 5000 ms, a progress event at 5050 ms gives 50, not over
                    // 100, and is dropped; one at 5150 ms is forwarded.
                    if ((SystemClock.elapsedRealtime() - pausedTime) > 100) { // 延迟100ms，以免在点击Pause后，立即有一个progress事件发布
                        mBookStatusCallback.onProgress(event.progress, event.progress + "%");
                    }
                    break;
                case DownloadManager.PENDING:
                    log.d("PENDING");
                    mBookStatusCallback.onDownloadStart(event.progress);
                    break;
                case DownloadManager.ERROR:
                    log.d("ERROR");
                    mBookStatusCallback.onDownloadError();
                    break;
                case DownloadManager.PAUSED:
                    log.d("PAUSED");
                    pausedTime = SystemClock.elapsedRealtime();
                    mBookStatusCallback.onDownloadPaused();
                    break;
                case DownloadManager.COMPLETED:
                    log.d("COMPLETED");
                    // COMPLETED arrives before unzipping; the install result comes later through
                    // onEvent.
                    mBookStatusCallback.onDownloadComplete();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnZipEvent event) {
        if (mBook != null && event.isSame(mBook.getBookCode())) {
            log.d("unzip:" + event.isSuccess());
            mBookStatusCallback.onInstallComplete(event.isSuccess());
        }
    }

    /**
     * Called by DownloadHelper with its network flag, which BookManager.download uses as
     * isWifiOnly for the main resource; never called without a network or when the data dialog is
     * cancelled.
     */
    @Override
    public void callback(Boolean networkCheck) {
        BookManager.download(mBook, networkCheck);
    }

    /**
     * Both subscribers use ThreadMode.MAIN, so these methods are invoked on the main thread.
     */
    public interface BookStatusCallback {
        void onDownloadStart(int progress);

        void onProgress(int progress, String text);

        void onDownloadComplete();

        void onInstallComplete(boolean result);

        void onDownloadError();

        void onDownloadPaused();
    }

}
