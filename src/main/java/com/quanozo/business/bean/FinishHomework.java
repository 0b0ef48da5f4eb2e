/*
 * Holds only the answer code of a finished homework, readable and writable.
 */
package com.quanozo.business.bean;

public class FinishHomework {
    private String answerCode;

    public String getAnswerCode() {
        return answerCode;
    }

    public void setAnswerCode(String answerCode) {
        this.answerCode = answerCode;
    }
}
