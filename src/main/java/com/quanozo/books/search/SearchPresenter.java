/*
 * Runs searches and keeps a per-user search history. load takes the keyword from the fragment's
 * parameters, records it in the history, and posts an "ella.home.search" request whose results
 * reach the view through ListCallback. start reads the history as JSON from SPManager under
 * "search_history_" plus the user id and shows it newest first. clear empties the list only in
 * memory, and onLifecycleDestroy writes the list back, so a cleared history is saved as an empty
 * list.
 */
package com.quanozo.books.search;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.mvp.ListContract;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.ListCallback;
import com.quanozo.net.parser.EmbeddedJsonParser;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.util.DataUtil;
import com.quanozo.sdk.util.SPManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchPresenter extends MvpBasePresenter<SearchContract.View> implements SearchContract.Presenter{

    /**
     * Set on each load and returned by getKeyword, so the adapter highlights the keyword that was
     * last requested.
     */
    private String keyword;
    private List<String> mHistoryList;

    public SearchPresenter(SearchContract.View view) {
        super(view);
    }

    @Override
    public void load(String method, JSONObject param, Map<String, String> extend, boolean clear) {
        // optString returns an empty string when the key is missing, and that empty string is
        // added to the history like any other keyword.
        keyword = param.optString("keyword");
        // Runs on every load, including page loads for the same keyword. The de-duplication in add
        // keeps a single entry for it.
        add(keyword);
        // optInt returns 0 for a missing "page" or "pageSize". REFRESH_KEY is derived from the
        // clear flag.
        EllaTask.fetchData(
                this,
                new EllaParam("ella.home.search")
                        .param("uid", UserControl.getInstance().getUid())
                        .param("resource", "android")
                        .param("keyword", keyword)
                        .param("userType", UserControl.getInstance().getUserType())
                        .param("classCode",UserControl.getInstance().getClassCode())
                        .param("pageIndex", param.optInt("page"))
                        .param("pageSize", param.optInt("pageSize"))
                        .extra("REFRESH_KEY", ListCallback.chooseValue(clear))
                        .listType(Book.class)
                        .parser(new EmbeddedJsonParser("bookList"))
                        .post(),
                new ListCallback((ListContract.View) getView()));
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void start() {
        //获取可用的历史记录
        String json = SPManager.sGetString("search_history_" + UserControl.getInstance().getUid());
        // Gson returns null for a null JSON string, leaving the list null until add or another
        // start creates it.
        mHistoryList = new Gson().fromJson(json,new TypeToken<List<String>>() {}.getType());
        if (!DataUtil.isEmpty(mHistoryList)){
            // The copy is reversed so the stored list stays in oldest-first order while the view
            // shows newest first. For example, a stored list of a, b, c is shown as c, b, a.
            List<String> strings = new ArrayList<>(mHistoryList);
            Collections.reverse(strings);
            ((SearchContract.View)getView()).showHistory(strings);
        }
    }

    @Override
    public void clear() {
        //清空历史
        if (mHistoryList != null) {
            // Clears only the in-memory list. The change reaches storage in onLifecycleDestroy.
            mHistoryList.clear();
        }
    }

    @Override
    public void onLifecycleDestroy() {
        super.onLifecycleDestroy();
        //保存历史
        if(mHistoryList != null){
            // The list is written only when it exists, and a cleared list is stored as an empty
            // JSON array.
            SPManager.sPutString("search_history_" + UserControl.getInstance().getUid(),new Gson().toJson(mHistoryList));
        }
    }

    /**
     * Removing any existing copy before appending moves a repeated keyword to the end without
     * growing the list. When a new keyword makes the size 13, the oldest entry at index 0 is
     * dropped, keeping at most 12.
     */
    private void add(String text){
        if (mHistoryList == null){
            mHistoryList = new ArrayList<>();
        }
        mHistoryList.remove(text);
        mHistoryList.add(text);
        while (mHistoryList.size() > 12){
            mHistoryList.remove(0);
        }
    }
}
