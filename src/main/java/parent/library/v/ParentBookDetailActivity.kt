/*
 * Shows the detail screen for one book on the parent side. The book code comes from the launching
 * intent, the details are fetched from the network, and the result fills the cover, banner, text
 * fields and download button. The shared `mydata` model is created in onCreate. onPause writes it
 * to local storage and clears it, and onResume reads it back if it is null and requests fresh
 * data. Every network callback checks `mydata` first, so results that arrive after a pause are
 * ignored. EventBus messages about downloads switch the button to reading or refresh its state.
 * Failed loads show an empty view whose click retries through `nexthttp`.
 */
package parent.library.v

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import base.BaseActivity

import c.activity.bookdetail.BookDetailActivityControl

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.quanozo.business.SharePreferenceUtil
import com.quanozo.business.bean.ClassInfo
import com.quanozo.business.util.FileControl
import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent
import com.youth.banner.Banner

import control.AppControl
import control.BookDownloadControl
import control.NetControl2

import debug.LogDebug

import java.io.File

import m.MessageEvent
import m.activity.bookdetail.parent.BookDetailActivityModel
import m.net.NetBean_BookDetail4Library
import m.net.NetBean_GetClassByUid

import net.SimpleCacheAndSuccesSameNetCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import parent.library.c.ParentBookDetailActivityControl
import parent.m.ParentModuleData

import teacher.v.nodata.NothingDataView

import util.ToastUtils

import v.ProgressView

/**
 * 家长端书籍详情页
 * res/layout/parent_activity_bookdetail.xml
 */
class ParentBookDetailActivity : BaseActivity() {
    /**
     * Holds the book code and the fetched `info`. It is null from onPause until the next onResume
     * restores it, and callbacks use that null as a "screen not active" signal.
     */
    var mydata: BookDetailActivityModel?=null
    /**
     * The empty/error overlay. Each show method passes the current instance back to
     * NothingDataView and stores the one it returns, and stopKongbaiDialog hides it.
     */
    private var mydialog: NothingDataView?=null
    /**
     * Runs these steps in order: register for EventBus, set the layout, build the model from the
     * intent, wire pull-to-refresh and the back button, show the spinner, then resize the views.
     * The first request is not sent here; onResume, which always follows, sends it. Any exception
     * is logged and leaves the screen as far as it was built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {

            //1.初始化EventBus
            if (!EventBus.getDefault().isRegistered(this)) {
                // Guarded because onResume registers too, and EventBus throws if the same
                // subscriber registers twice.
                EventBus.getDefault().register(this)
            }

            //2.setContentView
            setContentView(R.layout.parent_activity_bookdetail)

            //3.获取intent数据
            mydata = BookDetailActivityModel()
            // A missing intent or a missing "bookcode" extra leaves the code as an empty string
            // instead of null.
            mydata!!.bookcode=intent?.extras?.getString("bookcode")?:""

            //2.1 初始化下拉刷新
            ParentBookDetailActivityControl.initPush(this,findViewById(R.id.refersh145),object: BGARefreshLayout.BGARefreshLayoutDelegate{
                // Returning false declines load-more, so only pull-down starts a request.
                override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout): Boolean {
                    return false
                }
                override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout) {
                    // Pull-down reruns the same request path that onResume uses.
                    http()
                }
            })
            //2.2 back按钮关闭页面
            findViewById<ImageView>(R.id.back145).setOnClickListener {
                finish()
            }
            //2.3 用假进度菊花
            findViewById<ProgressView>(R.id.load145).visibility = View.VISIBLE
            //4.重设控件大小
            reSize()
        } catch (e: Exception) {
            LogDebug.e("201803081700", e.toString(), e)
        }
    }

    /**
     * onPause unregisters and clears `mydata`, so this re-registers and reloads the model from the
     * copy onPause wrote. It stops any refresh animation still running and then requests the
     * details again, so every return to the foreground refetches.
     */
    override fun onResume() {
        super.onResume()
        try {
            //0.初始化eventbus
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this)
            }

            if(mydata==null){
                // Counterpart of the write in onPause. On the very first resume `mydata` is
                // already set by onCreate, so this does not run.
                mydata=BookDetailActivityModel.read(AppControl.getInstance().context)
            }

