/*
 * RecyclerView adapter that shows a list of Role entries as teacher rows, one holder per inflated
 * item, with binding done by TeacherItemViewHolder.bind.
 */
package teacher.classmanager.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.bean.Role;
import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import teacher.classmanager.v.TeacherItemViewHolder;

public class TeacherAdapter  extends RecyclerView.Adapter<TeacherItemViewHolder> {

    private List<Role> datas = new ArrayList<>();

    /**
     * Keeps the caller's list as given and ignores null, leaving the earlier list; no change
     * notification is sent, so it is called before setAdapter.
     */
    public void reload(List<Role> temp){
        if(temp==null){

            return;
        }
        datas =temp;
    }

    public TeacherItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the parent item layout, so TeacherItemViewHolder relies on the same view ids as the
        // parent row.
        View convertView = View.inflate(parent.getContext(), R.layout.teacher_view_classmanager_parent_item,null);
        TeacherItemViewHolder holder = new TeacherItemViewHolder(convertView);


        return holder;
    }

    public void onBindViewHolder(TeacherItemViewHolder holder, int position) {
        holder.bind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


}
