/*
 * Provides a search screen that loads nothing on open and instead asks the presenter to show
 * stored history. A search starts from the keyboard's search action or from a tap on a history
 * tag. Either way, the keyword is stored, the results container replaces the history panel, and a
 * refresh runs. getParam adds the keyword to the base request parameters, and the presenter reads
 * it back to run the search. The clear button asks for confirmation before emptying the history,
 * and cancel closes the screen.
 */
package com.quanozo.books.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quanozo.books.R;
import com.quanozo.business.bean.Book;
import com.quanozo.business.dialog.AlertDialog;
import com.quanozo.business.mvp.InspectRefreshFragment;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.filters.EmojiFilter;
import com.quanozo.sdk.helper.ParamHelper;
import com.quanozo.sdk.helper.ShapeHelper;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.FinishOptions;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.ListDividerDecoration;
import com.jalrefen.uicomponent.widget.TagLayout2;

import java.util.List;

import org.json.JSONObject;

public class SearchFragment extends InspectRefreshFragment<Book,SearchContract.Presenter> implements SearchContract.View, View.OnClickListener {

    /**
     * Created in beforeViewAdd, so every later method that uses it depends on that step having run
     * first.
     */
    private ViewHelper mViewHelper;
    /**
     * Holds the last submitted keyword rather than the live text of the input field. It is read by
     * getParam.
     */
    private String keyword;

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_search;
    }

    @Override
    protected SearchContract.Presenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected BaseAdapter<Book> createAdapter() {
        // Passing the presenter as the Holder means name highlighting follows the keyword the
        // presenter last loaded.
        return new SearchAdapter(getContext(),getPresenter());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new ListDividerDecoration();
    }

    @Override
    protected View beforeViewAdd(View source, ViewGroup container) {
        mViewHelper = new ViewHelper(source);
        mViewHelper.setBackground(R.id.search, ShapeHelper.rectangle().radius(Converter.dip2px(6)).color("#F5F6F7").make());
        StatusBarHelper.pretend2BeStatus(mViewHelper.getView(R.id.bar));
        mViewHelper.setClickListener(R.id.clear,this);
        mViewHelper.setClickListener(R.id.cancel,this);
        EditText view = mViewHelper.getView(R.id.search_edit_text);
        // The emoji filter is applied to typed text before any of it reaches the keyword.
        view.setFilters(new InputFilter[]{new EmojiFilter()});
        view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is always consumed, even when the input is empty. All other
                // actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = mViewHelper.getText(R.id.search_edit_text);
                    // Empty input shows a toast and sends no request.
                    if (TextUtils.isEmpty(keyword)){
                        ToastHelper.showToast("请输入搜索关键字");
                    } else {
                        //执行搜索
                        hideKeyboard(mViewHelper.getView(R.id.search_edit_text));
                        // Goes through the overridden onRefreshView, so the history panel is
                        // hidden before the results refresh.
                        onRefreshView(true);
                    }
                    return true;
                }
                return false;
            }
        });
        return super.beforeViewAdd(source, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the views exist when the presenter calls showHistory.
        getPresenter().start();
    }

    @Override
    protected JSONObject getParam(BaseAdapter adapter, boolean urgent,boolean refresh) {
        // The presenter's load reads "keyword" from this object, so this key is how the typed text
        // reaches the search request.
        return new ParamHelper(super.getParam(adapter,urgent, refresh))
                .put("keyword",keyword)
                .getObject();
    }

    @Override
    protected int getStartPage() {
        // Reports 1 as this screen's first page number to the base refresh logic.
        return 1;
    }

    @Override
    public void onRefreshView(boolean refresh) {
        // Every refresh, whether typed or from a history tag, swaps the history panel out for the
        // results container.
        mViewHelper.setVisibility(R.id.container,true);
        mViewHelper.setVisibility(R.id.history,false);
        super.onRefreshView(refresh);
    }

    @Override
    protected boolean autoLoadData() {
        // Nothing is loaded automatically, because the keyword is still null until the user
        // submits one.
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.clear){
            // On confirmation, the history panel is hidden, the presenter's in-memory list is
            // cleared, and the tag layout is emptied. The cleared list is saved only when the
            // presenter is destroyed.
            new AlertDialog.Builder()
                    .title("清空记录")
                    .content("确认清空所有搜索记录？")
                    .cancel("取消")
                    .confirm("确认")
                    .confirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mViewHelper.setVisibility(R.id.history, false);
                            getPresenter().clear();
                            //刷新ui
                            mViewHelper.<TagLayout2>getView(R.id.search_history).setTags(null);
                        }
                    }).show(getFragmentManager());
        } else if (view.getId() == R.id.cancel){
            // The cancel button closes the screen without searching.
            finish(FinishOptions.FINISH());
        }
    }

    @Override
    public void showHistory(List<String> list) {
        mViewHelper.setVisibility(R.id.history, true);
        TagLayout2 layout2 = mViewHelper.<TagLayout2>getView(R.id.search_history);
        layout2.setBackgroundMaker(ShapeHelper.rectangle().radius(Converter.dip2px(48)).color(Color.parseColor("#F5F5F5")));
        // Tapping a tag sets both the keyword field and the visible input text before refreshing,
        // so the request and the input box agree.
        layout2.setTagClickListener(new Callback<String>() {
            @Override
            public void callback(String arg) {
                keyword = arg;
                mViewHelper.setText(R.id.search_edit_text, arg);
                onRefreshView(true);
                hideKeyboard(mViewHelper.getView(R.id.search_edit_text));
            }
        });
        layout2.setTags(list);
    }

    /**
     * Hides the soft keyboard only when the input method manager reports it is active.
     */
    private void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()){
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
