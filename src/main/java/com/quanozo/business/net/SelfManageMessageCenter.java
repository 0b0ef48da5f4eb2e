/*
 * Ties an EventBus subscriber to a host's lifecycle through SelfManage, which calls register and
 * unregister; post sends events to the same default bus.
 */
package com.quanozo.business.net;

import com.quanozo.sdk.selfmanage.SelfManage;

import org.greenrobot.eventbus.EventBus;

/**
 * Delivers the events posted through post() to a subscriber (its @Subscribe methods) while its
 * host is started, or, with expand, from its start until it is destroyed.
 */
public class SelfManageMessageCenter extends SelfManage {

    private final Object mSubscriber;

    public SelfManageMessageCenter(Object host, Object subscriber) {
        this(host, false, subscriber);
    }

    public SelfManageMessageCenter(Object host, boolean expand, Object subscriber) {
        super(host, expand, true);
        mSubscriber = subscriber;
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    protected void register() {
        super.register();
        // EventBus throws when an object is registered twice, so a repeated start must check
        // first.
        if (!EventBus.getDefault().isRegistered(mSubscriber)) {
            EventBus.getDefault().register(mSubscriber);
        }
    }

    @Override
    protected void unregister() {
        // Removes the subscriber from the default bus; events posted after this are not delivered
        // to it.
        EventBus.getDefault().unregister(mSubscriber);
    }
}
