/*
 * Pages one TeacherLibraryTypeFragment per BookDomain tab, with the domain name as the page title.
 * Tabs arrive through add, which keeps the caller's list itself, or addAll, which copies into the
 * held list. Both ignore empty input and notify only when the new tabs differ from the current
 * ones.
 */
package teacher.booktype4library.c;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.quanozo.business.bean.BookDomain;

import java.util.ArrayList;
import java.util.List;

import teacher.booktype4library.v.TeacherLibraryTypeFragment;

import util.EmptyUtils;

/**
 * 老师端图书馆页面适配器
 */
public class TeacherLibraryTypePageAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "LibraryTypePageAdapter";
    private List<BookDomain> mTabs = new ArrayList<>();

    public TeacherLibraryTypePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public TeacherLibraryTypeFragment getItem(int position) {
        // Returns null when there are no tabs, or when the lookup or fragment creation throws; the
        // exception is printed and then swallowed.
        if (EmptyUtils.isEmpty(mTabs)) {
            Log.d(TAG, "传入的标签列表为空");
            return null;
        }
        try {
            BookDomain tab = mTabs.get(position);
            if (tab != null) {
                //图书分类Fragment
                return TeacherLibraryTypeFragment.newInstance(tab);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    public void add(List<BookDomain> tabs) {
        // List hash codes are built from the elements, so a list with the same contents is
        // skipped. After a replacement the adapter shares the caller's list, so a later addAll
        // clears and refills that same list.
        if (EmptyUtils.isNotEmpty(tabs) && getTabs().hashCode() != tabs.hashCode()) {
            mTabs = tabs;
            notifyDataSetChanged();
        }
    }

    /**
     * 添加所有
     */
    public void addAll(List<BookDomain> tabs) {
        if (EmptyUtils.isEmpty(tabs)) {
            return;
        }
        // List equality compares the elements in order, so an identical tab list causes no
        // refresh.
        if (mTabs.equals(tabs)) {
            return;
        }
        mTabs.clear();
        mTabs.addAll(tabs);
        notifyDataSetChanged();
    }

    public List<BookDomain> getTabs() {
        return mTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be in range, because get is called before the emptiness test. An
        // element that EmptyUtils treats as empty gives a null title.
        return EmptyUtils.isNotEmpty(mTabs.get(position)) ? mTabs.get(position).getDomainName() : null;
    }

}
