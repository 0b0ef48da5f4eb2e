/*
 * Turns a load request into a POST through EllaTask.fetchData. It asks for a List of the view's
 * model class, parsed with the view's parser, and passes the result to a ListCallback on the view.
 * The refresh flag goes along as the extra REFRESH_KEY with the value "YES" or "NO". getCallback
 * is protected so subclasses can deliver results differently.
 */
package com.quanozo.business.mvp;

import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.IDataCallback;
import com.quanozo.business.net.callback.ListCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ListPresenter<D> extends MvpBasePresenter<ListContract.View<D>> implements ListContract.Presenter {

    public ListPresenter(ListContract.View<D> mvpView) {
        super(mvpView);
    }

    @Override
    public void load(String action, JSONObject params, Map<String, String> extras, boolean isRefresh) {
        EllaTask.fetchData(this, new EllaParam(action)
                .type(TypeToken.getParameterized(List.class, getView().getModelClass()).getType())
                .parser(getView().getParser())
                .extra("REFRESH_KEY", isRefresh ? "YES" : "NO")
                .extras(extras)
                .params(params)
                .post(), getCallback());
    }

    protected IDataCallback<List<D>> getCallback() {
        return new ListCallback<>(getView());
    }
}
