/*
 * Callbacks that NetworkState fires for network restore, loss and a change of type.
 */
package com.quanozo.sdk.network;

public interface NetworkStateListener {

    void onNetworkRestored(int networkType);

    void onNetworkUnavailable();

    void onNetworkSwitched(int oldType, int newType);

}
