/*
 * Selectable limits, each a display label and a length in minutes that EyeProtect multiplies by
 * 60,000; UNLIMITED's length 0 turns the timer off.
 */
package com.quanozo.business.eyeprotect;

public enum EyeProtectMode {
    UNLIMITED("无限制", 0),
    ONE("1分钟", 1),
    TWO("2分钟", 2),
    FOUR("4分钟", 4),
    EIGHT("8分钟", 8),
    TEN("10分钟", 10),
    TWENTY("20分钟", 20),
    THIRTY("30分钟", 30),
    FORTY("40分钟", 40),
    HOUR("60分钟", 60);

    private String name;
    private int length;

    EyeProtectMode(String name, int length) {
        this.name = name;
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public int getLength() {
        return length;
    }
}
