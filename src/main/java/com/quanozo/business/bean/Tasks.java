/*
 * Mutable pair of text values for finished and unfinished, each with a plain getter and setter and
 * no validation.
 */
package com.quanozo.business.bean;

public class Tasks {

    private String unfinished;
    private String finished;

    public String getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(String unfinished) {
        this.unfinished = unfinished;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }
}
