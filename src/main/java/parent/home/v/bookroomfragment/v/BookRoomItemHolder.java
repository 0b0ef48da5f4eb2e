package parent.home.v.bookroomfragment.v;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.bookdownloader.BookDownloadData;
import com.quanozo.bookdownloader.BookDownloader;
import com.quanozo.business.SharePreferenceUtil;
import com.quanozo.business.bean.Book;
import com.quanozo.business.book.reader.QuanoZoReader;
import com.quanozo.business.util.FileControl;
import com.jalrefen.R;

import control.AppControl;
import control.BookDownloadControl;
import control.MultipleChoiceControl;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import java.io.File;

import m.MessageEvent;
import m.MultipleChoiceBookData;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.fitscreen.FitRelativeLayoutFactory;

import parent.library.c.ParentBookDetailActivityControl;

import util.ToastUtils;

/**
 * A recycled holder: bind may run many times on the same instance, so every visibility it sets is
 * set on both branches or reset first.
 */
public class BookRoomItemHolder extends RecyclerView.ViewHolder {
    /**
     * Root item view; every child lookup and every tag read goes through it.
     */
    private View view;
    /**
     * Set on each bind and cleared by onDestory; refreshDownLoadTeacherShow passes it to the
     * reader when a teaching download finishes.
     */
    private Activity activity;
    /**
     * Holds the single open update prompt; it stays non-null while shown, so repeated taps do not
     * stack dialogs, and both buttons reset it to null.
     */
    private MaterialDialog dialog;//下载提示框

    /**
     * Only keeps the root view; no lookups or bus registration happen until bind.
     */
    public BookRoomItemHolder(View itemView) {
        super(itemView);
        this.view = itemView;
    }

    /**
     * Undoes the registration made in bind; without this the default EventBus keeps a reference to
     * the holder and keeps delivering events to it.
     */
    public void onDestory() {
        EventBus.getDefault().unregister(this);
        activity = null;
    }

