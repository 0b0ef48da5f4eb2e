/*
 * Static helpers that fill a parent-side book detail screen from a BookDetailActivityModel: the
 * name, author, grade, tags, read count, cover, preview banner, teaching-notes tabs and a
 * download/read button. The class keeps no state, so callers pass in the views and the model on
 * every call. refershDownloadButton chooses the button's label, progress bar width and click
 * action from whether the unpacked book file exists and from the BookDownloader status. Its read,
 * pause and download actions call it again, so the button is rebuilt from the current state.
 * Reading and downloading need the info's download status to be "YES"; otherwise an activation
 * reminder dialog is shown.
 */
package parent.library.c;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.bookdownloader.BookDownloadData;
import com.quanozo.bookdownloader.BookDownloader;
import com.quanozo.business.bean.PreviewResource;
import com.quanozo.business.book.reader.QuanoZoReader;
import com.quanozo.business.util.BaseUtils;
import com.quanozo.business.util.FileControl;
import com.jalrefen.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.youth.banner.Banner;

import control.AppControl;
import control.BookDownloadControl;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import java.io.File;
import java.util.ArrayList;

import m.activity.bookdetail.parent.BookDetailActivityModel;

import other.banner.TeacherGlideImageLoader;

import parent.otherview.ReminderActivationDialogFragment;

import teacher.lesson.m.TabEntity;

/**
 * Only static methods, so no instance is needed and nothing is shared between calls apart from the
 * downloader singletons it queries.
 */
public class ParentBookDetailActivityControl {


