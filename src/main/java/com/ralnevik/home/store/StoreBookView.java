/*
 * Draws one book cell: a title, a cover, and overlays that show whether the book is locked,
 * downloaded, downloading, unpacking or not yet downloaded. setBook picks the starting state from
 * BookStateHelper and BookManager. ReadBookHelper callbacks then move the state as a download goes
 * on. setState shows the overlay that fits the state and hides the others. Download progress is
 * kept in a static map keyed by book code, so a cell that is rebound to the same book shows the
 * last percentage again. In edit mode a tap toggles the filter checkmark and posts a
 * BookSelectEvent; otherwise it starts reading.
 */
package com.ralnevik.home.store;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanozo.business.bean.Book;
import com.quanozo.business.book.ReadBookHelper;
import com.quanozo.business.book.download.BookManager;
import com.quanozo.business.book.reader.BookStateHelper;
import com.quanozo.business.net.SelfManageMessageCenter;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.ContextHelper;
import com.quanozo.sdk.helper.ShapeHelper;
import com.ralnevik.home.R;

import java.util.HashMap;

public class StoreBookView extends LinearLayout implements View.OnClickListener, ReadBookHelper.BookStatusCallback {
    /**
     * The map is static, so all cells share it. Entries are written on download start and on
     * progress, and removed on download complete or error; a pause leaves the entry in place.
     */
    private static final HashMap<String, Integer> mProgressCacheMap = new HashMap<>();
    private Book mBook;
    private TextView mTitleView;
    private SimpleBookView mBookView;
    private ImageView mActionView;
    private ImageView mFilterView;
    private DownloadProgressView mProgressView;
    private ImageView mDownloadView;
    private TextView mZipView;
    /**
     * These four overlays are switched by changeViewVisibility; the filter view is not among them
     * and is handled only by setEditMode.
     */
    private View[] mViews;
    private ReadBookHelper mReadBookHelper;

    public static final int NORMAL = 1;
    public static final int COMPLETE = 2;
    public static final int PROGRESS = 3;
    public static final int UNZIPING = 4;
    public static final int LIMITED = 5;
    /**
     * Holds the last state applied to the overlays; setState skips any request that equals it.
     */
    private int state;

    public StoreBookView(Context context) {
        this(context, null);
    }

