/*
 * Shows the user's books in a three-column grid, with a toolbar that holds an edit toggle and a
 * filter menu. The list reloads on every resume and whenever the VIP-state broadcast arrives, and
 * loading itself is left to BookStorePresenter. The edit state travels as StoreEditEvent through
 * SelfManageMessageCenter. The adapter, the action popup and this fragment are all registered
 * there, so a toggle here or from any other poster keeps them in step.
 */
package com.ralnevik.home.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quanozo.business.bean.Book;
import com.quanozo.business.mvp.RefreshFragment;
import com.quanozo.business.net.SelfManageMessageCenter;
import com.quanozo.business.widget.ExpiredBitmapLoadManager;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.selfmanage.OnBroadcastAction;
import com.quanozo.sdk.selfmanage.SelfManageBroadcast;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.GridSpaceDecoration;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.home.R;

import org.greenrobot.eventbus.Subscribe;

public class BookStoreFragment extends RefreshFragment<Book, StoreContract.Presenter> implements StoreContract.View, View.OnClickListener {

    private ViewHelper mViewHelper;
    private StorePopup mStorePopup;
    private StoreAdapter mAdapter;
    private StoreActionPopupWindow mStoreActionPopupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the adapter because the adapter takes it in its constructor.
        mStoreActionPopupWindow = new StoreActionPopupWindow(getActivity());
        new SelfManageBroadcast(this, new OnBroadcastAction() {
            @Override
            public void onAction(String action, Intent intent) {
                tryRefreshWithAnimation();
            }
        }).registerAction("com.quanozo.business.book.vip_state_changed");
        // createAdapter only returns this field, so it is non-null only after onCreate has run.
        mAdapter = new StoreAdapter(getContext(), mStoreActionPopupWindow);

        ExpiredBitmapLoadManager.initialize(getContext(), this);
        // Each registration makes its target receive posted events; the fragment's own onEvent
        // handler depends on the third one.
        new SelfManageMessageCenter(this, mAdapter);
        new SelfManageMessageCenter(this, mStoreActionPopupWindow);
        new SelfManageMessageCenter(this, this);

    }

    @Override
    protected StoreContract.Presenter createPresenter() {
        return new BookStorePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time the fragment resumes, not only on first display.
        onRefresh();
    }

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_book_store;
    }

    @Override
    protected boolean canLoadMore() {
        // The whole list arrives in one request, with no paging.
        return false;
    }

    @Override
    protected BaseAdapter<Book> createAdapter() {
        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The usable width is the screen width less 16 dp on each side. It is followed by spacing
        // values in dp and the column count 3, which matches the layout manager.
        return GridSpaceDecoration.FIX_MARGIN(
                getResources().getDisplayMetrics().widthPixels - Converter.dip2px(16) * 2,
                Converter.dip2px(14), Converter.dip2px(20), Converter.dip2px(16), 3);
    }

    @Override
    protected View beforeViewAdd(View view, ViewGroup container) {
        mViewHelper = new ViewHelper(view);
        StatusBarHelper.toolbarStatusWithElevation((Toolbar) mViewHelper.getView(R.id.toolbar));
        mViewHelper.setClickListener(R.id.edit, this);
        mViewHelper.setClickListener(R.id.action, this);
        mViewHelper.setClickListener(R.id.arrow, this);
        return super.beforeViewAdd(view, container);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action || v.getId() == R.id.arrow) {
            // The popup is built once and reused. Its dismiss listener turns the arrow back to 0
            // degrees after it was flipped to -180 on show.
            if (mStorePopup == null) {
                mStorePopup = new StorePopup(getPresenter(), new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mViewHelper.getView(R.id.arrow).animate().rotation(0).start();
                    }
                });
            }
            mStorePopup.show((View) v.getParent());
            mViewHelper.getView(R.id.arrow).animate().rotation(-180).start();
        } else if (v.getId() == R.id.edit) {
            // The new selected state is read back after toggling and posted, so the other
            // listeners switch edit mode too. The echo reaches onEvent here with the same value.
            mViewHelper.toggleSelected(R.id.edit);
            SelfManageMessageCenter.post(new StoreEditEvent(mViewHelper.isSelected(R.id.edit)));
        }
    }

    @Subscribe
    public void onEvent(StoreEditEvent storeEditEvent) {
        // Keeps the button in line with edit changes posted from elsewhere.
        mViewHelper.setSelected(R.id.edit, storeEditEvent.isEdit());
    }

    @Override
    public void showFilterName(String name) {
        mViewHelper.setText(R.id.action, name);
    }
}
