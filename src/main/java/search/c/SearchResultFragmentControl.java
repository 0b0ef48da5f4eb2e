/*
 * Static setup helpers for the search result screen: one wires a pull-to-refresh layout to a
 * delegate with the library's normal refresh header, the other gives a RecyclerView a new
 * SearchResultAdapter carrying the outer callback and a vertical linear layout.
 */
package search.c;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import search.v.fragment.SearchFragment;

public class SearchResultFragmentControl {

    public static void initPush(Context context, BGARefreshLayout pushLayout, BGARefreshLayout.BGARefreshLayoutDelegate delegate){
        pushLayout.setDelegate(delegate);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        pushLayout.setRefreshViewHolder(refreshViewHolder);
        pushLayout.setCustomHeaderView(null, true);
    }
    public static void initRecycleView(RecyclerView mRecyclerView, SearchFragment.SearchFragmentCallback outcallback){
        // Each call builds a new, empty adapter; nothing else keeps a reference to it, so it is
        // reachable only through the RecyclerView.
        SearchResultAdapter adapter = new SearchResultAdapter();
        adapter.setoutCallback(outcallback);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }
}
