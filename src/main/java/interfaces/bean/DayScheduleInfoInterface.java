/*
 * Lets schedule entries report whether they are an empty item or a park item.
 */
package interfaces.bean;

/**
 * 区分日程条目的类型
 */
public interface DayScheduleInfoInterface {
    boolean isEmptyItem();
    boolean isParkItem();
}
