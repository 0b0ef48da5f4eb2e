package teacher.home.v.bookroomfragment.v;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.bookdownloader.BookDownloadData;
import com.quanozo.bookdownloader.BookDownloader;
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

import util.ToastUtils;

/**
 * One holder per recycled item view; all per-book state lives either in view tags or in the Book
 * object stored under tag_Data, not in fields.
 */
public class BookRoomItemHolder extends RecyclerView.ViewHolder {


    /**
     * Only one update prompt exists at a time: a new dialog is built only while this is null, and
     * each of its buttons sets it back to null after dismissing.
     */
    private MaterialDialog dialog; //课件更新提示
    /**
     * Set on every bind and cleared by onDestory; the click handler takes its activity from the
     * view tag instead of this field.
     */
    private Activity activity;

    /**
     * The item root passed to the constructor; every child lookup and tag read goes through it.
     */
    private View view;

    public BookRoomItemHolder(View itemView) {
        super(itemView);
      this.view = itemView;

    }


    /**
     * Must be called before the holder is dropped, because EventBus keeps registered subscribers
     * until they are unregistered. A later bind registers the holder again, since registration
     * there is guarded by isRegistered.
     */
    public void onDestory() {
        EventBus.getDefault().unregister(this);
        activity=null;
    }
    public void bind( final Book dataBean, Activity activity) {
        try {
          this.activity=  activity;
          // A recycled view may have been hidden by an earlier bind, for a book without resources
          // or one that threw, so visibility is reset first.
          view.setVisibility(View.VISIBLE);
            String bookCode = dataBean.getBookCode();
            String bookName = dataBean.getBookName();
            String resourcesUrl = dataBean.getResourcesUrl();
            String coverUrl = dataBean.getCoverUrl();
            String courseStatus = dataBean.getCourseStatus();
            // read is true only for the exact value "READ_YES"; a null status throws here and the
            // catch hides the item.
            boolean read = dataBean.getUseStatus().equals("READ_YES");
            // Books with no resource URL are hidden, but binding continues, so tags, listener and
            // registration are still set for the view.
            if (resourcesUrl == null || resourcesUrl.isEmpty()) {
                view.setVisibility(View.GONE);
            }

            // Guarded because EventBus throws when the same subscriber is registered twice, and
            // bind runs again each time the view is recycled.
            if (!EventBus.getDefault().isRegistered(BookRoomItemHolder.this))
                EventBus.getDefault().register(BookRoomItemHolder.this);

            // The click listener reads the code, activity, read flag and Book back from these
            // tags, and onMessageEvent matches incoming event codes against tag_BookCode.
            view.setTag(R.id.tag_BookCode, bookCode);
            view.setTag(R.id.tag_Activity, activity);
            view.setTag(R.id.tag_Read, Boolean.valueOf(read));
            view.setTag(R.id.tag_Data, dataBean);


            final ImageView cover = (ImageView) view.findViewById(R.id.cover43);

            TextView name = (TextView) view.findViewById(R.id.name43);
            final ImageView sel = (ImageView) view.findViewById(R.id.sel43);

            final TextView downprogress = (TextView) view.findViewById(R.id.downprogress43);
            final ImageView undown = (ImageView) view.findViewById(R.id.undown43);
            TextView tvCourseTag = (TextView) view.findViewById(R.id.tvCourseTag43);
            final MyCProgress progress = (MyCProgress) view.findViewById(R.id.progress43);
            View llPRoomCoverAll = (View) view.findViewById(R.id.llPRoomCoverAll);
            View suo = view.findViewById(R.id.suo71);
            ImageView banquan = (ImageView) view.findViewById(R.id.banquan171);


            // In multi-select mode the mark's tag records the state the click handler flips: 1
            // means selected, 0 means not. The membership check uses a probe that carries only the
            // book code.
            if (MultipleChoiceControl.getINSTANCE().isSelected()) {
                sel.setVisibility(View.VISIBLE);
                if (MultipleChoiceControl.getINSTANCE().contains(new MultipleChoiceBookData().setBookcode(bookCode))) {
                    sel.setImageResource(R.drawable.t_bookroom_selected);
                    sel.setTag(1);
                } else {
                    sel.setImageResource(R.drawable.ic_choose_default);
                    sel.setTag( 0);
                }

            } else {
                sel.setVisibility(View.GONE);
            }

            // Final copy of the code, captured by the click listener and the dialog buttons to
            // locate the teacher resource.
            final String code = bookCode;
            // Covers are cached as <public temp dir>/<bookCode>.png; for example, book code "B12"
            // looks for B12.png in that directory.
            String coverpath =FileControl.getFullPath(AppControl.getInstance().getContext(),FileControl.getDir_PublicTemp())+ File.separator+dataBean.getBookCode()+".png";
            File file = new File(coverpath);
            // A cached file is shown directly. Otherwise Glide loads coverUrl with placeholder and
            // error drawables, but only when the resource URL is present, which is the same
            // condition that keeps the item visible.
            if(file.exists()){
                cover.setImageURI(Uri.fromFile(file));
            }else {//图片缓存下来也就不用考虑网络情况了
                if(!(resourcesUrl == null || resourcesUrl.isEmpty()))
                    Glide.with(view.getContext()).load(coverUrl).apply(RequestOptions.placeholderOf(R.drawable.t_pic_placepic)).apply(RequestOptions.errorOf(R.drawable.t_pic_fail)).into(cover);
            }

            boolean banquanisOn = dataBean.getCopyrightStatus().equals("SHELVES_ON");
            LogDebug.d("showbook","book = " + dataBean.getBookName() + " / banquan = " + dataBean.getCopyrightStatus());
            if(read && banquanisOn){
                llPRoomCoverAll.setVisibility(View.GONE);
            }else {
                llPRoomCoverAll.setVisibility(View.VISIBLE);
                if(!banquanisOn){
                    suo.setVisibility(View.GONE);
                    banquan.setVisibility(View.VISIBLE);
                }else {
                    suo.setVisibility(View.VISIBLE);
                    banquan.setVisibility(View.GONE);
                }
            }
            name.setText(bookName);

            // The course tag is shown only when the status equals "NORMAL"; a null, empty or any
            // other value hides it.
            if (!TextUtils.isEmpty(courseStatus)) {
                if (courseStatus.equals("NORMAL")) {
                    tvCourseTag.setVisibility(View.VISIBLE);
                } else {
                    tvCourseTag.setVisibility(View.GONE);
                }
            } else {
                tvCourseTag.setVisibility(View.GONE);
            }

            view.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // v is the clicked item view, so these tags hold the values stored by the most
                    // recent bind, not those captured when the listener was created.
                    boolean read = (boolean) v.getTag(R.id.tag_Read);
                    final Activity activity =(Activity) v.getTag(R.id.tag_Activity);
                    String bookCode = (String) v.getTag(R.id.tag_BookCode);
                    final Book data = (Book) v.getTag(R.id.tag_Data);
                    String bookName = data.getBookName();
                    String resourcesUrl = data.getResourcesUrl();
                    String bookType = data.getBookType();
                    boolean banquanisOn = data.getCopyrightStatus().equals("SHELVES_ON");

                    // Zip and unzip paths for the book itself are computed up front but are used
                    // only when a download is started below.
                    String zippath = FileControl.getFullPath(view.getContext(), FileControl.get_BookZip(bookCode));
                    String unziptmppath = FileControl.getFullPath(view.getContext(), FileControl.getDir_BookUnzipBook(bookCode));
                    // Unreadable books stop here with a toast, before the multi-select handling,
                    // so they can never be added to the selection.
                    if (!read) {
                        ToastUtils.showToast(v.getContext(), "不可阅读", false);
                        return;
                    }
                    // The selection tag decides the direction: 0 adds a full record, including the
                    // teach mode resource, and switches the mark to selected. Any other value
                    // removes a record built from code, name, URL and type, and switches the mark
                    // back.
                    if (MultipleChoiceControl.getINSTANCE().isSelected()) {//多选时，不弹出对话框
                        if ((int)sel.getTag() == 0) {
                            sel.setImageResource(R.drawable.t_bookroom_selected);
                            sel.setTag(1);
                            MultipleChoiceControl.getINSTANCE().addData(new MultipleChoiceBookData(bookCode, bookName, resourcesUrl, bookType, read,data.getTeachModeResource()));
                        } else {
                            sel.setImageResource(R.drawable.ic_choose_default);
                            sel.setTag(0);
                            MultipleChoiceControl.getINSTANCE().removeData(new MultipleChoiceBookData().setBookcode(bookCode).setBookname(bookName).setBookurl(resourcesUrl).setBooktype(bookType));
                        }
                    } else {
                        // Outside multi-select mode, off-shelf books ignore the tap silently, with
                        // no toast.
                        if(!banquanisOn){
                            return;
                        }
                        // The book is treated as present locally when its resource JSON text file
                        // exists under the app directory.
                        String bookResourceJsonTxt = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookResourceJsonTxt(bookCode));
                        // With a teaching resource the outcomes are: book present and online with
                        // the teacher resource present opens the reader. Book present and online
                        // without it asks whether to update. Book present and offline opens the
                        // reader. Book absent and online downloads the teacher resource if
                        // missing, then the book. Book absent and offline shows a network error
                        // toast.
                        if (!TextUtils.isEmpty(data.getTeachModeResource())) {//有课件
                            if (new File(bookResourceJsonTxt).exists()) {//有书籍
                                if(AppControl.isNetAvailable(v.getContext())){//有网络则更新
                                    if (FileControl.isHaveTeachResource(code)) {
                                        QuanoZoReader.readBook(v.getContext(), bookCode);
                                    }else {

                                        //弹框 是否暂不更新
                                        if(dialog == null){
                                            // While a prompt already exists, further taps reach
                                            // this branch but build nothing, so dialogs never
                                            // stack.
                                            dialog = new MaterialDialog(activity);
                                            dialog.setTitle("是否更新并下载")
                                                    .setNegativeButton("暂不更新", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View vv) {
                                                            dialog.dismiss();
                                                            // "Not now" opens the book without fetching the
                                                            // teacher resource.
                                                            QuanoZoReader.readBook(vv.getContext(), dataBean.getBookCode());
                                                            dialog = null;
                                                        }
                                                    }).setPositiveButton("现在更新", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View vv) {
                                                    dialog.dismiss();
                                                    // Teacher downloads are keyed by "t" plus the book
                                                    // code; for example, "B12" gives "tB12" for the zip
                                                    // name and download status, while the unzip
                                                    // directory uses the plain code.
                                                    String tcode = "t"+code;
                                                    String tzip = FileControl.getFullPath(view.getContext(), FileControl.get_BookZip(tcode));
                                                    String tupzip = FileControl.getFullPath(view.getContext(), FileControl.getDir_UnZipTeacherResource(code),true,true);
                                                    // Marks this Book so that progress events for the
                                                    // teacher download show progress and, once the
                                                    // resource exists, open the reader; onMessageEvent
                                                    // reads this flag from the same tagged Book.
                                                    data.setShowLoading(true);
                                                    downLoadTeacher(activity,tcode,data.getTeachModeResource(),data.getBookName(),tzip,tupzip,data.getBookType(),true);
                                                    dialog = null;
                                                }
                                            }).show();
                                        }
                                    }
                                }else {//无网络时
                                    QuanoZoReader.readBook(v.getContext(), bookCode);
                                }
                            } else {//无书籍
                                if(AppControl.isNetAvailable(v.getContext())){//有网络
                                    // Here the captured dataBean is used rather than the tagged
                                    // Book, so it reflects the book bound when this listener was
                                    // created.
                                    if(dataBean != null&&!TextUtils.isEmpty(dataBean.getTeachModeResource())){//有教师端
                                        if(!FileControl.isHaveTeachResource(code)){//无教师端资源
                                            String tcode = "t"+code;
                                            String tzip = FileControl.getFullPath(view.getContext(), FileControl.get_BookZip(tcode));
                                            String tupzip = FileControl.getFullPath(view.getContext(), FileControl.getDir_UnZipTeacherResource(code),true,true);
                                            // With showLoading false the teacher download runs
                                            // alongside the book download without showing its
                                            // progress or opening the reader when it finishes.
                                            dataBean.setShowLoading(false);
                                            downLoadTeacher((Activity) view.getTag(R.id.tag_Activity),tcode,dataBean.getTeachModeResource(),dataBean.getBookName(),tzip,tupzip,dataBean.getBookType(),dataBean.isShowLoading());
                                        }
                                    }
                                    // The book download is started whether or not a teacher
                                    // download was started just above.
                                    downLoadBook(activity, code, resourcesUrl, bookName, zippath, unziptmppath, bookType);
                                }else {//无网络提示
                                    ToastUtils.showToast(v.getContext(),v.getContext().getResources().getString(R.string.error_network),false);  ;
                                }
                            }
                        }else {
                            // Books without a teaching resource are read when present, or
                            // downloaded when absent and online.
                            if (new File(bookResourceJsonTxt).exists()) {
                                if (read){
                                    QuanoZoReader.readBook(v.getContext(), bookCode);
                                }else {
                                    ToastUtils.showToast(v.getContext(),"不可阅读",false);
                                }

                            }else{
                                if(AppControl.isNetAvailable(v.getContext())){
                                    downLoadBook(activity, code, resourcesUrl, bookName, zippath, unziptmppath, bookType);
                                }else {
                                    ToastUtils.showToast(v.getContext(),v.getContext().getResources().getString(R.string.error_network),false);  ;
                                }
                            }
                        }
                    }
                }
            });
            // Sets the initial progress state for the book zip only; teacher progress appears only
            // through later events.
            refershDownloadShow(code, downprogress, undown, progress);

        } catch (Exception e) {
            view.setVisibility(View.GONE);
            LogDebug.e("201802272053", e.toString(), e);
        }
    }

    /**
     * Acts as a toggle keyed on the download status of the code. START pauses the download. PAUSED
     * or STOP hands the zip to BookDownloadControl, whose yes callback posts a MessageEvent of
     * type 10019. Any other status, such as UNZIP, changes nothing. A null activity skips the
     * download call, and exceptions are printed and swallowed.
     */
    private void downLoadBook(Activity activity, String bookcode, String url, String bookName, String fullzippath, String fullunziptmppath, String bookType) {
        try {
            switch (BookDownloader.INSTANCE.getStatus(bookcode)) {
                case START:
                    BookDownloader.INSTANCE.pauseDownload(BookDownloader.INSTANCE.getDownloadData(bookcode));
                    break;
                case PAUSED:
                    if (activity != null)
                        BookDownloadControl.INSTANCE.download(BookDownloadControl.BookType.BookZip, true, activity, url, bookcode, bookName, fullzippath, fullunziptmppath, bookType, new BookDownloadControl.DialogCallback() {
                            @Override
                            public void yes() {
                                EventBus.getDefault().post(new MessageEvent().setType(10019));
                            }
                        });
                    break;
                case STOP:
                    if (activity != null)
                        BookDownloadControl.INSTANCE.download(BookDownloadControl.BookType.BookZip, true, activity, url, bookcode, bookName, fullzippath, fullunziptmppath, bookType, new BookDownloadControl.DialogCallback() {
                            @Override
                            public void yes() {
                                EventBus.getDefault().post(new MessageEvent().setType(10019));
                            }
                        });
                    break;
                default:
                    break;
            }
            // The widgets are redrawn straight away so a pause or resume shows before the next
            // download event arrives.
            refershDownloadShow(bookcode, (TextView) view.findViewById(R.id.downprogress43), (ImageView) view.findViewById(R.id.undown43), (MyCProgress) view.findViewById(R.id.progress43));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same toggle as downLoadBook, but with the TeachZip type and the "t"-prefixed code. Its
     * refresh passes showLoading through, so silent teacher downloads stay invisible.
     */
    private void downLoadTeacher(Activity activity, String tbookcode, String url, String bookName, String fullzippath, String fullunziptmppath, String bookType,boolean showLoading) {
        try {
            switch (BookDownloader.INSTANCE.getStatus(tbookcode)) {
                case START:
                    BookDownloader.INSTANCE.pauseDownload(BookDownloader.INSTANCE.getDownloadData(tbookcode));
                    break;
                case PAUSED:
                    if (activity != null)
                        BookDownloadControl.INSTANCE.download(BookDownloadControl.BookType.TeachZip, true, activity, url, tbookcode, bookName, fullzippath, fullunziptmppath, bookType, new BookDownloadControl.DialogCallback() {
                            @Override
                            public void yes() {
                                EventBus.getDefault().post(new MessageEvent().setType(10019));
                            }
                        });
                    break;
                case STOP:
                    if (activity != null)
                        BookDownloadControl.INSTANCE.download(BookDownloadControl.BookType.TeachZip, true, activity, url, tbookcode, bookName, fullzippath, fullunziptmppath, bookType, new BookDownloadControl.DialogCallback() {
                            @Override
                            public void yes() {
                                EventBus.getDefault().post(new MessageEvent().setType(10019));
                            }
                        });
                    break;
                default:
                    break;
            }
            refreshDownLoadTeacherShow(tbookcode, (TextView) view.findViewById(R.id.downprogress43), (ImageView) view.findViewById(R.id.undown43), (MyCProgress) view.findViewById(R.id.progress43),showLoading);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshDownLoadTeacherShow(String tbookcode, TextView downprogresstv, ImageView downStart, MyCProgress progress,boolean shouldLoading) {
        // Strips the leading "t" to get the book code; for example, "tB12" becomes "B12", while
        // null or unprefixed codes pass through unchanged.
        String code = (tbookcode != null && tbookcode.startsWith("t")) ? tbookcode.substring(1) : tbookcode;
        // Once the teacher resource exists, a loading download hides all progress widgets and
        // opens the reader; a silent one changes nothing.
        if (FileControl.isHaveTeachResource(code)) {
            if (shouldLoading) {//shouldLoading为true才需要阅读
                downStart.setVisibility(View.GONE);
                downprogresstv.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                QuanoZoReader.readBook(view.getContext(),code);

            }
        } else {
            // With no download data for the code, nothing is updated.
            BookDownloadData data = BookDownloader.INSTANCE.getDownloadData(tbookcode);
            if (data != null) {
                // An error with a non-empty message is shown once and then cleared, so the next
                // refresh does not repeat it. Unlike the book variant, the start button is not
                // shown here.
                if(data.getError()!= null && data.getError().isError() && data.getError().getErrorStr() != null && !data.getError().getErrorStr().isEmpty()){
                    ToastUtils.showToast(downStart.getContext(),data.getError().getErrorStr(),false);
                    data.setError(null);
                }else {
                    int value = data.getProgress();
                    switch (BookDownloader.INSTANCE.getStatus(tbookcode)) {
                        case START:
                            //下载中
                            if (shouldLoading) {
                                // Download progress is capped at 98 so that 99 stays reserved for
                                // unzipping; for example, 97 shows as 97% and 100 shows as 98%.
                                value = (value < 98 ? value : 98);
                                downprogresstv.setText(value + "%");
                                progress.setProgress(value);
                                progress.setVisibility(View.VISIBLE);
                                downprogresstv.setVisibility(View.VISIBLE);
                            }
                            break;
                        case PAUSED:
                            //暂停
                            if (shouldLoading) {
                                downStart.setVisibility(View.VISIBLE);
                            }
                            break;
                        case STOP:
                            //停止
                            if (shouldLoading) {
                                downStart.setVisibility(View.VISIBLE);
                            }
                            break;
                        case UNZIP:
                            //解压中
                            if (shouldLoading) {
                                downprogresstv.setText("99%");
                                progress.setProgress(99);
                                progress.setVisibility(View.VISIBLE);
                                downprogresstv.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                    ;
                }
            }
        }

    }
    /**
     * First hides all three widgets, then shows only what the state needs. A present book keeps
     * them all hidden. No download data shows the start button. An error shows a toast and the
     * start button, then clears the error. START shows the capped percentage. PAUSED or STOP shows
     * the start button. UNZIP shows 99%.
     */
    private void refershDownloadShow(String bookcode, TextView downprogresstv, ImageView downStart, MyCProgress progress) {
        BookDownloadData data = BookDownloader.INSTANCE.getDownloadData(bookcode);
        String bookpath = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookResourceJsonTxt(bookcode));
        downStart.setVisibility(View.GONE);
        downprogresstv.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);

        if (new File(bookpath).exists()) {
            //隐藏按钮
            downStart.setVisibility(View.GONE);
        } else {
            if (data != null) {

                // The error is cleared after the toast so repeated events or rebinds show it only
                // once.
                if(data.getError() != null && data.getError().isError() && data.getError().getErrorStr() != null && !data.getError().getErrorStr().isEmpty()){
                    ToastUtils.showToast(downStart.getContext(),data.getError().getErrorStr(),false);
                    downStart.setVisibility(View.VISIBLE);
                    data.setError(null);
                }else {
                    int value = data.getProgress();
                    switch (BookDownloader.INSTANCE.getStatus(bookcode)) {
                        case START:
                            //下载中
                            value = (value < 98 ? value : 98);
                            downprogresstv.setText(value + "%");
                            progress.setProgress(value);
                            progress.setVisibility(View.VISIBLE);
                            downprogresstv.setVisibility(View.VISIBLE);
                            break;
                        case PAUSED:
                            //暂停
                            downStart.setVisibility(View.VISIBLE);
                            break;
                        case STOP:
                            //停止
                            downStart.setVisibility(View.VISIBLE);
                            break;
                        case UNZIP:
                            //解压中
                            downprogresstv.setText("99%");
                            progress.setProgress(99);
                            progress.setVisibility(View.VISIBLE);
                            downprogresstv.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    ;
                }
            } else {
                // No download has been recorded for this code, so the start button is offered.
                downStart.setVisibility(View.VISIBLE);
                //显示开始下载按钮
            }
        }
    }



    /**
     * Lays out the item from fixed design numbers passed to the BaseActivity and
     * FitRelativeLayoutFactory helpers. Any exception is logged, and the views after the failing
     * one are left unsized.
     */
    public void resize() {
        try{
            CardView cover = (CardView) view.findViewById(R.id.card43);

            TextView tvCourseTag = (TextView) view.findViewById(R.id.tvCourseTag43);
            TextView name = (TextView) view.findViewById(R.id.name43);
            TextView downprogress = (TextView) view.findViewById(R.id.downprogress43);
            ImageView undown = (ImageView) view.findViewById(R.id.undown43);

            ImageView sel = (ImageView) view.findViewById(R.id.sel43);
            MyCProgress progress = (MyCProgress) view.findViewById(R.id.progress43);
            View suo = view.findViewById(R.id.suo71);
            ImageView banquan = (ImageView) view.findViewById(R.id.banquan171);


            ViewGroup.LayoutParams layoutParams = BaseActivity.getRelativeLayoutLayoutParams(cover, 208, 286);
            // Margins are applied only when params come back. If those params are not
            // RelativeLayout.LayoutParams, the cast throws and the catch ends the resizing.
            if (layoutParams != null) {
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(BaseActivity.getSizeWidth(8), 0, BaseActivity.getSizeWidth(8), 0);
            }
            cover.setLayoutParams(layoutParams);
            cover.setRadius(BaseActivity.getSizeWidth(8));

            FitRelativeLayoutFactory.setDesignSize(banquan, 150, 150);
            FitRelativeLayoutFactory.setDesignSize(suo, 100, 100);

            ViewGroup.LayoutParams layoutParams1 = BaseActivity.getRelativeLayoutLayoutParams(name, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            if (layoutParams1 != null) {
                ((RelativeLayout.LayoutParams) layoutParams1).setMargins(0, BaseActivity.getSizeWidth(16), 0, BaseActivity.getSizeWidth(36));
            }
            name.setLayoutParams(layoutParams1);
            BaseActivity.setFontSize(name, 26);

            ViewGroup.LayoutParams layoutParams2 = BaseActivity.getRelativeLayoutLayoutParams(sel, 52, 52);
            if (layoutParams2 != null) {
                ((RelativeLayout.LayoutParams) layoutParams2).setMargins(0, BaseActivity.getSizeWidth(10), BaseActivity.getSizeWidth(10), 0);
                sel.setLayoutParams(layoutParams2);
            }
            ViewGroup.LayoutParams layoutParams3 = BaseActivity.getRelativeLayoutLayoutParams(progress, 68, 68);
            if (layoutParams3 != null) {
                progress.setLayoutParams(layoutParams3);
            }
            progress.setWidth(BaseActivity.getSizeWidth(7));
            BaseActivity.setFontSize(downprogress, 24);

            ViewGroup.LayoutParams layoutParams5 = BaseActivity.getRelativeLayoutLayoutParams(undown, 68, 68);
            if (layoutParams5 != null) {
                undown.setLayoutParams(layoutParams5);
            }

            ViewGroup.LayoutParams layoutParams6 = BaseActivity.getRelativeLayoutLayoutParams(tvCourseTag, 140, 54);
            if (layoutParams6 != null) {
                ((RelativeLayout.LayoutParams) layoutParams6).setMargins(0, BaseActivity.getSizeWidth(12), 0, 0);
                tvCourseTag.setLayoutParams(layoutParams6);
                BaseActivity.setFontSize(tvCourseTag, 24);
            }

        }catch (Exception e){
            LogDebug.e("201801131427",e.toString(),e);
        }
    }


    /**
     * Delivered on the main thread, so the widgets can be touched directly, and only while the
     * holder is registered between bind and onDestory.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Book data = (Book) view.getTag(R.id.tag_Data);
        String bookCode = (String) view.getTag(R.id.tag_BookCode);

        // Events that arrive before the first bind, when no code is tagged yet, or that carry no
        // code are ignored.
        if (bookCode == null || event.getObject2() == null) {
            return;
        }

        // object2 carries the download code, either the plain book code or the "t"-prefixed
        // teacher code.
        String code = event.getObject2().toString();
        TextView downprogress = (TextView) view.findViewById(R.id.downprogress43);
        ImageView undown = (ImageView) view.findViewById(R.id.undown43);
        MyCProgress progress = (MyCProgress) view.findViewById(R.id.progress43);

        // 事件码带 "t" 前缀时对应教师端资源
        if (bookCode.equals(code) || bookCode.equals(code.substring(1))) {
            // Types 105, 106 and 107 are handled identically; every other event type is ignored.
            switch (event.getType()) {
                case 105:
                    if (bookCode.equals(code.substring(1))) {
                        // The flag comes from the tagged Book, the same object the update prompt's
                        // positive button marks with setShowLoading(true).
                        refreshDownLoadTeacherShow(code, downprogress, undown, progress,data.isShowLoading());
                    } else {
                        refershDownloadShow(bookCode, downprogress, undown, progress);
                    }
                    break;
                case 106:
                    if (bookCode.equals(code.substring(1))) {
                        refreshDownLoadTeacherShow(code, downprogress, undown, progress,data.isShowLoading());
                    } else {
                        refershDownloadShow(bookCode, downprogress, undown, progress);
                    }
                    break;
                case 107:
                    if (bookCode.equals(code.substring(1))) {
                        refreshDownLoadTeacherShow(code, downprogress, undown, progress,data.isShowLoading());
                    } else {
                        refershDownloadShow(bookCode, downprogress, undown, progress);
                    }
                    break;
                default:
                    break;
            }
        }

    }




}
