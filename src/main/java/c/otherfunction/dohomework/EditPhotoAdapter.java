/*
 * Shows a homework's photo paths with a remove action and a preview action on each photo, plus a
 * trailing empty slot that acts as the take-photo button. reload copies the model's paths and
 * appends an empty string while there are fewer than nine photos. getItemViewType maps that empty
 * string to TAKE and every other path to SEL. A removal or a preview tap posts a MessageEvent of
 * type 14003 on the default EventBus, with "out" for a removal and "in" plus the position for a
 * preview. The TAKE slot is bound with whatever listener setTakeListener last stored.
 */
package c.otherfunction.dohomework;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.book.reader.HomeWorkModel;
import com.jalrefen.R;

import interfaces.SimpleNoDoubleClickListener;

import java.util.ArrayList;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import otherfunction.dohomework.photo.ImageSelectHolder;
import otherfunction.dohomework.photo.ImageSelectView;

public class EditPhotoAdapter extends RecyclerView.Adapter<ImageSelectHolder> {
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * SEL and TAKE serve as the view types returned by getItemViewType.
     */
    public static final int SEL = 100;
    public static final int TAKE = 200;
    /**
     * The model last passed to reload; remove edits its photo list directly and then reloads from
     * it.
     */
    private HomeWorkModel model;

    @NonNull
    @Override
    public ImageSelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ImageSelectHolder.newInstance(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSelectHolder holder, int position) {
        int t = getItemViewType(position);
        switch (t) {
            case SEL:
                holder.bindSEL(paths.get(position), position, new SimpleNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The item's index is read from the view's tag_Data tag at click time.
                        int index = (int) v.getTag(R.id.tag_Data);
                        remove(index);
                        EventBus.getDefault().post(new MessageEvent().setType(14003).setObject1("out"));
                    }
                }, new SimpleNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (v instanceof ImageSelectView) {
                            int position = ((ImageSelectView) v).getPosition();//点击了预览
                            EventBus.getDefault().post(new MessageEvent().setType(14003).setObject1("in").setWhat1(position));
                        }
                    }
                });
                break;
            case TAKE:
                holder.bindTAKE(takeListener);
                break;
        }
    }

    private SimpleNoDoubleClickListener takeListener;

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Example: with 3 photos, paths is [a, b, c, ""], so positions 0 to 2 are SEL and position
        // 3 is TAKE; with 9 photos no empty slot is added, so there is no TAKE item.
        return TextUtils.isEmpty(paths.get(position)) ? TAKE : SEL;
    }

    public void reload(HomeWorkModel homeWorkModel) {
        this.model = homeWorkModel;

        // The copy keeps the appended empty slot out of the model's own list.
        paths = new ArrayList<>(homeWorkModel.getPhotosPath());
        // Nine is the photo cap; once it is reached, the take slot is not shown.
        if (paths.size() < 9) {
            paths.add("");
        }
        notifyDataSetChanged();
    }

    public void remove(int index) {
        // Only indices inside the model's photo list pass, so the trailing empty slot, whose index
        // equals the list size, cannot be removed.
        if (index >= 0 && index < model.getPhotosPath().size()) {
            if (model != null) {
                model.getPhotosPath().remove(index);
            }
            // Rebuilding from the edited model re-adds the take slot when the count drops below
            // nine.
            this.reload(model);
        }
    }

    public SimpleNoDoubleClickListener getTakeListener() {
        return takeListener;
    }

    public void setTakeListener(SimpleNoDoubleClickListener takeListener) {
        this.takeListener = takeListener;
    }
}
