/*
 * Builds a row of category tags with a trailing icon from domain data and reports tag clicks to a
 * listener. initData rebuilds every child: the icon is pinned to the end, then an optional
 * highlighted first tag for the whole parent category, then one plain tag per domain. Each tag
 * stores an index into mList, the list built alongside the tags. onClick passes that index, mList
 * and the current parent name to OnTagClickListener. Tag colors and margin come from the
 * TagTypeView styleable attributes read in the constructor.
 */
package v;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.quanozo.business.bean.BookDomain;
import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_QueryLibIndex;

import util.DensityUtil;
import util.EmptyUtils;

/**
 * 分类标签显示View
 */

public class TagTypeView extends RelativeLayout implements View.OnClickListener {

    private static final int DEFAULT_TAG_COLOR = 0xffcccccc;//默认标签颜色
    private static final int SELECT_TAG_COLOR = 0xff000000;//主题色（点击状态下的颜色）
    private OnTagClickListener mListener;
    private Context mContext;
    private int mTagSize = 14;
    private int mSelTagSize = 18;
    private int mDefTagColor;
    private int mSelTagColor;
    private int mTagMargin;
    private String mCurrMainTitle;//当前大分类名称
    private List<BookDomain> mList;//当前子分类数据集

    public TagTypeView(Context context) {
        this(context, null);
    }

    public TagTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Attributes are read by position in the styleable array, each with a fallback; the margin
        // falls back to 12dp converted to pixels.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.TagTypeView);
        mDefTagColor = ta.getColor(4, DEFAULT_TAG_COLOR);
        mSelTagColor = ta.getColor(3, SELECT_TAG_COLOR);
        mTagSize = ta.getDimensionPixelSize(2, mTagSize);
        mSelTagSize = ta.getDimensionPixelSize(1, mSelTagSize);
        mTagMargin = ta.getDimensionPixelSize(0, DensityUtil.dip2px(mContext, 12.0F));
        ta.recycle();
        setGravity(Gravity.CENTER_VERTICAL);
    }


    /**
     * @param domains           分类集合不包含（“全部”）
     * @param dataBean          分类数据集
     * @param countMatch        为true时隐藏整个视图
     */
    public void initData(BookDomain[] domains, NetBean_QueryLibIndex.DataBean.DomainClassListBean dataBean, boolean countMatch) {
        //空数据 直接返回
        if (EmptyUtils.isEmpty(domains)) {
            // Empty domains clear the previously built tags.
            removeAllViews();
            return;
        }
        // Hides the view when countMatch is true; otherwise makes it visible again.
        if (countMatch) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // A new list replaces the old one, so a list already handed to the listener keeps the
        // earlier data.
        mList = new ArrayList<>();
        removeAllViews();
        //更多图标
        ImageView iv_more = new ImageView(getContext());
        iv_more.setBackgroundResource(R.drawable.p_library_icon_more);
        // Clicking the icon reports position 0, the same position the 全部 tag reports.
        iv_more.setTag(0);
        iv_more.setOnClickListener(this);
        //更多图标的布局属性
        LayoutParams rl_lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_lp.topMargin = 10;
        rl_lp.rightMargin = 2;
        // Pinned to the end edge with small pixel offsets; the tag row is added later with no
        // rules and so starts at the opposite edge.
        rl_lp.addRule(ALIGN_PARENT_END);
        addView(iv_more, rl_lp);
        //整个标签的容器
        LinearLayout ll_container = new LinearLayout(getContext());
        //标签的布局属性
        LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This one LayoutParams instance is shared by every tag and by the container; each
        // rightMargin assignment writes the same mTagMargin.
        ll_lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        //构造默认偏选中状态 全部栏目 tag
        if(EmptyUtils.isNotEmpty(dataBean)) {
            mCurrMainTitle = dataBean.getDomainName();
            TextView tag = new TextView(getContext());
            tag.setOnClickListener(this);
            ll_lp.rightMargin = mTagMargin;
            tag.setText(dataBean.getDomainName());
            BookDomain bean = new BookDomain();
            bean.setDomainCode(dataBean.getDomainCode());
            bean.setDomainName("全部");
            bean.setLevel(dataBean.getLevel());
            mList.add(bean);
            tag.setTag(0);
            ll_container.addView(tag, ll_lp);
            //设置默认选中标签样式
            tag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tag.setTextColor(mSelTagColor);
            BaseActivity.setFontSize(tag, 36);
        }
        //为容器添加子view
        for (int i = 0; i < domains.length; i++) {
            BookDomain bean = domains[i];
            mList.add(bean);
            TextView tag = new TextView(getContext());
            tag.setOnClickListener(this);
            ll_lp.rightMargin = mTagMargin;
            tag.setText(bean.getDomainName());
            // Each tag equals its item's index in mList (1 onwards when the 全部 entry is at index 0).
            tag.setTag(mList.size() - 1);
            tag.setTextColor(mDefTagColor);
            BaseActivity.setFontSize(tag, 26);
            ll_container.addView(tag, ll_lp);

        }
        //将整个标签容器添加到视图
        addView(ll_container, ll_lp);
    }

    public void setOnTagClickListener(OnTagClickListener clickListener) {
        this.mListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (mListener == null) return;
        // Every clickable child holds an Integer index into mList, and the list itself is passed
        // on, not a copy.
        int tag = (int) v.getTag();
        mListener.onTagClick(mCurrMainTitle, tag, mList);
    }

    /**
     * Tag点击监听
     */
    public interface OnTagClickListener {
        /**
         * @param mainType 主分类名称
         * @param pos      当前子分类选中的position 全部是0 从1开始
         * @param list     当前子分类的领域集合
         */
        void onTagClick(String mainType, int pos, List<BookDomain> list);
    }
}
