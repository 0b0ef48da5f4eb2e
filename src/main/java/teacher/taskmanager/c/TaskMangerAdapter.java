/*
 * Converts either the finished or the unfinished student list of a task response into uniform
 * TaskManagerItemData rows and binds each row to a TaskManagerItemViewHolder. The static type of
 * the argument picks which reload overload runs, and so which list is mapped.
 */
package teacher.taskmanager.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_Task;

import teacher.taskmanager.m.TaskManagerItemData;
import teacher.taskmanager.v.TaskManagerItemViewHolder;

public class TaskMangerAdapter extends RecyclerView.Adapter<TaskManagerItemViewHolder> {

    /**
     * Both overloads share this row list; each reload replaces its contents.
     */
    private List<TaskManagerItemData> datas = new ArrayList<>();

    // 加载已完成
    public void reload(NetBean_Task.DataBean.FinishedBean data) {
        // A null group keeps the existing rows. The group's list must itself be non-null, because
        // the for-each loop would throw on it.
        if (data == null) {
            return;
        }

        datas.clear();
        for (NetBean_Task.DataBean.FinishedBean.ListBeanX item : data.getList()) {
            TaskManagerItemData itemData = new TaskManagerItemData();
            itemData.setAnswerCode(item.getAnswerCode());
            itemData.setCompleteTime(item.getCompleteTime());
            itemData.setIcon(item.getIcon());
            itemData.setNickName(item.getNickName());

            datas.add(itemData);
        }

    }

    // 加载未完成
    public void reload(NetBean_Task.DataBean.UnfinishedBean data) {
        if (data == null) {
            return;
        }

        datas.clear();
        for (NetBean_Task.DataBean.UnfinishedBean.ListBean item : data.getList()) {
            TaskManagerItemData itemData = new TaskManagerItemData();
            itemData.setAnswerCode(item.getAnswerCode());
            // Unfinished entries have no completion time, so an empty string is stored in its
            // place.
            itemData.setCompleteTime("");
            itemData.setIcon(item.getIcon());
            itemData.setNickName(item.getNickName());

            datas.add(itemData);
        }
    }


    @Override
    public TaskManagerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.teacher_view_taskmanager_item, null);
        TaskManagerItemViewHolder viewHolder = new TaskManagerItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TaskManagerItemViewHolder holder, int position) {
        // The position is always below getItemCount, which RecyclerView guarantees.
        holder.bind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
