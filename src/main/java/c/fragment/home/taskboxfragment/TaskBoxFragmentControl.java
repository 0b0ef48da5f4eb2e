/*
 * Static helpers for the task box screen. They attach and refill the unfinished and finished
 * adapters on a RecyclerView, turn card taps into EventBus MessageEvents tagged UNFINISH or
 * FINISH, and build the dialog that offers re-reading a book or continuing a task. They also start
 * the activities that follow a choice. For an unfinished task, gotoBook picks the homework reader
 * or the course detail page depending on which book and guide resources exist locally, while
 * gotoDoHomework uses a saved draft before a model rebuilt from the card. No state is kept between
 * calls: everything comes from the arguments and from shared singletons.
 */
package c.fragment.home.taskboxfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.bean.DraftData;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.book.reader.ReadBook4Homework;
import com.quanozo.business.book.reader.ReadingHomeworkModel;
import com.quanozo.business.util.FileControl;
import com.jalrefen.R;

import control.AppControl;

import interfaces.SimpleNoDoubleClickListener;

import m.MessageEvent;
import m.net.NetBean_Homework;

import org.greenrobot.eventbus.EventBus;

import other.fitscreen.FitConstraintLayoutFactory;
import other.fitscreen.FitControl;
import other.fitscreen.FitLinearLayoutFactory;

import parent.home.c.ParentHomeControl;
import parent.home.v.DialogHelper;
import parent.m.ParentModuleData;

import v.finishedtaskcard.FinishedTaskCardModel;
import v.unfinishedtaskcard.UnFinishedTaskCardModel;

public class TaskBoxFragmentControl
{
	/**
	 * Values carried in what1 of posted events, so the receiver can tell which list a tapped card
	 * came from.
	 */
	public static final int UNFINISH = 0;
	public static final int FINISH = 1;


	/**
	 * Reuses the RecyclerView's adapter when it is already an UnFinishedAdapter, so repeated calls
	 * refill the same adapter instead of replacing it; a null response leaves the list as it is.
	 */
	public static void showUnFinishedListView(RecyclerView rv, NetBean_Homework homework)
	{
		if (homework == null)
		{
			return;
		}

		RecyclerView.Adapter adapter = rv.getAdapter();
		// Also replaces a FinishedAdapter left by showFinishedListView on the same view, which
		// would otherwise fail the cast below.
		if (adapter == null || !(adapter instanceof UnFinishedAdapter))
		{
			adapter = new UnFinishedAdapter();
			rv.setAdapter(adapter);
		}

		UnFinishedAdapter unFinishedAdapter = (UnFinishedAdapter) adapter;

		// A layout manager is set only if none exists; an existing one is kept.
		if (rv.getLayoutManager() == null)
		{
			rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
		}

		unFinishedAdapter.reload(homework);
	}


	public static void unFinishedClickListener(UnFinishedTaskCardModel model)
	{
		//无版权时不响应点击
		if (!model.isBanquan())
		{
			return;
		}
		EventBus.getDefault().post(new MessageEvent().setType(14000).setObject1(model).setWhat1(UNFINISH));
	}


	/**
	 * Mirror of showUnFinishedListView for finished tasks, swapping in a FinishedAdapter when the
	 * view holds any other adapter or none.
	 */
	public static void showFinishedListView(RecyclerView rv, NetBean_Homework homework)
	{
		if (homework == null)
		{
			return;
		}

		RecyclerView.Adapter adapter = rv.getAdapter();
		if (adapter == null || !(adapter instanceof FinishedAdapter))
		{
			adapter = new FinishedAdapter();
			rv.setAdapter(adapter);
		}

		FinishedAdapter finishedAdapter = (FinishedAdapter) adapter;

		if (rv.getLayoutManager() == null)
		{
			rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
		}

		finishedAdapter.reload(homework);
	}


	public static void finishedClickListener(FinishedTaskCardModel model)
	{
		EventBus.getDefault().post(new MessageEvent().setType(14000).setObject1(model).setWhat1(FINISH));
	}