    /**
     * 刷新下载状态
     *
     * @param activity
     * @param downloadButton
     * @param downloadText
     * @param progressView
     * @param data
     */
    public static void refershDownloadButton(final BaseActivity activity, final RelativeLayout downloadButton, final TextView downloadText, final ImageView progressView, final BookDetailActivityModel data) {

        // Any exception while building the button state is logged under a fixed tag and swallowed,
        // which leaves the button as it was before the call.
        try {
            // Without the info object there is no name or URL to download from, so the button is
            // left untouched.
            if (data == null || data.getInfo() == null) {
                return;
            }

            final String bookcode = data.getBookcode();
            final String bookname = data.getInfo().getBookName();
            final String url = data.getInfo().getResourcesUrl();
            //绘本包本地路径
            final String zippath = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookZip(bookcode));
            //绘本文件解压后存放本地路径
            final String unzippath = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.getDir_BookUnzipBook(bookcode));
            // The existence of this JSON file, not the zip, is what marks a book as downloaded and
            // unpacked, and the read branch below depends on that.
            final String bookpath = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookResourceJsonTxt(bookcode));
            //默认隐藏进度条
            progressView.setVisibility(View.GONE);
            //判断绘本解压文件夹中是否存在绘本文件
            File bookFile = new File(bookpath);
            // Once the unpacked book is on disk, the downloader status is not consulted at all.
            if (bookFile.exists()) {
                downloadText.setText("阅读");

                // setOnClickListener replaces whatever listener an earlier call installed, so each
                // call leaves exactly one action on the button.
                downloadButton.setOnClickListener(new SimpleNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The refresh runs before the reader opens so the label is current when
                        // the user comes back; a status other than "YES" gets the activation
                        // reminder even though the file exists.
                        if(data.getInfo().getDownloadStatus().equals("YES")){
                            refershDownloadButton(activity, downloadButton, downloadText, progressView, data);
                            QuanoZoReader.readBook(activity, bookcode);
                        }else{
                            youCannotRead(activity);
                        }
                    }
                });
            } else {

                // A stored download error is shown once as a toast and then cleared, so the next
                // refresh does not show the same message again.
                BookDownloadData downloadData = BookDownloader.INSTANCE.getDownloadData(bookcode);
                if (downloadData != null && downloadData.getError() != null && downloadData.getError().isError()) {
                    Toast.makeText(activity, downloadData.getError().getErrorStr(), Toast.LENGTH_SHORT).show();
                    downloadData.setError(null);
                }

                // There is no default branch; any status other than these four keeps the previous
                // label and listener.
                switch (BookDownloader.INSTANCE.getStatus(bookcode)) {
                    case UNZIP:
                        downloadText.setText("解压中");

                        if (downloadData != null) {
                            // Here the bar width is the unfinished share of the button: with a 300
                            // px button and progress 40, the width is 300 * (100 - 40) / 100 = 180
                            // px.
                            double progress = downloadButton.getWidth() * (100 - downloadData.getProgress()) / 100.0f;
                            progressView.setVisibility(View.VISIBLE);
                            progressView.setLayoutParams(new RelativeLayout.LayoutParams(Double.valueOf(progress).intValue(), ViewGroup.LayoutParams.MATCH_PARENT));
                        }


                        // The first click after unzipping only switches the text and swaps in the
                        // read listener, once the book is on disk, so reading takes a second click.
                        downloadButton.setOnClickListener(new SimpleNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {

                                // The file is checked again at click time because unzipping may
                                // have finished since the label was set.
                                File bookFile = new File(bookpath);
                                if (bookFile.exists()) {
                                    downloadText.setText("阅读");

                                    downloadButton.setOnClickListener(new SimpleNoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            if(data.getInfo().getDownloadStatus().equals("YES")){
                                                refershDownloadButton(activity, downloadButton, downloadText, progressView, data);
                                                QuanoZoReader.readBook(activity, bookcode);
                                            }else{
                                                youCannotRead(activity);
                                            }
                                        }
                                    });
                                }

                            }
                        });
                        break;
                    case START:

                        if (downloadData != null) {
                            // A progress of 100 while still in START is only logged; the label
                            // still shows "100%".
                            if (downloadData.getProgress() == 100) {
                                LogDebug.d("switchShowMode", downloadData.getProgress() + "");
                            }
                            downloadText.setText(downloadData.getProgress() + "%");
                            // Here the bar grows with progress: with a 300 px button and progress
                            // 40, the width is 300 * 40 / 100 = 120 px, and the label reads "40%".
                            double progress = downloadButton.getWidth() * downloadData.getProgress() / 100.0f;
                            progressView.setVisibility(View.VISIBLE);
                            progressView.setLayoutParams(new RelativeLayout.LayoutParams(Double.valueOf(progress).intValue(), ViewGroup.LayoutParams.MATCH_PARENT));
                        }

                        downloadButton.setOnClickListener(new SimpleNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                try {
                                    // The download record is fetched again at click time instead
                                    // of reusing downloadData, so the pause acts on the current
                                    // record for this bookcode.
                                    BookDownloadData dd = BookDownloader.INSTANCE.getDownloadData(bookcode);
                                    BookDownloader.INSTANCE.pauseDownload(dd);
                                    refershDownloadButton(activity, downloadButton, downloadText, progressView, data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;

                    // STOP shows "download and read"; PAUSED below starts the same download call
                    // with a "paused" label.
                    case STOP:
                        downloadText.setText("下载并阅读");
                        downloadButton.setOnClickListener(new SimpleNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                if(data.getInfo().getDownloadStatus().equals("YES")){
                                    // The zip goes to zippath and is unpacked into unzippath; the
                                    // false flag and the book type are passed through to
                                    // BookDownloadControl unchanged.
                                    BookDownloadControl.INSTANCE.download(BookDownloadControl.BookType.BookZip, false, activity,
                                            url,
                                            bookcode,
                                            bookname,
                                            zippath,
                                            unzippath,
                                            data.getBookType(),
                                            new BookDownloadControl.DialogCallback() {
                                                // The callback rebuilds the button once the download
                                                // controller confirms, so the label moves to its new
                                                // state without waiting for another refresh.
                                                @Override
                                                public void yes() {
                                                    refershDownloadButton(activity, downloadButton, downloadText, progressView, data);
                                                }
                                            });
                                }else{
                                    youCannotRead(activity);
                                }
                            }
                        });
                        break;
                    case PAUSED:
                        downloadText.setText("暂停");
                        downloadButton.setOnClickListener(new SimpleNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                if(data.getInfo().getDownloadStatus().equals("YES")){
                                BookDownloadControl.INSTANCE.download(BookDownloadControl.BookType.BookZip, false, activity,
                                        url,
                                        bookcode,
                                        bookname,
                                        zippath,
                                        unzippath,
                                        data.getBookType(),
                                        new BookDownloadControl.DialogCallback() {
                                            @Override
                                            public void yes() {
                                                refershDownloadButton(activity, downloadButton, downloadText, progressView, data);
                                            }
                                        });
                            }else{
                                    youCannotRead(activity);
                                }
                            }
                        });
                        break;

                }
            }
        } catch (Exception e) {
            // The fixed string is only a log tag for finding this catch in the logs.
            LogDebug.e("201803141320", e.toString(), e);
        }

    }

    /**
     * Shows the activation reminder dialog under a fixed fragment tag; the read and download
     * actions call it when the download status is not "YES".
     */
    public static void youCannotRead(BaseActivity activity) {
        ReminderActivationDialogFragment fg2 = ReminderActivationDialogFragment.Companion.newInstance();
        fg2.show(activity.getSupportFragmentManager(), "ReminderActivationDialogFragment");
    }

    /**
     * Wires a pull-to-refresh layout: the delegate receives the refresh events and a normal
     * refresh view holder draws the header.
     */
    public static void initPush(Context context, BGARefreshLayout bga, BGARefreshLayout.BGARefreshLayoutDelegate delegate) {
        bga.setDelegate(delegate);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        bga.setRefreshViewHolder(refreshViewHolder);
        bga.setCustomHeaderView(null, true);
    }

    /**
     * 刷新绘本信息
     *
     * @param tv_name
     * @param tv_author
     * @param tv_grade
     * @param ll_showtag
     * @param tv_read
     * @param tv_remark
     * @param data
     */
    public static void refershInfo(TextView tv_name, TextView tv_author, TextView tv_grade, LinearLayout ll_showtag, TextView tv_read, TextView tv_remark, BookDetailActivityModel data) {

        // Expects data and its info to be non-null; unlike refershDownloadButton, this method has
        // no guard.
        String name = data.getInfo().getBookName();
        String author = data.getInfo().getAuthor();
        String grade = "建议年级：" + data.getInfo().getGradeName();
        String tag = data.getInfo().getTag();
        String read = data.getInfo().getReadNum() + "人读过";
        String briefInfo = data.getInfo().getRemark();

        tv_name.setText(name);

        tv_author.setText(author);
        tv_grade.setText(grade);
        showTag(ll_showtag, tag);
        // Only the count is colored: for a read count of 25 the text is "25人读过", indexOf("人") is
        // 2, so characters 0 to 2, "25", get the color.
        BaseUtils.setViewPartWordColor(tv_read, read, "#27C8D2", 0, read.indexOf("人"));
        tv_remark.setText(briefInfo);
    }

    /**
     * 显示tag
     *
     * @param ll_showtag tag容器
     * @param tags       标签字符串
     */
    public static void showTag(LinearLayout ll_showtag, String tags) {
        // Empty or null tags return before removeAllViews, so any tags already in the container
        // stay.
        if (TextUtils.isEmpty(tags)) {
            return;
        }
        String[] tag_arry = tags.split(",");

        // The container's current width is the budget for tags; before layout getWidth() returns
        // 0, so the first tag drives it to zero or below and none is added.
        int width = ll_showtag.getWidth();

        // Old tags are removed so that repeated calls do not stack duplicates.
        ll_showtag.removeAllViews();
        if (tag_arry.length > 0) {
            for (String tag : tag_arry) {
                TextView tv = new TextView(ll_showtag.getContext());
                LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first tag gets no left margin; later tags get a scaled 12-unit gap.
                if (ll_showtag.getChildCount() > 0) {
                    tv_params.setMargins(other.fitscreen.FitControl.INSTANCE.getSize(12), 0, 0, 0);
                }
                tv.setLayoutParams(tv_params);
                tv.setPadding(other.fitscreen.FitControl.INSTANCE.getSize(18), other.fitscreen.FitControl.INSTANCE.getSize(6), other.fitscreen.FitControl.INSTANCE.getSize(18), other.fitscreen.FitControl.INSTANCE.getSize(6));
                other.fitscreen.FitControl.INSTANCE.setFontSize(tv, 24);
                tv.setSingleLine(true);
                tv.setText(tag);

                // Measuring with 0, 0 (an unspecified spec) gives the tag's natural single-line
                // width for the budget check below.
                tv.measure(0, 0);

                //计算剩余宽度 如果小于0 就不加tag了
                if (ll_showtag.getChildCount() > 0) {
                    // Later tags also subtract a scaled 32-unit allowance for spacing, which is
                    // more than the 12-unit margin, so the check errs toward leaving room.
                    // Example: a 500 px budget minus a 120 px first tag leaves 380.
                    width = width - (tv.getMeasuredWidth() + other.fitscreen.FitControl.INSTANCE.getSize(32));
                } else {
                    width = width - tv.getMeasuredWidth();
                }

                // The loop stops at the first tag that does not fit, so later tags are dropped
                // even if they are shorter.
                if (width <= 0) {
                    break;
                }
                ll_showtag.addView(tv);
                // The rounded background and text color are set after the tag is measured; they do
                // not change its width.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor("#E3E8EB"));
                drawable.setCornerRadius(other.fitscreen.FitControl.INSTANCE.getSize(39.6f));

                tv.setBackground(drawable);
                tv.setTextColor(Color.parseColor("#969B9B"));

            }
        }
    }

    /**
     * 设置图片
     *
     * @param mContext
     * @param ic_book
     * @param data
     */
    public static void refershImg(BaseActivity mContext, ImageView ic_book, BookDetailActivityModel data) {
        String url = data.getInfo().getCoverUrl();
        // Glide shows the placeholder while the cover loads and the fail image if loading fails.
        Glide.with(mContext).load(url).apply(RequestOptions.placeholderOf(R.drawable.t_pic_placepic)).apply(RequestOptions.errorOf(R.drawable.t_pic_fail)).into(ic_book);
    }

    public static void refershBookImages(Banner mbanner, BookDetailActivityModel data) {

        data.getInfo().getProcess();


        mbanner.setImageLoader(new TeacherGlideImageLoader());

        ArrayList<String> urllist = new ArrayList<>();
        // Null entries and empty preview URLs are skipped, so only usable URLs reach the banner.
        for (PreviewResource dataTemp : data.getInfo().getPreviewResource()) {
            if (dataTemp != null && (!dataTemp.getPreviewUrl().isEmpty())) {
                urllist.add(dataTemp.getPreviewUrl());
            }

        }

        // With no previews the banner is hidden instead of being started on an empty list.
        if (urllist.isEmpty()) {
            mbanner.setVisibility(View.GONE);
        } else {
            mbanner.isAutoPlay(false);
            mbanner.setVisibility(View.VISIBLE);
            mbanner.setImages(urllist);
            mbanner.start();
        }


    }

    /**
     * Builds four tabs and shows one of the four text views at a time according to the selected
     * tab.
     */
    public static void initTeachingViews(CommonTabLayout ctl_teaching, final TextView tv_teaching_purpose, final TextView tv_teaching_activity, final TextView tv_teaching_prepare, final TextView tv_teaching_extend) {
        try {
            //设置Tab显示数据
            ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
            mTabEntities.add(new TabEntity("教学目标", 0, 0));
            mTabEntities.add(new TabEntity("教学准备", 0, 0));
            mTabEntities.add(new TabEntity("教学流程", 0, 0));
            mTabEntities.add(new TabEntity("活动延伸", 0, 0));
            ctl_teaching.setTabData(mTabEntities);
            // The first view is shown directly because the tab listener is only registered
            // afterward and does not fire for this initial selection.
            ctl_teaching.setCurrentTab(0);
            setViewPostion(0, tv_teaching_purpose, tv_teaching_activity, tv_teaching_prepare, tv_teaching_extend);

            // Reselecting the current tab does nothing, since its view is already visible.
            ctl_teaching.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position1) {
                    setViewPostion(position1, tv_teaching_purpose, tv_teaching_activity, tv_teaching_prepare, tv_teaching_extend);
                }

                @Override
                public void onTabReselect(int position1) {

                }
            });
        } catch (Exception e) {
            LogDebug.e("201801131744", e.toString(), e);
        }

    }

    /**
     * All four views are hidden first, so exactly one ends up visible for positions 0 to 3.
     */
    public static void setViewPostion(int positon, TextView tv_teaching_purpose, TextView tv_teaching_activity, TextView tv_teaching_prepare, TextView tv_teaching_extend) {
        tv_teaching_purpose.setVisibility(View.GONE);
        tv_teaching_activity.setVisibility(View.GONE);
        tv_teaching_prepare.setVisibility(View.GONE);
        tv_teaching_extend.setVisibility(View.GONE);
        // Positions 0 to 3 map to purpose, activity, prepare and extend in that order; any other
        // position leaves all four hidden.
        switch (positon) {
            case 0:
                tv_teaching_purpose.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_teaching_activity.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_teaching_prepare.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_teaching_extend.setVisibility(View.VISIBLE);
                break;
        }
    }
}
