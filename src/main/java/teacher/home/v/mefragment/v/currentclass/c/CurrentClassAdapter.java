/*
 * Holds the class list for the current-class screen. reload copies the ClassInfo entries out of a
 * NetBean_GetClassByUid response into a private list. The RecyclerView asks for one row per entry,
 * and each row is bound with the shared Callback28 so a tap reports the tapped class.
 */
package teacher.home.v.mefragment.v.currentclass.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.bean.ClassInfo;
import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_GetClassByUid;

import teacher.home.v.mefragment.v.currentclass.v.CurrentClassViewHolder;

/**
 * <pre>
 *     desc   : 当前班级 适配器
 * </pre>
 */

public class CurrentClassAdapter extends RecyclerView.Adapter<CurrentClassViewHolder> {

    /**
     * Owned copy of the rows. It starts empty, so getItemCount is 0 until the first successful
     * reload.
     */
    private List<ClassInfo> datalist = new ArrayList<>();
    private CurrentClassViewHolder.Callback28 callback;


    public void reload(NetBean_GetClassByUid head){
        // If any level is missing (the response, its data or its class list), the previous rows
        // stay untouched. A class list that is present but empty does clear them. The caller must
        // notify the RecyclerView afterwards.
        if(head != null && head.getData() != null && head.getData().getClassInfo() != null){
            this.datalist.clear();
            this.datalist.addAll(head.getData().getClassInfo());
        }
    }

    @Override
    public CurrentClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout params are not applied. The holder
        // sizes its inner views itself.
        View view = View.inflate(parent.getContext(), R.layout.teacher_view_home_me_currentclass_item, null);
        return new CurrentClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CurrentClassViewHolder holder, int position) {
        // callback may still be null here; the holder checks before calling it.
        holder.bind(datalist.get(position), callback);
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public CurrentClassViewHolder.Callback28 getCallback() {
        return callback;
    }

    public void setCallback(CurrentClassViewHolder.Callback28 callback) {
        this.callback = callback;
    }
}
