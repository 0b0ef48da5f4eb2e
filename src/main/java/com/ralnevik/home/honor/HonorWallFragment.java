/*
 * Loads the user's honor list through the shared refresh-list fragment and shows it with
 * HonorAdapter. The base fragment builds the request from getMethod and getParam, then parses the
 * response with getParser and getModelClass. It hands the rows to showList, which prepends a
 * header holding the summed count before the base class displays them. Loading more is disabled,
 * so one response fills the screen.
 */
package com.ralnevik.home.honor;

import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Honor;
import com.quanozo.business.mvp.ListContract;
import com.quanozo.business.mvp.RefreshFragment;
import com.quanozo.net.parser.EmbeddedJsonParser;
import com.quanozo.net.parser.Parser;
import com.quanozo.sdk.helper.ParamHelper;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.home.R;

import java.util.List;

import org.json.JSONObject;

public class HonorWallFragment extends RefreshFragment<Honor, ListContract.Presenter> {

    @Override
    protected BaseAdapter<Honor> createAdapter() {
        return new HonorAdapter(getContext());
    }

    @Override
    public Class getModelClass() {
        return Honor.class;
    }

    @Override
    public Parser getParser() {
        // Rows are read from the "honourList" field of the response rather than from the top-level
        // body.
        return new EmbeddedJsonParser("honourList");
    }

    @Override
    protected JSONObject getParam(BaseAdapter adapter, boolean refresh, boolean fromRefreshLayout) {
        // Only the current user's uid is sent and the refresh flags are ignored, so every load
        // sends the same request.
        return new ParamHelper().put("uid", UserControl.getInstance().getUid()).getObject();
    }

    @Override
    protected String getMethod() {
        return "ella.home.honourWall";
    }

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_toolbar_list;
    }

    @Override
    protected View beforeViewAdd(View inflationView, ViewGroup container) {
        Toolbar toolbar = inflationView.findViewById(R.id.toolbar);
        toolbar.setTitle("荣誉墙");
        StatusBarHelper.toolbarStatusWithElevation(toolbar);
        return super.beforeViewAdd(inflationView, container);
    }

    @Override
    public void showList(List<Honor> list, boolean refresh) {
        // Every row's count is summed before the header is added. For example, rows of 2 and 3
        // give a header of 5, and an empty list gives a header of 0.
        int total = 0;
        for (Honor honor : list) total += honor.getFlowersNum();
        // The header goes into the same list at index 0, so it binds as the first row.
        list.add(0, Honor.HEAD(total));
        super.showList(list, refresh);
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }
}
