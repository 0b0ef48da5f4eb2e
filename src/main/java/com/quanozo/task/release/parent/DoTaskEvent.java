/*
 * Message posted to move the homework screen to another step. Its task type selects photo or voice
 * handling in DoTaskPresent.updateFragment. Its fragment tag names the step being left, and that
 * tag decides the next step.
 */
package com.quanozo.task.release.parent;

/**
 * 做任务
 */

public class DoTaskEvent {
    /**
     * Only the voice and photo jump types are acted on by updateFragment; other values make no
     * change there.
     */
    public static final int DOHOMEWORK_VOICE_Jump = 14001;
    public static final int DOHOMEWORK_PHOTO_Jump = 14002;
    public static final int DOHOMEWORK_PHOTO_Preview = 14003;
    public static final int DOHOEMWORK_FINISH = 140004;
    private int taskType;//音频还是图片
    private String fragmentTag;//第几个fragment

    public DoTaskEvent(int taskType) {
        this.taskType = taskType;
    }

    public DoTaskEvent(int taskType, String fragmentTag) {
        this.taskType = taskType;
        this.fragmentTag = fragmentTag;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }
}
