/*
 * Pager adapter that creates one TeacherGradeTypeFragment for each grade in its tab list and
 * titles each page with that grade's name. The list is replaced through add() or addAll(). Both
 * skip empty input and unchanged lists; otherwise they call notifyDataSetChanged() so the pager
 * rebuilds its pages.
 */
package teacher.gradetype4library.c;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_QueryLibIndex;

import teacher.gradetype4library.v.TeacherGradeTypeFragment;

import util.EmptyUtils;

public class TeacherGradeTypePageAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "LibraryTypePageAdapter";
    private List<NetBean_QueryLibIndex.DataBean.GradeListBean> mTabs = new ArrayList<>();
    public TeacherGradeTypePageAdapter(FragmentManager fm){
        super(fm);

    }

    /**
     * 提供标签
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when the bean fails EmptyUtils.isNotEmpty; a position past the end of the
        // list throws.
        return EmptyUtils.isNotEmpty(mTabs.get(position)) ? mTabs.get(position).getGradeName() : null;
    }

    @Override
    public TeacherGradeTypeFragment getItem(int position) {
        // Returns null for an empty list, a null bean, or any exception from the lookup or
        // fragment creation.
        if (EmptyUtils.isEmpty(mTabs)) {
            Log.d(TAG, "传入的标签列表为空");
            return null;
        }
        try {
            NetBean_QueryLibIndex.DataBean.GradeListBean tabNameBean = mTabs.get(position);
            if(tabNameBean != null){
                TeacherGradeTypeFragment fragment = TeacherGradeTypeFragment.newInstance(tabNameBean);
                return fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }



    /**
     * 获取Fragment数量
     */
    @Override
    public int getCount() {
        return mTabs.size();
    }


    /**
     * 添加所有标签,PagerAdapter会自行创建Fragment,只需传入标签即可
     *
     * @param newtabsWithId tab标签id载体数据
     */
    public void add(List<NetBean_QueryLibIndex.DataBean.GradeListBean> newtabsWithId) {

        if (EmptyUtils.isEmpty(newtabsWithId)) {
            return;
        }
        // List hash codes are computed from the elements, so a list with the same content is
        // skipped. Otherwise the caller's list is kept by reference, not copied.
        if(this.getTabs().hashCode() == newtabsWithId.hashCode()){
            return;
        }else{
            mTabs = newtabsWithId;
            notifyDataSetChanged();
            return;
        }

    }

    /**
     * 添加所有标签,PagerAdapter会自行创建Fragment,只需传入标签即可
     *
     * @param newtabsWithId tab标签id载体数据
     */
    public void addAll(List<NetBean_QueryLibIndex.DataBean.GradeListBean> newtabsWithId) {

        if (EmptyUtils.isEmpty(newtabsWithId)) {
            return;
        }
        // The contents are copied into the adapter's own list. Passing getTabs() itself counts as
        // equal and returns before clear() could empty it.
        if(mTabs.equals(newtabsWithId)){
            return;
        }

            mTabs.clear();
            mTabs.addAll(newtabsWithId);
            notifyDataSetChanged();
            return;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<NetBean_QueryLibIndex.DataBean.GradeListBean> getTabs() {
        return mTabs;
    }
}
