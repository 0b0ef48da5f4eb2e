/*
 * Drives the single download/read button on a book detail screen from three things: the lesson's
 * publish flags, whether the book's resource file is on disk, and the downloader's status for the
 * book code. canRead decides whether the lesson may be opened at all. refershButton then sets the
 * button's label and click listener, and every listener calls refershButton again after acting, so
 * the button is rebuilt from current state. The zip, unzip folder and resource JSON paths all come
 * from the book code through FileControl, and the resource JSON's existence is what marks a book
 * as ready to read.
 */
package parent.coursedetails.c;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanozo.bookdownloader.BookDownloadData;
import com.quanozo.bookdownloader.BookDownloader;
import com.quanozo.business.book.reader.QuanoZoReader;
import com.quanozo.business.util.FileControl;

import control.AppControl;
import control.BookDownloadControl;

import interfaces.SimpleNoDoubleClickListener;

import java.io.File;

import m.net.NetBean_LessonInfo;

import parent.coursedetails.m.BookDetailsActivityData;

public class BookDetailsActivityControl {

     /**
      * Returns true only when the lesson is published for its course type: an "IN" course needs
      * issue equal to "1", and an "OUT" course needs released equal to "1". A null bean or any
      * other course type, including null, gives false; for example, type "OUT" with released "0"
      * is not readable.
      */
     public static boolean canRead(NetBean_LessonInfo.DataBean ci) {
        if (ci == null) return  false;
        String courseType=  ci.getCourseType();
        if( "IN".equals(courseType)) {
            return "1".equals(ci.getIssue());

        }else   if( "OUT".equals(courseType)){

            return "1".equals(ci.getReleased());
        }else return false;

     }

    /**
     * Each call replaces the button's text and listener rather than adding to them, so after
     * repeated calls from clicks and download callbacks only the latest listener is in place.
     */
    public static void refershButton(final Activity activity,final TextView button, final BookDetailsActivityData data) {
        // Without lesson info there is nothing to show, so the button keeps whatever text and
        // listener it already had.
        if(data==null||data.getInfo()==null)return;
        final String bookcode =data.getInfo().getBookCode();
        final String bookname = data.getInfo().getBookName();
        final String url =data.getInfo().getResourcesUrl();
        // The three paths all come from the book code: the downloaded zip, the folder it unpacks
        // into, and the resource JSON file whose existence means the book is ready.
        final String zippath = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookZip(bookcode));
        final String unzippath= FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.getDir_BookUnzipBook(bookcode));
        String bookpath = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.get_BookResourceJsonTxt(bookcode));
        final String taskType=data.getInfo().getTaskType();

        if (canRead(data.getInfo())) {
            //  可阅读
            if(new File(bookpath).exists()) {
                //资源确认成功，变成阅读
                button.setText("阅读");
                // The click first rebuilds the button from current state and then opens the reader
                // for this book code.
                button.setOnClickListener(new SimpleNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        refershButton(activity, button, data);
                        QuanoZoReader.readBook(activity, bookcode);
                    }
                });
            }else{
                //没有下下载完成资源
                BookDownloadData book=BookDownloader.INSTANCE.getDownloadData(bookcode);
                // A download error is shown once as a toast and then cleared from the download
                // data, so the next refresh does not show it again.
                if(data!=null&&book!=null&&book.getError()!=null&&book.getError().isError()){
                    Toast.makeText(activity,book.getError().getErrorStr(),Toast.LENGTH_SHORT).show();
                    book.setError(null);
                }

                // Only these four statuses have a case, and there is no default; any other status
                // leaves the button's text and listener as they were.
                switch (BookDownloader.INSTANCE.getStatus(bookcode)){
                    case PAUSED: {
                        //暂停 ，进入可开始情况

                        button.setText("暂停");
                        // Resuming uses the same download call as a fresh start; the callback's
                        // yes() rebuilds the button so it moves on to the new status.
                        button.setOnClickListener(new SimpleNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                //暂停情况下，点击下载可继续下载
                                BookDownloadControl.INSTANCE.download(BookDownloadControl.BookType.BookZip,false, activity, url, bookcode, bookname, zippath,unzippath, data.getInfo().getBookType(), new BookDownloadControl.DialogCallback() {
                                    @Override
                                    public void yes() {
                                        refershButton(activity,button,data);
                                    }
                                });
                            }
                        });
                        break;
                    }

                    case STOP:{
                        // Nothing has been fetched yet or the download was stopped, so a click
                        // starts it with the same arguments as resuming.
                        button.setText("下载并阅读");

                        button.setOnClickListener(new SimpleNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                //停止期间，可下载
                            BookDownloadControl.INSTANCE.download(BookDownloadControl.BookType.BookZip,false,  activity, url, bookcode, bookname, zippath,unzippath,  data.getInfo().getBookType(), new BookDownloadControl.DialogCallback() {
                                    @Override
                                    public void yes() {
                                       refershButton(activity,button,data);
                                    }
                                });
                            }
                        });
                        break;
                    }

                    case START:{
                        // Shows progress such as "45%"; if the downloader has no data for this
                        // code, the label is left unchanged.
                        if(book!=null)
                            button.setText(book.getProgress()+"%");


                        button.setOnClickListener(new SimpleNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                //下载进度中 暂停
                                try {
                                    // The pause looks up the download data again rather than using
                                    // the earlier book reference; any exception is printed and the
                                    // button is then not refreshed.
                                    BookDownloader.INSTANCE.pauseDownload(BookDownloader.INSTANCE.getDownloadData(bookcode));
                                    refershButton(activity,button,data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    }
                    case UNZIP:{
                        //解压缩中，可重新验证是否成功
                        button.setText("解压中");
                        button.setOnClickListener(new SimpleNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // A click during unzip checks the resource file again; only a
                                // book on disk gets the read listener.
                                if(new File(bookpath).exists()){
                                    button.setText("阅读");
                                    button.setOnClickListener(new SimpleNoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            if (taskType!=null&&!TextUtils.isEmpty(taskType)){
                                                if (taskType.equals("photo")){

                                                }
                                            }
                                            // Same order as the ready branch: rebuild from current
                                            // state, then open the reader.
                                            refershButton(activity, button, data);
                                            QuanoZoReader.readBook(activity, bookcode);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    }
                }


            }


        } else {

            //不可阅读
            button.setText( "IN".equals(data.getInfo().getCourseType())?"该任务等待老师发布":"该任务等待发布");
            // Shows a waiting label, with a different one for "IN" courses. A click re-runs the
            // check against the same data object, so the result only changes once that lesson info
            // has been updated.
            button.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    refershButton(activity,button,data);
                }
            });
        }




    }


}
