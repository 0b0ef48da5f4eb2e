/*
 * Feeds a RecyclerView with ResultData rows: reload swaps the backing list, each bound
 * ResultViewHolder gets its row plus the callback set through setoutCallback, and the item count
 * follows the current list size.
 */
package search.c;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

import search.m.ResultData;
import search.v.fragment.SearchFragment;
import search.v.view.ResultViewHolder;

public class SearchResultAdapter extends RecyclerView.Adapter<ResultViewHolder> {
    private ArrayList<ResultData> mydata = new ArrayList<>();
    /**
     * Keeps the caller's list itself, not a copy, and does not notify the RecyclerView, so callers
     * must trigger a refresh afterward.
     */
    public void reload(ArrayList<ResultData> data){
        mydata = data;
    }

    private SearchFragment.SearchFragmentCallback outcallback;
    public void setoutCallback(SearchFragment.SearchFragmentCallback callback){
        this.outcallback = callback;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ResultViewHolder.Companion.newInstance(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        holder.bind(mydata.get(position),outcallback);
    }

    @Override
    public int getItemCount() {
        return mydata.size();
    }
}
