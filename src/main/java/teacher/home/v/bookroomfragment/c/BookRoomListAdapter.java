/*
 * Feeds the teacher book-room RecyclerView from three lists kept side by side: all books, books on
 * disk and books not on disk. reload fills all three at once, sorting each book by whether its
 * resource json file exists. The show field picks which list getItemCount, onBindViewHolder and
 * getData use, so switching the filter is just setShowType followed by a notify. reload posts a
 * type 10013 event when it finishes, and recycled holders are released through onDestory.
 */
package teacher.home.v.bookroomfragment.c;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.bean.Book;
import com.quanozo.business.util.FileControl;
import com.jalrefen.R;

import control.AppControl;

import debug.LogDebug;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import teacher.home.v.bookroomfragment.v.BookRoomItemHolder;

public class BookRoomListAdapter extends RecyclerView.Adapter<BookRoomItemHolder> {
    /**
     * These values are the only ones the switches below handle; TeacherBookRoomFragmentControl
     * uses them for the dropdown label too.
     */
    public static final int All = 0;
    public static final int Down = 1;
    public static final int UnDown = 2;

    private List<Book> allbook;
    private List<Book> downbook;
    private List<Book> undownbook;
    private int show = All;

    private Activity activity;

    public BookRoomListAdapter() {
        super();
        allbook=new ArrayList<>();
        downbook=new ArrayList<>();
        undownbook=new ArrayList<>();
    }

    /**
     * Nothing is redrawn here; the caller must call notifyDataSetChanged afterwards, as
     * refershRecycleView does. For a value outside 0–2, getItemCount returns 0, getData returns
     * allbook and onBindViewHolder binds nothing.
     */
    public void setShowType(int showType) {
        show = showType;
    }

    public void reload(List<Book> data, Activity activity) {
        try {
            // The activity is kept for later bind calls even when data is null.
            this.activity = activity;
            // A null list leaves the previous contents in place but still posts the event below.
            if (data != null) {
                allbook.clear();
                downbook.clear();
                undownbook.clear();
                for (Book book:data){
                    allbook.add(book);
                    //是否下载
                    String bookfullpathfilename = FileControl.getFullPath(AppControl.getInstance().getContext(), com.quanozo.business.util.FileControl.get_BookResourceJsonTxt(book.getBookCode()));
                    // The split is worked out only here, so a book downloaded later stays in
                    // undownbook until the next reload.
                    if (new File(bookfullpathfilename).exists()) {
                        downbook.add(book);
                    } else {
                        undownbook.add(book);
                    }
                }
            }
        } catch (Exception e) {
            // An exception partway through leaves the lists partly filled; the event is still
            // posted.
            LogDebug.e("201801192020", e.toString(), e);
        }
        EventBus.getDefault().post(new MessageEvent().setType(10013));
    }

    /**
     * Returns the internal list itself, not a copy, for the current filter.
     */
    public List<Book> getData() {
        switch (show) {
            case Down:
                return downbook;
            case UnDown:
                return undownbook;
            default:
                return allbook;
        }
    }

    @Override
    public BookRoomItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.teacher_view_bookroom_item, null);
        BookRoomItemHolder holder = new BookRoomItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BookRoomItemHolder holder, int position) {
        // resize runs on every bind, before the new book is bound.
        holder.resize();
        switch (show) {
            case All:
                holder.bind(allbook.get(position),activity);
                break;
            case Down:
                holder.bind(downbook.get(position),activity);
                break;
            case UnDown:
                holder.bind(undownbook.get(position),activity);
                break;
        }
    }

    @Override
    public int getItemCount() {
        switch (show) {
            case All:
                return allbook.size();
            case Down:
                return downbook.size();
            case UnDown:
                return undownbook.size();
            default:
                return 0;
        }
    }

    @Override
    public void onViewRecycled(BookRoomItemHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release what it holds before it is reused for another book.
        holder.onDestory();
    }
}
