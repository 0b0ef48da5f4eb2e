/*
 * Hosts the choose-a-book list on top of RefreshFragment and adds a toolbar and a two-segment tab
 * bar before the view is attached. Selecting segment 0 asks the presenter for unreleased books and
 * segment 1 for released ones. The presenter pushes the chosen list back through this view. The
 * fragment also acts as the route delegate for its adapter, so a tapped row finishes this screen
 * with that book as the result.
 */
package com.quanozo.task.release.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.bean.Book;
import com.quanozo.business.mvp.RefreshFragment;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.util.Converter;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.ListSpaceDecoration;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class TeacherChooseListFragment extends RefreshFragment<Book, TeacherChooseListContract.Presenter>
        implements TeacherChooseListContract.View {

    /**
     * Segment titles: index 0 is the unreleased tab and index 1 the released tab, matching the
     * switch below.
     */
    private String[] mTitle = {"待发布", "已发布"};

    @Override
    protected BaseAdapter<Book> createAdapter() {
        // Passing this makes the fragment the IRouteDelegate that the adapter's onClick finishes
        // through.
        return new TeacherChooseAdapter(getContext(), this);
    }

    @Override
    protected View beforeViewAdd(View view, ViewGroup parent) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle("选择一本书");
        StatusBarHelper.toolbarStatusWithElevation(toolbar);
        SegmentTabLayout tab = (SegmentTabLayout) view.findViewById(R.id.choose_lesson_segment_bar);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Any index other than 1 falls back to the unreleased list, the same group the
                // presenter shows right after loading.
                switch (i) {
                    case 0:
                        getPresenter().showUnReleased();
                        break;
                    case 1:
                        getPresenter().showReleased();
                        break;
                    default:
                        getPresenter().showUnReleased();
                        break;
                }
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
        tab.setTabData(mTitle);
        return super.beforeViewAdd(view, parent);
    }

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_teacher_choose_list;
    }

    @Override
    protected TeacherChooseListContract.Presenter createPresenter() {
        return new TeacherChooseListPresenter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Leaves 10dp of space between rows, converted to pixels for the current screen density.
        return new ListSpaceDecoration(true, true, Converter.dip2px(10f));
    }
}
