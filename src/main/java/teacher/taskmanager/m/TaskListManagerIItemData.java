/*
 * Bean for a month header row: the month label plus a show type that defaults to 1, the value
 * TaskListManagerAdapter treats as a month header.
 */
package teacher.taskmanager.m;

public class TaskListManagerIItemData {

    // 显示类型
    private int showType = 1;
    // 月份
    private String month;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
