/*
 * Contract between list views and presenters. The view receives a loaded list or a single item
 * with a refresh flag, and supplies the parser and model class. The presenter loads by action name
 * with JSON params and string extras.
 */
package com.quanozo.business.mvp;

import com.quanozo.net.parser.Parser;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface ListContract {

    /**
     * JSON param key under which RefreshFragment sends the refresh flag.
     */
    String REFRESH_TYPE = "refresh_type";

    interface View<D> extends EllaView {

        void showList(List<D> data, boolean refresh);

        void showData(D data, boolean refresh);

        Parser getParser();

        Class getModelClass();
    }

    interface Presenter extends MvpPresenter {

        void load(String action, JSONObject jsonObject, Map<String, String> extras, boolean isRefresh);
    }
}
