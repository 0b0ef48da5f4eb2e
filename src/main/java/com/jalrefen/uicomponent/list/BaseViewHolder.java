/*
 * Wraps a RecyclerView row in a ViewHelper so subclasses can set text, images, colours, visibility
 * and listeners by child id, and keeps the bound item that getData returns. The holder is the
 * click listener for the row and for every child passed to setViewClickListener, and it routes all
 * of these to the onClick hook.
 */
package com.jalrefen.uicomponent.list;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.quanozo.sdk.helper.ViewHelper;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private T data;
    private ViewHelper mHelper;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mHelper = new ViewHelper(itemView);
        // clickable() runs inside the constructor, before subclass fields are initialised, so an
        // override must not depend on them. When it returns false, the row gets no listener, but
        // setViewClickListener still works for children.
        if (clickable()) {
            itemView.setOnClickListener(this);
        }
    }

    protected boolean clickable() {
        return true;
    }

    public View getItemView() {
        return itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Overrides must call super, or getData keeps returning the previous item.
     */
    @CallSuper
    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * Clicks on this child reach the same onClick as row clicks; v.getId() tells them apart.
     */
    public final void setViewClickListener(@IdRes int ids) {
        mHelper.setClickListener(ids, this);
    }

    public final void setVisibility(@IdRes int ids, int visibility) {
        mHelper.setVisibility(ids, visibility);
    }

    /**
     * true maps to VISIBLE and false to GONE, so hidden children take up no layout space.
     */
    public final void setVisibility(@IdRes int ids, boolean visibility) {
        mHelper.setVisibility(ids, visibility ? View.VISIBLE : View.GONE);
    }

    public final <V extends View> V getView(int id) {
        return mHelper.getView(id);
    }

    public final void setText(@IdRes int ids, @Nullable CharSequence text) {
        mHelper.setText(ids, text);
    }

    public final void setText(@IdRes int ids, @StringRes int textResId) {
        mHelper.setText(ids, textResId);
    }

    public final void setTextColor(@IdRes int ids, @ColorRes int colorResId) {
        mHelper.setTextColorRes(ids, colorResId);
    }

    public final void setTextColorInt(@IdRes int ids, @ColorInt int colorInt) {
        mHelper.setTextColorInt(ids, colorInt);
    }

    public final void setTextSize(@IdRes int ids, int textSize) {
        mHelper.setTextSize(ids, textSize);
    }

    public final void setImage(@IdRes int ids, @DrawableRes int res) {
        mHelper.setImage(ids, res);
    }

    public final void setBackground(@IdRes int ids, @DrawableRes int res) {
        mHelper.setBackground(ids, res);
    }

    public final void setCompoundDrawableRight(@IdRes int ids, @DrawableRes int res) {
        mHelper.setCompoundDrawableRight(ids, res);
    }

    public final void setChecked(@IdRes int ids, boolean checked) {
        mHelper.setChecked(ids, checked);
    }

    public final void setCheckedListener(@IdRes int ids, CompoundButton.OnCheckedChangeListener listener) {
        mHelper.setCheckedListener(ids, listener);
    }

    public final void setEnable(@IdRes int ids, boolean enable) {
        mHelper.setEnable(ids, enable);
    }

    /**
     * The default ignores clicks from the row and from any registered child.
     */
    @Override
    public void onClick(View v) {

    }

    public void onRecycled() {

    }
}
