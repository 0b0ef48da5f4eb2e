/*
 * Flattens a list of month groups into one list of task beans and shows each bean as either a
 * month header or a task row, chosen by the bean's show type. reLoad fills the list before the
 * adapter is attached. getItemViewType, onCreateViewHolder and onBindViewHolder then all index
 * into that same flattened list, so a position always maps to the same bean in each step.
 */
package teacher.taskmanager.c;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_TimeTask;

import teacher.taskmanager.m.TaskListManagerActivityData;
import teacher.taskmanager.v.TaakListManagerContentItemViewHolder;
import teacher.taskmanager.v.TaakListManagerMonthItemViewHolder;

public class TaskListManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 显示类型(展示月份)
    private final static int SHOW_TYPE_MONTH = 1;
    // 显示类型(显示内容)
    private final static int SHOW_TYPE_CONTENT = 0;
    // 数据
    private List<NetBean_TimeTask.TaskBean> dataList = new ArrayList<>();

    /**
     * A null argument returns early and keeps the current rows. Otherwise the list is cleared and
     * each group's non-empty task list is appended in order, so groups whose tasks are null or
     * empty add nothing. Example: groups holding 2, 0 and 3 tasks give 5 rows.
     */
    public void reLoad(TaskListManagerActivityData data) {
        if (data == null) {
            return;
        }

        // 清空数据
        dataList.clear();

        if (data != null && data.getData() != null && data.getData().size() > 0) {

            for (int i = 0; i < data.getData().size(); i++) {

                if (data.getData().get(i).getTask() != null && data.getData().get(i).getTask().size() > 0) {

                    dataList.addAll(data.getData().get(i).getTask());
                }
            }

        }

    }

    @Override
    public int getItemViewType(int position) {

        if (dataList != null && dataList.size() > 0) {

            // Any show type other than 1, including unknown values, falls back to a content row.
            if (dataList.get(position).getShowType() == SHOW_TYPE_MONTH) {

                return SHOW_TYPE_MONTH;

            } else {

                return SHOW_TYPE_CONTENT;
            }
        }

        return SHOW_TYPE_CONTENT;


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // viewType is the value getItemViewType returned, so only 1 selects the month layout.
        if (viewType == SHOW_TYPE_MONTH) {

            View view = View.inflate(parent.getContext(), R.layout.t_item_tasklist_month, null);
            viewHolder = new TaakListManagerMonthItemViewHolder(view);
            return viewHolder;

        } else {

            View view = View.inflate(parent.getContext(), R.layout.t_item_tasklist_content, null);
            viewHolder = new TaakListManagerContentItemViewHolder(view);
            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatch goes by the holder's class rather than by view type; both holder kinds receive
        // the bean at this position.
        if (holder instanceof TaakListManagerMonthItemViewHolder) {

            TaakListManagerMonthItemViewHolder viewHolder = (TaakListManagerMonthItemViewHolder) holder;
            viewHolder.bind(dataList.get(position));

        } else if (holder instanceof TaakListManagerContentItemViewHolder) {

            TaakListManagerContentItemViewHolder viewHolder = (TaakListManagerContentItemViewHolder) holder;
            viewHolder.bind(dataList.get(position));
        }

    }

    @Override
    public int getItemCount() {

        return (dataList != null) ? dataList.size() : 0;
    }
}
