/*
 * Static helpers that drive the teacher book-room fragment's views from a
 * TeacherBookRoomFragmentData. They refresh the list adapter with the chosen filter, set the
 * filter label, and open or close the filter dropdown while rotating its arrow icon. They also
 * switch multi-select mode on or off through the MultipleChoiceControl singleton and toggle the
 * empty-list message. showNoData reads the adapter's count, so it gives the right answer only
 * after the adapter has been refreshed.
 */
package teacher.home.v.bookroomfragment.c;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import control.MultipleChoiceControl;

import debug.LogDebug;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import teacher.home.v.bookroomfragment.m.TeacherBookRoomFragmentData;

public class TeacherBookRoomFragmentControl {
    public static void refershRecycleView(Activity activity, RecyclerView recyclerView, TeacherBookRoomFragmentData data) {
        // Null data leaves the adapter as it is.
        if (data.getData() != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof BookRoomListAdapter) {
                BookRoomListAdapter adapter1 = (BookRoomListAdapter) adapter;
                // The filter is set before reload, and notifyDataSetChanged comes after both, so
                // the redraw sees the new lists and the new filter together.
                adapter1.setShowType(data.getShow());
                adapter1.reload(data.getData().getData(), activity);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static void showDrpoDownType(TextView view, TeacherBookRoomFragmentData data) {
        // Any other value leaves the label text unchanged.
        switch (data.getShow()) {
            case BookRoomListAdapter.All:
                view.setText("全部绘本");
                break;
            case BookRoomListAdapter.Down:
                view.setText("已下载");
                break;
            case BookRoomListAdapter.UnDown:
                view.setText("未下载");
                break;
        }
    }

    public static void showDropdown(LinearLayout dropdownList, TextView textDropdown, ImageView iconDropdown, TeacherBookRoomFragmentData data) {
        dropdownList.setVisibility(View.VISIBLE);
        showDrpoDownType(textDropdown, data);
        // Opening turns the arrow from 0 to 180 degrees, and closing turns it from 180 to 360.
        // Since 360 looks the same as 0, the next open starting at 0 shows no jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iconDropdown, "rotation", 0F, 180F);
        animator.setDuration(200);
        animator.start();
    }

    public static void closeDropdown(LinearLayout dropdownList, ImageView iconDropdown) {
        dropdownList.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(iconDropdown, "rotation", 180F, 360F);
        animator.setDuration(200);
        animator.start();
    }

    public static void closeDropdown(LinearLayout dropdownList, ImageView iconDropdown,boolean rotation) {
        dropdownList.setVisibility(View.GONE);
        if (rotation) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(iconDropdown, "rotation", 180F, 360F);
            animator.setDuration(200);
            animator.start();
        }
        // With rotation false this puts the arrow straight back to 0 without animating.
        iconDropdown.setRotation(0);
    }

    public static void showMultiChoice(LinearLayout multiChoiceBottomview, TextView selectAllName, TextView countOfBook, RecyclerView recyclerView, LinearLayout dropdownList, ImageView iconDropdown, TeacherBookRoomFragmentData data) {
        try {
            // The animated close is always used, so the arrow spins even if the dropdown was
            // already closed.
            closeDropdown(dropdownList, iconDropdown);
            MultipleChoiceControl.getINSTANCE().setSelected(true);
            // Multi-select always starts with nothing selected, matching the "全选" label set below.
            MultipleChoiceControl.getINSTANCE().setAll(false);
            multiChoiceBottomview.setVisibility(View.VISIBLE);
            multiChoiceBottomview.setClickable(true);
            selectAllName.setText("全选");
            // The count comes from the full book list, not the filtered adapter list. If
            // data.getData() is null, the exception is caught and logged after the bar has already
            // been shown.
            countOfBook.setText("共" + data.getData().getData().size() + "本");
            recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            LogDebug.e("201803060956", e.toString(), e);
        }
    }

    public static void closeMultiChoice(LinearLayout multiChoiceBottomview, RecyclerView recyclerView) {
        MultipleChoiceControl.getINSTANCE().setSelected(false);
        MultipleChoiceControl.getINSTANCE().setAll(false);
        // The selection is emptied along with the mode flags, so the next multi-select starts
        // fresh; a type 10011 event follows.
        MultipleChoiceControl.getINSTANCE().clear();
        EventBus.getDefault().post(new MessageEvent().setType(10011));
        multiChoiceBottomview.setClickable(false);
        multiChoiceBottomview.setVisibility(View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public static void showNoData(TextView noData, RecyclerView recyclerView) {
        // Uses the count for the current filter, so "已下载" with no downloaded books shows the
        // message even when other books exist.
        if (recyclerView.getAdapter().getItemCount() > 0) {
            noData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }
}
