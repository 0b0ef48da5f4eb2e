/*
 * Shows a paged, refreshable list of books whose layout depends on the "host" argument. For
 * "common.library.bookWaterFall" it uses a three-column grid of BookAdapter cells with grid
 * spacing. For "common.library.commonBookList" it uses a single-column SearchAdapter list with
 * dividers. Each page request goes to a method chosen by the "method" argument, with parameters
 * built from the arguments and the current user. The response's "bookList" field is parsed into
 * Book items, and the toolbar title comes from the "title" argument.
 */
package com.quanozo.books.list;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.books.R;
import com.quanozo.books.search.SearchAdapter;
import com.quanozo.books.search.SearchContract;
import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.mvp.ListContract;
import com.quanozo.business.mvp.RefreshFragment;
import com.quanozo.net.parser.EmbeddedJsonParser;
import com.quanozo.net.parser.Parser;
import com.quanozo.sdk.helper.ParamHelper;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.GridSpaceDecoration;
import com.jalrefen.uicomponent.list.ListDividerDecoration;
import com.jalrefen.uicomponent.widget.Toolbar;

import org.json.JSONObject;

public class BookListFragment extends RefreshFragment<Book,ListContract.Presenter> {

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_toolbar_list;
    }

    @Override
    protected BaseAdapter<Book> createAdapter() {
        // A Java switch on a String throws NullPointerException when the value is null, so the
        // "host" argument must be present.
        switch (getArguments().getString("host")){
            case "common.library.bookWaterFall":
                return new BookAdapter(getContext());
            case "common.library.commonBookList":
                // The keyword holder always returns null, so SearchAdapter highlights nothing in
                // book names and passes a null keyword to the tag layout.
                return new SearchAdapter(getContext(),new SearchContract.Holder(){

                    @Override
                    public String getKeyword() {
                        return null;
                    }
                });
        }
        // Any host other than the two listed falls through to here and gets no adapter.
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        String host = getArguments().getString("host");
        if ("common.library.bookWaterFall".equals(host)){
            // The span count of 3 matches the three-way width split in BookAdapter and the column
            // count given to the grid decoration below.
            return new GridLayoutManager(getContext(),3);
        }
        // Every host other than the grid host gets the superclass's default layout manager.
        return super.getLayoutManager();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        String host = getArguments().getString("host");
        if ("common.library.bookWaterFall".equals(host)){
            // Passes the screen width minus 16dp on each side, plus the same column count of 3 as
            // the layout manager.
            GridSpaceDecoration decoration = GridSpaceDecoration
                    .FIX_MARGIN(
                            getResources().getDisplayMetrics().widthPixels - Converter.dip2px(16) * 2,
                            Converter.dip2px(14),
                            Converter.dip2px(20),
                            Converter.dip2px(16),
                            3);
            decoration.setTopMargin(Converter.dip2px(16));
            decoration.setBottomMargin(Converter.dip2px(16));
            return decoration;
        }
        // Hosts other than the grid host get a plain divider between rows.
        return new ListDividerDecoration();
    }

    @Override
    protected String getMethod() {
        // Only this exact "method" value selects the free-book endpoint. Any other value,
        // including a missing one, uses queryBookByColumnCode.
        if ("ella.home.getHomeFreeBook".equals(getArguments().getString("method"))){
            return "ella.home.getHomeFreeBook";
        }
        return "ella.home.queryBookByColumnCode";
    }

    @Override
    protected JSONObject getParam(BaseAdapter adapter, boolean refresh,boolean urgent) {
        // On refresh, pageIndex is 1. Otherwise it is the adapter's next page plus one, so a next
        // page of 2 sends pageIndex 3.
        return new ParamHelper()
                .put("columnCode", getArguments().getString("columnCode"))
                .put("classCode", UserControl.getInstance().getClassCode())
                .put("pageSize", adapter.getPageSize())
                .put("pageIndex", (refresh ? 0 : adapter.getNextPage()) + 1)
                .put("uid", UserControl.getInstance().getUid())
                .put("userType", UserControl.getInstance().getUserType())
                .put("resource", "android")
                .getObject();
    }

    @Override
    public Parser getParser() {
        // Reads the "bookList" field of the response, and each entry is built as the class
        // returned by getModelClass.
        return new EmbeddedJsonParser("bookList");
    }

    @Override
    public Class getModelClass() {
        return Book.class;
    }

    @Override
    protected View beforeViewAdd(View source, ViewGroup container) {
        // The toolbar is set up on the raw layout before the base class adds the view.
        Toolbar toolbar = source.findViewById(R.id.toolbar);
        toolbar.setTitle(getArguments().getString("title"));
        StatusBarHelper.toolbarStatusWithElevation(toolbar);
        return super.beforeViewAdd(source, container);
    }
}
