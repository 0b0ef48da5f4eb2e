/*
 * Home screen, built as a refresh-list fragment that loads rows through MainPresenter and shows
 * them with MainAdapter under a toolbar. onViewCreated sets the toolbar to the user's title and
 * adds a search icon. The Space decoration puts a gap above every row except the banner and wiki
 * strips. Loading more is disabled, so one response fills the screen.
 */
package com.ralnevik.home.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.CartoonGallery;
import com.quanozo.business.mvp.RefreshFragment;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.home.R;

public class MainFragment extends RefreshFragment<CartoonGallery, MainContract.Presenter> implements MainContract.View {

    @Override
    protected BaseAdapter<CartoonGallery> createAdapter() {
        return new MainAdapter(getContext());
    }

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_toolbar_list;
    }

    @Override
    protected MainContract.Presenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Clearing the navigation icon means no back button shows on this screen.
        toolbar.setNavigationIcon(null);
        toolbar.setTitle(UserControl.getInstance().getTitle());
        // Slot 4 of the toolbar holds the search icon, and the listener below is set on the same
        // slot.
        toolbar.setIcon(4, R.drawable.ic_search_green);
        toolbar.setClickListener(4, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // 4005: search page
                Router.with(v).page(4005).go();
            }
        });
        StatusBarHelper.toolbarStatusWithElevation(view.findViewById(R.id.toolbar));
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new Space();
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    private class Space extends RecyclerView.ItemDecoration {

        int space = Converter.dip2px(16);

        @Override
        public void getItemOffsets(Rect outRect, android.view.View view, RecyclerView parent, RecyclerView.State state) {
            int type = parent.getChildViewHolder(view).getItemViewType();
            // Types 1 and 2, the banner and wiki rows, get no top gap. Every other type, e.g. an
            // ad row of type 5, gets 16dp above it.
            if (type > 2) {
                outRect.top = space;
            }
        }
    }
}
