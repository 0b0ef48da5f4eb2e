/*
 * The same kind of row wrapper as the finished-task holder, but for unfinished-task cards. bind
 * reloads the card and sends a debounced click with its model to the task box control's unfinished
 * handler.
 */
package parent.v.fragment.home.taskboxfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import c.fragment.home.taskboxfragment.TaskBoxFragmentControl;

import interfaces.SimpleNoDoubleClickListener;

import v.unfinishedtaskcard.UnFinishedTaskCard;
import v.unfinishedtaskcard.UnFinishedTaskCardModel;

public class UnFinishedTaskViewHolder extends RecyclerView.ViewHolder{
    public UnFinishedTaskViewHolder(View itemView) {
        super(itemView);
        // Rows fill the list's width, with height wrapped to the card.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public void bind(final UnFinishedTaskCardModel model) {
        // Any other view type is skipped, so no model or click listener is attached.
        if(itemView instanceof UnFinishedTaskCard){
            ((UnFinishedTaskCard) itemView).reload(model);
            ((UnFinishedTaskCard) itemView).setClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    TaskBoxFragmentControl.unFinishedClickListener(model);
                }
            });
        }

    }
}
