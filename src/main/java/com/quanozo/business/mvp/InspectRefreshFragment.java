/*
 * A RefreshFragment that also carries the InspectFragment type and adds no members.
 */
package com.quanozo.business.mvp;

import com.quanozo.business.watchdog.InspectFragment;

public abstract class InspectRefreshFragment<D, P extends ListContract.Presenter> extends RefreshFragment<D, P> implements InspectFragment {

}
