/*
 * No-op implementation of every callback, so a subclass can override only the events it needs.
 */
package com.quanozo.sdk.network;

public class SimpleNetworkStateListener implements NetworkStateListener {

    @Override
    public void onNetworkRestored(int networkType) {

    }

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    public void onNetworkSwitched(int oldType, int newType) {

    }
}
