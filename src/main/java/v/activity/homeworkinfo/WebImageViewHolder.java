/*
 * Wraps a WebImageShowView as a RecyclerView item. newInstance creates the view. bind passes the
 * URL and index to the view and installs a click listener that posts the index on the default
 * EventBus as a MessageEvent of type 10006. ParentHomeworkInfoActivity.onMessageEvent handles that
 * type.
 */
package v.activity.homeworkinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import interfaces.SimpleNoDoubleClickListener;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class WebImageViewHolder extends RecyclerView.ViewHolder {

    public WebImageViewHolder(View itemView) {
        super(itemView);
    }

    public static WebImageViewHolder newInstance(Context context) {
        return new WebImageViewHolder(new WebImageShowView(context));
    }

    /**
     * A holder whose itemView is not a WebImageShowView is left untouched. The listener reads the
     * index back from the clicked view, which setImage has just set.
     */
    public void bind(String url, final int position) {
        if (itemView instanceof WebImageShowView) {
            ((WebImageShowView)itemView).setImage(url, position);
            itemView.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    int position = ((WebImageShowView)view).getPosition();
                    // what1 carries the tapped index; the activity uses it as the starting image
                    // of the preview.
                    EventBus.getDefault().post(new MessageEvent().setType(10006).setWhat1(position));
                }
            });
        }
    }
}
