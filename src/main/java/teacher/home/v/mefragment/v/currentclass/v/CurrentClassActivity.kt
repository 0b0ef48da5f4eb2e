/*
 * Shows the teacher's classes in a list, lets the teacher pick one as the selected class, and
 * loads that list from the network. onCreate registers for EventBus, sizes the views, creates the
 * data holder, wires up the list, pull-to-refresh and back button, and then calls http(). In
 * http(), a successful response is stored in mydata.datas and refershUI() fills in the count text
 * and the list; an empty list, a failure or an error stops the spinners instead, and failure or
 * error shows a NothingDataView overlay. Tapping that overlay calls nexthttp(), whose results go
 * through nextrefershUI(), which hides the overlay once data exists. mydata is written out and
 * cleared in onPause and read back in onResume, and both requests are bound to end at the PAUSE
 * lifecycle event.
 */
package teacher.home.v.mefragment.v.currentclass.v

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import base.BaseActivity

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.quanozo.business.SharePreferenceUtil
import com.quanozo.business.bean.ClassInfo
import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent

import control.NetControl2

import debug.LogDebug

import m.MessageEvent
import m.net.NetBean_GetClassByUid

import net.SimpleCacheAndSuccesSameNetCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import teacher.home.v.mefragment.v.currentclass.c.CurrentClassActivityControl
import teacher.home.v.mefragment.v.currentclass.m.CurrentClassActivityData
import teacher.m.TeacherData
import teacher.v.nodata.NothingDataView

import v.ProgressView

class CurrentClassActivity : BaseActivity() {

    /**
     * Holds the latest class response in datas. It is null from onPause until the next onResume,
     * which is why every network callback checks it before storing a result.
     */
    private var mydata:CurrentClassActivityData?=null

    //***********************************************************
    //
    //                          初始化
    //
    //***********************************************************
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //注册
        if (  !EventBus.getDefault().isRegistered(this))            //注册
            EventBus.getDefault().register(this)

        setContentView(R.layout.teacher_activity_currentclass)

        reSize()
        // The same holder instance is passed to initList here and to refershList later.
        mydata = CurrentClassActivityData()

        // The progress view stays up until refershUI or one of the request callbacks sets it to
        // GONE.
        findViewById<ProgressView>(R.id.progress27).show()
        CurrentClassActivityControl.initList(this,findViewById<RecyclerView>(R.id.recyclerview27),mydata,object : CurrentClassViewHolder.Callback28{
            override fun ItemClick(selectitem: ClassInfo) {
                // The chosen class is stored on the shared TeacherData object. The !! throws if
                // TeacherData has no data loaded.
                val data = TeacherData.getInstance().mydata
                data!!.selectClassInfo=selectitem
                val recy = findViewById<RecyclerView>(R.id.recyclerview27)
                // notifyDataSetChanged rebinds every row, not just the tapped one, so the
                // previously selected row is redrawn as well.
                recy.adapter!!.notifyDataSetChanged()
            }
        })

        CurrentClassActivityControl.initPush(this,findViewById<BGARefreshLayout>(R.id.push27),
                object : BGARefreshLayout.BGARefreshLayoutDelegate{

                    override fun onBGARefreshLayoutBeginRefreshing(p0: BGARefreshLayout?) {
                        http()
                    }

                    // Returning false declines load-more, so only a pull-down refresh starts a
                    // request.
                    override fun onBGARefreshLayoutBeginLoadingMore(p0: BGARefreshLayout?): Boolean {
                        return false
                    }
                })

