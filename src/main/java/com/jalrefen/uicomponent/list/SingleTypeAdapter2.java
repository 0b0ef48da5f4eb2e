/*
 * Adapts TypeAdapter for lists whose items all use one layout. It registers a single view type 0
 * with SingleTypeViewHolder and forces singleType, so TypeAdapter always reports type 0. Binding
 * and clicks are routed back to the adapter itself as a ViewAction. Subclasses supply the layout
 * and the clickable view ids and implement setData; onClick is optional. The holder wires its
 * click listeners once, when it is created, and receives the adapter as its callback on each bind.
 */
package com.jalrefen.uicomponent.list;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.quanozo.sdk.helper.ViewHelper;

import java.util.List;

/**
 * 列表只含有单类型数据的适配器，封装了createViewHolder方法
 *
 * @param <T> 数据类型，必须继承自TypeData接口
 * @see TypeData
 */
abstract public class SingleTypeAdapter2<T extends TypeData> extends TypeAdapter<T> implements ViewAction<T> {

    public SingleTypeAdapter2(Context context) {
        this(context, null);
    }

    public SingleTypeAdapter2(Context context, List<T> data) {
        this(context, data, 15);
    }

    public SingleTypeAdapter2(Context context, List<T> data, int id) {
        super(context, data, id);
        // getItemLayout and getClickableViews run here, inside the constructor chain, before a
        // subclass's own fields are assigned. Type 0 matches what getItemViewType2 returns once
        // singleType is true.
        registerViewType(0, getItemLayout(), SingleTypeViewHolder.class, getClickableViews());
    }

    /**
     * 绑定数据，如果需要重写，请使用ViewAction
     *
     * @param viewHolder viewHolder
     * @see #setData(ViewHelper, int, Object)
     */
    @Override
    public final void onBindViewHolder2(@NonNull BaseViewHolder<T> viewHolder, int position) {
        // The callback is set before the base bind because the holder's setData and onClick call
        // mCallback without a null check.
        if (viewHolder instanceof SingleTypeViewHolder) {
            ((SingleTypeViewHolder) viewHolder).setCallback(this);
        }
        super.onBindViewHolder2(viewHolder, position);
    }

    @Override
    protected final boolean singleType() {
        return true;
    }

    /**
     * 布局文件
     *
     * @return 布局文件的ID
     */
    @LayoutRes
    protected abstract int getItemLayout();

    /**
     * 点击的View
     *
     * @return View的id数组,为空则不处理点击事件，不为空回调方法 {@link #onClick(View, int, Object)}
     */
    @IdRes
    protected int[] getClickableViews() {
        // An empty array means the holder's constructor loop adds no click listeners.
        return new int[0];
    }

    /**
     * 初始化item控件内容，如果有点击事件，不要在这里（或其它地方）设置Click Listener
     * 既该类自动地设置了点击事件（点击getClickableViews中返回的View）,请注意
     *
     * @param helper   帮助类
     * @param position 位置
     * @param item     数据
     */
    @Override
    abstract public void setData(ViewHelper helper, int position, T item);

    /**
     * 点击事件
     *
     * @param item 点击的数据对象
     */
    @Override
    public void onClick(View v, int adapterPosition, T item) {
    }

    public static final class SingleTypeViewHolder<D> extends BaseViewHolder<D> {
        private ViewAction<D> mCallback;
        private ViewHelper mHelper;

        /**
         * Each id in idRes must resolve to a view inside itemView, because setOnClickListener is
         * called directly on the result of getView.
         */
        public SingleTypeViewHolder(View itemView, int[] idRes) {
            super(itemView);
            mHelper = new ViewHelper(itemView);
            for (int id : idRes) {
                mHelper.getView(id).setOnClickListener(this);
            }
        }

        public void setCallback(ViewAction<D> callback) {
            mCallback = callback;
        }

        @Override
        public void setData(D data) {
            super.setData(data);
            mCallback.setData(mHelper, getAdapterPosition(), data);
        }

        @Override
        public void onClick(View v) {
            mCallback.onClick(v, getAdapterPosition(), getData());
        }
    }
}
