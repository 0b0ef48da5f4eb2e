/*
 * Tracks which books are selected while the store list is in edit mode, and shows a bottom bar
 * with delete and download buttons while at least one book is selected. A BookSelectEvent adds or
 * removes one book from mBookSet. A StoreEditEvent clears the set and hides the bar when edit mode
 * ends. Delete asks for confirmation and then uninstalls each selected book; download passes a
 * copy of the set to a download helper. Both actions then post StoreEditEvent(false). contains
 * lets the list adapter draw each row's checked state from this same set.
 */
package com.ralnevik.home.store;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quanozo.business.bean.Book;
import com.quanozo.business.book.download.BookDownloadHelper;
import com.quanozo.business.book.download.BookManager;
import com.quanozo.business.dialog.AlertDialog;
import com.quanozo.business.net.SelfManageMessageCenter;
import com.quanozo.sdk.helper.ToastHelper;
import com.ralnevik.home.R;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class StoreActionPopupWindow implements View.OnClickListener {
    private FragmentActivity mActivity;
    private Set<Book> mBookSet;
    private View mAnchorView;
    private PopupWindow mPopupWindow;
    private BookDownloadHelper mBookDownloadHelper;

    public StoreActionPopupWindow(FragmentActivity activity) {
        this.mActivity = activity;
        // The root decor view serves only as the anchor for showAtLocation, which places the bar
        // at the bottom of the window.
        mAnchorView = activity.getWindow().getDecorView().getRootView();
        // A HashSet keeps a book that is selected twice only once, using Book's equals and
        // hashCode.
        this.mBookSet = new HashSet<>();
    }

    public boolean contains(Book book) {
        return mBookSet.contains(book);
    }

    @Subscribe
    public void onEvent(BookSelectEvent event) {
        if (event.isSelect()) {
            mBookSet.add(event.getBook());
        } else {
            mBookSet.remove(event.getBook());
        }

        // Whether the bar shows depends only on the set size after the update, so deselecting the
        // last book dismisses the bar.
        if (mBookSet.size() > 0) {
            showPopup();
        } else {
            dismiss();
        }
    }

    @Subscribe
    public void onEvent(StoreEditEvent event) {
        // The set is cleared both when entering and when leaving edit mode, so each edit session
        // starts with nothing selected. The bar is hidden only when leaving.
        mBookSet.clear();
        if (!event.isEdit()) {
            dismiss();
        }
    }

    private void showPopup() {
        // The popup and its content are built on the first show and then reused; later calls only
        // show it again.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_book_store_actions, null);
            view.findViewById(R.id.delete).setOnClickListener(this);
            view.findViewById(R.id.download).setOnClickListener(this);
            mPopupWindow.setContentView(view);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setAnimationStyle(R.style.Animation_Transit_Bottom);
        }
        // This check stops showAtLocation from being called again each time another book is
        // selected while the bar is already up.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mAnchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            // The count in the message is read when the dialog is built, but the confirm listener
            // walks mBookSet as it is at the moment of confirmation.
            new AlertDialog.Builder().title("删除绘本").content("您确定要删除选中的" + mBookSet.size() + "本绘本吗？").cancel("取消").confirm("确定").confirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Book item : mBookSet) {
                        BookManager.uninstall(item);
                    }
                    ToastHelper.showToast("操作成功");
                    // Leaving edit mode through the event clears mBookSet and dismisses this bar
                    // when the event reaches this object's onEvent.
                    SelfManageMessageCenter.post(new StoreEditEvent(false));
                }
            }).show(mActivity.getSupportFragmentManager());
        } else if (v.getId() == R.id.download) {
            if (mBookDownloadHelper == null) {
                mBookDownloadHelper = new BookDownloadHelper();
            }
            // The helper gets a copy, so its list does not depend on mBookSet, which the event
            // posted on the next line clears.
            mBookDownloadHelper.setList(new HashSet<>(mBookSet));
            mBookDownloadHelper.start(mActivity);
            SelfManageMessageCenter.post(new StoreEditEvent(false));
        }
    }

}