        findViewById<ImageView>(R.id.back27).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               finish()
            }
        })

        // The first request runs last, after the views and callbacks it touches have been set up.
        http()
    }

    override fun onResume() {
        super.onResume()

        //注册
        if (  !EventBus.getDefault().isRegistered(this))            //注册
            EventBus.getDefault().register(this)

        // mydata is only null here after onPause has cleared it, so it is rebuilt from what write
        // saved. On a first start onCreate has already created it, and this step is skipped.
        if(mydata==null)
            mydata = CurrentClassActivityData.read(this)

        // A request cut off at pause never calls back, so this stops any refresh header that would
        // otherwise keep spinning.
        findViewById<BGARefreshLayout>(R.id.push27).endRefreshing()
    }
    /**
     * Unregistering here pairs with the registration in onResume. mydata is saved and then
     * cleared, and the !! depends on onCreate or onResume having set it.
     */
    override fun onPause() {
        //清除注册
        EventBus.getDefault().unregister(this)  //反注册EventBus


        super.onPause()
        mydata!!.write(this)
        mydata=null
    }


    //***********************************************************
    //
    //                          尺寸
    //
    //***********************************************************
    fun reSize(){
        // Each view's layout params are fetched through the base-class helper, and the margins are
        // applied only when that helper returns non-null params.
        var params: RelativeLayout.LayoutParams?
        params= getRelativeLayoutLayoutParams(findViewById<ImageView>(R.id.back27),
                56,56)
        if(params!=null){
            params.setMargins(getSizeWidth(32),getSizeWidth(24),0,0)
            findViewById<ImageView>(R.id.back27).layoutParams=params
        }

        params = getRelativeLayoutLayoutParams(findViewById<TextView>(R.id.name27),
                -2,-2)
        if(params!=null){
            params.setMargins(0,getSizeWidth(24),0,0)
            findViewById<TextView>(R.id.name27).layoutParams=params
        }
        setFontSize(findViewById<TextView>(R.id.name27),36)

        params = getRelativeLayoutLayoutParams(findViewById<ImageView>(R.id.fengexian27),
                0,0)
        if(params!=null){
            params.setMargins(0,getSizeWidth(96),0,0)
            findViewById<ImageView>(R.id.fengexian27).layoutParams=params
        }

        params = getRelativeLayoutLayoutParams(findViewById<TextView>(R.id.count27),
                0,120)
        if(params!=null){
            findViewById<TextView>(R.id.count27).layoutParams=params
        }
        setFontSize(findViewById<TextView>(R.id.count27),26)



    }


    //***********************************************************
    //
    //                          刷新
    //
    //***********************************************************
    fun refershUI(){
        // With no stored response, this shows the empty overlay instead of the list.
        if(mydata!!.datas!=null){
            //显示当前班级的数量
            var classcount = 0

            // If the response has no data or no classInfo, the exception is logged and the count
            // stays 0, so the text still reads as zero classes and the list is refreshed anyway.
            try {
                classcount = mydata!!.datas!!.data.classInfo.size
            }catch (e:Exception){
                LogDebug.e("201801232025",e.toString() ,e   )
            }

            val count = findViewById<TextView>(R.id.count27)
            // For example, a response with 3 classes produces the text 我目前有3个班级.
            count.text="我目前有"+classcount.toString()+"个班级"

            //显示列表
            CurrentClassActivityControl.refershList(findViewById<RecyclerView>(R.id.recyclerview27),mydata)
            //收起刷新头
            findViewById<BGARefreshLayout>(R.id.push27).endRefreshing()
            //隐藏进度条
            findViewById<ProgressView>(R.id.progress27).visibility=View.GONE
        }else{
            //显示错误界面
            showNOTHING()
        }
    }

    //***********************************************************
    //
    //                          网络请求
    //
    //        请求    -》刷新之前请求，有缓存
    //
    //***********************************************************

    fun http(){

        // Without TeacherData's data, no request is sent, and the progress view shown in onCreate
        // stays visible.
        val teacherData = TeacherData.getInstance()
        if(teacherData.mydata==null)
            return

        //开始网络请求
        NetControl2.getClassByUid(1,
                TeacherData.getInstance().getMydata()!!.getUid(this),
                "TEACHER" == SharePreferenceUtil.getUserType(),
                object: SimpleCacheAndSuccesSameNetCallback<NetBean_GetClassByUid>(){
                    override fun  success(messageEvent: NetBean_GetClassByUid?){
                        try {
                            var classcount = 0

                            //如果成功的回调里数量为0，也发送没有数据的提醒
                            try {
                                // With a count of 0, the spinners stop and a type 10014 event is
                                // posted, and the method returns without storing the response, so
                                // datas keeps its previous value. If messageEvent is null, the
                                // exception is only logged, datas becomes null, and refershUI
                                // shows the empty overlay.
                                classcount = messageEvent!!.data.classInfo.size
                                if(classcount==0){
                                    findViewById<ProgressView>(R.id.progress27).visibility=View.GONE
                                    findViewById<BGARefreshLayout>(R.id.push27).endRefreshing()
                                    EventBus.getDefault().post(MessageEvent().setType(10014))
                                    return
                                }
                            }catch (e:Exception){
                                LogDebug.e("201801251007",e.toString() ,e   )
                            }

                            // A response that arrives after onPause cleared mydata is dropped.
                            if(mydata==null)
                                return
                            //保存数据
                            mydata!!.datas =messageEvent
                            //刷新
                            refershUI()
                        }catch (e:Exception){
                            LogDebug.e("201801061507",e.toString() ,e   )
                        }
                    }

                    // A non-empty server message is posted as a type 101 event carrying the text,
                    // and in every case the empty overlay is shown.
                    override fun  fail(message: NetBean_GetClassByUid?){
                        try {
                            findViewById<ProgressView>(R.id.progress27).visibility=View.GONE
                            findViewById<BGARefreshLayout>(R.id.push27).endRefreshing()

                            //弹出错误message
                            if(message!=null&&message.message!=null&&message.message.length>0){
                                EventBus.getDefault().post(MessageEvent().setType(101).setObject1(message.message))
                            }

                            //显示错误
                            showNOTHING()
                        }catch (e:Exception){
                            LogDebug.e("201801081958",e.toString() ,e   )
                        }
                    }

                    // An error shows the service-error overlay, whose tap calls nexthttp().
                    override fun  error(str: String?){
                        try {
                            findViewById<ProgressView>(R.id.progress27).visibility=View.GONE
                            findViewById<BGARefreshLayout>(R.id.push27).endRefreshing()

                            //显示错误，允许重试
                            showSERVICEERROR()

                        }catch (e:Exception){
                            LogDebug.e("201801081959",e.toString() ,e   )
                        }
                    }
                },this.bindUntilEvent(ActivityEvent.PAUSE))
    }
    




    //***********************************************************
    //
    //                    重试请求
    //
    //         请求    -》刷新之前请求，有缓存
    //
    //***********************************************************
    fun nexthttp(){
        // Sends the same request as http() with the same parameters. Unlike http(), it has no
        // zero-count check, so an empty list is stored and shown like any other result.
        val teacherData = TeacherData.getInstance()
        if(teacherData.mydata==null)
            return

        //开始网络请求
        NetControl2.getClassByUid(1,
                TeacherData.getInstance().getMydata()!!.getUid(this),
                "TEACHER" == SharePreferenceUtil.getUserType(),
                object: SimpleCacheAndSuccesSameNetCallback<NetBean_GetClassByUid>(){
                    override fun  success(messageEvent: NetBean_GetClassByUid?){
                        try {
                            if(mydata==null)
                                return
                            //保存数据
                            mydata!!.datas =messageEvent
                            //刷新
                            nextrefershUI()
                        }catch (e:Exception){
                            LogDebug.e("201801061508",e.toString() ,e   )
                        }
                    }

                    // When the response carries a message, nextrefershUI runs first: it shows the
                    // earlier data and hides the overlay if datas is set, or shows the
                    // refresh-fail overlay if not. The message is posted after that. Without a
                    // message, only the refresh-fail overlay is shown.
                    override fun  fail(message: NetBean_GetClassByUid?){
                        try {
                            findViewById<ProgressView>(R.id.progress27).visibility=View.GONE
                            findViewById<BGARefreshLayout>(R.id.push27).endRefreshing()

                            if(message!=null&&message.message!=null&&message.message.length>0){
                                nextrefershUI()
                                //弹出错误message
                                EventBus.getDefault().post(MessageEvent().setType(101).setObject1(message.message))
                                return
                            }

                            //显示错误
                            showRefershFail()

                        }catch (e:Exception){
                            LogDebug.e("201801081959",e.toString() ,e   )
                        }
                    }

                    override fun  error(str: String?){
                        try {
                            findViewById<ProgressView>(R.id.progress27).visibility=View.GONE
                            findViewById<BGARefreshLayout>(R.id.push27).endRefreshing()

                            //显示错误
                            showRefershFail()

                        }catch (e:Exception){
                            LogDebug.e("201801082000",e.toString() ,e   )
                        }
                    }
                },this.bindUntilEvent(ActivityEvent.PAUSE))
    }
    /**
     * When datas is present, refershUI takes its list branch, and the overlay is hidden only after
     * the list has been filled.
     */
    fun nextrefershUI(){
        try {
            if(mydata!!.datas!=null) {
                //关闭空白view
                refershUI()
                stopKongbaiDialog()
            }else{
                //显示错误
                showRefershFail()
            }
        }catch (e:Exception){
            LogDebug.e("201801232012",e.toString() ,e   )
        }
    }

    //***********************************************************
    //
    //                          错误处理
    //
    //***********************************************************

    private var mydialog:NothingDataView?=null
    /**
     * Each show method passes in the current overlay and keeps the one returned. The click
     * callback uses mydialog!!, which relies on that assignment having happened before any tap can
     * occur.
     */
    fun showSERVICEERROR(){
        mydialog=NothingDataView.showSERVICEERROR(mydialog, this,object : NothingDataView.ClickCallBack{
            override fun click() {
                mydialog!!.showProgressView()
                nexthttp()
            }
        })
    }

    fun showNOTHING(){
        mydialog=NothingDataView.showNOTHING(mydialog, this,object : NothingDataView.ClickCallBack{
            override fun click() {
                mydialog!!.showProgressView()
                nexthttp()
            }
        })
    }

    fun showRefershFail(){
        mydialog=NothingDataView.showRefershFail( mydialog, this,object : NothingDataView.ClickCallBack{
            override fun click() {
                mydialog!!.showProgressView()
                nexthttp()
            }
        })
    }

    /**
     * Does nothing if no overlay has been created yet.
     */
    fun stopKongbaiDialog(){
        if(mydialog!=null)
            mydialog!!.hide()
    }

    //***********************************************************
    //
    //                      EventBus接收
    //
    //***********************************************************
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onmessageevent(msg: MessageEvent) {

        // Only type 103 is handled, and it closes the screen. Events are delivered on the main
        // thread, and only while the activity is registered, that is, from onCreate or onResume
        // until onPause.
        when(msg.getType()){
            103->finish()
        }

    }

}
