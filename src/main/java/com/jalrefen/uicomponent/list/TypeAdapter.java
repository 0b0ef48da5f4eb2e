/*
 * Base RecyclerView adapter for TypeData items, where each item's own view type and stable id
 * drive getItemViewType2 and getItemId2. replace, remove and removeItemWithId locate items by
 * stable id. A subclass that overrides singleType to return true makes every position report type
 * 0 without consulting the data.
 */
package com.jalrefen.uicomponent.list;

import android.content.Context;

import java.util.List;

/**
 * RecyclerView适配器，实现了多Item处理
 * （实现TypeData接口即可自动处理，请勿直接调用getItemViewType和onCreateViewHolder）
 *
 * @see TypeData
 * @see ViewAction
 */
abstract public class TypeAdapter<T extends TypeData> extends BaseAdapter<T> {

    public TypeAdapter(Context context) {
        super(context);
    }

    public TypeAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public TypeAdapter(Context context, List<T> data, int id) {
        super(context, data, id);
    }

    /**
     * 根据位置获取item类型
     *
     * @param position 位置
     * @return 类型ID
     */
    @Override
    public final int getItemViewType2(int position) {
        if (singleType()) {
            return 0;
        }
        return getDataAt(position).getAdapterViewType();
    }

    /**
     * 返回数据的StableId
     *
     * @return StableId
     * @see TypeData
     */
    @Override
    public long getItemId2(int localPosition) {
        return getDataAt(localPosition).getAdapterStableId();
    }

    /**
     * 替换第一个StableId相同的item
     *
     * @param replacement 替换对象
     * @return 成功
     */
    public boolean replace(T replacement) {
        // Linear scan from position 0. With duplicate stable ids only the first match is replaced,
        // and false means nothing matched.
        for (int i = 0; i < getItemCount(); i++) {
            if (getDataAt(i).getAdapterStableId() == replacement.getAdapterStableId()) {
                replace(i, replacement);
                return true;
            }
        }
        return false;
    }

    /**
     * 移除第一个StableId相同的Item
     *
     * @param removal 移除的对象
     * @return 是否成功
     */
    public boolean remove(T removal) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getDataAt(i).getAdapterStableId() == removal.getAdapterStableId()) {
                // Returning right after the removal keeps the loop from running over indices that
                // have shifted down by one.
                remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * 删除id相同的data
     *
     * @param id data's id
     * @return success
     */
    public boolean removeItemWithId(long id) {
        for (int i = 0; i < getItemCount(); i++) {
            // Same first-match rule as remove(T), but it takes the id directly, so the caller
            // needs no item instance.
            if (getDataAt(i).getAdapterStableId() == id) {
                remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * @return 是否只有一种数据类型
     */
    protected boolean singleType() {
        return false;
    }
}
