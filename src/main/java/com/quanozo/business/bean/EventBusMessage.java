/*
 * Wraps one int event code.
 */
package com.quanozo.business.bean;

/**
 * model 作为EventBus的消息载体
 */
public class EventBusMessage {

    public static final int TODO_FINISH_BOOK_DETAIL = 10000;
    public static final int NO_CLASS = 10001;
    //事件类型
    private int eventType;

    public int getEventType() {
        return eventType;
    }

    /**
     * Returns this, so a message can be built and typed in one expression, e.g. new
     * EventBusMessage().setEventType(NO_CLASS).
     */
    public EventBusMessage setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }
}
