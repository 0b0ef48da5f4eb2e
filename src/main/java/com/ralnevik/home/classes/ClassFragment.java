/*
 * Hosts the class home list as a refreshable fragment, wiring ClassPresenter as its presenter and
 * ClassAdapter as its adapter. Its toolbar shows the current class name and opens
 * ClassSelectorDialog; picking a class retitles the toolbar and reloads the list. The list is
 * reloaded on every resume and never pages.
 */
package com.ralnevik.home.classes;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.ClassInfo;
import com.quanozo.business.mvp.RefreshFragment;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.home.R;

public class ClassFragment extends RefreshFragment<ClassItem, ClassContract.Presenter> implements ClassContract.View {

    private Toolbar toolbar;
    private ClassSelectorDialog mClassSelectorDialog;
    private InviteDialogFragment mShareDialogFragment;

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_class;
    }

    @Override
    protected ClassContract.Presenter createPresenter() {
        return new ClassPresenter(this);
    }

    @Override
    protected BaseAdapter<ClassItem> createAdapter() {
        return new ClassAdapter(getContext(), getPresenter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume and resets the title from UserControl, so changes made on other
        // pages appear when the user returns.
        onRefresh();
        toolbar.setTitle(UserControl.getInstance().getClassName());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A three-column grid: action rows take one span each, so the six actions form two rows of
        // three, and every other row spans the full width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (getRecyclerView().getAdapter().getItemViewType(position) == ClassItem.ACTION) {
                    return 1;
                }
                return 3;
            }
        });
        return gridLayoutManager;
    }

    @Override
    protected boolean canLoadMore() {
        // The presenter delivers the whole list in one call, so there is no next page to load.
        return false;
    }

    @Override
    protected View beforeViewAdd(View contentView, ViewGroup contentParent) {
        Toolbar toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        StatusBarHelper.toolbarStatusWithElevation(toolbar);
        toolbar.setTitle(UserControl.getInstance().getClassName());
        // The selector dialog is created once and reused. Its callback is reset on each open so
        // that it retitles the toolbar with the chosen class and refreshes the list.
        toolbar.setClickListener(4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassSelectorDialog == null) {
                    mClassSelectorDialog = new ClassSelectorDialog();
                }
                mClassSelectorDialog.setCallback(new Callback<ClassInfo>() {
                    @Override
                    public void callback(ClassInfo classInfo) {
                        toolbar.setTitle(classInfo.getClassName());
                        onRefresh();
                    }
                });
                mClassSelectorDialog.show(getFragmentManager(), "selector");
            }
        });
        // Kept in a field so onResume can update the title later.
        this.toolbar = toolbar;
        return super.beforeViewAdd(contentView, contentParent);
    }

    @Override
    public void showShareDialog() {
        // One invite dialog instance is reused across calls.
        if (mShareDialogFragment == null) {
            mShareDialogFragment = new InviteDialogFragment();
        }
        mShareDialogFragment.show(getFragmentManager(), "share");
    }
}
