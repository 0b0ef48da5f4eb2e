/*
 * Module lookups: page class by id, extras by alias, fragment-hosting activity by class.
 */
package com.quanozo.sdk.router;

import android.app.Activity;
import android.os.Bundle;

public interface IModule {

    Class<?> getPageById(int id);

    Bundle getExtraBundle(String pageAlias);

    Class<? extends Activity> getFragmentContainer(Class baseClass);

}