    /**
     * Fills the row and installs the click listener; the whole body runs inside one try, so any
     * exception stops binding at that point and is only logged.
     */
    public void bind(Book dataBean, final BaseActivity activity) {
        try {
            this.activity = activity;
            final String bookcode = dataBean.getBookCode();
            final String bookurl = dataBean.getCoverUrl();
            // A null use status throws here and is handled by the outer catch, leaving the rest of
            // the row unbound.
            String useStatus = dataBean.getUseStatus().toString();//READ_YES或READ_NO，可读和不可读
            final String courseStatus = dataBean.getCourseStatus();

            // Overlay container plus its two alternative badges, suo71 and banquan71, whose
            // visibility is chosen below.
            View llPRoomCoverAll = view.findViewById(R.id.llPRoomCoverAll);
            View suo71 = view.findViewById(R.id.suo71);
            View banquan71 = view.findViewById(R.id.banquan71);
            final Button tvCourseIndex71 = view.findViewById(R.id.tvCourseIndex71);

            // Readable only for the exact value "READ_YES"; null, empty or any other value counts
            // as not readable.
            boolean isRead = false;
            if (!TextUtils.isEmpty(useStatus)) {
                if (useStatus.equals("READ_YES")) {
                    isRead = true;
                }
            }

            // bind runs on every recycle, and EventBus refuses to register the same subscriber
            // twice, so registration is guarded.
            if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            }

            //绑定数据
            view.setTag(R.id.tag_BookCode, bookcode);
            // The click listener and onMessageEvent read the code, activity, read flag and book
            // back from these tags instead of captured locals.
            view.setTag(R.id.tag_Activity, activity);
            view.setTag(R.id.tag_Read, isRead);
            view.setTag(R.id.tag_Data, dataBean);

            final boolean isShelvesOn;
            //是否已上架
            String copyrightStatus = dataBean.getCopyrightStatus();
            if (!TextUtils.isEmpty(copyrightStatus) && !copyrightStatus.equals("SHELVES_ON")) {
                //SHELVES_ON 已上架
                isShelvesOn = false;
            } else {
                isShelvesOn = true;
            }

            LogDebug.d("showbook", "book = " + dataBean.getBookName() + " / banquan = " + dataBean.getCopyrightStatus());

            // Overlay hidden only when readable and shelved; otherwise banquan71 is shown for an
            // unshelved book and suo71 for a shelved but unreadable one.
            if (isRead && isShelvesOn) {
                llPRoomCoverAll.setVisibility(View.GONE);
            } else {
                llPRoomCoverAll.setVisibility(View.VISIBLE);

                if (!isShelvesOn) {
                    suo71.setVisibility(View.GONE);
                    banquan71.setVisibility(View.VISIBLE);
                } else {
                    suo71.setVisibility(View.VISIBLE);
                    banquan71.setVisibility(View.GONE);
                }
            }

            // The course button is visible only when the course status is exactly "NORMAL".
            if (!TextUtils.isEmpty(courseStatus) && courseStatus.equals("NORMAL")) {
                tvCourseIndex71.setVisibility(View.VISIBLE);
            } else {
                tvCourseIndex71.setVisibility(View.GONE);
            }

            // These views are looked up again by later code, and the click listener captures
            // select to flip its checked state.
            final ImageView cover = (ImageView) view.findViewById(R.id.cover43);
            final TextView title = (TextView) view.findViewById(R.id.name43);
            final ImageView select = (ImageView) view.findViewById(R.id.sel43);
            final TextView progressTxt = (TextView) view.findViewById(R.id.downprogress43);
            final ImageView download = (ImageView) view.findViewById(R.id.undown43);
            final MyCProgress progress = (MyCProgress) view.findViewById(R.id.progress43);

            //处理多选框显示
            if (MultipleChoiceControl.getINSTANCE().isSelected()) {
                //显示多选框
                select.setVisibility(View.VISIBLE);
                //设置图片
                if (MultipleChoiceControl.getINSTANCE().contains(new MultipleChoiceBookData().setBookcode(bookcode))) {
                    // The int tag 1 or 0 records the checked state; the click handler reads it to
                    // decide whether to add or remove. Membership is queried with a data object
                    // carrying only the book code.
                    select.setImageResource(R.drawable.t_bookroom_selected);
                    select.setTag(1);
                } else {
                    select.setImageResource(R.drawable.ic_choose_default);
                    select.setTag(0);
                }
            } else {
                // Outside multi-select mode the checkbox is hidden and its tag is left as it was.
                select.setVisibility(View.GONE);
            }
            //显示图片
            String tempDir = FileControl.getDir_PublicTemp();
            // A cover cached at <temp dir>/<bookCode>.png is used first; Glide loads the URL only
            // when that file is missing, with a placeholder during the load and an error image on
            // failure.
            String fullPath = FileControl.getFullPath(AppControl.getInstance().getContext(), tempDir);
            String coverFilePath = fullPath + File.separator + dataBean.getBookCode() + ".png";

            File coverFile = new File(coverFilePath);
            if (coverFile.exists()) {
                cover.setImageURI(Uri.fromFile(coverFile));
            } else {
                Glide.with(view.getContext())
                        .load(bookurl)
                        .apply(RequestOptions.placeholderOf(R.drawable.t_pic_placepic))
                        .apply(RequestOptions.errorOf(R.drawable.t_pic_fail))
                        .into(cover);
            }


            title.setText(dataBean.getBookName());

            //设置点击事件
            view.setOnClickListener(new SimpleNoDoubleClickListener() {
                // Decision order: unreadable books go to the membership path; in multi-select mode
                // the tap toggles selection; otherwise unshelved books are ignored, and shelved
                // ones open in the reader or start downloads depending on files on disk, network
                // and teaching resources.
                @Override
                public void onNoDoubleClick(View v) {
                    //绑定的是否可读
                    boolean isRead = (boolean) v.getTag(R.id.tag_Read);
                    // Values come from the view tags, so they describe the book bound when the tap
                    // happens.
                    final Activity sourceActivity = (Activity) v.getTag(R.id.tag_Activity);
                    String bookcode = (String) v.getTag(R.id.tag_BookCode);
                    Book dataBean = (Book) v.getTag(R.id.tag_Data);

                    String bookName = dataBean.getBookName();
                    String resourcesUrl = dataBean.getResourcesUrl();
                    String bookType = dataBean.getBookType();

                    // Zip and unzip targets for the book itself, used only if downLoadBook is
                    // reached.
                    String bookZipPath = FileControl.get_BookZip(bookcode);//下载的zip路径
                    String bookZip = FileControl.getFullPath(view.getContext(), bookZipPath);
                    String bookUnZipPath = FileControl.getDir_BookUnzipBook(bookcode);
                    String bookUnZip = FileControl.getFullPath(view.getContext(), bookUnZipPath);

                    // Stricter than the bind-time check: only exactly "SHELVES_ON" counts as
                    // shelved, so null or empty means not shelved.
                    boolean isShelvesOn = false;
                    String copyrightStatus = dataBean.getCopyrightStatus();
                    if ("SHELVES_ON".equals(copyrightStatus)) {
                        isShelvesOn = true;//已上架
                    }

                    // The tap ends here for unreadable books in every mode, including
                    // multi-select.
                    if (!isRead) {//判断是否可读
                        //打开会员页面
                        String saleType = SharePreferenceUtil.getSaleType();
                        // "online" opens the membership page with the stored user name, avatar and
                        // expiry; "offline" shows the can't-read notice; any other sale type does
                        // nothing.
                        if ("online".equals(saleType)) {
                            AppControl.startActivity_Vip(activity, SharePreferenceUtil.getUsername(), SharePreferenceUtil.getUserAvatarUrl(), SharePreferenceUtil.getUserVipEndTime());
                        } else if ("offline".equals(saleType)) {
                            ParentBookDetailActivityControl.youCannotRead(activity);
                        }

                        return;
                    }

                    //处理多选
                    if (MultipleChoiceControl.getINSTANCE().isSelected()) {
                        //选择
                        if ((int) select.getTag() == 0) {
                            // Selecting adds the full book data including the read flag and
                            // teaching resource; deselecting removes with an object built from
                            // code, name, URL and type only.
                            select.setImageResource(R.drawable.t_bookroom_selected);
                            select.setTag(1);
                            MultipleChoiceControl.getINSTANCE().addData(new MultipleChoiceBookData(bookcode, bookName, resourcesUrl, bookType, isRead, dataBean.getTeachModeResource()));
                        } else {//取消选择
                            select.setImageResource(R.drawable.ic_choose_default);
                            select.setTag(0);
                            MultipleChoiceControl.getINSTANCE().removeData(new MultipleChoiceBookData().setBookcode(bookcode).setBookname(bookName).setBookurl(resourcesUrl).setBooktype(bookType));
                        }
                    } else {
                        // In normal mode a book that is not shelved ignores taps.
                        if (!isShelvesOn) {
                            return;
                        }

                        //判断资源是否下载
                        String bookJson = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookResourceJsonTxt(bookcode));
                        //处理教学模式的资源
                        if (!TextUtils.isEmpty(dataBean.getTeachModeResource())) {//有教学资源
                            // The book's resource JSON on disk is the marker that the book is
                            // already downloaded.
                            if (new File(bookJson).exists()) {//已有资源
                                //判断网络
                                if (AppControl.isNetAvailable(v.getContext())) {
                                    // With network, a book whose teaching resource is already
                                    // present opens at once; otherwise the user chooses between
                                    // reading now or downloading the teaching resource first.
                                    if (FileControl.isHaveTeachResource(bookcode)) {//已有不需要更新
                                        QuanoZoReader.readBook(v.getContext(), bookcode);
                                    } else {//显示是否更新
                                        // A tap while the prompt is already open falls through and
                                        // does nothing.
                                        if (dialog == null) {
                                            dialog = new MaterialDialog(sourceActivity);
                                            dialog.setTitle("是否更新并下载")
                                                    .setNegativeButton("暂不更新", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                            // "Not now" opens the book with the resources
                                                            // already on disk.
                                                            QuanoZoReader.readBook(sourceActivity, dataBean.getBookCode());
                                                            dialog = null;
                                                        }
                                                    })
                                                    .setPositiveButton("现在更新", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // "Update now" starts the teaching download under a
                                                            // code of "t" plus the book code, e.g. "B12" becomes
                                                            // "tB12", keeping it separate from the book's own
                                                            // download entry.
                                                            dialog.dismiss();

                                                            String TeachResourceUrl = dataBean.getTeachModeResource();//教学资源地址
                                                            String teactherCode = "t" + bookcode;
                                                            String teacherZipPath = FileControl.get_BookZip(teactherCode);//下载的zip路径
                                                            String teacherZip = FileControl.getFullPath(view.getContext(), teacherZipPath);
                                                            String BookUnZipPath = FileControl.getDir_UnZipTeacherResource(bookcode);//教学资源解压路径
                                                            String teacherReAnalysisJsonPath = FileControl.getFullPath(view.getContext(), BookUnZipPath, true, true);

                                                            // Loading is shown, so progress appears on the row
                                                            // and the reader opens automatically once the
                                                            // teaching resource exists.
                                                            dataBean.setShowLoading(true);
                                                            downLoadTeacher(sourceActivity, teactherCode, TeachResourceUrl, dataBean.getBookName(), teacherZip, teacherReAnalysisJsonPath, dataBean.getBookType(), true);
                                                            dialog = null;
                                                        }
                                                    })
                                                    .show();
                                        }
                                    }
                                } else {
                                    // Without network a downloaded book opens directly and no
                                    // teaching-resource check is made.
                                    QuanoZoReader.readBook(v.getContext(), bookcode);
                                }
                            } else {//资源未下载
                                //判断网络
                                if (AppControl.isNetAvailable(v.getContext())) {
                                    // Book not downloaded and online: start or toggle the book
                                    // download and, if the teaching resource is also missing, the
                                    // teaching download alongside it.
                                    downLoadBook(sourceActivity, bookcode, resourcesUrl, bookName, bookZip, bookUnZip, bookType);
                                    if (dataBean != null && !TextUtils.isEmpty(dataBean.getTeachModeResource())) {//存在教学资源
                                        if (!FileControl.isHaveTeachResource(bookcode)) {//不存在资源
                                            String teactherCode = "t" + bookcode;
                                            String TeachResourceUrl = dataBean.getTeachModeResource();//教学资源地址
                                            String teacherZipPath = FileControl.get_BookZip(teactherCode);//下载的zip路径
                                            String teacherZip = FileControl.getFullPath(view.getContext(), teacherZipPath);
                                            String BookUnZipPath = FileControl.getDir_UnZipTeacherResource(bookcode);//教学资源解压路径
                                            String teacherReAnalysisJsonPath = FileControl.getFullPath(view.getContext(), BookUnZipPath, true, true);
                                            // Stored on the book because onMessageEvent reads it
                                            // from the tagged bean; false keeps this background
                                            // teaching download from showing progress or opening
                                            // the reader when it finishes.
                                            dataBean.setShowLoading(false);
                                            downLoadTeacher((Activity) view.getTag(R.id.tag_Activity), teactherCode, dataBean.getTeachModeResource(), dataBean.getBookName(), teacherZip, teacherReAnalysisJsonPath, dataBean.getBookType(), dataBean.isShowLoading());
                                        }
                                    }
                                } else {
                                    // Offline with nothing on disk: only an error toast.
                                    ToastUtils.showToast(v.getContext(), v.getContext().getResources().getString(R.string.error_network), false);
                                }
                            }
                        } else {
                            //判断要进行的操作：下载or打开
                            if (new File(bookJson).exists()) {
                                // Without a teaching resource the book either opens or goes
                                // through the download start/pause toggle.
                                QuanoZoReader.readBook(v.getContext(), bookcode);
                            } else {
                                //判断网络
                                if (AppControl.isNetAvailable(v.getContext())) {
                                    downLoadBook(sourceActivity, bookcode, resourcesUrl, bookName, bookZip, bookUnZip, bookType);
                                } else {
                                    ToastUtils.showToast(v.getContext(), v.getContext().getResources().getString(R.string.error_network), false);
                                }
                            }
                        }

                    }
                }

            });

            //以下代码为了设置状态
            refershDownloadShow(bookcode, progressTxt, download, progress);
        } catch (Exception e) {
            // Catches everything thrown during bind, including the status parsing at the top, and
            // only logs it.
            LogDebug.e("201802272053", e.toString(), e);
        }
    }

    /**
     * 下载点击后的处理
     */
    private void downLoadBook(final Activity activity1, final String bookcode, final String resourcesUrl, final String bookname, final String zipPath, final String unZipPath, final String booktype) {
        // Acts as a toggle on the downloader's current state for this code; exceptions are printed
        // and swallowed.
        try {
            // START pauses; PAUSED and STOP start again through BookDownloadControl as a book zip;
            // any other state, such as unzipping, leaves the download alone.
            switch (BookDownloader.INSTANCE.getStatus(bookcode)) {
                case START://点击后暂停
                    BookDownloadData data = BookDownloader.INSTANCE.getDownloadData(bookcode);
                    BookDownloader.INSTANCE.pauseDownload(data);
                    break;
                case PAUSED://点击后开始
                    // With a null activity the restart is skipped silently, but the row is still
                    // refreshed below.
                    if (activity1 != null)
                        BookDownloadControl.INSTANCE.download(BookDownloadControl.BookType.BookZip, false, activity1, resourcesUrl, bookcode, bookname, zipPath, unZipPath, booktype, new BookDownloadControl.DialogCallback() {
                            @Override
                            public void yes() {
                                // Confirming the control's dialog posts a MessageEvent of type
                                // 10019; this holder's own handler ignores that type.
                                EventBus.getDefault().post(new MessageEvent().setType(10019));
                            }
                        });
                    break;
                case STOP://点击后开始
                    if (activity1 != null)
                        BookDownloadControl.INSTANCE.download(BookDownloadControl.BookType.BookZip, false, activity1, resourcesUrl, bookcode, bookname, zipPath, unZipPath, booktype, new BookDownloadControl.DialogCallback() {
                            @Override
                            public void yes() {
                                EventBus.getDefault().post(new MessageEvent().setType(10019));
                            }
                        });
                    break;
                default:
                    break;
            }

            // Refreshes right away so the icon and progress match the new state before any bus
            // event arrives.
            refershDownloadShow(bookcode, (TextView) view.findViewById(R.id.downprogress43), (ImageView) view.findViewById(R.id.undown43), (MyCProgress) view.findViewById(R.id.progress43));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载教学资源
     *
     * @param isShowLoad   是否显示进度条和百分比
     */
    private void downLoadTeacher(final Activity activity1, final String bookcode, final String resourcesUrl, final String bookname, final String zipPath, final String unZipPath, final String booktype, final boolean isShowLoad) {
        // Same toggle as downLoadBook but on the "t"-prefixed code with the teaching zip type;
        // isShowLoad is passed on so the refresh can stay silent.
        try {
            switch (BookDownloader.INSTANCE.getStatus(bookcode)) {
                case START://点击后暂停
                    BookDownloadData data = BookDownloader.INSTANCE.getDownloadData(bookcode);
                    BookDownloader.INSTANCE.pauseDownload(data);
                    break;
                case PAUSED://点击后开始
                    if (activity1 != null)
                        BookDownloadControl.INSTANCE.download(BookDownloadControl.BookType.TeachZip, false, activity1, resourcesUrl, bookcode, bookname, zipPath, unZipPath, booktype, new BookDownloadControl.DialogCallback() {
                            @Override
                            public void yes() {
                                EventBus.getDefault().post(new MessageEvent().setType(10019));
                            }
                        });
                    break;
                case STOP://点击后开始
                    if (activity1 != null)
                        BookDownloadControl.INSTANCE.download(BookDownloadControl.BookType.TeachZip, false, activity1, resourcesUrl, bookcode, bookname, zipPath, unZipPath, booktype, new BookDownloadControl.DialogCallback() {
                            @Override
                            public void yes() {
                                EventBus.getDefault().post(new MessageEvent().setType(10019));
                            }
                        });
                    break;
                default:
                    break;
            }

            // Refreshes the row using the teaching refresh rules.
            refreshDownLoadTeacherShow(bookcode, (TextView) view.findViewById(R.id.downprogress43), (ImageView) view.findViewById(R.id.undown43), (MyCProgress) view.findViewById(R.id.progress43), isShowLoad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新教学资源的进度显示
     */
    private void refreshDownLoadTeacherShow(final String bookcode, TextView progressTxt, ImageView download, MyCProgress progress, boolean isShowLoading) {
        // Strips one leading "t" to get the book code for the file check and the reader, e.g.
        // "tB12" becomes "B12"; downloader lookups keep the prefixed code.
        String bookCodeReal = bookcode;
        if (!TextUtils.isEmpty(bookcode) && bookcode.startsWith("t")) {
            bookCodeReal = bookcode.substring(1);
        }
        //判断教学资源是否存在
        boolean isTeacherZipExist = FileControl.isHaveTeachResource(bookCodeReal);
        // Once the teaching resource exists, a visible download hides its indicators and opens the
        // reader; a silent one changes nothing.
        if (isTeacherZipExist) {
            if (isShowLoading) {
                download.setVisibility(View.GONE);
                progressTxt.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);

                // Uses the activity field, so after onDestory the reader is given null.
                QuanoZoReader.readBook(activity, bookCodeReal);
            }
        } else {
//            利用书籍的数据类获取
            BookDownloadData data = BookDownloader.INSTANCE.getDownloadData(bookcode);
            // With no download record for the code nothing on the row changes.
            if (data != null) {
                // An error with a non-empty message is toasted once and then cleared, so the next
                // refresh does not repeat it; progress is not updated on that pass.
                if (data.getError() != null&&data.getError().isError()&&data.getError().getErrorStr()!=null&&!data.getError().getErrorStr().isEmpty()) {
                    ToastUtils.showToast(download.getContext(), data.getError().getErrorStr(), false);
                    data.setError(null);
                } else
                {
                    // Unlike the book refresh, visibilities are not reset first, so views shown
                    // earlier stay shown; every change below also requires isShowLoading.
                    int percent = data.getProgress();
                    switch (BookDownloader.INSTANCE.getStatus(bookcode)) {
                        case START:
                            if (isShowLoading) {
                                // Progress is capped at 98 while downloading and unzipping shows
                                // 99, so 100 never appears; e.g. a reported 100 during START shows
                                // "98%".
                                if (percent >= 98) {
                                    percent = 98;
                                }
                                progressTxt.setText(percent + "%");
                                progress.setProgress(percent);
                                progress.setVisibility(View.VISIBLE);
                                progressTxt.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Paused or stopped shows the download icon again but leaves any visible
                        // progress ring in place.
                        case PAUSED:
                            if (isShowLoading) {
                                download.setVisibility(View.VISIBLE);
                            }
                            break;
                        case STOP:
                            if (isShowLoading) {
                                download.setVisibility(View.VISIBLE);
                            }
                            break;
                        case UNZIP:
                            if (isShowLoading) {
                                progressTxt.setText("99%");
                                progress.setProgress(99);
                                progress.setVisibility(View.VISIBLE);
                                progressTxt.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
            }
        }

    }

    /**
     * 刷新书籍显示
     */
    private void refershDownloadShow(final String bookcode, TextView progressTxt, ImageView download, MyCProgress progress) {

        //判断资源是否下载
        BookDownloadData data = BookDownloader.INSTANCE.getDownloadData(bookcode);
        // The book counts as downloaded when its resource JSON exists, whatever the downloader's
        // record says.
        String bookJson = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookResourceJsonTxt(bookcode));

        //初始化状态
        download.setVisibility(View.GONE);
        // All three indicators are hidden first so a recycled row never keeps another book's
        // progress; each branch turns on only what it needs.
        progressTxt.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);

        //判断要进行的操作：下载or打开
        if (new File(bookJson).exists()) {
            // Downloaded books show no indicator at all.
            download.setVisibility(View.GONE);
        } else {
            // Not downloaded and never started: only the download icon is shown.
            if (data == null) {
                download.setVisibility(View.VISIBLE);
            } else if (data.getError() != null && data.getError().isError() && data.getError().getErrorStr() != null && !data.getError().getErrorStr().isEmpty()) {
                // The error is shown once, the icon offered again, and the error cleared so the
                // next refresh shows progress normally.
                ToastUtils.showToast(download.getContext(), data.getError().getErrorStr(), false);
                download.setVisibility(View.VISIBLE);
                data.setError(null);
            } else {
                // Same capping as the teaching refresh: START shows at most 98 and UNZIP shows 99,
                // so the row never reads 100 before the JSON file appears.
                int percent = data.getProgress();
                switch (BookDownloader.INSTANCE.getStatus(bookcode)) {
                    case START:
                        if (percent >= 98) {
                            percent = 98;
                        }
                        progressTxt.setText(percent + "%");
                        progress.setProgress(percent);
                        progress.setVisibility(View.VISIBLE);
                        progressTxt.setVisibility(View.VISIBLE);
                        break;
                    case PAUSED:
                        download.setVisibility(View.VISIBLE);
                        break;
                    case STOP:
                        download.setVisibility(View.VISIBLE);
                        break;
                    case UNZIP:
                        progressTxt.setText("99%");
                        progress.setProgress(99);
                        progress.setVisibility(View.VISIBLE);
                        progressTxt.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * 事件总线收到的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread, so view updates here need no posting.
        Book dataBean = (Book) view.getTag(R.id.tag_Data);

        final String bookcode = (String) view.getTag(R.id.tag_BookCode);

        // A row that has never been bound has no code tag and ignores all events.
        if (bookcode == null) {
            return;
        }

        // Events without a second object carry no book code and cannot be matched to a row.
        if (event.getObject2() == null) {
            return;
        }

        String eventBookcode = event.getObject2().toString();

        final TextView progressTxt = (TextView) view.findViewById(R.id.downprogress43);
        final ImageView download = (ImageView) view.findViewById(R.id.undown43);
        final MyCProgress progress = (MyCProgress) view.findViewById(R.id.progress43);

        // Matches either the exact code, meaning the book download, or the code after dropping its
        // first character, meaning the "t"-prefixed teaching download; e.g. "tB12" matches the row
        // for "B12".
        if (bookcode.equals(eventBookcode) || bookcode.equals(eventBookcode.substring(1))) {//bookcode一致

            // Types 105, 106 and 107 are handled identically; any other type is ignored.
            switch (event.getType()) {
                case 105:
                    // A prefixed match routes to the teaching refresh with the show-loading flag
                    // stored on the tagged book, so background teaching downloads stay silent.
                    if (bookcode.equals(eventBookcode.substring(1))) {
                        refreshDownLoadTeacherShow(eventBookcode, progressTxt, download, progress, dataBean.isShowLoading());
                    } else {
                        refershDownloadShow(bookcode, progressTxt, download, progress);
                    }
                    break;
                case 106:
                    if (bookcode.equals(eventBookcode.substring(1))) {
                        refreshDownLoadTeacherShow(eventBookcode, progressTxt, download, progress, dataBean.isShowLoading());
                    } else {
                        refershDownloadShow(bookcode, progressTxt, download, progress);
                    }
                    break;
                case 107:
                    if (bookcode.equals(eventBookcode.substring(1))) {
                        refreshDownLoadTeacherShow(eventBookcode, progressTxt, download, progress, dataBean.isShowLoading());
                    } else {
                        refershDownloadShow(bookcode, progressTxt, download, progress);
                    }
                    break;
            }

        }
    }

    /**
     * 重新设置布局尺寸
     */
    public void resize() {
        // Sizes are given in design units and converted by the BaseActivity and
        // FitRelativeLayoutFactory helpers; an exception is logged and skips the remaining steps.
        try {
            //card43
            final CardView card = (CardView) view.findViewById(R.id.card43);
            TextView title = (TextView) view.findViewById(R.id.name43);
            final TextView progressTxt = (TextView) view.findViewById(R.id.downprogress43);
            // In this method select holds the undown43 icon and current holds the sel43 checkbox,
            // the reverse of the names used in bind.
            final ImageView select = (ImageView) view.findViewById(R.id.undown43);
            final ImageView current = (ImageView) view.findViewById(R.id.sel43);
            final MyCProgress progress = (MyCProgress) view.findViewById(R.id.progress43);

            final View llPRoomCoverAll = view.findViewById(R.id.llPRoomCoverAll);
            final View suo71 = view.findViewById(R.id.suo71);
            final View banquan71 = view.findViewById(R.id.banquan71);


            // Card set to 208 by 286 design units with 8-unit side margins and an 8-unit corner
            // radius.
            RelativeLayout.LayoutParams paramsCard = BaseActivity.getRelativeLayoutLayoutParams(card, 208, 286);
            if (paramsCard != null)
                paramsCard.setMargins(BaseActivity.getSizeWidth(8), 0, BaseActivity.getSizeWidth(8), 0);
            card.setLayoutParams(paramsCard);
            card.setRadius(BaseActivity.getSizeWidth(8));

            // Fixed square design sizes for the two overlay badges.
            FitRelativeLayoutFactory.setDesignSize(banquan71, 150, 150);
            FitRelativeLayoutFactory.setDesignSize(suo71, 100, 100);

            // Title spans the full width at 80 units high, with 16 units above and 36 below.
            RelativeLayout.LayoutParams paramsName = BaseActivity.getRelativeLayoutLayoutParams(title, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            if (paramsName != null)
                paramsName.setMargins(0, BaseActivity.getSizeWidth(16), 0, BaseActivity.getSizeWidth(36));
            title.setLayoutParams(paramsName);
            BaseActivity.setFontSize(title, 26);

            // Checkbox params, margins and assignment are all skipped when the helper returns
            // null.
            RelativeLayout.LayoutParams paramsCurrent = BaseActivity.getRelativeLayoutLayoutParams(current, 52, 52);
            if (paramsCurrent != null) {
                paramsCurrent.setMargins(0, BaseActivity.getSizeWidth(10), BaseActivity.getSizeWidth(10), 0);
                current.setLayoutParams(paramsCurrent);
            }

            // Progress view sized 68 by 68, and setWidth receives 7 design units converted to
            // pixels.
            RelativeLayout.LayoutParams paramsPrgress = BaseActivity.getRelativeLayoutLayoutParams(progress, 68, 68);
            if (paramsPrgress != null)
                progress.setLayoutParams(paramsPrgress);
            progress.setWidth(BaseActivity.getSizeWidth(7));

            BaseActivity.setFontSize(progressTxt, 24);

            // Download icon uses the same 68 by 68 size as the progress view.
            RelativeLayout.LayoutParams paramsUndown = BaseActivity.getRelativeLayoutLayoutParams(select, 68, 68);
            if (paramsUndown != null)
                select.setLayoutParams(paramsUndown);

            // Course button sized 140 by 54 with a 12-unit top margin; its font size is set only
            // when params were found.
            Button tvCourseIndex71 = view.findViewById(R.id.tvCourseIndex71);
            RelativeLayout.LayoutParams paramsCourseIndex = BaseActivity.getRelativeLayoutLayoutParams(tvCourseIndex71, 140, 54);
            if (paramsCourseIndex != null) {
                paramsCourseIndex.setMargins(0, BaseActivity.getSizeWidth(12), 0, 0);
                tvCourseIndex71.setLayoutParams(paramsCourseIndex);
                BaseActivity.setFontSize(tvCourseIndex71, 24);
            }

        } catch (Exception e) {
            // Only logged, so a failure here leaves earlier sizes applied and later ones
            // unchanged.
            LogDebug.e("201801131427", e.toString(), e);
        }
    }

}
