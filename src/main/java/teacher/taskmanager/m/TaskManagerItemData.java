/*
 * Bean for one child's row in a task's answer list, filled field by field through its setters.
 * completeTime also serves as the answered flag, so callers test whether it is empty instead of
 * reading a separate boolean.
 */
package teacher.taskmanager.m;

/**
 * One child in a task's answer list. A child who has not answered has an empty completeTime.
 */
public class TaskManagerItemData {

    private String answerCode;
    private String nickName;
    private String icon;
    private String completeTime;

    public String getAnswerCode() {
        return answerCode;
    }

    public void setAnswerCode(String answerCode) {
        this.answerCode = answerCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }
}
