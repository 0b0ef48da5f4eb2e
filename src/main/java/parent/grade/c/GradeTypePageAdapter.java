/*
 * Feeds a ViewPager with one GradeTypeFragment per grade tab, passing each fragment the free-list
 * and waterfall flags fixed at construction. The list mTabs is the single page source: getCount
 * and getPageTitle read it, and add or addAll change it and then call notifyDataSetChanged so the
 * pager rebuilds its pages. As a FragmentStatePagerAdapter it may destroy fragments for distant
 * pages and call getItem again later, which is why getItem builds a new fragment from the tab on
 * each call.
 */
package parent.grade.c;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_QueryLibIndex;

import parent.grade.v.GradeTypeFragment;

import util.EmptyUtils;

/**
 * 列表界面分页数据适配
 */
public class GradeTypePageAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "LibraryTypePageAdapter";

    /**
     * Starts empty so getCount is 0 before any tabs arrive; add assigns the caller's own list
     * object here, after which addAll's clear and addAll act on that caller's list.
     */
    private List<NetBean_QueryLibIndex.DataBean.GradeListBean> mTabs = new ArrayList<>();
    /**
     * 展示免费列表
     */
    private boolean isShowFreeList;
    /**
     * 是否是瀑布流样式
     */
    private boolean isWaterfall;

    public GradeTypePageAdapter(FragmentManager fm) {
        super(fm);
    }

    public GradeTypePageAdapter(FragmentManager fm, boolean isShowFreeList) {
        super(fm);
        this.isShowFreeList = isShowFreeList;
    }

    public GradeTypePageAdapter(FragmentManager fm, boolean isShowFreeList,boolean isWaterfall) {
        super(fm);
        this.isShowFreeList = isShowFreeList;
        this.isWaterfall = isWaterfall;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry gives a null title; there is no range check, so an out-of-range position
        // throws.
        return EmptyUtils.isNotEmpty(mTabs.get(position)) ? mTabs.get(position).getGradeName() : null;
    }

    @Override
    public GradeTypeFragment getItem(int position) {
        // With no tabs the pager has no pages, so null is only returned if this is called anyway.
        if (EmptyUtils.isEmpty(mTabs))
            return null;
        // 为了防止异常情况导致程序崩溃
        try {
            NetBean_QueryLibIndex.DataBean.GradeListBean select = mTabs.get(position);
            if (select != null)
                return GradeTypeFragment.newInstance(select, isShowFreeList,isWaterfall);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    public void add(List<NetBean_QueryLibIndex.DataBean.GradeListBean> item) {
        // List.hashCode is computed from the elements, so a list whose elements hash like the
        // current ones is treated as unchanged and ignored.
        if (EmptyUtils.isNotEmpty(item) && getTabs().hashCode() != item.hashCode()) {
            this.mTabs = item;
            notifyDataSetChanged();
        }
    }

    /**
     * 添加内容
     *
     * @param tabs
     */
    public void addAll(List<NetBean_QueryLibIndex.DataBean.GradeListBean> tabs) {
        // 如果为空或者和原来一样，则不进行
        if (EmptyUtils.isEmpty(tabs))
            return;
        if (mTabs.equals(tabs))
            return;
        // Copies into the existing list instead of keeping the caller's list, so later changes to
        // the caller's list do not reach the pager.
        mTabs.clear();
        mTabs.addAll(tabs);
        notifyDataSetChanged();
    }

    public List<NetBean_QueryLibIndex.DataBean.GradeListBean> getTabs() {
        // Returns the live list, not a copy; changes made through it do not call
        // notifyDataSetChanged.
        return mTabs;
    }



}
