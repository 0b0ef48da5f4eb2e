package com.jalrefen.uicomponent.list;

/**
 * 多种类型的数据需要实现这个接口
 * 使用TypeAdapter，注册ViewType类型
 * <p>
 * 根据getAdapterViewType，返回已经注册的类型，在getAdapterStableId里返回稳定的id
 *
 * @see TypeAdapter
 */
public interface TypeData {
    /**
     * ViewType
     *
     * @return ViewType
     */
    int getAdapterViewType();

    /**
     * 唯一的id，相同id认为是相同对象
     *
     * @return id
     */
    long getAdapterStableId();
}
