/*
 * Displays up to six books in a grid of two rows with three cells each. Each cell holds a cover
 * image, a title and a button that is shown only when the book's course status is NORMAL.
 * Construction inflates the layout, binds four parallel view lists through ButterKnife and applies
 * fixed sizes. initData then fills the cells by index, hiding empty ones or keeping their space.
 * Each cell's Book is stored as a view tag on its cover and title, and a click on either reads
 * that tag and passes the Book to the registered OnCoverClickListener.
 */
package v;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanozo.business.bean.Book;
import com.jalrefen.R;
import com.makeramen.roundedimageview.RoundedImageView;

import debug.LogDebug;

import java.util.List;

import parent.v.ImgLoader;

import util.EmptyUtils;

public class ImgCoverGirdView extends RelativeLayout {
    private Context mContext;
    /**
     * Handle returned by ButterKnife.bind in init. Its unbind clears the bound fields and removes
     * the click listeners.
     */
    private Unbinder mUnbinder;
    private View mRootView;
    /**
     * Container of the second row. initData hides it completely when three or fewer books are
     * shown.
     */
    @BindView(R.id.parent_tag1_row2)
    LinearLayout parent_tag1_row2;

    /**
     * The four lists below are parallel: index i in each refers to the same cell. Indices 0 to 2
     * form the first row and 3 to 5 the second, and initData depends on this order.
     */
    @BindViews({R.id.item1, R.id.item2, R.id.item3,
            R.id.item4, R.id.item5, R.id.item6})
    List<RelativeLayout> items;

    @BindViews({R.id.row1_img1_cover, R.id.row1_img2_cover, R.id.row1_img3_cover,
            R.id.row2_img1_cover, R.id.row2_img2_cover, R.id.row2_img3_cover})
    List<RoundedImageView> rivs;

    /**
     * Per-cell buttons. Their visibility depends only on the course status of the book in that
     * cell.
     */
    @BindViews({R.id.tvCourseIndex71, R.id.tvCourseIndex72, R.id.tvCourseIndex73,
            R.id.tvCourseIndex74, R.id.tvCourseIndex75, R.id.tvCourseIndex76})
    List<Button> buttons;

    @BindViews({R.id.row1_txt1_tv, R.id.row1_txt2_tv, R.id.row1_txt3_tv,
            R.id.row2_txt1_tv, R.id.row2_txt2_tv, R.id.row2_txt3_tv})
    List<TextView> tvs;

    public ImgCoverGirdView(Context context) {
        this(context, null);
    }

