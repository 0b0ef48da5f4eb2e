/*
 * Lists unfinished homework tasks. reload maps each entry of the response's unfinished list into
 * an UnFinishedTaskCardModel, with a nested ChildLessonCardModel describing the book, stores them
 * in datas and refreshes the view. The binding callbacks then draw each model, by position, on an
 * UnFinishedTaskCard.
 */
package c.fragment.home.taskboxfragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

import m.net.NetBean_Homework;

import parent.v.fragment.home.taskboxfragment.UnFinishedTaskViewHolder;

import v.unfinishedtaskcard.ChildLessonCardModel;
import v.unfinishedtaskcard.UnFinishedTaskCard;
import v.unfinishedtaskcard.UnFinishedTaskCardModel;

public class UnFinishedAdapter extends RecyclerView.Adapter<UnFinishedTaskViewHolder>
{
	/**
	 * Row source for the adapter; the positions in onBindViewHolder index into it, and its size is
	 * the item count.
	 */
	private ArrayList<UnFinishedTaskCardModel> datas = new ArrayList<>();


	@NonNull
	@Override
	public UnFinishedTaskViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
	{
		// Every row gets a newly built card; the view-type argument is not used.
		UnFinishedTaskCard product = new UnFinishedTaskCard(viewGroup.getContext());
		return new UnFinishedTaskViewHolder(product);
	}


	@Override
	public void onBindViewHolder(@NonNull UnFinishedTaskViewHolder unfinishedTaskViewHolder, int i)
	{
		UnFinishedTaskCardModel porpRatios = datas.get(i);
		unfinishedTaskViewHolder.bind(porpRatios);
	}


	@Override
	public int getItemCount()
	{
		return datas.size();
	}


	/**
	 * Clears the previous rows before refilling, so the list matches only the latest response
	 * passed in.
	 */
	public void reload(NetBean_Homework homework)
	{
		datas.clear();

		for (NetBean_Homework.DataBean.UnfinishedBean.ListBean bean : homework.getData().getUnfinished().getList())
		{
			UnFinishedTaskCardModel model = new UnFinishedTaskCardModel();
			model.setHeadUrl(bean.getTeacherIcon());
			model.setTeacherName(bean.getTeacherName());
			model.setTime(bean.getCreateTime());
			model.setContent(bean.getTaskDetail());

			ChildLessonCardModel childLessonCardModel = new ChildLessonCardModel(bean.getCoverUrl(),bean.getBookName()
					,bean.getTags(),bean.getAuthor(), bean.getCopyrightStatus() != null ? bean.getCopyrightStatus().equals("SHELVES_ON") : false);
			model.setBook(childLessonCardModel);
			// A null task type gives false; only an exact "voice" gives true.
			model.setVoice(bean.getTaskType() != null ? bean.getTaskType().equals("voice") : false);
			model.setBookcode(bean.getBookCode());
			model.setReadStatus(bean.getReadStatus());
			model.setTeachingModelUrl(bean.getTeachingModelUrl());
			model.setBookPages(bean.getBookPages());
			model.setTaskCode(bean.getTaskCode());
			model.setTaskType(bean.getTaskType());
			model.setStatus(bean.getStatus());
			model.setTaskWorth(bean.getTaskWorth());
			model.setStartTime(bean.getStartTime());
			model.setEndTime(bean.getEndTime());
			// The response's read time is stored in the seconds field, which gotoDoHomework later
			// copies into HomeWorkModel.setReadTime.
			model.setReadTimesecond(bean.getReadTime());
			// Same flag as the book card's, stored on the task model, where
			// unFinishedClickListener checks it before posting a tap.
			model.setBanquan(bean.getCopyrightStatus() != null ? bean.getCopyrightStatus().equals("SHELVES_ON") : false);


			datas.add(model);
		}

		notifyDataSetChanged();
	}
}
