/*
 * Static helpers that drive a book room screen for a teacher. They push data into the list's
 * BookRoomListAdapter and update the show-type label and the dropdown arrow. They also switch
 * multi-select mode on the shared MultipleChoiceControl singleton and toggle the empty-state text.
 * Each call takes the views and the TeacherBookRoomFragmentData it needs, and the data's show
 * value picks both the list filter and the label. Opening the dropdown turns the arrow from 0 to
 * 180 degrees and closing it turns the arrow from 180 to 360.
 */
package parent.home.v.bookroomfragment.c;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import control.MultipleChoiceControl;

import debug.LogDebug;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import parent.home.v.bookroomfragment.m.TeacherBookRoomFragmentData;

public class TeacherBookRoomFragmentControl {
    /**
     * Does nothing when no result is loaded or the adapter is not a BookRoomListAdapter; the show
     * type is set before reload so the refresh redraws with the new filter.
     */
    public static void refershRecycleView(BaseActivity activity, RecyclerView teacher_bookroom_recycleview, TeacherBookRoomFragmentData data) {
        if (data.getData() != null) {
            RecyclerView.Adapter adp = teacher_bookroom_recycleview.getAdapter();
            if (adp instanceof BookRoomListAdapter) {
                BookRoomListAdapter bookRoomAdapter = ((BookRoomListAdapter) adp);
                bookRoomAdapter.setShowType(data.getShow());
                bookRoomAdapter.reload(data.getData().getData(), activity);
                adp.notifyDataSetChanged();
            }
        }

    }

    /**
     * Labels read all picture books, downloaded and not downloaded; any other show value leaves
     * the text unchanged.
     */
    public static void showDrpoDownType(TextView teacher_bookroom_showtype, TeacherBookRoomFragmentData data) {
        switch (data.getShow()) {
            case BookRoomListAdapter.All:
                teacher_bookroom_showtype.setText("全部绘本");
                break;
            case BookRoomListAdapter.Down:

                teacher_bookroom_showtype.setText("已下载");
                break;
            case BookRoomListAdapter.UnDown:

                teacher_bookroom_showtype.setText("未下载");
                break;
        }

    }




    public static void showDropdown(LinearLayout dropdown, TextView teacher_bookroom_showtype, ImageView teacher_bookroom_down, TeacherBookRoomFragmentData data) {
        dropdown.setVisibility(View.VISIBLE);
        showDrpoDownType(teacher_bookroom_showtype, data);
        // The arrow turns from 0 to 180 degrees over 200 ms while the dropdown is open.
        ObjectAnimator animator = ObjectAnimator.ofFloat(teacher_bookroom_down, "rotation", 0f, 180f);
        animator.setDuration(200);
        animator.start();
    }

    public static void closeDropdown(LinearLayout dropdown, ImageView teacher_bookroom_down) {
        dropdown.setVisibility(View.GONE);
        // The arrow continues from 180 to 360 degrees, a full turn that looks the same as the
        // start, and its rotation stays at 360.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(teacher_bookroom_down, "rotation", 180f, 360f);
        animator2.setDuration(200);
        animator2.start();
    }

    /**
     * Without animation the arrow goes straight to 0; with animation, rotation is also set to 0
     * right after the animation starts.
     */
    public static void closeDropdown(LinearLayout dropdown, ImageView teacher_bookroom_down,boolean isAnim) {
        dropdown.setVisibility(View.GONE);

        if(isAnim==true){
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(teacher_bookroom_down, "rotation", 180f, 360f);
            animator2.setDuration(200);
            animator2.start();
        }
        teacher_bookroom_down.setRotation(0);
    }

    public static void showMultiChoice(LinearLayout teacher_bookroom_multi, TextView teacher_bookroom_multiselect,TextView teacher_bookroom_multinum, RecyclerView teacher_bookroom_recycleview, LinearLayout dropdown, ImageView teacher_bookroom_down, TeacherBookRoomFragmentData data) {
        try {

            // An open dropdown is closed, with its arrow animation, before the multi-select bar
            // appears.
            closeDropdown(dropdown, teacher_bookroom_down);

            // The shared MultipleChoiceControl flags are set before the adapter refresh below, so
            // rows that rebind already see them.
            MultipleChoiceControl.getINSTANCE().setSelected(true);
            MultipleChoiceControl.getINSTANCE().setAll(false);

            teacher_bookroom_multi.setVisibility(View.VISIBLE);
            teacher_bookroom_multi.setClickable(true);

            teacher_bookroom_multiselect.setText("全选");
            // The count comes from the whole loaded list, not the filtered one; 12 loaded books
            // show as 共12本.
            teacher_bookroom_multinum.setText("共"+data.getData().getData().size()+"本");

            teacher_bookroom_recycleview.getAdapter().notifyDataSetChanged();

        } catch (Exception e) {
            // Any failure, such as having no loaded data, is logged here and skips the steps that
            // were left.
            LogDebug.e("201803060956", e.toString(), e);
        }

    }

    public static void closeMultiChoice(LinearLayout teacher_bookroom_multi, RecyclerView teacher_bookroom_recycleview) {
        // Selection mode, select-all and the chosen items are cleared, and event 10011 is posted,
        // before the bar is hidden and the rows are redrawn.
        MultipleChoiceControl.getINSTANCE().setSelected(false);
        MultipleChoiceControl.getINSTANCE().setAll(false);
        MultipleChoiceControl.getINSTANCE().clear();
        EventBus.getDefault().post(new MessageEvent().setType(10011));


        teacher_bookroom_multi.setClickable(false);
        teacher_bookroom_multi.setVisibility(View.GONE);
        teacher_bookroom_recycleview.getAdapter().notifyDataSetChanged();
    }

    public static void showNoData(TextView teacher_bookroom_nodata, RecyclerView teacher_bookroom_recycleview) {
        // The empty-state text follows the item count for the current filter, so it is accurate
        // only after the adapter has been reloaded.
        if(teacher_bookroom_recycleview.getAdapter().getItemCount()>0){
            teacher_bookroom_nodata.setVisibility(View.GONE);
        }else{
            teacher_bookroom_nodata.setVisibility(View.VISIBLE);
        }
    }
}