    public StoreBookView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreBookView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.custom_view_book, this);
        mTitleView = findViewById(R.id.title);
        mBookView = findViewById(R.id.image);
        mActionView = findViewById(R.id.action);
        mFilterView = findViewById(R.id.filter);
        mProgressView = findViewById(R.id.progress);
        mDownloadView = findViewById(R.id.download);
        mZipView = findViewById(R.id.zip);// 解压中
        mBookView.changeSiblingElevation();
        // Gives the action overlay a dark rounded background with the same corner radius as the
        // cover.
        ShapeHelper.rectangle().color("#B3000000").radius(mBookView.getRadius()).into(mActionView);
        mViews = new View[]{mActionView, mDownloadView, mProgressView, mZipView};
        // Every direct child gets this view as its click listener, so tapping the title or the
        // cover also reaches onClick.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            getChildAt(i).setOnClickListener(this);
        }
        // The cast throws a ClassCastException unless the view's context resolves to a
        // FragmentActivity.
        mReadBookHelper = new ReadBookHelper((FragmentActivity) ContextHelper.getActivity(context), true, this);
    }

    public void setBook(Book book) {
        mBook = book;
        mReadBookHelper.setBook(book);
        mTitleView.setText(book.getBookName());
        mBookView.setCover(book.getCoverUrl());
        mBookView.setCourse(book.isCourse());
        mBookView.setOverdue(book.isExpired() || book.isOffShelf());
        // Setting the state to -1, which is not one of the state constants, makes the setState
        // call below always apply, even when a recycled cell already held the same state.
        state = -1;
        // The order of checks matters. An unreadable book shows LIMITED even if it is installed,
        // and an installed book shows COMPLETE before any download check.
        if (!BookStateHelper.isBookReadable(mBook)) {
            setState(LIMITED);
        } else if (BookManager.isBookInstalled(mBook.getBookCode())) {
            setState(COMPLETE);
        } else if (BookManager.isDownloading(mBook)) {
            setState(PROGRESS);
        } else {
            setState(NORMAL);
        }
    }

    public void setEditMode(boolean edit, boolean selected) {
        // The selected flag is set even outside edit mode; visibility alone decides whether
        // onClick treats a tap as a selection.
        mFilterView.setSelected(selected);
        mFilterView.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    private void setState(int state) {
        // This early return means repeated onProgress calls do not redo the visibility changes;
        // onProgress updates the bar value itself.
        if (this.state == state) return;
        this.state = state;
        switch (state) {
            case NORMAL:
                changeViewVisibility(mDownloadView);
                break;
            case PROGRESS:
                // This restores the cached percentage. A cell rebound to a book at 40 shows 40
                // rather than starting from 0, and a missing entry shows 0.
                Integer progress = mProgressCacheMap.get(mBook.getBookCode());
                mProgressView.setProgress(progress == null ? 0 : progress);
                changeViewVisibility(mProgressView);
                break;
            case UNZIPING:
                changeViewVisibility(mZipView);
                break;
            case COMPLETE:
                // An empty argument list matches no overlay, so all four are hidden once the book
                // is installed.
                changeViewVisibility();
                break;
            case LIMITED:
                // The ternary has type View, so the call receives an array that holds null rather
                // than a null array. That null matches no overlay, so an expired or off-shelf book
                // hides all four overlays.
                changeViewVisibility(mBook.isExpired() || mBook.isOffShelf() ? null : mActionView);
                break;
            default:
                break;
        }
    }

    private void changeViewVisibility(View... normalViews) {
        // A null array also hides every overlay, just as an empty array does.
        if (normalViews == null) {
            for (View view : mViews) {
                view.setVisibility(View.GONE);
            }
        } else {
            // Each overlay is visible only if it is the same object as one of the passed views.
            // For example, passing mDownloadView shows it and hides the action, progress and zip
            // views.
            for (View view : mViews) {
                boolean normal = false;
                for (View show : normalViews) {
                    if (view == show) {
                        normal = true;
                        break;
                    }
                }
                view.setVisibility(normal ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The filter view's visibility serves as the cell's edit-mode flag.
        if (mFilterView.getVisibility() == View.VISIBLE) {
            mFilterView.setSelected(!mFilterView.isSelected());
            // Posts the new selection state for subscribers such as StoreActionPopupWindow, which
            // keep the selected set.
            SelfManageMessageCenter.post(new BookSelectEvent(mBook, mFilterView.isSelected()));
        } else {
            mReadBookHelper.startRead(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the vertical padding plus each child's measured height and vertical
        // margins. For example, 8 px of padding plus children 120 and 30 tall, each with a 4 px
        // top margin, gives 8 + 124 + 34 = 166, set with EXACTLY.
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0, length = getChildCount(); i < length; i++) {
            View child = getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            // Each child gets the parent's width minus its own left and right margins, under the
            // parent's measure mode.
            int widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - params.leftMargin - params.rightMargin, MeasureSpec.getMode(widthMeasureSpec));
            // The AT_MOST cap of 9999 lets each child take its wrapped height.
            int heightSpec = MeasureSpec.makeMeasureSpec(9999, MeasureSpec.AT_MOST);
            child.measure(widthSpec, heightSpec);
            height += child.getMeasuredHeight() + params.bottomMargin + params.topMargin;
        }
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void onDownloadStart(int totalProgress) {
        // Seeding the cache with 0 means a cell rebound before the first progress callback shows
        // 0.
        mProgressCacheMap.put(mBook.getBookCode(), 0);
        setState(PROGRESS);
    }

    @Override
    public void onDownloadComplete() {
        // The percentage is no longer needed once the download ends; the cell moves on to the
        // unpacking overlay.
        mProgressCacheMap.remove(mBook.getBookCode());
        setState(UNZIPING);
    }

    @Override
    public void onInstallComplete(boolean success) {
        if (success) {
            setState(COMPLETE);
        } else {
            // A failed install falls back to NORMAL, which shows the download button again.
            setState(NORMAL);
        }
    }

    @Override
    public void onProgress(int progress, String state) {
        // On entering PROGRESS, setState first shows the cached value; the lines below then
        // overwrite it with the current progress.
        setState(PROGRESS);
        mProgressCacheMap.put(mBook.getBookCode(), progress);
        mProgressView.setProgress(progress);
    }

    @Override
    public void onDownloadPaused() {
        // Unlike onDownloadError, this leaves the cached percentage in place.
        setState(NORMAL);
    }

    @Override
    public void onDownloadError() {
        // Dropping the entry means the next download attempt starts showing progress from 0.
        mProgressCacheMap.remove(mBook.getBookCode());
        setState(NORMAL);
    }
}