    public ImgCoverGirdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so init runs exactly once per instance, whichever
     * constructor is used.
     */
    public ImgCoverGirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bound lists and click listeners are kept, because the view may be attached again
        // and initData may run while it is detached.
    }

    /**
     * The layout is inflated with a null root and then added as this view's single child. Binding
     * must come before reSize, because the bound lists are null until ButterKnife.bind returns.
     */
    private void init() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.parent_view_imgcovergrid, null);
        mUnbinder = ButterKnife.bind(this, mRootView);
        addView(mRootView);
        reSize();
    }

    /**
     * Applies fixed sizes to every bound view through BaseActivity helpers. The numbers are passed
     * to those helpers unchanged.
     */
    private void reSize() {
        for (int i = 0; i < tvs.size(); i++) {
            BaseActivity.setFontSize(tvs.get(i), 26);
        }

        for (int i = 0; i < buttons.size(); i++) {
            BaseActivity.setFontSize(buttons.get(i), 24);
            RelativeLayout.LayoutParams param = BaseActivity.getRelativeLayoutLayoutParams(buttons.get(i), 140, 50);
            Button button = buttons.get(i);
            button.setLayoutParams(param);
        }

        for (int i = 0; i < items.size(); i++) {
            RelativeLayout view = items.get(i);
            // Indices 1 and 4 are the middle cell of each row. Only they get margins of 18 on the
            // left and right, which spaces them from their neighbours.
            if (i == 1 || i == 4) {
                LinearLayout.LayoutParams param = BaseActivity.getLinearLayoutLayoutParams(view, 208, 0);
                param.setMargins(18, 0, 18, 0);
                view.setLayoutParams(param);
            } else {
                view.setLayoutParams(BaseActivity.getLinearLayoutLayoutParams(view, 208, 0));
            }
        }

        for (int i = 0; i < rivs.size(); i++) {
            RoundedImageView riv = rivs.get(i);
            RelativeLayout.LayoutParams param = BaseActivity.getRelativeLayoutLayoutParams(riv, 0, 300);
            riv.setLayoutParams(param);
        }
    }

    /**
     * Fills the grid from books in list order and uses at most the first six entries. Empty input,
     * as judged by EmptyUtils, hides the whole view. For example, five books fill all of row one
     * and the first two cells of row two, and the third cell of row two becomes INVISIBLE.
     */
    public void initData(List<Book> books) {
        // An exception stops the filling at the slot where it occurred and is only logged by the
        // catch below. Later cells keep whatever they showed before.
        try {
            Book book = null;
            if (EmptyUtils.isEmpty(books)) {
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);
            /*如果books集合的大小大于3表示要第二行显示封面*/
            if (books.size() > 3) {
                parent_tag1_row2.setVisibility(View.VISIBLE);
                // Each time row two is shown, it gets a top margin of
                // BaseActivity.getSizeWidth(30), which separates it from row one.
                RelativeLayout.LayoutParams param = BaseActivity.getRelativeLayoutLayoutParams(parent_tag1_row2, 0, 0);
                param.topMargin = BaseActivity.getSizeWidth(30);
                parent_tag1_row2.setLayoutParams(param);
            } else {
                parent_tag1_row2.setVisibility(View.GONE);
            }

            int size = books.size();
            // When the list is non-empty, slot 0 is always filled and its cell is never hidden. A
            // null entry skips the slot without clearing it.
            book = books.get(0);
            if (book != null) {
                ImgLoader.loadImg(getContext(),book.getCoverUrl(),R.drawable.t_pic_placepic,R.drawable.t_pic_fail,rivs.get(0));
                tvs.get(0).setText(book.getBookName());
                // The same Book is set on both the cover and the title, so a click on either
                // resolves to it in btfClick.
                rivs.get(0).setTag(R.id.BOOKTAG,book);
                tvs.get(0).setTag(R.id.BOOKTAG,book);
                String courseStatus = book.getCourseStatus();
                // The isEmpty check keeps equals from running on a null status. Any status other
                // than exactly NORMAL hides the button.
                if (!TextUtils.isEmpty(courseStatus) && courseStatus.equals("NORMAL")){
                    buttons.get(0).setVisibility(View.VISIBLE);
                }else {
                    buttons.get(0).setVisibility(View.GONE);
                }
            }

            // Missing first-row slots are made INVISIBLE rather than GONE. This keeps their width,
            // so the filled cells stay in their columns.
            if (size > 1) {
                items.get(1).setVisibility(View.VISIBLE);
                book = books.get(1);
                if (book != null){
                    ImgLoader.loadImg(getContext(),book.getCoverUrl(),R.drawable.t_pic_placepic,R.drawable.t_pic_fail,rivs.get(1));
                    tvs.get(1).setText(book.getBookName());
                    rivs.get(1).setTag(R.id.BOOKTAG,book);
                    tvs.get(1).setTag(R.id.BOOKTAG,book);
                    String courseStatus = book.getCourseStatus();
                    if (!TextUtils.isEmpty(courseStatus) && courseStatus.equals("NORMAL")){
                        buttons.get(1).setVisibility(View.VISIBLE);
                    }else {
                        buttons.get(1).setVisibility(View.GONE);
                    }
                }
            } else
                items.get(1).setVisibility(View.INVISIBLE);

            if (size > 2) {
                items.get(2).setVisibility(View.VISIBLE);
                book = books.get(2);
                if (book != null){
                    ImgLoader.loadImg(getContext(),book.getCoverUrl(),R.drawable.t_pic_placepic,R.drawable.t_pic_fail,rivs.get(2));
                    tvs.get(2).setText(book.getBookName());
                    rivs.get(2).setTag(R.id.BOOKTAG,book);
                    tvs.get(2).setTag(R.id.BOOKTAG,book);
                    String courseStatus = book.getCourseStatus();
                    if (!TextUtils.isEmpty(courseStatus) && courseStatus.equals("NORMAL")){
                        buttons.get(2).setVisibility(View.VISIBLE);
                    }else {
                        buttons.get(2).setVisibility(View.GONE);
                    }
                }
            } else
                items.get(2).setVisibility(View.INVISIBLE);

            /*根据数量隐藏第二行中没有数据的位置*/
            switch (size) {
                // With three or fewer books, all of row two is GONE, which matches its hidden
                // container. With four or five books, only the trailing slots become INVISIBLE so
                // the spacing is kept. Six or more books need nothing here, because the blocks
                // below make every slot visible.
                case 3:
                case 2:
                case 1:
                    items.get(3).setVisibility(View.GONE);
                    items.get(4).setVisibility(View.GONE);
                    items.get(5).setVisibility(View.GONE);
                    break;
                case 4:
                    items.get(4).setVisibility(View.INVISIBLE);
                    items.get(5).setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    items.get(5).setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }

            // Runs after the switch, so it only makes visible the slots the switch left alone. For
            // a size of 4, that is slot 3 alone.
            if (size > 3) {
                items.get(3).setVisibility(View.VISIBLE);
                book = books.get(3);
                if (book != null){
                    ImgLoader.loadImg(getContext(),book.getCoverUrl(),R.drawable.t_pic_placepic,R.drawable.t_pic_fail,rivs.get(3));
                    tvs.get(3).setText(book.getBookName());
                    rivs.get(3).setTag(R.id.BOOKTAG,book);
                    tvs.get(3).setTag(R.id.BOOKTAG,book);
                    String courseStatus = book.getCourseStatus();
                    if (!TextUtils.isEmpty(courseStatus) && courseStatus.equals("NORMAL")){
                        buttons.get(3).setVisibility(View.VISIBLE);
                    }else {
                        buttons.get(3).setVisibility(View.GONE);
                    }
                }
            }
            if (size > 4) {
                items.get(4).setVisibility(View.VISIBLE);
                book = books.get(4);
                if (book != null){
                    ImgLoader.loadImg(getContext(),book.getCoverUrl(),R.drawable.t_pic_placepic,R.drawable.t_pic_fail,rivs.get(4));
                    tvs.get(4).setText(book.getBookName());
                    rivs.get(4).setTag(R.id.BOOKTAG,book);
                    tvs.get(4).setTag(R.id.BOOKTAG,book);
                    String courseStatus = book.getCourseStatus();
                    if (!TextUtils.isEmpty(courseStatus) && courseStatus.equals("NORMAL")){
                        buttons.get(4).setVisibility(View.VISIBLE);
                    }else {
                        buttons.get(4).setVisibility(View.GONE);
                    }
                }
            }
            // Entries past index 5 are ignored, because only six cells exist.
            if (size > 5) {
                items.get(5).setVisibility(View.VISIBLE);
                book = books.get(5);
                if (book != null){
                    ImgLoader.loadImg(getContext(),book.getCoverUrl(),R.drawable.t_pic_placepic,R.drawable.t_pic_fail,rivs.get(5));
                    tvs.get(5).setText(book.getBookName());
                    rivs.get(5).setTag(R.id.BOOKTAG,book);
                    tvs.get(5).setTag(R.id.BOOKTAG,book);
                    String courseStatus = book.getCourseStatus();
                    if (!TextUtils.isEmpty(courseStatus) && courseStatus.equals("NORMAL")){
                        buttons.get(5).setVisibility(View.VISIBLE);
                    }else {
                        buttons.get(5).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Only the exception's message is passed to the log, not its stack trace.
            LogDebug.d("201803101742",e.getMessage());
        }

    }

    /**
     * Holds a single listener; setting a new one replaces the previous one. With null, btfClick
     * returns early and cover clicks do nothing.
     */
    private ImgCoverGirdView.OnCoverClickListener mListener;

    public void setOnCoverClickListener(OnCoverClickListener onCoverClickListener) {
        mListener = onCoverClickListener;
    }

    /**
     * Bound to the twelve cover and title views. The buttons and the cell containers are not
     * included.
     */
    @OnClick({R.id.row1_img1_cover, R.id.row1_txt1_tv,
            R.id.row1_img2_cover, R.id.row1_txt2_tv,
            R.id.row1_img3_cover, R.id.row1_txt3_tv,
            R.id.row2_img1_cover, R.id.row2_txt1_tv,
            R.id.row2_img2_cover, R.id.row2_txt2_tv,
            R.id.row2_img3_cover, R.id.row2_txt3_tv,})
    public void btfClick(View v) {
        if (mListener == null) {
            return;
        }
        // Views in cells that initData never filled carry no BOOKTAG, so the null check drops
        // clicks on them.
        Book book = (Book) v.getTag(R.id.BOOKTAG);
        if (book != null){
            mListener.onClickCover(book);
        }
    }

    /**
     * Receives the Book stored on the clicked cover or title view.
     */
    public interface OnCoverClickListener {
        void onClickCover(Book book);
    }
}
