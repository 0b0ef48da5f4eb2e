/*
 * Shows the task list of the class currently selected in TeacherData, fetched from the network and
 * grouped by month. onCreate builds the header and calls http(). http() checks the class code,
 * then requests the list with a callback bound until the activity pauses. A good result is stored
 * in mydata and drawn by refreshUI; anything else leads to one of three error views, each of which
 * retries http() on click. mydata is saved and cleared in onPause and read back in onResume, and
 * the loading flag decides whether onResume re-issues the request.
 */
package teacher.taskmanager.v

import android.os.Bundle
import android.view.View

import base.BaseActivity

import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent

import control.AppControl
import control.NetControl2

import kotlinx.android.synthetic.main.t_tasklist_manager_activity.*

import m.net.NetBean_TimeTask

import net.SimpleCacheAndSuccesSameNetCallback

import teacher.m.TeacherData
import teacher.taskmanager.c.TaskListManagerActivityControl
import teacher.taskmanager.m.TaskListManagerActivityData

/**
 * 老师班级管理-任务管理-列表界面
 */
class TaskListManagerActivity: BaseActivity() {

    /**
     * Holds the fetched month list. It is null between onPause and onResume, which is why
     * callbacks and refreshUI check it before use.
     */
    private var mydata: TaskListManagerActivityData? = null
    /**
     * True from the moment a request is sent until any of its callbacks runs.
     */
    private var loading = false
    /**
     * Set in onPause from loading, so that a request cut off by the pause can be sent again on the
     * next resume.
     */
    private var reloadOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mydata = TaskListManagerActivityData()
        setContentView(R.layout.t_tasklist_manager_activity)

        reSize()
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        if (TeacherData.getInstance().mydata != null && TeacherData.getInstance().mydata!!.selectClassInfo != null) {
            tvTitle.text = "${TeacherData.getInstance().mydata!!.selectClassInfo!!.className}任务"
        } else {
            tvTitle.text = "任务"
        }