            // 1.网络请求
            findViewById<BGARefreshLayout>(R.id.refersh145).endRefreshing()
            http()

        } catch (e: Exception) {
            LogDebug.e("201803081701", e.toString(), e)
        }
    }

    /**
     * Cleanup happens in this order: clear the read-click flag, hide the spinner, unregister,
     * persist `mydata`, then null it. The nulling makes all pending callbacks no-ops, and
     * bindUntilEvent(PAUSE) ends the bound requests.
     */
    override fun onPause() {
        super.onPause()
        try {
            //0.重置点击阅读的标志
            BookDetailActivityControl.setClickYueDu(false)

            //1.隐藏假进度菊花
            findViewById<ProgressView>(R.id.load145).visibility = View.GONE

            //2.去除eventbus.register
            EventBus.getDefault().unregister(this)

            //3.把数据写到本地
            if(mydata!=null)mydata!!.write(AppControl.getInstance().context)

            //4.把数据清空
            mydata=null
        } catch (e: Exception) {
            LogDebug.e("201803091038", e.toString(), e)
        }
    }
    /**
     * 请求书籍详情,班级信息为空时先补全班级信息
     */
    fun http(){
        // A null `mydata` means the screen is paused, so nothing is requested. Any exception below
        // closes the screen.
        try {
            if(mydata==null){
                return
            }
            // Always 1. It is passed unchanged to getBookDetail4Library.
            var mode: Int=1
            val classinfo= ParentModuleData.getInstance().selectClassInfo
            // With no selected class, the class data is repaired first and the details are
            // requested only after that succeeds. The argument passed on success is the value
            // captured here, which is null in this branch. The request itself reads the class code
            // from SharePreferenceUtil.
            if(classinfo==null){
                //重新请求班级信息
                AppControl.repairUserNotHaveClass(this,ParentModuleData.getInstance().uid,false,object:SimpleCacheAndSuccesSameNetCallback<NetBean_GetClassByUid>(){
                    override fun success(messageEvent: NetBean_GetClassByUid?) {
                        doGetBookDetails(classinfo,mode)
                    }
                    override fun fail(messageEvent: NetBean_GetClassByUid?) {
                        // Feedback is shown only while the screen is active. After a pause nothing
                        // is touched.
                        if(mydata!=null){
                            findViewById<ProgressView>(R.id.load145).visibility = View.GONE
                            Toast.makeText(this@ParentBookDetailActivity,"数据异常",Toast.LENGTH_SHORT).show()
                        }
                    }
                    override fun error(str: String?) {
                        if(mydata!=null){
                            findViewById<ProgressView>(R.id.load145).visibility = View.GONE
                            Toast.makeText(this@ParentBookDetailActivity,"数据异常",Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }else{
                doGetBookDetails(classinfo,mode)
            }
        }catch (e:Exception){
            // finish runs through runOnUiThread so it happens on the main thread.
            LogDebug.e("201801291211", e.toString(), e)
            runOnUiThread {
                finish()
            }
        }//try
    }//method
    /**
     * Builds the detail request. The user id and class code come from SharePreferenceUtil, and the
     * task code comes from the previously loaded `info`, so it is null on the first load. The
     * notice code is empty. `hasToken` is true only when the stored user type is exactly
     * "TEACHER". The request is bound until the activity's PAUSE event.
     */
    private fun doGetBookDetails(classinfo: ClassInfo?, mode: Int) {
        val uid=ParentModuleData.getInstance().uid
        val bookCode=mydata?.bookcode
        val mclassCode=classinfo?.classCode
        val taskCode=mydata?.info?.taskCode
        val noticeCode=""
        val hasToken="TEACHER"==SharePreferenceUtil.getUserType()
        NetControl2.getBookDetail4Library(mode, SharePreferenceUtil.getUserId(), bookCode, SharePreferenceUtil.getClassCode(), taskCode, noticeCode, hasToken, object :SimpleCacheAndSuccesSameNetCallback<NetBean_BookDetail4Library>(){
            override fun success(messageEvent: NetBean_BookDetail4Library?) {
                // Ignored after a pause, or when the response object itself is null.
                if(mydata!=null&&messageEvent!=null){
                    //1.头部库课免标志
                    try{
                        // A homeFree value of "YES" gives a red "免费" label and "NO" gives an
                        // orange "会员免费" label. Any other value leaves the label unchanged.
                        if("YES"==messageEvent.data.homeFree){
                            findViewById<AppCompatTextView>(R.id.isFree_tv).text="免费"
                            findViewById<AppCompatTextView>(R.id.isFree_tv).setTextColor(ContextCompat.getColor(this@ParentBookDetailActivity,android.R.color.holo_red_dark))
                        }else if("NO"==messageEvent.data.homeFree){
                            findViewById<AppCompatTextView>(R.id.isFree_tv).text="会员免费"
                            findViewById<AppCompatTextView>(R.id.isFree_tv).setTextColor(ContextCompat.getColor(this@ParentBookDetailActivity,android.R.color.holo_orange_dark))
                        }
                        // `info` and `bookType` are stored before refershUI because refershUI
                        // renders from `mydata.info`. An exception here is logged, and the button
                        // logic below still runs.
                        mydata!!.info=messageEvent.data
                        mydata!!.bookType=messageEvent.data.bookType
                        refershUI()
                    }catch (e:Exception){
                        LogDebug.e("201803071724", e.toString(), e)
                    }

                    //2.按钮文字标志

                    //1.免费课程或会员--下载
                    if("YES"==messageEvent.data.homeFree || "YES"==SharePreferenceUtil.getIsVip()){
                        findViewById<TextView>(R.id.downloadtext145).text="下载并阅读"
                    }else{
                        //2.会员付费--开通会员
                        if("online"== SharePreferenceUtil.getSaleType()) {
                            findViewById<TextView>(R.id.downloadtext145).text="开通会员"

                            //3.课令卡付费--激活课程卡
                        }else if("offline"== SharePreferenceUtil.getSaleType()) {
                            findViewById<TextView>(R.id.downloadtext145).text="激活课程卡"

                        }
                        // The action is decided by the label text at the moment the finger lifts.
                        // For example, after a type 107 event sets the text to "阅读", neither
                        // branch matches and the touch is not consumed. Only ACTION_UP is handled,
                        // and true is returned only when the VIP screen or the card screen is
                        // started.
                        findViewById<RelativeLayout>(R.id.download145).setOnTouchListener { _, event ->
                            if(event.action!= MotionEvent.ACTION_UP){
                                return@setOnTouchListener false
                            }
                            if("开通会员"==findViewById<TextView>(R.id.downloadtext145).text){
                                AppControl.startActivity_Vip(this@ParentBookDetailActivity, SharePreferenceUtil.getUsername(), SharePreferenceUtil.getUserAvatarUrl(),SharePreferenceUtil.getUserVipEndTime())
                                return@setOnTouchListener true
                            }else if("激活课程卡"==findViewById<TextView>(R.id.downloadtext145).text){
                                AppControl.startActivity_ReadTime(this@ParentBookDetailActivity)
                                return@setOnTouchListener true
                            }
                            return@setOnTouchListener false
                        }
                    }
                }
            }

            // Ends the refresh, hides the spinner, logs the book name and message, then shows the
            // empty view whose click retries through nexthttp.
            override fun fail(messageEvent: NetBean_BookDetail4Library?) {
                if(mydata!=null){
                    findViewById<BGARefreshLayout>(R.id.refersh145).endRefreshing()
                    findViewById<ProgressView>(R.id.load145).visibility = View.GONE
                    LogDebug.d("switchShowMode", messageEvent?.data?.bookName+messageEvent?.message)
                    showNOTHING()
                }
            }
            // A transport error shows the service-error variant of the empty view, which offers
            // the same nexthttp retry.
            override fun error(str: String?) {
                if(mydata!=null){
                    findViewById<BGARefreshLayout>(R.id.refersh145).endRefreshing()
                    findViewById<ProgressView>(R.id.load145).visibility = View.GONE
                    showSERVICEERROR()
                }
            }
        }, bindUntilEvent(ActivityEvent.PAUSE))
    }
       /**
     *修改控件的大小
     */
    fun reSize(){
        // Converts the layout's design sizes into screen sizes with BaseActivity helpers. For
        // example, the back icon is sized 56x56 and given left and top margins of getSizeWidth(32)
        // and getSizeWidth(24). Everything sits in one try, so an exception at any step skips all
        // later steps.
        try {

            //1.back
            var param= BaseActivity.getRelativeLayoutLayoutParams(findViewById<ImageView>(R.id.back145),56,56)
            param.setMargins(BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(24),0,0)
            findViewById<ImageView>(R.id.back145).layoutParams=param

            //2.bookname
            param= BaseActivity.getRelativeLayoutLayoutParams(findViewById<TextView>(R.id.name145),ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            param.setMargins(0,BaseActivity.getSizeWidth(24),0,0)
            BaseActivity.setFontSize(findViewById<TextView>(R.id.name145),36)
            findViewById<TextView>(R.id.name145).layoutParams=param

            //3.fengexian
            param= BaseActivity.getRelativeLayoutLayoutParams(findViewById<ImageView>(R.id.fengexian145),0,0)
            // The divider's top margin of 94 design units is converted the same way through
            // getSizeWidth.
            param.setMargins(0,BaseActivity.getSizeWidth(94),0,0)
            findViewById<ImageView>(R.id.fengexian145).layoutParams=param

            //4.download背景
            param=BaseActivity.getRelativeLayoutLayoutParams(findViewById<RelativeLayout>(R.id.download145),720,98)
            // Only this call and the banner call are null-checked. The other params are used
            // directly, and a null among them would end the method through the catch.
            if(param!=null){
                findViewById<RelativeLayout>(R.id.download145).layoutParams=param
            }

            //5.下载的字体
            BaseActivity.setFontSize(findViewById<TextView>(R.id.downloadtext145),32)


            //6.绘制书名的容器
            findViewById<RelativeLayout>(R.id.booktitle145).setPadding(BaseActivity.getSizeWidth(16),BaseActivity.getSizeWidth(16),BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(32))
            // The card gets an equal margin of 16 design units on every side, inside the container
            // padded just above.
            param=BaseActivity.getRelativeLayoutLayoutParams(findViewById<CardView>(R.id.card145),0,0)
            param.setMargins(BaseActivity.getSizeWidth(16),BaseActivity.getSizeWidth(16),BaseActivity.getSizeWidth(16),BaseActivity.getSizeWidth(16))
            findViewById<CardView>(R.id.card145).layoutParams=param

            //7.书的图片
            var param2= BaseActivity.getFrameLayoutLayoutParams(findViewById<ImageView>(R.id.bookcover145),208,286)
            findViewById<ImageView>(R.id.bookcover145).layoutParams=param2


            //8.书的信息的text
            var param3=BaseActivity.getRelativeLayoutLayoutParams(findViewById<LinearLayout>(R.id.linetxt145),0,0)
            param3.setMargins(BaseActivity.getSizeWidth(8),0,0,0)
            findViewById<LinearLayout>(R.id.linetxt145).layoutParams=param3
            BaseActivity.setFontSize(findViewById<TextView>(R.id.title145),28)
            var param4=BaseActivity.getLinearLayoutLayoutParams(findViewById<TextView>(R.id.title145),0,0)
            param4.setMargins(0,BaseActivity.getSizeWidth(20),0,0)
            findViewById<TextView>(R.id.title145).layoutParams=param4

            BaseActivity.setFontSize(findViewById<TextView>(R.id.banji145),24)
            var param5=BaseActivity.getLinearLayoutLayoutParams(findViewById<TextView>(R.id.banji145),0,0)
            param5.setMargins(0,BaseActivity.getSizeWidth(12),0,0)
            findViewById<TextView>(R.id.banji145).layoutParams=param5

            BaseActivity.setFontSize(findViewById<TextView>(R.id.time145),24)
            var param6=BaseActivity.getLinearLayoutLayoutParams(findViewById<TextView>(R.id.time145),0,0)
            param6.setMargins(0,BaseActivity.getSizeWidth(8),0,0)
            findViewById<TextView>(R.id.time145).layoutParams=param6

            var param7=BaseActivity.getLinearLayoutLayoutParams(findViewById<LinearLayout>(R.id.tag145),0,0)
            param7.setMargins(0,BaseActivity.getSizeWidth(8),0,0)
            findViewById<LinearLayout>(R.id.tag145).layoutParams=param7

            BaseActivity.setFontSize(findViewById<TextView>(R.id.task145),24)
            var param8=BaseActivity.getLinearLayoutLayoutParams(findViewById<TextView>(R.id.task145),0, 0)
            param8.setMargins(0,BaseActivity.getSizeWidth(8),0,0)
            findViewById<TextView>(R.id.task145).layoutParams=param8

            //9.书的简介
            var param9=BaseActivity.getLinearLayoutLayoutParams(findViewById<ImageView>(R.id.fengetiao145),720,24)
            findViewById<ImageView>(R.id.fengetiao145).layoutParams=param9
            BaseActivity.setFontSize(findViewById<TextView>(R.id.txtone145),26)
            findViewById<TextView>(R.id.txtone145).setPadding(BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(18))
            var param10=BaseActivity.getLinearLayoutLayoutParams(findViewById<ImageView>(R.id.fengetiaotwo145),720,24)
            findViewById<ImageView>(R.id.fengetiaotwo145).layoutParams=param10

            //10.内容插图的大小控件
            var param11=BaseActivity.getLinearLayoutLayoutParams(findViewById<Banner>(R.id.banner145),666,320)
            if(param11!=null){
                param11.setMargins(BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(32))
                findViewById<Banner>(R.id.banner145).layoutParams=param11
            }
        }catch (e: Exception){
            LogDebug.e("201801131526", e.toString(), e)
        }//try
    }//method

    /**
     * 1.刷新 图片
     * 2.刷新 文字信息
     * 3.刷新 下载按钮状态
     * 4.刷新 封面
     * 无数据时展示空白布局
     */
    fun refershUI(){
        // When `info` is present, this hides the spinner and ends the refresh, then renders the
        // banner images, the text fields, the download button state and the cover in that order.
        // When `info` is null it shows the empty view instead.
        try {
            if(mydata==null) return
            if(mydata!!.info!=null){

                //1.隐藏假进度菊花
                findViewById<ProgressView>(R.id.load145).visibility = View.GONE
                findViewById<BGARefreshLayout>(R.id.refersh145).endRefreshing()

                //2.刷新UI书的图片
                ParentBookDetailActivityControl.refershBookImages(findViewById(R.id.banner145),mydata)

                //3.刷新UI文字信息
                ParentBookDetailActivityControl.refershInfo(findViewById<TextView>(R.id.title145),findViewById<TextView>(R.id.banji145),findViewById<TextView>(R.id.time145),findViewById<LinearLayout>(R.id.tag145),findViewById<TextView>(R.id.task145),findViewById<TextView>(R.id.txtone145),mydata)

                //4.下载的进度条
                BookDetailActivityControl.showUpdateDownloadDialog(this@ParentBookDetailActivity, findViewById<RelativeLayout>(R.id.download145),findViewById<TextView>(R.id.downloadtext145),findViewById<ImageView>(R.id.progress145),mydata,false,false,null)

                //5.刷新书的封面
                ParentBookDetailActivityControl.refershImg(this,findViewById<ImageView>(R.id.bookcover145),mydata)

            }else{
                // This empty view retries through nexthttp when clicked.
                showNOTHING()
            }
        }catch (e:Exception){
            LogDebug.e("201801141146", e.toString(), e)
        }
    }

    //点击空白布局后重新请求书籍详情
    fun nexthttp(){
        // 0.本地是登陆账号的班级信息
        if(ParentModuleData.getInstance().getSelectClassInfo()==null){
            // Retry path from the empty views. Unlike http, it does not repair missing class data;
            // it just returns.
            return
        }

        //3.网络请求
        val selectclassinfo=ParentModuleData.getInstance().getSelectClassInfo()
        // Rereads the same selected class checked above, so the toast shows only if the value
        // became null between the two reads.
        if(selectclassinfo==null){
            Toast.makeText(this,"数据异常",Toast.LENGTH_SHORT).show()
            return
        }
        var mode: Int=1
        val uid=ParentModuleData.getInstance().getUid()
        val bookCode=mydata?.bookcode
        val mclassCode=selectclassinfo?.classCode
        val taskCode=mydata?.info?.taskCode
        val noticeCode=""
        val hasToken="TEACHER"==SharePreferenceUtil.getUserType()
        // Uses the same parameters as doGetBookDetails. On success it stores only `info`: the free
        // label and `bookType` are not updated, and no payment touch listener is attached.
        NetControl2.getBookDetail4Library(mode, SharePreferenceUtil.getUserId(), bookCode, SharePreferenceUtil.getClassCode(), taskCode,noticeCode, hasToken, object :SimpleCacheAndSuccesSameNetCallback<NetBean_BookDetail4Library>(){
            override fun success(messageEvent: NetBean_BookDetail4Library?) {
                if(mydata!=null&&messageEvent!=null){
                    // Stored before nextrefershUI, which renders only when `info` is non-null.
                    mydata!!.info=messageEvent.data

                    //2.隐藏假进度菊花
                    findViewById<ProgressView>(R.id.load145).visibility = View.GONE

                    //3.刷新下拉
                    findViewById<BGARefreshLayout>(R.id.refersh145).endRefreshing()

                    //4.刷新ui
                    nextrefershUI()

                }

            }
            // Ignored after a pause. The spinner and pull-down are ended before the result is
            // judged.
            override fun fail(messageEvent: NetBean_BookDetail4Library?) {
                if(mydata!=null){

                    //2.隐藏假进度菊花
                    findViewById<ProgressView>(R.id.load145).visibility = View.GONE

                    //3.刷新下拉
                    findViewById<BGARefreshLayout>(R.id.refersh145).endRefreshing()

                    //4.判断info数据异常 还是 数据返回了异常
                    if(messageEvent!=null&&messageEvent.message!=null&&messageEvent.message.length>0){
                        // A non-empty server message counts as a usable reply. It is re-rendered
                        // from the existing `info`, and nextrefershUI falls back to the
                        // refresh-fail view when `info` is null. Without a message, refresh-fail
                        // is shown directly.
                        nextrefershUI()
                    }else{
                        showRefershFail()
                    }
                }
            }
            // Transport errors go straight to the refresh-fail view, which again retries through
            // nexthttp.
            override fun error(str: String?) {
                if(mydata!=null){

                    //2.隐藏假进度菊花
                    findViewById<ProgressView>(R.id.load145).visibility = View.GONE

                    //3.刷新下拉
                    findViewById<BGARefreshLayout>(R.id.refersh145).endRefreshing()
                    showRefershFail()
                }
            }
        }, bindUntilEvent(ActivityEvent.PAUSE))
    }
    /**
     * 有数据时刷新界面并隐藏空白布局,否则展示刷新失败
     */
    fun nextrefershUI(){
        try {
            // A null `mydata` throws here, and the catch only logs it. When `info` is present, the
            // screen is rendered and the empty view is hidden.
            if(mydata!!.info!=null){
                refershUI()

                //隐藏空白布局
                stopKongbaiDialog()
            }else{
                showRefershFail()
            }
        }catch (e:Exception){
            LogDebug.e("201801151553", e.toString(), e)
        }
    }
    /**
     * 展示空白布局 + 刷新点击事件 + 网络请求
     */
    fun showSERVICEERROR(){
        // The callback uses `mydialog!!`, which depends on the returned instance being assigned
        // before any click. The click turns the view's own progress on and sends nexthttp.
        mydialog=NothingDataView.showSERVICEERROR(mydialog,this,object:NothingDataView.ClickCallBack{
            override fun click() {
                mydialog!!.showProgressView()
                nexthttp()

            }
        })
    }
    /**
     * 展示空白布局 + 刷新点击事件 + 网络请求
     */
    fun showNOTHING(){
        // Same reuse and retry pattern as showSERVICEERROR, using the no-data variant of the view.
        mydialog=NothingDataView.showNOTHING(mydialog,this,object:NothingDataView.ClickCallBack{
            override fun click() {
                mydialog!!.showProgressView()
                nexthttp()
            }
        })
    }
    /**
     * 展示空白布局 + 刷新点击事件 + 网络请求
     */
    fun showRefershFail(){
        // Same reuse and retry pattern, using the refresh-failed variant. It is reached from
        // nexthttp's fail and error paths and from nextrefershUI.
        mydialog=NothingDataView.showRefershFail(mydialog,this,object:NothingDataView.ClickCallBack{
            override fun click() {
                mydialog!!.showProgressView()
                nexthttp()
            }
        })
    }
    /**
     * Does nothing when no empty view has been shown yet.
     */
    fun stopKongbaiDialog(){
        if(mydialog!=null){
            mydialog!!.hide()
        }
    }

    /**
     * Delivered on the main thread while the activity is registered, between onResume and onPause.
     * Types 103, 101 and 12007 act regardless of the book. All other types act only when `object2`
     * matches this book's code or its teacher-resource form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onmessageevent(msg: MessageEvent) {
        try {
            if (msg.type == 103) {
                finish()
                return
            } else if (msg.type == 101) {
                val tip = msg.getObject1().toString()
                // An empty tip shows no toast.
                if (!TextUtils.isEmpty(tip)) {
                    ToastUtils.showToast(this, tip, false)
                }
                return
            }else if(msg.type==12007){
                ParentBookDetailActivityControl.youCannotRead(this)
                return
            }

            //check
            val code=mydata?.bookcode
            // A null `object2` becomes an empty string, so the comparisons below never hit a null.
            val code2=msg.object2?.toString()?:""
            // For this book, type 107 sets the label to read. It opens the reader only when the
            // user has tapped read. The last argument is true when `info.teachModeResource` is
            // non-empty. Any other type only refreshes the button and progress state.
            if(code2==code){
                if(msg.type==107){
                    findViewById<TextView>(R.id.downloadtext145).text="阅读"
                    if(!BookDetailActivityControl.isClickYueDu()){
                        return
                    }

                    if (TextUtils.isEmpty(mydata!!.info.teachModeResource)) {
                        BookDetailActivityControl.doReadBookResource(this@ParentBookDetailActivity,mydata,false,false,null,false)
                    }else{
                        //老师专用的存在的情况
                        BookDetailActivityControl.doReadBookResource(this@ParentBookDetailActivity,mydata,false,false,null,true)
                    }
                }else{
                    //function 刷新状态,但是不执行事件
                    BookDetailActivityControl.showUpdateDownloadDialog(this@ParentBookDetailActivity, findViewById<RelativeLayout>(R.id.download145),findViewById<TextView>(R.id.downloadtext145),findViewById<ImageView>(R.id.progress145),mydata,false,false,null)
                }
            }else if(code2== BookDownloadControl.getTeacherBookDownloadSourcePrefix(code)){
                //老师专用资源文件存在时
                val jobkey = FileControl.get_BookResourceJsonTxt(code)
                // This branch handles events keyed by the teacher-resource form of the code. It
                // acts only when the book's resource json file exists locally. Type 107 reads in
                // teacher mode, and other types continue the teacher download.
                val fullPath = FileControl.getFullPath(this,jobkey)
                val jobfile=File(fullPath)
                if(jobfile.exists()){
                    //老师专用的存在的情况
                    if(msg.type==107) {
                            findViewById<TextView>(R.id.downloadtext145).text="阅读"
                            if(!BookDetailActivityControl.isClickYueDu()){
                                return
                            }
                            BookDetailActivityControl.doReadBookResource(this@ParentBookDetailActivity,mydata,false,false,null,true)
                    }else{
                        BookDetailActivityControl.downLoadTeacher(this@ParentBookDetailActivity, findViewById<RelativeLayout>(R.id.download145),findViewById<TextView>(R.id.downloadtext145),findViewById<ImageView>(R.id.progress145),mydata,false,false,null,true)
                    }
                }//if exists
            }
        } catch (e: Exception) {
            // An exception here, such as a null `mydata`, is only logged, and the event is
            // dropped.
            LogDebug.e("201804121250", e.toString(), e)
        }
    }//ui event

}//activity
