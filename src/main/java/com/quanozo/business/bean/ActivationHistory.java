/*
 * Read-only result holder: both fields have only getters and stay null when the answer leaves them
 * out.
 */
package com.quanozo.business.bean;

import java.util.List;

/**
 * Answer of ella.home.activeVipHistory: the parent's VIP state and the cards activated so far.
 */
public class ActivationHistory {
    private User parent;
    private List<ActivationRecord> historyList;

    public User getParent() {
        return parent;
    }

    public List<ActivationRecord> getHistoryList() {
        return historyList;
    }
}
