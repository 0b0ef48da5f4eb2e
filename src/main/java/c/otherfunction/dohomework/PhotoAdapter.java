/*
 * Lists a homework's photo paths read-only, one PhotoViewHolder per path, with no add slot or
 * click handling here. reload copies the model's path list and redraws every item, so later
 * changes to the model stay hidden until the next reload.
 */
package c.otherfunction.dohomework;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quanozo.business.book.reader.HomeWorkModel;

import java.util.ArrayList;

import otherfunction.dohomework.photo.PhotoViewHolder;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    private ArrayList<String> paths = new ArrayList<>();

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return PhotoViewHolder.newInstance(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        holder.bind(paths.get(position), position);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public void reload(HomeWorkModel homeWorkModel) {
        paths = new ArrayList<>(homeWorkModel.getPhotosPath());
        notifyDataSetChanged();
    }
}
