/*
 * Adapts a List<T> to a RecyclerView, with at most one header View at position 0 and one footer
 * View at the last position; each data index is shifted by headerCount when mapped to an adapter
 * position and back. Subclasses register view types in mViewMap, each a layout or a fixed View
 * plus a BaseViewHolder subclass, and onCreateViewHolder builds holders from them by reflection,
 * optionally passing an extra object to the constructor. Item ids are hash codes, since stable ids
 * are on. The add, update, insert, replace and remove methods change mData and then send the
 * matching notify call with header-adjusted positions.
 */
package com.jalrefen.uicomponent.list;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.sdk.util.PageCalculator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * Reserved view types; getItemViewType throws if getItemViewType2 returns either of them.
     */
    private static final int HEADER_VIEW = -1;
    private static final int FOOTER_VIEW = -2;
    /**
     * Page size read by getNextPage; 15 unless given.
     */
    private final int pageSize;
    private View mHeaderView;
    private View mFooterView;
    private LayoutInflater mInflater;
    /**
     * Created by the first registration; holds the item types as well as the header and footer
     * entries.
     */
    private SparseArray<ViewType> mViewMap;
    /**
     * 数据源列表，子类可以直接使用mData
     */
    protected List<T> mData;

    public BaseAdapter(Context context) {
        this(context, null);
    }

    public BaseAdapter(Context context, List<T> data) {
        this(context, data, 15);
    }

    public BaseAdapter(Context context, List<T> data, int pageSize) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        this.pageSize = pageSize;
        // Stable ids come from getItemId, which uses hash codes, so items with equal hashCode
        // share an id.
        setHasStableIds(true);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header is stored as a fixed View entry under HEADER_VIEW; no change is notified
        // here, though the item count and every data item's position shift by one.
        registerViewType(HEADER_VIEW, mHeaderView);
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // Same for the footer, which changes getItemCount but not the positions of data items.
        registerViewType(FOOTER_VIEW, mFooterView);
    }

    @Override
    public final long getItemId(int position) {
        if (position == 0 && mHeaderView != null) {
            return mHeaderView.hashCode();
        }

        // 如果是 Footer View，则返回footer view的hashCode
        if (position == getItemCount() - 1 && mFooterView != null) {
            return mFooterView.hashCode();
        }

        // Data items are looked up by data index, so with a header, position 1 is mData index 0.
        return getItemId2(position - headerCount());
    }

    /**
     * 返回普通项的RecycleViewId
     *
     * @param position itemView的position
     */
    public long getItemId2(int position) {
        // Receives a data index, not an adapter position, and calls hashCode on the item there.
        return getDataAt(position).hashCode();
    }

    @Override
    public final int getItemViewType(int position) {
        // 如果是 Header View，则返回HEADER_VIEW
        if (position == 0 && mHeaderView != null) {
            return HEADER_VIEW;
        }

        // 如果是 Footer View，则返回FOOTER_VIEW
        if (position == getItemCount() - 1 && mFooterView != null) {
            return FOOTER_VIEW;
        }

        // Subclasses choose types per data index; the default 0 relies on the single-registration
        // fallback in onCreateViewHolder.
        int type = getItemViewType2(position - headerCount());
        if (type == HEADER_VIEW || type == FOOTER_VIEW) {
            throw new IllegalArgumentException("custom view type can not be -1 or -2");
        }

        return type;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewType type = mViewMap.get(viewType);
        if (type == null) {
            // getItemViewType2 returns 0 by default, while registerViewType(layoutRes) registers
            // type 1. With exactly one item registration (header and footer not counted), any
            // unknown type falls back to it. With more than one, an unknown type throws.
            int itemTypes = mViewMap.size()
                    - (mViewMap.get(HEADER_VIEW) != null ? 1 : 0)
                    - (mViewMap.get(FOOTER_VIEW) != null ? 1 : 0);
            if (itemTypes > 1 || itemTypes == 0) {
                throw new IllegalStateException("viewType: " + viewType + " is not registered");
            } else {
                //  针对默认只有唯一type时未处理type问题, 不必强制也能使用
                for (int i = 0; i < mViewMap.size(); i++) {
                    int key = mViewMap.keyAt(i);
                    if (key != HEADER_VIEW && key != FOOTER_VIEW) {
                        type = mViewMap.valueAt(i);
                        break;
                    }
                }
            }
        }

        BaseViewHolder<T> holder = null;

        try {
            View contentView;

            // Header and footer types carry one fixed View; each holder created for them gets that
            // same View, first detached from any parent, since a View can have only one parent.
            if (type.contentView != null) {
                //  处理复用 View1 parent == null
                ViewGroup parentView = (ViewGroup) type.contentView.getParent();
                if (parentView != null) {
                    parentView.removeView(type.contentView);
                }

                contentView = type.contentView;
            } else {
                // Inflating against parent without attaching gives the view the parent's layout
                // params; RecyclerView adds it itself.
                contentView = mInflater.inflate(type.layoutRes, parent, false);
            }

            if (contentView == null) {
                throw new IllegalArgumentException("layoutRes for viewType:" + viewType + " is not valid");
            }

            //  View 预处理
            contentView = onViewInflated(parent, contentView, viewType);

            Class<? extends BaseViewHolder> vhClass = type.viewHolder;
            //  不支持非静态内部类, 无法使用反射创建它
            if (vhClass.getEnclosingClass() != null
                    && !Modifier.isStatic(vhClass.getModifiers())) {
                // A non-static inner class's constructors take the outer instance as a hidden
                // first parameter, so the lookups below could never match (View) or (View,
                // object).
                throw new RuntimeException("none static inner class is not supported");
            }

            // When an extra object is registered it becomes the constructor's second argument;
            // first an exact declared match on the object's runtime class is tried, non-public
            // ones included.
            if (type.mObject != null) {
                Class<?> modelClass = type.mObject.getClass();
                try {
                    Constructor<? extends BaseViewHolder> constructor = vhClass.getDeclaredConstructor(View.class, modelClass);
                    constructor.setAccessible(true);
                    holder = constructor.newInstance(contentView, type.mObject);
                } catch (NoSuchMethodException e) {
                    // The fallback scans only public constructors and accepts supertypes and
                    // interfaces: an ArrayList object matches a (View, List) constructor.
                    boolean notMatch = true;
                    //  寻找Constructor(View.class, XXX)
                    for (Constructor<?> constructor : vhClass.getConstructors()) {
                        Class<?>[] params = constructor.getParameterTypes();
                        if (params.length == 2
                                && params[0].isAssignableFrom(View.class)
                                && params[1].isAssignableFrom(modelClass)) {
                            notMatch = false;
                            constructor.setAccessible(true);
                            holder = (BaseViewHolder<T>) constructor.newInstance(contentView, type.mObject);
                            break;
                        }

                    }

                    //  通过其他途径也未能创建出, 则抛出异常
                    if (notMatch) {
                        throw e;
                    }
                }
            } else {
                // Without an extra object the holder class needs a constructor taking exactly
                // View; non-public ones work as well because of setAccessible.
                Constructor<? extends BaseViewHolder> constructor = vhClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                holder = constructor.newInstance(contentView);
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        //  提示注册错误
        if (holder == null) {
            // Reflection failures above are only printed and leave holder null, so this reports
            // the constructor signature that was looked for.
            if (type.mObject == null) {
                throw new RuntimeException(String.format(Locale.getDefault(),
                        "no constructor match %s(View.class), check your viewHolder declaration and registerViewType(xxx)", type.viewHolder.getSimpleName()));
            } else {
                throw new RuntimeException(String.format(Locale.getDefault(),
                        "no constructor match %s(View.class, %s.class), check your viewHolder declaration and registerViewType(xxx)", type.viewHolder.getSimpleName(), type.mObject.getClass().getSimpleName()));
            }
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        // 如果是 Header View，则直接绑定，并返回
        if (position == 0 && mHeaderView != null) {
            // Header and footer are bound through onBindHead and onBindFoot with the stored View
            // rather than the holder, and setData is never called for them.
            onBindHead(mHeaderView);
            return;
        }

        // 如果是 Footer View，则直接绑定，并返回
        if (position == getItemCount() - 1 && mFooterView != null) {
            onBindFoot(mFooterView);
            return;
        }

        onBindViewHolder2(holder, position - headerCount());
    }

    public void onBindViewHolder2(@NonNull BaseViewHolder<T> holder, int position) {
        // Default binding hands the item at the data index to the holder.
        holder.setData(getDataAt(position));
    }

    @Override
    public int getItemCount() {
        return getItemCountWithoutExtras() + getExtrasCount();
    }

    public int getItemCountWithoutExtras() {
        return (mData != null ? mData.size() : 0);
    }

    private int getExtrasCount() {
        int extras = 0;
        if (mHeaderView != null) extras++;
        if (mFooterView != null) extras++;
        return extras;
    }

    protected void ensureData() {
        if (mData == null) mData = new ArrayList<>();
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    /**
     * 添加一条数据到列表末尾
     */
    public void addData(T data) {
        // Appending passes the current size as the index, which is 0 while no list exists yet.
        addData(data, mData == null ? 0 : mData.size());
    }

    /**
     * 添加一条数据
     *
     * @param data  新数据
     * @param index 要插入的Index
     */
    public void addData(T data, int index) {
        ensureData();

        // An index past the end appends, an equal index also appends through add(index), and a
        // negative index makes the list throw. With a header, inserting at data index 0 notifies
        // adapter position 1.
        if (index > mData.size()) {
            mData.add(data);
            notifyItemInserted(mData.size() - 1 + headerCount());
        } else {
            mData.add(index, data);
            notifyItemInserted(index + headerCount());
        }
    }

    /**
     * 添加数据到列表尾部
     *
     * @param data
     */
    public void addData(List<T> data) {
        addData(data, false);
    }


    /**
     * 添加数据到列表尾部
     *
     * @param data
     * @param reset 是否重置整个列表
     */
    public void addData(List<T> data, boolean reset) {
        // A null list is ignored for both append and reset, so addData(null, true) leaves the old
        // data in place.
        if (data == null) {
            return;
        }

        ensureData();
        if (reset) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        } else {
            // The size taken before addAll is where the new range starts.
            int count = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(count + headerCount(), data.size());
        }
    }

    /**
     * 更新数据
     *
     * @param data   覆盖数据
     * @param offset index
     */
    public void updateData(List<T> data, int offset) {
        ensureData();

        // A negative offset appends, 0 replaces everything, and a positive offset keeps the first
        // offset items and replaces the rest with data.
        if (offset < 0) {
            addData(data);

        } else if (offset == 0) {
            addData(data, true);

        } else {
            int oldSize = mData.size() - offset;
            // Decrementing after each remove keeps index at offset, so the loop deletes the tail
            // one element at a time until the size equals offset.
            for (int index = offset; index < mData.size(); index++) {
                mData.remove(index);
                index--;
            }
            mData.addAll(data);

            // With 10 items and offset 5, oldSize is 5: 7 new items change positions 5 to 9 and
            // insert 2 at 10; 3 new items change 5 to 7 and remove 2 starting at 8, the new size;
            // all positions are shifted by headerCount.
            if (data.size() > oldSize) {
                notifyItemRangeChanged(offset + headerCount(), oldSize);
                notifyItemRangeInserted(offset + oldSize + headerCount(), data.size() - oldSize);

            } else if (data.size() == oldSize) {
                notifyItemRangeChanged(offset + headerCount(), oldSize);

            } else {
                notifyItemRangeChanged(offset + headerCount(), data.size());
                notifyItemRangeRemoved(mData.size() + headerCount(), oldSize - data.size());
            }
        }
    }

    /**
     * insertPos is a data index; the list throws if it is negative or past the end.
     */
    public void insertData(List<T> newDate, int insertPos) {
        ensureData();
        mData.addAll(insertPos, newDate);
        notifyItemRangeInserted(insertPos + headerCount(), newDate.size());
    }

    /**
     * 替换
     *
     * @param index 数据Index
     * @param data  新数据
     */
    public void replace(int index, T data) {
        // The position stays the same, but the new item's id comes from its own hashCode.
        mData.remove(index);
        mData.add(index, data);
        notifyItemChanged(index + headerCount());
    }

    /**
     * 移除
     *
     * @param index 数据Index
     */
    public void remove(int index) {
        mData.remove(index);
        notifyItemRemoved(index + headerCount());
    }

    /**
     * 清空列表
     */
    public void clear() {
        // With no list yet there is nothing to clear and nothing is notified.
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * call when ViewHolder was recycled
     */
    @Override
    public void onViewRecycled(BaseViewHolder<T> holder) {
        super.onViewRecycled(holder);
        //  通知ViewHolder由于View被回收而无法使用时, 去使它失效
        holder.onRecycled();
    }

    /**
     * 每页数据条数
     */
    public int getPageSize() {
        return pageSize;
    }

    public T getDataAt(int position) {
        return mData.get(position);
    }

    /**
     * Returns the live list, created if missing; changes made through it send no notification.
     */
    public List<T> getAllData() {
        ensureData();
        return mData;
    }

    /**
     * Passes only the number of data items, header and footer excluded, with pageSize; the page
     * number returned is PageCalculator's.
     */
    public int getNextPage() {
        return PageCalculator.getNextPage(getItemCountWithoutExtras(), pageSize);
    }

    /**
     * 注册一个header/footer
     */
    private void registerViewType(int viewType, View contentView) {
        if (mViewMap == null) {
            mViewMap = new SparseArray<>();
        }
        // Header and footer entries use plain BaseViewHolder with no extra object.
        mViewMap.put(viewType, new ViewType(contentView, BaseViewHolder.class, null));
    }

    /**
     * 注册一个itemView
     */
    protected final void registerViewType(@LayoutRes int layoutRes) {
        // The single-type shortcut registers under type 1, which the default type 0 from
        // getItemViewType2 reaches through the fallback in onCreateViewHolder.
        registerViewType(1, layoutRes, BaseViewHolder.class);
    }

    /**
     * 注册一个itemView
     */
    protected final void registerViewType(int viewType, @LayoutRes int layoutRes) {
        registerViewType(viewType, layoutRes, BaseViewHolder.class);
    }


    /**
     * 注册一个itemView
     */
    protected final void registerViewType(int viewType, @LayoutRes int layoutRes, Class<? extends BaseViewHolder> viewHolder) {
        registerViewType(viewType, layoutRes, viewHolder, null);
    }

    /**
     * 注册一个itemView
     */
    protected final void registerViewType(int viewType, @LayoutRes int layoutRes, Class<? extends BaseViewHolder> viewHolder, Object mObject) {
        if (mViewMap == null) {
            mViewMap = new SparseArray<>();
        }
        // A later registration under the same viewType replaces the earlier one.
        mViewMap.put(viewType, new ViewType(layoutRes, viewHolder, mObject));
    }

    public int getItemViewType2(int position) {
        return 0;
    }

    public void onBindFoot(View view) {

    }

    public void onBindHead(View headerView) {

    }

    /**
     * Runs on each new item view before its holder is built; the returned View is the one the
     * holder gets.
     */
    protected View onViewInflated(ViewGroup parent, View view, int viewType) {
        return view;
    }

    /**
     * Either a layout resource or a fixed contentView, plus the holder class and an optional
     * object handed to its constructor.
     */
    private class ViewType {

        int layoutRes;
        Class<? extends BaseViewHolder> viewHolder;
        Object mObject;
        View contentView;

        public ViewType(@LayoutRes int layoutRes, Class<? extends BaseViewHolder> viewHolder, Object mObject) {
            this.layoutRes = layoutRes;
            this.viewHolder = viewHolder;
            this.mObject = mObject;
        }

        private ViewType(View contentView, Class<? extends BaseViewHolder> viewHolder, Object mObject) {
            this.contentView = contentView;
            this.viewHolder = viewHolder;
            this.mObject = mObject;
        }
    }
}
