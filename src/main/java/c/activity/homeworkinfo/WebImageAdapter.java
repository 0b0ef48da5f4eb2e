/*
 * Feeds a RecyclerView with image path strings: each row gets a WebImageViewHolder bound to one
 * path and its position, and reload replaces the whole list and then redraws every row.
 */
package c.activity.homeworkinfo;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

import v.activity.homeworkinfo.WebImageViewHolder;

public class WebImageAdapter extends RecyclerView.Adapter<WebImageViewHolder> {

    /**
     * The adapter keeps its own list, and reload copies entries into it, so later changes to the
     * caller's list don't reach the adapter until the next reload.
     */
    private ArrayList<String> paths = new ArrayList<>();

    @NonNull
    @Override
    public WebImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WebImageViewHolder.newInstance(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull WebImageViewHolder holder, int position) {
        holder.bind(paths.get(position), position);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public void reload(ArrayList<String> paths) {
        this.paths.clear();
        this.paths.addAll(paths);
        // A full refresh, so getItemCount reports the new size and every visible row is bound
        // again.
        notifyDataSetChanged();
    }
}
