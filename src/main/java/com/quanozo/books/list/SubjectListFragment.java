/*
 * Shows a paged, refreshable list of topics fetched with the method
 * "ella.home.queryPublishTopicList". Each request carries the user id, the "android" resource tag
 * and paging values. The response's "data" field is parsed into Topic items. Items are drawn by
 * SubjectAdapter with 16dp list spacing under a toolbar with a fixed title.
 */
package com.quanozo.books.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.books.R;
import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Topic;
import com.quanozo.business.mvp.ListContract;
import com.quanozo.business.mvp.RefreshFragment;
import com.quanozo.net.parser.EmbeddedJsonParser;
import com.quanozo.net.parser.Parser;
import com.quanozo.sdk.helper.ParamHelper;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.ListSpaceDecoration;
import com.jalrefen.uicomponent.widget.Toolbar;

import org.json.JSONObject;

public class SubjectListFragment extends RefreshFragment<Topic,ListContract.Presenter> {
    @Override
    public int getLayoutFile() {
        return R.layout.fragment_toolbar_list;
    }

    @Override
    protected String getMethod() {
        return "ella.home.queryPublishTopicList";
    }

    @Override
    protected BaseAdapter<Topic> createAdapter() {
        return new SubjectAdapter(getContext());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The 16dp spacing matches the side margins used elsewhere in these lists.
        return new ListSpaceDecoration(true,true,Converter.dip2px(16));
    }

    @Override
    protected JSONObject getParam(BaseAdapter adapter, boolean refresh,boolean urgent) {
        // This request sends no columnCode, classCode or userType, unlike the book list. pageIndex
        // is 1 on refresh and the adapter's next page plus one otherwise, so a next page of 0 also
        // sends 1.
        return new ParamHelper()
                .put("uid", UserControl.getInstance().getUid())
                .put("resource", "android")
                .put("pageIndex", (refresh ? 0 : adapter.getNextPage())+1)
                .put("pageSize", adapter.getPageSize())
                .getObject();
    }

    @Override
    public Parser getParser() {
        // Topics are read from the "data" field, whereas book lists read "bookList".
        return new EmbeddedJsonParser("data");
    }

    @Override
    public Class getModelClass() {
        return Topic.class;
    }

    @Override
    protected View beforeViewAdd(View source, ViewGroup container) {
        Toolbar toolbar = source.findViewById(R.id.toolbar);
        // The title is a fixed string here, whereas BookListFragment takes its title from the
        // arguments.
        toolbar.setTitle("专题");
        StatusBarHelper.toolbarStatusWithElevation(toolbar);
        return super.beforeViewAdd(source, container);
    }
}
