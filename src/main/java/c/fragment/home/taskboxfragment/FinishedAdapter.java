/*
 * Shows finished homework tasks in a RecyclerView. reload turns the finished list of a
 * NetBean_Homework response into FinishedTaskCardModel entries held in datas and then tells the
 * view to refresh. The binding callbacks then draw those entries, by position, on FinishedTaskCard
 * views. Each reload replaces the whole list, so the rows match the latest response handed in.
 */
package c.fragment.home.taskboxfragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

import m.net.NetBean_Homework;

import parent.v.fragment.home.taskboxfragment.FinishedTaskViewHolder;

import v.finishedtaskcard.FinishedTaskCard;
import v.finishedtaskcard.FinishedTaskCardModel;

public class FinishedAdapter extends RecyclerView.Adapter<FinishedTaskViewHolder>
{
	/**
	 * Backing list for the adapter; the positions given to onBindViewHolder index into it, and
	 * getItemCount reports its size.
	 */
	private ArrayList<FinishedTaskCardModel> datas = new ArrayList<>();


	@NonNull
	@Override
	public FinishedTaskViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
	{
		// Each holder gets a newly built card; the view-type argument is not used, because every
		// row uses the same card.
		FinishedTaskCard card = new FinishedTaskCard(viewGroup.getContext());
		return new FinishedTaskViewHolder(card);
	}


	@Override
	public void onBindViewHolder(@NonNull FinishedTaskViewHolder finishedTaskViewHolder, int i)
	{
		FinishedTaskCardModel porpRatios = datas.get(i);
		finishedTaskViewHolder.bind(porpRatios);
	}


	@Override
	public int getItemCount()
	{
		return datas.size();
	}


	/**
	 * Rebuilds datas from the response, dropping the old entries first, so an empty finished list
	 * leaves no rows.
	 */
	public void reload(NetBean_Homework homework)
	{
		datas.clear();

		for (NetBean_Homework.DataBean.FinishedBean.ListBeanX  listBean : homework.getData().getFinished().getList())
		{
			FinishedTaskCardModel model = new FinishedTaskCardModel();

			model.setCoverUrl(listBean.getCoverUrl());
			model.setBookName(listBean.getBookName());
			// True only when the task type is exactly "voice".
			model.setVoice(listBean.getTaskType().equals("voice"));
			// For a readTime of 5 the label becomes "阅读时长: 5分钟".
			model.setRead("阅读时长: " + listBean.getReadTime() + "分钟");
			model.setFlowerNumber(listBean.getTaskWorth());
			model.setTime(listBean.getCreateTime());
			model.setBookcode(listBean.getBookCode());
			model.setReadStatus(listBean.getReadStatus());
			model.setTeachingModelUrl(listBean.getTeachingModelUrl());
			model.setBookPages(listBean.getBookPages());
			model.setTaskCode(listBean.getTaskCode());
			model.setTaskType(listBean.getTaskType());
			model.setStatus(listBean.getStatus());
			model.setTeacherName(listBean.getTeacherName());
			model.setTeacherHeadUrl(listBean.getTeacherIcon());
			model.setTags(listBean.getTags());
			model.setAnswerCode(listBean.getAnswerCode());
			model.setAnthorName(listBean.getAuthor());
			model.setBanquan(listBean.getCopyrightStatus().equals("SHELVES_ON"));

			datas.add(model);
		}

		// A full refresh, because the list is replaced rather than edited item by item.
		notifyDataSetChanged();
	}

}
