/*
 * Pages one LibraryTypeFragment per book domain and uses the domain name as the tab title. The
 * list can be swapped by reference through add or refilled in place through addAll. Each calls
 * notifyDataSetChanged only for a non-empty list that passes its difference check.
 */
package parent.library.c;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.quanozo.business.bean.BookDomain;

import java.util.ArrayList;
import java.util.List;

import parent.library.v.LibraryTypeFragment;

import util.EmptyUtils;

/**
 * 管理页面
 */

public class LibraryTypePageAdapter extends FragmentStatePagerAdapter {
    private List<BookDomain> mTabs = new ArrayList<>();
    private static final String TAG = "LibraryTypePageAdapter";

    public LibraryTypePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return EmptyUtils.isNotEmpty(mTabs.get(position)) ? mTabs.get(position).getDomainName() : null;
    }

    @Override
    public LibraryTypeFragment getItem(int position) {
        if (EmptyUtils.isEmpty(mTabs)) {
            Log.d(TAG, "传入的标签列表为空");
            return null;
        }
        try {
            BookDomain bookDomain = mTabs.get(position);
            // Returns null when the list is empty, when the element is null, or when creating the
            // fragment throws.
            return bookDomain != null ? LibraryTypeFragment.newInstance(bookDomain) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    /**
     * 添加
     */
    public void add(List<BookDomain> tabs) {
        // Equal hash codes, as lists with equal contents have, skip the update. Otherwise the
        // adapter keeps the caller's list itself, so later changes made by either side affect
        // both.
        if (EmptyUtils.isNotEmpty(tabs) && getTabs().hashCode() != tabs.hashCode()) {
            mTabs = tabs;
            notifyDataSetChanged();
        }
    }

    /**
     * 内容不同时替换为新列表
     */
    public void addAll(List<BookDomain> tabs) {
        if (EmptyUtils.isEmpty(tabs))
            return;
        // Lists are compared by content. The new elements are then copied into the adapter's own
        // list.
        if (mTabs.equals(tabs))
            return;

        mTabs.clear();
        mTabs.addAll(tabs);

        notifyDataSetChanged();
    }

    //获取放置标签名称的集合
    public List<BookDomain> getTabs() {
        return mTabs;
    }
}
