package com.jalrefen.uicomponent.list;

import android.view.View;

import com.quanozo.sdk.helper.ViewHelper;

public interface ViewAction<T> {
    /**
     * 绑定数据到控件，列表滑动的过程会回调该方法
     *
     * @param helper   帮助类
     * @param position 位置
     * @param item     数据
     * @see ViewHelper
     */
    void setData(ViewHelper helper, int position, T item);

    /**
     * Called for clicks on the views listed by getClickableViews. The position is taken at click
     * time and may be -1.
     */
    void onClick(View v, int adapterPosition, T data);
}
