/*
 * Loads the home rows. load builds its own request with a fixed method name, the user's uid, user
 * type and class code, and asks for a list of CartoonGallery. EllaTask fetches it, and
 * ListCallback delivers the result to the view.
 */
package com.ralnevik.home.main;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.CartoonGallery;
import com.quanozo.business.net.EllaCacheParamHelper;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.ListCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;

import java.util.Map;

import org.json.JSONObject;

public class MainPresenter extends MvpBasePresenter<MainContract.View> implements MainContract.Presenter {

    public MainPresenter(MainContract.View view) {
        super(view);
    }

    @Override
    public void load(String method, JSONObject param, Map<String, String> header, boolean fromRefreshLayout) {

        // The REFRESH_KEY extra is derived from fromRefreshLayout by ListCallback, the same class
        // that later receives the result.
        EllaParam p = new EllaParam("ella.home.appHome")
                .param("uid", UserControl.getInstance().getUid())
                .param("userType", UserControl.getInstance().getUserType())
                .param("classCode", UserControl.getInstance().getClassCode())
                .param("resource", "android")
                .extra("REFRESH_KEY", ListCallback.chooseValue(fromRefreshLayout))
                .listType(CartoonGallery.class).post();
        // param must not be null because optBoolean is called on it, and a missing "refresh_type"
        // key reads as false. The cache settings are applied to p after it is built and before the
        // fetch starts.
        EllaCacheParamHelper.setCacheParams(fromRefreshLayout, param.optBoolean("refresh_type"), p);
        EllaTask.fetchData(this, p, new ListCallback(getView()));
    }

}
