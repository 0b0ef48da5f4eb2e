/*
 * Backs a book list that can show all books, only downloaded ones or only books not yet
 * downloaded. reload splits the given list into three lists by whether each book's resource JSON
 * text file exists on the device, then posts an event of type 10013. The show value, set through
 * setShowType, picks which list getData, getItemCount and onBindViewHolder read. Callers must
 * notify the adapter after changing show or reloading.
 */
package parent.home.v.bookroomfragment.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import base.BaseActivity;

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

import parent.home.v.bookroomfragment.v.BookRoomItemHolder;

public class BookRoomListAdapter extends RecyclerView.Adapter<BookRoomItemHolder> {
    /**
     * allbook keeps every book in input order; downbook and undownbook split it, so after a full
     * reload their sizes add up to allbook's.
     */
    private List<Book> allbook = new ArrayList<>();
    private List<Book> downbook = new ArrayList<>();
    private List<Book> undownbook = new ArrayList<>();

    /**
     * Values for show; any other value makes getData return allbook while getItemCount returns 0.
     */
    public static final int All = 0;
    public static final int Down = 1;
    public static final int UnDown = 2;
    private int show = 0;

    private BaseActivity activity;

    public void setShowType(int show) {
        this.show = show;
    }

    /**
     * A null list leaves all three lists as they were, but the event is still posted.
     */
    public void reload(List<Book> l, BaseActivity activity) {
        try {
            this.activity = activity;
            if (l != null) {
                allbook.clear();
                downbook.clear();
                undownbook.clear();
                for (Book b : l) {
                    allbook.add(b);
                    // A book counts as downloaded when its resource JSON text exists at its full
                    // path; a book without that file goes to undownbook.
                    String pathTxt = FileControl.get_BookResourceJsonTxt(b.getBookCode());
                    String path = FileControl.getFullPath(AppControl.getInstance().getContext(), pathTxt);
                    File f = new File(path);
                    if (f.exists()) {
                        downbook.add(b);
                    }else{
                        undownbook.add(b);
                    }

                }
            }
        } catch (Exception e) {
            // An exception inside the loop stops the split, so the lists may hold only the books
            // handled before it.
            LogDebug.e("201801192020", e.toString(), e);
        }

        // Posted after every reload, whether the split finished or failed.
        EventBus.getDefault().post(new MessageEvent().setType(10013));
    }

    public List<Book> getData() {
        switch (show) {
            case All:
                return allbook;
            case Down:
                return downbook;
            case UnDown:
                return undownbook;
        }
        return allbook;
    }

    @Override
    public BookRoomItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView = View.inflate(viewGroup.getContext(), R.layout.parent_view_bookroom_item, null);
        BookRoomItemHolder bookRoomItemHolder = new BookRoomItemHolder(convertView);
        return bookRoomItemHolder;
    }

    @Override
    public void onBindViewHolder(BookRoomItemHolder bookRoomItemHolder, int i) {
        // resize runs on every bind, before the book is taken from the list that show selects.
        bookRoomItemHolder.resize();
        switch (show) {
            case All:
                bookRoomItemHolder.bind(allbook.get(i), activity);
                break;
            case Down:
                bookRoomItemHolder.bind(downbook.get(i), activity);
                break;
            case UnDown:
                bookRoomItemHolder.bind(undownbook.get(i), activity);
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
        }
        return 0;
    }

    @Override
    public void onViewRecycled(BookRoomItemHolder holder) {
        // The holder's onDestory runs each time its view leaves use, before the view can be bound
        // again.
        super.onViewRecycled(holder);
        holder.onDestory();
    }
}
