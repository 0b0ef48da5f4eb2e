/*
 * Renders one library section: a row of domain tags above a grid of up to six book covers in two
 * rows of three. The constructor reads colors and sizes from the TagTypeView attributes, inflates
 * and binds the layout, then fixes sizes in reSize. syncData rebuilds the tags and fills the cover
 * cells from a book list. Clicks on tags and covers reach onClick, which passes them to the single
 * registered OnItemViewClickListener. mUnbinder tracks the binding across attach and detach, and
 * the bound fields are null while the view is detached.
 */
package v;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.BookDomain;
import com.jalrefen.R;
import com.makeramen.roundedimageview.RoundedImageView;

import debug.LogDebug;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_QueryLibIndex;

import parent.v.ImgLoader;

import util.DensityUtil;
import util.EmptyUtils;

public class LibraryItemView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    @BindView(R.id.tagview)
    LinearLayout tagview;
    @BindView(R.id.covergridview)
    View covergridview;
    @BindView(R.id.parent_tag1_row2)
    LinearLayout parent_tag1_row2;
    /**
     * items, rivs and tvs are index-aligned, so position i is the same cell in all three lists.
     * Indices 0 to 2 form the first row and 3 to 5 the second, which reSize and syncData both
     * assume.
     */
    @BindViews({R.id.item1, R.id.item2, R.id.item3,
            R.id.item4, R.id.item5, R.id.item6})
    List<RelativeLayout> items;
    @BindViews({R.id.row1_img1_cover, R.id.row1_img2_cover, R.id.row1_img3_cover,
            R.id.row2_img1_cover, R.id.row2_img2_cover, R.id.row2_img3_cover})
    List<RoundedImageView> rivs;
    @BindViews({R.id.row1_txt1_tv, R.id.row1_txt2_tv, R.id.row1_txt3_tv,
            R.id.row2_txt1_tv, R.id.row2_txt2_tv, R.id.row2_txt3_tv})
    List<TextView> tvs;
    /**
     * Only one listener is kept. A later call replaces it, and null makes onClick return at once.
     */
    private OnItemViewClickListener mListener;
    /**
     * Rebuilt on each syncData that gets books. A tag TextView's Integer tag is its index in this
     * list, and when a domainClassBean is given, index 0 is the synthetic entry made from it.
     */
    private List<BookDomain> mTagList;
    private Unbinder mUnbinder;
    private View mRootView;

    private static final int DEFAULT_TAG_COLOR = Color.LTGRAY;
    private static final int SELECT_TAG_COLOR = Color.BLACK;
    /**
     * Fallback values used when the TagTypeView dimension attributes are absent.
     */
    private int mTagSize = 14;
    private int mSelTagSize = 18;
    private int mTagMargin;

    public LibraryItemView(Context context) {
        this(context, null);
    }

    public LibraryItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int mDefTagColor;
    private int mSelTagColor;

    public LibraryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // attribute indices within R.styleable.TagTypeView
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TagTypeView);
        mDefTagColor = typedArray.getColor(4, DEFAULT_TAG_COLOR);
        mSelTagColor = typedArray.getColor(3, SELECT_TAG_COLOR);
        mTagSize = typedArray.getDimensionPixelSize(2, mTagSize);
        mSelTagSize = typedArray.getDimensionPixelSize(1, mSelTagSize);
        // The margin falls back to 12dp converted to pixels for the current screen density.
        mTagMargin = typedArray.getDimensionPixelSize(0, DensityUtil.dip2px(mContext, 12));
        // Recycled only after all five values have been copied into fields.
        typedArray.recycle();
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already bound, so the first attach keeps that binding. After a detach mUnbinder
        // is null, and the layout is bound again here.
        if (mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this, mRootView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling mUnbinder after unbind lets the next attach rebind and avoids a second unbind on
        // the same binding.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void init() {
        // Null parent, so root layout_* attributes are dropped and addView gives FrameLayout
        // default params.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.parent_view_libraryitemview, null);
        mUnbinder = ButterKnife.bind(this, mRootView);
        addView(mRootView);
        // reSize reads the bound fields, so it has to run after the bind above.
        reSize();
    }

    private void reSize() {

        // The tag row gets 32 px margins on the sides and bottom and 35 px on top, as raw values.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) BaseActivity.getRelativeLayoutLayoutParams(tagview, 0, 0);
        int v = 32;
        layoutParams.setMargins(v, 35, v, v);
        tagview.setLayoutParams(layoutParams);

        for (int i = 0; i < tvs.size(); i++) {
            TextView textView = tvs.get(i);
            BaseActivity.setFontSize(textView, 26);
        }

        int v4 = 208;
        for (int i = 0; i < items.size(); i++) {
            RelativeLayout rl = items.get(i);
            // Indices 1 and 4 are the middle cell of each row. Only they get 18 px side margins,
            // which space the three cells apart. Every cell gets width 208 through the helper.
            if (i == 1 || i == 4) {
                LinearLayout.LayoutParams layouParam = (LinearLayout.LayoutParams) BaseActivity.getLinearLayoutLayoutParams(rl, v4, 0);
                layouParam.setMargins(18, 0, 18, 0);
                rl.setLayoutParams(layouParam);
            } else {
                rl.setLayoutParams(BaseActivity.getLinearLayoutLayoutParams(rl, v4, 0));
            }
        }

        for (int i = 0; i < rivs.size(); i++) {
            RoundedImageView riv = rivs.get(i);
            riv.setLayoutParams(BaseActivity.getRelativeLayoutLayoutParams(riv, 0, 300));
            // Covers send clicks to onClick, which reads back the Book stored as their tag.
            riv.setOnClickListener(this);
        }
    }

    /**
     * Name of the last domainClassBean seen. It is passed as mainTitle on tag clicks and stays
     * unchanged by syncData calls that have no bean.
     */
    private String mCurrMainTitle;

    /**
     * The tag row and the grid are driven separately: bookDomainList decides whether the tag row
     * is shown and cleared, and list decides whether the whole view is shown. With a null or empty
     * list the view goes GONE before any tags are rebuilt, so mTagList keeps its earlier contents.
     */
    public void syncData(BookDomain[] bookDomainList, NetBean_QueryLibIndex.DataBean.DomainClassListBean domainClassBean, List<Book> list) {
        if (EmptyUtils.isEmpty(bookDomainList)) {
            tagview.setVisibility(GONE);
        } else {
            tagview.setVisibility(VISIBLE);
            tagview.removeAllViews();
        }

        if (EmptyUtils.isEmpty(list)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
            mTagList = new ArrayList<>();

            TextView textView;
            // One LayoutParams instance is shared by every tag added below, each with rightMargin
            // set to mTagMargin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (EmptyUtils.isNotEmpty(domainClassBean)) {
                mCurrMainTitle = domainClassBean.getDomainName();
                textView = new TextView(getContext());
                textView.setOnClickListener(this);
                layoutParams.rightMargin = mTagMargin;
                textView.setText(domainClassBean.getDomainName());
                // The main title gets a synthetic BookDomain carrying the parent's code and level
                // under a fixed name, so a click on index 0 refers to the whole domain.
                BookDomain domain = new BookDomain();
                domain.setDomainCode(domainClassBean.getDomainCode());
                domain.setDomainName("全部");
                domain.setLevel(domainClassBean.getLevel());
                mTagList.add(domain);
                textView.setTag(0);
                tagview.addView(textView, layoutParams);

                // The main title is set apart as bold, in the selected color, at size 36. The
                // other tags use the default color at size 26.
                Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                textView.setTypeface(typeface);
                textView.setTextColor(mSelTagColor);
                BaseActivity.setFontSize(textView, 36);
            }
            TextView tv;
            for (int i = 0; bookDomainList != null && i < bookDomainList.length; i++) {
                BookDomain bookDomain = bookDomainList[i];
                mTagList.add(bookDomain);
                tv = new TextView(getContext());
                tv.setOnClickListener(this);
                layoutParams.rightMargin = mTagMargin;
                tv.setText(bookDomain.getDomainName());
                // Index of the entry just appended. With a main title the first domain gets 1;
                // without one it gets 0.
                tv.setTag(mTagList.size() - 1);
                tv.setTextColor(mDefTagColor);
                BaseActivity.setFontSize(tv, 26);
                tagview.addView(tv, layoutParams);
            }

            try {
                if (EmptyUtils.isEmpty(list)) {
                    setVisibility(GONE);
                    return;
                }
                // More than three books need the second row. For example, 4 books show it with a
                // top margin and 3 books hide it.
                if (list.size() > 3) {
                    parent_tag1_row2.setVisibility(VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) BaseActivity.getRelativeLayoutLayoutParams(parent_tag1_row2, 0, 0);
                    int p = BaseActivity.getSizeWidth(30);
                    params.topMargin = p;
                    parent_tag1_row2.setLayoutParams(params);
                } else {
                    parent_tag1_row2.setVisibility(GONE);
                }

                int size = list.size();
                // Cell 0 is filled whenever list is non-empty. A null Book leaves that cell
                // showing whatever it held before.
                Book book = list.get(0);
                if (book != null) {
                    ImgLoader.loadImg(getContext(), book.getCoverUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, rivs.get(0));
                    tvs.get(0).setText(book.getBookName());
                    rivs.get(0).setTag(book);
                    tvs.get(0).setTag(book);
                }

                if (size > 1) {
                    items.get(1).setVisibility(VISIBLE);
                    book = list.get(1);
                    if (book != null) {
                        ImgLoader.loadImg(getContext(), book.getCoverUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, rivs.get(1));
                        tvs.get(1).setText(book.getBookName());
                        rivs.get(1).setTag(book);
                        tvs.get(1).setTag(book);
                    }
                } else {
                    // INVISIBLE keeps the cell's space, so the first row stays three columns wide
                    // with one or two books.
                    items.get(1).setVisibility(INVISIBLE);
                }

                if (size > 2) {
                    items.get(2).setVisibility(VISIBLE);
                    book = list.get(2);
                    if (book != null) {
                        ImgLoader.loadImg(getContext(), book.getCoverUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, rivs.get(2));
                        tvs.get(2).setText(book.getBookName());
                        rivs.get(2).setTag(book);
                        tvs.get(2).setTag(book);
                    }
                } else {
                    items.get(2).setVisibility(INVISIBLE);
                }
                // Sets the second-row cells for short lists. Up to three books removes them with
                // GONE, while four or five books keep the unused cells INVISIBLE to hold
                // alignment. Six or more books match no case, and the checks below then make cells
                // 3 to 5 VISIBLE. Trace for 4 books: cell 3 becomes VISIBLE below, and cells 4 and
                // 5 stay INVISIBLE. Books past the sixth are not shown.
                switch (size) {
                    case 1:
                    case 2:
                        items.get(3).setVisibility(GONE);
                        items.get(4).setVisibility(GONE);
                        items.get(5).setVisibility(GONE);
                        break;
                    case 3:
                        items.get(3).setVisibility(GONE);
                        items.get(4).setVisibility(GONE);
                        items.get(5).setVisibility(GONE);
                        break;
                    case 4:
                        items.get(4).setVisibility(INVISIBLE);
                        items.get(5).setVisibility(INVISIBLE);
                        break;
                    case 5:
                        items.get(5).setVisibility(INVISIBLE);
                        break;
                }

                if (size > 3) {
                    items.get(3).setVisibility(VISIBLE);
                    book = list.get(3);
                    if (book != null) {
                        ImgLoader.loadImg(getContext(), book.getCoverUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, rivs.get(3));
                        tvs.get(3).setText(book.getBookName());
                        rivs.get(3).setTag(book);
                        tvs.get(3).setTag(book);
                    }
                }

                if (size > 4) {
                    items.get(4).setVisibility(VISIBLE);
                    book = list.get(4);
                    if (book != null) {
                        ImgLoader.loadImg(getContext(), book.getCoverUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, rivs.get(4));
                        tvs.get(4).setText(book.getBookName());
                        rivs.get(4).setTag(book);
                        tvs.get(4).setTag(book);
                    }
                }

                if (size > 5) {
                    items.get(5).setVisibility(VISIBLE);
                    book = list.get(5);
                    if (book != null) {
                        ImgLoader.loadImg(getContext(), book.getCoverUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, rivs.get(5));
                        tvs.get(5).setText(book.getBookName());
                        rivs.get(5).setTag(book);
                        tvs.get(5).setTag(book);
                    }
                }
            } catch (Exception e) {
                // Any exception while filling is logged only by its message, and the cells not yet
                // reached keep their previous state.
                LogDebug.d("201803101742", e.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) return;

        // Tag labels are plain TextViews and covers are RoundedImageViews, so instanceof separates
        // them. A tag's Integer tag is its index in mTagList.
        if (v instanceof TextView) {
            int tag = (int) v.getTag();
            mListener.onTagClick(mCurrMainTitle, tag, mTagList);
        } else {
            // A cover's tag is the Book set by syncData, or null if that cell was never filled.
            Book book = (Book) v.getTag();
            if (book != null) {
                mListener.onClickCover(book);
            }
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.mListener = listener;
    }

    /**
     * onTagClick gets the current main title, the clicked index and the full tag list, so the
     * receiver looks up tagList.get(pos). onClickCover gets the Book from the tapped cover.
     */
    public interface OnItemViewClickListener {
        void onTagClick(String mainTitle, int pos, List<BookDomain> tagList);

        void onClickCover(Book book);
    }

}
