/*
 * RecyclerView adapter that shows a list of Role entries as parent rows, inflating one item layout
 * per holder and handing all field binding to ParentItemViewHolder.bind.
 */
package teacher.classmanager.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.bean.Role;
import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import teacher.classmanager.v.ParentItemViewHolder;

public class ParentAdapter  extends RecyclerView.Adapter<ParentItemViewHolder> {

    private List<Role> datas = new ArrayList<>();

    /**
     * Keeps the caller's list as given and ignores null, so the earlier list stays; no change
     * notification is sent, which is why callers reload before setAdapter.
     */
    public void reload(List<Role> temp){
        if(temp==null){

            return;
        }
        datas =temp;
    }

    public ParentItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent drops the root's XML layout params; the holder's reSize
        // then sets sizes in code.
        View convertView = View.inflate(parent.getContext(), R.layout.teacher_view_classmanager_parent_item,null);
        ParentItemViewHolder holder = new ParentItemViewHolder(convertView);


        return holder;
    }

    public void onBindViewHolder(ParentItemViewHolder holder, int position) {
        holder.bind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


}
