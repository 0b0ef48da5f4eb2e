/*
 * Loads a teacher's lesson timetable from the network, shows it in a pull-to-refresh list with a
 * header title, and falls back to placeholder views when nothing comes back. onCreate builds the
 * list, shows a progress view and calls http(); each result goes into mydata and is drawn by
 * refershUI(). onPause saves mydata and sets it to null, and onResume reads it back, so network
 * callbacks that arrive while it is null do nothing. Retries start from the placeholder views and
 * go through nexthttp() and nextrefershUI().
 */
package teacher.lessonlist.v

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import base.BaseActivity

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent

import control.AppControl
import control.NetControl2

import debug.LogDebug

import m.MessageEvent
import m.net.NetBean_CourseData

import net.SimpleCacheAndSuccesSameNetCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import teacher.lessonlist.c.LessonListActivityControl
import teacher.lessonlist.m.LessonListActivityData
import teacher.m.TeacherData
import teacher.v.nodata.NothingDataView

import v.ProgressView

class LessonListActivity : BaseActivity() {
    /**
     * Holds whichever NothingDataView the show* helpers last returned. It is passed back into each
     * helper, and retry clicks call showProgressView on it.
     */
    private var mydialog: NothingDataView? = null
    private var title: TextView? = null
    /**
     * Created in onCreate, saved and set to null in onPause, and read back in onResume. Every
     * network callback checks it for null first.
     */
    private var mydata: LessonListActivityData? = null
    /**
     * The value returned by ProgressView.show(), sent as what1 in each type-102 event that http()
     * posts.
     */
    private var pid = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.teacher_activity_lessonlist)
        // The check is needed because onResume registers too, and EventBus throws if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        mydata = LessonListActivityData()
        // The returned TextView becomes the list header title. A pull-to-refresh calls http(), and
        // returning false turns down load-more.
        title = LessonListActivityControl.initRecycleView(this, findViewById(R.id.push15), findViewById(R.id.recyclerview15), object : BGARefreshLayout.BGARefreshLayoutDelegate {
            override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
                http()
            }

            override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
                return false
            }

        })
        (findViewById<View>(R.id.back15) as ImageView).setOnClickListener { finish() }
        pid = (findViewById<View>(R.id.progress15) as ProgressView).show()
        // Must run after initRecycleView, because reSize dereferences title.
        reSize()
        http()
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Only restores saved state after onPause has cleared mydata. On the first resume, the
        // instance made in onCreate is kept.
        if (mydata == null) mydata = LessonListActivityData.read(this)
        LessonListActivityControl.initSelectLesson(this, findViewById(R.id.select15), mydata, object : LessonListActivityControl.SelectCallback15{
            override fun SelectItemClick() {
                refershUI()
            }
        })
        (findViewById<View>(R.id.push15) as BGARefreshLayout).endRefreshing()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        // The saved state is what onResume reads back. Setting mydata to null makes any late
        // callback skip its work.
        mydata!!.write(this)
        mydata = null
    }

    fun http() {
        try {
            // Without teacher data no request is made, and the progress view shown in onCreate
            // stays up.
            if (TeacherData.getInstance().mydata == null) return
            val s = TeacherData.getInstance().mydata.getUid(this)
            var gradeid = ""
            // gradeid keeps its initial value unless a class is selected.
            if (TeacherData.getInstance().mydata.selectClassInfo != null) gradeid = TeacherData.getInstance().mydata.selectClassInfo.getClassGrade()
            // bindUntilEvent(ActivityEvent.PAUSE) ties the request to the activity's lifecycle,
            // ending the binding when the activity pauses.
            NetControl2.getTimeTables(1, s, true, gradeid, "IN", object:SimpleCacheAndSuccesSameNetCallback<NetBean_CourseData> (){
                override fun success(t: NetBean_CourseData?) {
                    if (mydata != null) {
                        mydata!!.setData(t)
                        // A default selection is set only when none exists yet, so a later reload
                        // keeps the user's earlier choice.
                        if (mydata!!.selectItem == null) mydata!!.selectItem = mydata!!.data?.data?.semester
                        refershUI()
                        EventBus.getDefault().post(MessageEvent().setType(102).setWhat1(pid))
                    }
                }

                // A failure posts a type-101 event only when the body has a non-empty message. It
                // always posts type 102 and shows the no-data placeholder.
                override fun fail(t: NetBean_CourseData?) {
                    if (mydata != null) {
                        if(t!=null&&t!!.getMessage()!=null) {
                            val message=t!!.getMessage()
                            if(message.length>0){
                                EventBus.getDefault().post(MessageEvent().setType(101).setObject1(t!!.getMessage()))
                            }
                        }
                        EventBus.getDefault().post(MessageEvent().setType(102).setWhat1(pid))
                        showNOTHING()
                    }
                }

                // A request error shows the service-error placeholder and carries no body.
                override fun error(string: String?) {
                    if (mydata != null) {
                        EventBus.getDefault().post(MessageEvent().setType(102).setWhat1(pid))
                        showSERVICEERROR()
                    }
                }
            },bindUntilEvent(ActivityEvent.PAUSE))
        } catch (e: Exception) {
            LogDebug.e("201801251628", e.toString(), e)
        }
    }

    /**
     * Draws only when the nested data is present: it ends refreshing, hides the progress view,
     * then updates the header and the list from mydata. Otherwise it shows the no-data
     * placeholder. A null mydata or mydata.data throws inside the try and is only logged.
     */
    fun refershUI() {
        try {
            if (mydata!!.data!!.data != null) {

                (findViewById<View>(R.id.push15) as BGARefreshLayout).endRefreshing()
                (findViewById<View>(R.id.progress15) as ProgressView).visibility = View.GONE


                //刷新recycleview标题
                LessonListActivityControl.refershRecycleHeadTitle(title, mydata)
                //刷新recyclerview
                LessonListActivityControl.refershRecycleView(findViewById<View>(R.id.recyclerview15) as RecyclerView, mydata)
            } else {
                showNOTHING()
            }
        } catch (e: Exception) {
            LogDebug.e("201801151551", e.toString(), e)
        }
    }

    /**
     * Lays out the back button, name, select button, divider and refresh layout with the
     * base-class size helpers, then styles the header title.
     */
    fun reSize() {
        try {
            var relativeLayout_LayoutParams: RelativeLayout.LayoutParams
            relativeLayout_LayoutParams = getRelativeLayoutLayoutParams(findViewById(R.id.back15), 56, 56)
            relativeLayout_LayoutParams.setMargins(getSizeWidth(32), getSizeWidth(24), 0, 0)
            (findViewById<View>(R.id.back15) as ImageView).setLayoutParams(relativeLayout_LayoutParams)
            relativeLayout_LayoutParams = getRelativeLayoutLayoutParams(findViewById(R.id.name15), -2, -2)
            relativeLayout_LayoutParams.setMargins(0, getSizeWidth(24), 0, 0)
            setFontSize(findViewById(R.id.name15), 36)
            (findViewById<View>(R.id.name15) as TextView).setLayoutParams(relativeLayout_LayoutParams)
            relativeLayout_LayoutParams = getRelativeLayoutLayoutParams(findViewById(R.id.select15), 56, 56)
            relativeLayout_LayoutParams.setMargins(0, getSizeWidth(24), getSizeWidth(32), 0)
            (findViewById<View>(R.id.select15) as ImageView).setLayoutParams(relativeLayout_LayoutParams)
            relativeLayout_LayoutParams = getRelativeLayoutLayoutParams(findViewById(R.id.fengexian15), 0, 0)
            relativeLayout_LayoutParams.setMargins(0, getSizeWidth(96), 0, 0)
            (findViewById<View>(R.id.fengexian15) as ImageView).setLayoutParams(relativeLayout_LayoutParams)
            relativeLayout_LayoutParams = getRelativeLayoutLayoutParams(findViewById(R.id.push15), 0, 0)
            relativeLayout_LayoutParams.setMargins(getSizeWidth(24), 0, getSizeWidth(24), 0)
            (findViewById<View>(R.id.push15) as BGARefreshLayout).setLayoutParams(relativeLayout_LayoutParams)
            // title is non-null here only because onCreate assigns it before it calls reSize.
            title!!.setTextColor(Color.rgb(182, 187, 187))
            setFontSize(title, 24)
            title!!.setPadding(0, getSizeWidth(48), 0, getSizeWidth(32))
        } catch (e: Exception) {
            LogDebug.e("201801131330", e.toString(), e)
        }
    }

    /**
     * Retry path started from the placeholder views. It sends the same request as http(), but
     * posts no type-102 events, has no try/catch, and on failure shows the refresh-fail view.
     */
    fun nexthttp() {
        if (TeacherData.getInstance().mydata == null) return
        val s = TeacherData.getInstance().mydata.getUid(this)
        var gradeid = ""
        if (TeacherData.getInstance().mydata.selectClassInfo != null) gradeid = TeacherData.getInstance().mydata.selectClassInfo.getClassGrade()
        NetControl2.getTimeTables(1, s, true, gradeid, "IN", object:SimpleCacheAndSuccesSameNetCallback<NetBean_CourseData> (){
            override fun success(t: NetBean_CourseData?) {
                if (mydata != null) {
                    mydata!!.setData(t)
                    if (mydata!!.selectItem == null) mydata!!.selectItem = mydata!!.data?.data?.semester
                    nextrefershUI()
                }
            }

            override fun fail(t: NetBean_CourseData?) {
                if (mydata != null) {
                    if(t!=null&&t!!.getMessage()!=null) {
                        val message=t!!.getMessage()
                        if(message.length>0){
                            // Unlike http(), a non-empty failure message still stores the body and
                            // redraws it before posting the type-101 event.
                            mydata!!.setData(t)
                            nextrefershUI()
                            EventBus.getDefault().post(MessageEvent().setType(101).setObject1(t!!.getMessage()))
                            return
                        }
                    }
                    // Reached when the failure body or its message is missing or empty.
                    showRefershFail()
                }
            }

            override fun error(string: String?) {
                if (mydata != null) showRefershFail()
            }
        },bindUntilEvent(ActivityEvent.PAUSE))
    }


    /**
     * Checks both data levels before it calls refershUI, then hides the placeholder. If either
     * level is missing, it shows the refresh-fail view instead.
     */
    fun nextrefershUI() {
        try {
            if (mydata!!.data != null && mydata!!.data!!.data != null) {
                refershUI()
                stopKongbaiDialog()
            } else {
                showRefershFail()
            }
        } catch (e: Exception) {
            LogDebug.e("201801151552", e.toString(), e)
        }
    }

    /**
     * The three show* methods differ only in which NothingDataView factory they call. Each one
     * stores the view it gets back, and a click on it shows its progress and retries with
     * nexthttp().
     */
    fun showSERVICEERROR() {
        this.mydialog=NothingDataView.showSERVICEERROR(mydialog,this,object:NothingDataView.ClickCallBack{
            override fun click() {
                mydialog!!.showProgressView()
                nexthttp()
            }
        })
    }

    fun showNOTHING() {
        this.mydialog=NothingDataView.showNOTHING(mydialog,this,object:NothingDataView.ClickCallBack{
            override fun click() {
                mydialog!!.showProgressView()
                nexthttp()
            }
        })
    }

    fun showRefershFail() {
        this.mydialog=NothingDataView.showRefershFail(mydialog,this,object:NothingDataView.ClickCallBack{
            override fun click() {
                mydialog!!.showProgressView()
                nexthttp()
            }
        })
    }

    /**
     * Hides the current placeholder view, if there is one.
     */
    fun stopKongbaiDialog() {
        if (this.mydialog != null) this.mydialog!!.hide()
    }


    /**
     * Runs on the main thread. Type 103 closes this screen, and type 10017 opens the lesson screen
     * with object1 as a string id and the flag true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onmessageevent(msg: MessageEvent) {
        when (msg.type) {
            103 -> finish()
            10017 -> {
                val id = msg.getObject1().toString()
                AppControl.startActivity_LessonActivity(this, true, id)
            }
        }
    }

}