	/**
	 * Builds the dialog view and sizes it in design units through FitControl and the Fit
	 * factories. It then shows the dialog as non-cancellable and wires the controls. Both action
	 * buttons dismiss the dialog before calling their listener, and either listener may be null.
	 */
	public static void showSelectDialog(Context context, FragmentManager fragmentManager, View.OnClickListener readlistener, View.OnClickListener homeworklistener)
	{
		View view = View.inflate(context, R.layout.parent_dialog_taskboxfragment_selectdialog, null);

		//弹窗外框
		View waikuangView = FitConstraintLayoutFactory.setDesignSizeFromParentView(view, R.id.waikuang61, 605, 489);
		//圆角和背景
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		// Sizes go through FitControl.getSize, so design values are scaled rather than used as raw
		// pixels.
		drawable.setCornerRadius(FitControl.INSTANCE.getSize(8));
		waikuangView.setBackground(drawable);

		//请选择
		TextView title = (TextView) view.findViewById(R.id.title61);
		FitControl.INSTANCE.setFontSize(title,40);
		title.getPaint().setFakeBoldText(true);
		title.setText("请选择");
		title.setPadding(FitControl.INSTANCE.getSize(0)
		,FitControl.INSTANCE.getSize(70)
		,FitControl.INSTANCE.getSize(0)
		,FitControl.INSTANCE.getSize(20));

		//重新阅读绘本
		TextView readbutton = (TextView) view.findViewById(R.id.read61);
		FitLinearLayoutFactory.setTextViewDesignSize(readbutton, 32, null, 440, 120);
		readbutton.setText("重新阅读绘本");
		readbutton.setGravity(Gravity.CENTER_VERTICAL);
		readbutton.setPadding(FitControl.INSTANCE.getSize(85), 0, 0, 0);
		readbutton.setCompoundDrawablePadding(FitControl.INSTANCE.getSize(11));
		// getDrawable may return null, hence the check. setBounds is required because
		// setCompoundDrawables uses the drawable's own bounds, and without them nothing is drawn.
		Drawable drawable_read = AppCompatResources.getDrawable(AppControl.getInstance().getContext(),R.drawable.parent_icon_book_selected);
		if (drawable_read != null) {
			drawable_read.setBounds(0, 0, FitControl.INSTANCE.getSize(36),FitControl.INSTANCE.getSize(36));
		}
		readbutton.setCompoundDrawables(drawable_read, null, null, null);
		GradientDrawable drawable_read1 = new GradientDrawable();
		drawable_read1.setColor(Color.parseColor("#40D8B0"));
		drawable_read1.setCornerRadius(FitControl.INSTANCE.getSize(100));
		readbutton.setBackground(drawable_read1);

		//继续完成任务
		TextView homeworkbutotn = (TextView) view.findViewById(R.id.homework61);
		FitLinearLayoutFactory.setTextViewDesignSize(homeworkbutotn, 32, null, 440, 120);
		FitLinearLayoutFactory.setMarginDesign(homeworkbutotn,0,30,0,73);
		homeworkbutotn.setText("继续完成任务");
		homeworkbutotn.setGravity(Gravity.CENTER_VERTICAL);
		homeworkbutotn.setPadding(FitControl.INSTANCE.getSize(85), 0, 0, 0);
		homeworkbutotn.setCompoundDrawablePadding(FitControl.INSTANCE.getSize(11));
		Drawable drawable_homework = AppCompatResources.getDrawable(AppControl.getInstance().getContext(),R.drawable.parent_icon_homework_default);
		if (drawable_homework != null) {
			drawable_homework.setBounds(0, 0, FitControl.INSTANCE.getSize(36),FitControl.INSTANCE.getSize(36));
		}
		homeworkbutotn.setCompoundDrawables(drawable_homework, null, null, null);
		GradientDrawable drawable_homework1 = new GradientDrawable();
		drawable_homework1.setColor(Color.WHITE);
		drawable_homework1.setStroke(FitControl.INSTANCE.getSize(2), Color.parseColor("#40D8B0"));
		drawable_homework1.setCornerRadius(FitControl.INSTANCE.getSize(100));
		homeworkbutotn.setBackground(drawable_homework1);

		ImageView close = (ImageView) view.findViewById(R.id.close61);
		FitConstraintLayoutFactory.setDesignSizeMargins(close, 72, 72, 0, 215, 0, 170);
		close.setImageResource(R.drawable.public_icon_dialogclose);




		DialogHelper dialog = new DialogHelper.DialogBuilder(context)
				.setCustomView(view)
				.build();
		// Neither a tap outside nor cancelling closes the dialog, so the close icon and the two
		// buttons are the only ways out.
		dialog.setCancelableOutside(false);
		dialog.setCancelable(false);
		// Listeners are attached after show; they capture dialog, which is effectively final, and
		// act only on later taps.
		dialog.show(fragmentManager);

		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismissDialog();
			}
		});


		// Dismisses first, then passes the clicked view on to the caller's homework listener.
		homeworkbutotn.setOnClickListener(new SimpleNoDoubleClickListener()
		{
			@Override
			public void onNoDoubleClick(View view)
			{
				dialog.dismissDialog();
				if (homeworklistener != null)
				{
					homeworklistener.onClick(view);
				}
			}
		});


		readbutton.setOnClickListener(new SimpleNoDoubleClickListener()
		{
			@Override
			public void onNoDoubleClick(View view)
			{
				dialog.dismissDialog();
				if (readlistener != null)
				{
					readlistener.onClick(view);
				}
			}
		});
	}


	/**
	 * Decision tree. If the book resource is local and the teaching URL is empty, the reader opens
	 * with read type 0. If the book is local, the URL is set and the guide resource is local, the
	 * reader opens with read type 3. If the guide file is missing, or the book resource is not
	 * local at all, the course detail page opens instead. The same HomeWorkModel built first is
	 * passed along in every case.
	 */
	public static void gotoBook(Context context, UnFinishedTaskCardModel model)
	{
		String bookcode = model.getBookcode();
		// The task type goes to the constructor and is set again below.
		HomeWorkModel homeworkmodel = new HomeWorkModel(model.getTaskCode(), model.getTaskType());
		homeworkmodel.setTeacherHeadUrl(model.getHeadUrl());
		homeworkmodel.setTeacherName(model.getTeacherName());
		homeworkmodel.setContent(model.getContent());
		homeworkmodel.setReadPages(model.getBookPages());
		homeworkmodel.setTaskWorth(model.getTaskWorth());
		homeworkmodel.setTaskType(model.getTaskType());
		//本地是否有绘本资源
		if (FileControl.isHaveBookResource(model.getBookcode()))
		{
			//有导读资源
			if (!TextUtils.isEmpty(model.getTeachingModelUrl()))
			{
				//有导读文件
				if (FileControl.isHaveTeachResource(model.getBookcode()))
				{
					gotoReadBook4Homework(context, (byte) 3, bookcode, homeworkmodel);
				}
				else
				{
					gotoBookInfo(context, model, homeworkmodel);
				}
			}
			else
			{
				gotoReadBook4Homework(context, (byte) 0, bookcode, homeworkmodel);
			}
		}
		else
		{
			gotoBookInfo(context, model, homeworkmodel);
		}
	}


	/**
	 * Wraps the book code, the current uid from ParentModuleData, the read type and the homework
	 * model, then starts the homework reader.
	 */
	public static void gotoReadBook4Homework(Context context, byte readType, String bookcode, HomeWorkModel homeworkmodel)
	{
		String uid = ParentModuleData.getInstance().getUid();
		ReadingHomeworkModel bookModel = new ReadingHomeworkModel(bookcode, uid, readType, homeworkmodel);
		ReadBook4Homework.startDoHomework(context, bookModel);
	}


	/**
	 * Opens the course detail page with the class code from ParentHomeControl plus the task's book
	 * code, task code, type and status.
	 */
	public static void gotoBookInfo(Context context, UnFinishedTaskCardModel model, HomeWorkModel homeworkmodel)
	{
		AppControl.startActivity_ParentCourseDetailActivity(
				context,
				model.getBookcode(),
				ParentHomeControl.getClassCode(),
				model.getTaskCode(),
				model.getTaskType(),
				model.getStatus(),
				homeworkmodel);
	}


	/**
	 * A stored draft for this task code comes first: its data is parsed into a HomeWorkModel and
	 * opened directly. A model is built from the card only when there is no draft, its data is
	 * null, or its text is empty.
	 */
	public static void gotoDoHomework(Context context, UnFinishedTaskCardModel model)
	{
		String taskCode = model.getTaskCode();
		DraftData draftData = DraftData.read(AppControl.getInstance().getContext(), taskCode);
		if (draftData != null && draftData.getData() != null)
		{

			// fastjson parses the toString form of the draft data, so that text must be JSON that
			// maps onto HomeWorkModel.
			String s = draftData.getData().toString();
			if (!TextUtils.isEmpty(s))
			{
				AppControl.startActivity_StartReleaseHomeworkActivity(context, JSON.parseObject(s, HomeWorkModel.class));
				return;
			}
		}

		HomeWorkModel homeworkmodel = new HomeWorkModel(model.getTaskCode(), model.getTaskType());
		homeworkmodel.setTeacherHeadUrl(model.getHeadUrl());
		homeworkmodel.setTeacherName(model.getTeacherName());
		homeworkmodel.setContent(model.getContent());
		homeworkmodel.setReadPages(model.getBookPages());
		homeworkmodel.setTaskWorth(model.getTaskWorth());
		homeworkmodel.setTaskType(model.getTaskType());
		// Unlike gotoBook, this model also carries the start time, the end time and the read time
		// in seconds.
		homeworkmodel.setStartTime(model.getStartTime());
		homeworkmodel.setEndTime(model.getEndTime());
		homeworkmodel.setReadTime(model.getReadTimesecond());
		AppControl.startActivity_StartReleaseHomeworkActivity(context, homeworkmodel);
	}


	/**
	 * Opens the homework detail page by answer code, passing the whole card model along.
	 */
	public static void gotoHomeworkInfo(Context context, FinishedTaskCardModel model)
	{
		AppControl.startActivity_ParentHomeworkInfoActivity(context,model.getAnswerCode(),model);
	}
}