        http()
    }

    override fun onResume() {
        super.onResume()
        // On first launch onCreate has already set mydata, so the saved copy is read only after a
        // pause has cleared it.
        if (mydata == null) mydata = TaskListManagerActivityData.read(this)
        if (reloadOnResume) {
            reloadOnResume = false
            http()
        }
    }

    override fun onPause() {
        super.onPause()
        // Writes the state before clearing it, so the read in onResume has something to restore.
        mydata!!.write(this)
        mydata = null
        // The request is bound until PAUSE, so one still in flight here gets no callback and
        // loading would stay true. Copying the flag lets onResume fetch again.
        reloadOnResume = loading
    }

    private fun reSize()
    {
        val ivBack_rl = BaseActivity.getRelativeLayoutLayoutParams(ivBack, 56, 56)
        if (ivBack_rl != null) {
            ivBack_rl.setMargins(BaseActivity.getSizeWidth(32), 0, 0, 0)
            ivBack.layoutParams = ivBack_rl
        }

        val tvTitle_rl = BaseActivity.getRelativeLayoutLayoutParams(tvTitle, 0, 96)
        if (tvTitle_rl != null) {
            tvTitle_rl.setMargins(0, 0, 0, 0)
            tvTitle.layoutParams = tvTitle_rl
        }
        BaseActivity.setFontSize(tvTitle, 36)

        val viewline_rl = BaseActivity.getRelativeLayoutLayoutParams(viewLine65, 0, 0)
        if (viewline_rl != null) {
            // Places the divider 96 scaled units from the top, the same height as the title bar,
            // so it sits just below the title.
            viewline_rl.setMargins(0, BaseActivity.getSizeWidth(96), 0, 0)
            viewLine65.layoutParams = viewline_rl
        }
    }

    private fun http()
    {
        try {
            if (AppControl.isNetAvailable(applicationContext))
            {
                // Without a selected class or a live mydata there is nothing to query or store
                // into, so the empty view is shown instead.
                if (TeacherData.getInstance().mydata == null || TeacherData.getInstance().mydata!!.selectClassInfo == null || mydata == null) {
                    showNothingError()
                    return
                }

                val classCode = TeacherData.getInstance().mydata!!.selectClassInfo!!.classCode
                // A blank class code is handled the same way as a missing class.
                if (classCode.isEmpty()) {
                    showNothingError()
                    return
                }
                loading = true
                // bindUntilEvent(PAUSE) stops the request when the activity pauses, so no callback
                // touches the views after that point.
                NetControl2.getTimeTaskList(classCode, object : SimpleCacheAndSuccesSameNetCallback<NetBean_TimeTask>() {

                    override fun success(bean: NetBean_TimeTask?) {
                        loading = false
                        if (mydata != null && bean !=null) {
                            try {
                                // Replaces the previous list as a whole rather than merging the
                                // new data into it.
                                mydata!!.data = bean.data
                                refreshUI()
                            } catch (ec: Exception) {
                                showNothingError()
                            }
                        } else {
                            showNothingError()
                        }
                    }

                    // A transport or server error shows the server-error view, while fail shows
                    // the no-task view.
                    override fun error(error: String?) {
                        loading = false
                        showServiceError()
                    }

                    override fun fail(bean: NetBean_TimeTask?) {
                        loading = false
                        showNothingError()
                    }
                }, bindUntilEvent(ActivityEvent.PAUSE))
            }
            else {
                showNetError()
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshUI()
    {
        if (!isDestroyed)
        {
            if (mydata != null && mydata!!.data != null && mydata!!.data!!.size > 0)
            {
                recycler65.visibility = View.VISIBLE
                load65.visibility = View.GONE
                rlEmptyLayout65.visibility = View.GONE

                val size = mydata!!.data!!.size

                // Insert a month header item at the top of each month's task list
                var i = 0
                // Runs once per month, with i going from 0 to size-1. For example, with size 3,
                // months 0, 1 and 2 each get one header placed at the front of their task list.
                if (size - 1 >= 0) {
                    while (true) {
                        val item = NetBean_TimeTask.TaskBean()
                        item.month = mydata!!.data!![i].month
                        // showType 1 marks the row as a month header. Only month is filled in,
                        // with no task fields.
                        item.showType = 1
                        mydata!!.data!![i].task.add(0, item)

                        if (i == size - 1) break
                        i++
                    }
                }

                TaskListManagerActivityControl.refreshTaskList(recycler65, mydata)
            }
            else {
                showNothingError()
            }
        }
    }

    private fun showNothingError()
    {
        if (!isDestroyed)
        {
            rlEmptyLayout65.visibility = View.VISIBLE
            ivEmpty65.setImageResource(R.drawable.img_course_empty)
            tvEmpty65.text = resources.getString(R.string.no_task)
            tvRefresh65.visibility = View.GONE
            load65.visibility = View.GONE
            recycler65.visibility = View.GONE

            // The refresh button is hidden in this view, so a click anywhere on the empty layout
            // retries the request.
            rlEmptyLayout65.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    load65.visibility = View.VISIBLE
                    http()
                }
            })
        }
    }

    private fun showNetError()
    {
        if (!isDestroyed)
        {
            rlEmptyLayout65.visibility = View.VISIBLE
            ivEmpty65.setImageResource(R.drawable.t_pic_offtheinternet)
            tvEmpty65.text = resources.getString(R.string.error_network)
            // Unlike the no-task view, this one shows the refresh button as the retry target.
            tvRefresh65.visibility = View.VISIBLE
            load65.visibility = View.GONE
            recycler65.visibility = View.GONE

            tvRefresh65.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    load65.visibility = View.VISIBLE
                    http()
                }
            })
        }
    }

    private fun showServiceError()
    {
        if (!isDestroyed)
        {
            rlEmptyLayout65.visibility = View.VISIBLE
            ivEmpty65.setImageResource(R.drawable.t_pic_servererror)
            tvEmpty65.text = resources.getString(R.string.error_service)
            tvRefresh65.visibility = View.VISIBLE
            load65.visibility = View.GONE

            tvRefresh65.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    load65.visibility = View.VISIBLE
                    http()
                }
            })
        }
    }
}
