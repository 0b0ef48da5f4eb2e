/*
 * Shows one book's details for the teacher's selected class, loads them from the network and
 * redraws the screen from the reply. onCreate builds a fresh BookDetailActivityModel from the
 * intent's bookcode, wires the tabs and pull-to-refresh to http(), sizes the views and starts the
 * first request. A successful reply is stored in mydata and drawn by refershUI through
 * BookDetailActivityControl; failures show one of four empty-state panels whose retry goes through
 * nexthttp. mydata is shared state: onPause writes it out and nulls it, onResume reads it back,
 * and the network callbacks return early while it is null. EventBus messages carrying a book code
 * update the download button and can open the book.
 */
package teacher.lesson.v

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import base.BaseActivity

import c.activity.bookdetail.BookDetailActivityControl

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.quanozo.business.util.FileControl
import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent

import control.AppControl
import control.BookDownloadControl
import control.NetControl2

import debug.LogDebug

import java.io.File

import kotlinx.android.synthetic.main.teacher_activity_lesson.*

import m.MessageEvent
import m.activity.bookdetail.parent.BookDetailActivityModel
import m.net.NetBean_BookDetail4Library

import net.SimpleCacheAndSuccesSameNetCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import other.fitscreen.FitControl
import other.fitscreen.FitLinearLayoutFactory

import teacher.m.TeacherData
import teacher.releasetask.m.ReleaseTaskActivityData

class LessonActivity : BaseActivity() {
    /**
     * Book state for this screen; null between onPause and the next onResume, so the network
     * callbacks check it before touching views.
     */
    private var mydata : BookDetailActivityModel? = null
    private var showfabu = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try{
            if(!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)

            setContentView(R.layout.teacher_activity_lesson)
            mydata = BookDetailActivityModel()

            // getBoolean yields false for a missing key, and the elvis covers missing extras, so
            // the flag defaults to false either way.
            showfabu = intent?.extras?.getBoolean("showfabu") ?: false
            // With no bookcode extra the model gets an empty code, and the request and event
            // matching below use that value.
            mydata!!.bookcode = intent?.extras?.getString("bookcode") ?:""

            BookDetailActivityControl.initTeachingViews(tab13, textfirst13, textsecond13, textthree13, textfour13)
            // Pull-down reruns http(); returning false from load-more tells the layout there is
            // nothing more to load.
            BookDetailActivityControl.initPush(this, refersh13, object : BGARefreshLayout.BGARefreshLayoutDelegate{
                override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout) {
                    http()
                }
                override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout): Boolean {
                    return false
                }
            })


            back13.setOnClickListener {
                finish()
            }

            // Stays visible until a network callback, refershUI or an error panel hides it.
            load13.visibility = View.VISIBLE
            reSize()

            http()
        }catch (e:Exception){
            LogDebug.e("201801041509", e.toString(), e)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // onCreate already registers, so this guard avoids a second register, which EventBus
            // rejects with an exception.
            if(!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)

            // After a pause mydata is null, so the model saved by onPause is read back here.
            if(mydata == null){
                mydata = BookDetailActivityModel.read(this)
            }

            refersh13.endRefreshing()
            // When the restored book is marked released, the details are fetched again; a null
            // model or flag counts as false.
            if(mydata?.isFabu ?:false)
                http()

        }catch (e : Exception){
            LogDebug.e("201801251624", e.toString(), e)
        }
    }
    override fun onPause() {
        super.onPause()
        // Clearing the read-click flag means a later type 107 event only relabels the button
        // instead of opening the book.
        BookDetailActivityControl.setClickYueDu(false)
        load13.visibility = View.GONE
        // Events stop here until onResume registers again; requests bound to PAUSE are also
        // dropped at this point.
        EventBus.getDefault().unregister(this)

        // Saved before nulling so onResume can restore it; the null makes any late callback return
        // without drawing.
        mydata?.write(this@LessonActivity)
        mydata = null
    }
    override fun onRestart() {
        super.onRestart()
        progress13.visibility = View.GONE
    }
    /**
     * Applies fixed design sizes, margins, paddings and font sizes to every view through
     * getSizeWidth and the base-class layout-param helpers; any exception is only logged, leaving
     * the layout partly sized.
     */
    fun reSize(){
        try{
            var param = getRelativeLayoutLayoutParams(back13, 56, 56)
            param.setMargins(getSizeWidth(32), getSizeWidth(24), 0, 0)
            back13.layoutParams = param

            var baritemtxtparam = getRelativeLayoutLayoutParams(name13, -2, -2)
            baritemtxtparam.setMargins(0, getSizeWidth(24), 0, 0)
            setFontSize(name13, 36)
            name13.layoutParams = baritemtxtparam

            val fengexianparam = getRelativeLayoutLayoutParams(fengexian13, 0, 0)
            fengexianparam.setMargins(0, getSizeWidth(94), 0, 0)
            fengexian13.layoutParams = fengexianparam

            var buttonparam = getRelativeLayoutLayoutParams(button13, 720, 98)
            button13.layoutParams = buttonparam
            setFontSize(releasetasktxt13, 32)
            setFontSize(downloadtext13, 32)

            booktitle13.setPadding(getSizeWidth(16), getSizeWidth(16), getSizeWidth(32), getSizeWidth(32))
            var cardparam = getRelativeLayoutLayoutParams(card13, 0, 0)
            cardparam.setMargins(getSizeWidth(16), FitControl.getSize(45), getSizeWidth(16), getSizeWidth(16))
            card13.setLayoutParams(cardparam)
            var bookcoverparam = getFrameLayoutLayoutParams(bookcover13, 208, 286)
            bookcover13.setLayoutParams(bookcoverparam)

            var linetxtparam = getRelativeLayoutLayoutParams(linetxt13, 0, 0)
            linetxtparam.setMargins(getSizeWidth(8), 0, 0, 0)
            linetxt13.layoutParams = linetxtparam

            FitLinearLayoutFactory.setTextViewDesignMargin(title13, 28, null, 0, 14, 0, 0)
            FitLinearLayoutFactory.setMarginDesign(tag13, 0, 15, 0, 0)
            FitLinearLayoutFactory.setTextViewDesignMargin(banji13, 24, null, 0, 16, 0, 0)
            FitLinearLayoutFactory.setTextViewDesignMargin(time13, 24, null, 0, 15, 0, 0)
            task13.visibility = View.GONE

            var txtparam = getLinearLayoutLayoutParams(fengetiao13, 720, 24)
            fengetiao13.setLayoutParams(txtparam)
            setFontSize(txtone13, 26)
            txtone13.setPadding(getSizeWidth(32), getSizeWidth(32), getSizeWidth(32), getSizeWidth(18))
            var twolineparam = getLinearLayoutLayoutParams(fengetiaotwo13, 720, 24)
            fengetiaotwo13.setLayoutParams(twolineparam)

            // Dividing the pixel size by scaledDensity gives scaled-pixel units, e.g. 39 px at
            // density 1.5 gives 26.
            val scale = resources.displayMetrics.scaledDensity
            var size = getSizeWidth(26) / scale
            tab13.setTextsize(size)
            tab13.setPadding(0, getSizeWidth(48), 0, getSizeWidth(24))
            setFontSize(textfirst13, 26)
            setFontSize(textsecond13, 26)
            setFontSize(textthree13, 26)
            setFontSize(textfour13, 26)
            textfirst13.setPadding(getSizeWidth(32), getSizeWidth(32),getSizeWidth(32), getSizeWidth(102))
            textsecond13.setPadding(getSizeWidth(32), getSizeWidth(32),getSizeWidth(32), getSizeWidth(102))
            textthree13.setPadding(getSizeWidth(32), getSizeWidth(32),getSizeWidth(32), getSizeWidth(102))
            textfour13.setPadding(getSizeWidth(32), getSizeWidth(32),getSizeWidth(32), getSizeWidth(102))
        }catch (e : Exception){
            LogDebug.e("201801131526", e.toString(), e)
        }
    }

    fun refershUI(){
        try{
            // The local copy shadows the field, so the rest of the method keeps working on one
            // model even if the field is cleared.
            val mydata = mydata ?:return
            // A model without info shows the no-content panel instead of drawing.
            val info = mydata.info ?:run{
                showNothingError()
                return
            }

            // Only the exact string "1" marks the book released; null or any other value gives
            // false, which also drives the task button below and the refetch in onResume.
            mydata.isFabu = info.released == "1"
            rlEmptyLayout13.visibility = View.GONE
            tab13.visibility = View.VISIBLE
            load13.visibility = View.GONE
            refersh13.endRefreshing()

            BookDetailActivityControl.refershInfo(title13, banji13, time13, tag13, task13, txtone13, textfirst13, textsecond13, textthree13, textfour13, mydata)
            BookDetailActivityControl.refershTeachingViews(tab13, textfirst13, textsecond13, textthree13, textfour13)
            BookDetailActivityControl.showUpdateDownloadDialog(this@LessonActivity, download13, downloadtext13, progress13, mydata, true, false, null)
            BookDetailActivityControl.refershImg(this, bookcover13, mydata)

            BookDetailActivityControl.refershSelectTask(releasetask13, space13, mydata.isFabu)
            // The listener reads the field again at click time, not the local copy, so it uses
            // whichever model is current when tapped.
            releasetask13.setOnClickListener {
                val data = ReleaseTaskActivityData.BookTaskBean()
                data.bookPic = this@LessonActivity.mydata!!.info.coverUrl
                data.bookName = this@LessonActivity.mydata!!.info.bookName
                data.bookPage = this@LessonActivity.mydata!!.info.bookPage
                data.bookCode = this@LessonActivity.mydata!!.info.bookCode
                AppControl.startActivity_ReleaseTaskActivity(this@LessonActivity, true, data)
            }

        }catch (e : Exception){
            LogDebug.e("201801141146", e.toString(), e)
        }
    }

    /**
     * First-load path: checks the network, needs a selected class, then requests the details and
     * routes success to refershUI and failure to an error panel.
     */
    fun http(){
        try{
            if(!AppControl.isNetAvailable(applicationContext)) {
                showNetError()
                return
            }

            // With no teacher data or no selected class the request is skipped without showing any
            // panel.
            if(TeacherData.getInstance().mydata == null
                    || TeacherData.getInstance().mydata.selectClassInfo == null){
                return
            }

            if(TeacherData.getInstance().mydata.selectClassInfo == null){
                Toast.makeText(this@LessonActivity, "数据异常", Toast.LENGTH_SHORT).show()
                return
            }

            // bindUntilEvent(PAUSE) disposes the request when the activity pauses, so replies
            // arriving after that are not delivered.
            NetControl2.getBookDetail4Library(1, TeacherData.getInstance().mydata.getUid(this@LessonActivity), mydata?.bookcode,
                    TeacherData.getInstance().mydata.selectClassInfo.classCode, "", "NORMAL",true, object : SimpleCacheAndSuccesSameNetCallback<NetBean_BookDetail4Library>(){
                override fun success(t: NetBean_BookDetail4Library?) {
                    if (mydata == null || t == null) return
                    try {
                        // bookType is copied out of the reply alongside info before drawing.
                        mydata!!.info = t.data
                        mydata!!.bookType = t.data.bookType
                        refershUI()

                    } catch (t: Exception) {
                        LogDebug.e("201803071724", t.toString(), t)
                    }
                }

                // A failed reply shows the no-content panel, whose tap goes to nexthttp.
                override fun fail(t: NetBean_BookDetail4Library?) {
                    if (mydata == null) return
                    refersh13.endRefreshing()
                    load13.visibility = View.GONE
                    showNothingError()
                }

                // A transport error shows the server-error panel with a retry button.
                override fun error(e: String?) {
                    if (mydata == null) return
                    refersh13.endRefreshing()
                    load13.visibility = View.GONE
                    showServiceError()
                }

            },bindUntilEvent(ActivityEvent.PAUSE))

        }catch (e: Exception){
            LogDebug.e("201801291211", e.toString(), e)
            // Any exception while building the request closes the screen, posted to the UI thread.
            runOnUiThread { finish() }
        }
    }

    /**
     * Retry path used by the error panels; unlike http it shows a toast when no class is selected
     * and sends results through nextrefershUI.
     */
    fun nexthttp(){
        if(!AppControl.isNetAvailable(applicationContext)) {
            showNetError()
            return
        }

        if(TeacherData.getInstance().mydata == null)return

        // A missing selected class shows a toast and stops, leaving the current panel in place.
        val selectClass = TeacherData.getInstance().mydata.selectClassInfo ?: run{
            Toast.makeText(this@LessonActivity, "数据异常", Toast.LENGTH_SHORT).show()
            return
        }

        NetControl2.getBookDetail4Library(1, TeacherData.getInstance().mydata.getUid(this@LessonActivity), mydata!!.bookcode, selectClass.classCode,"", "NORMAL",true, object : SimpleCacheAndSuccesSameNetCallback<NetBean_BookDetail4Library>(){
            override fun success(t: NetBean_BookDetail4Library?) {
                if(mydata == null || t == null)return

                // Unlike http, bookType is not updated here, only info.
                mydata!!.info = t.data
                load13.visibility = View.GONE
                refersh13.endRefreshing()
                nextrefershUI()
            }

            override fun fail(t: NetBean_BookDetail4Library?) {
                if(mydata == null)return

                load13.visibility = View.GONE
                refersh13.endRefreshing()
                // A failure that carries a non-empty message still redraws from whatever info
                // mydata already holds, e.g. data from an earlier success; with no message the
                // refresh-failure panel is shown.
                if(t != null && t.message != null && t.message!!.isNotEmpty()){
                    nextrefershUI()
                }else{
                    showRefershFail()
                }

            }

            override fun error(e: String?) {
                if(mydata == null)return

                load13.visibility = View.GONE
                refersh13.endRefreshing()
                showRefershFail()
            }

        }, bindUntilEvent(ActivityEvent.PAUSE))
    }

    /**
     * Redraws when info is present and otherwise shows the refresh-failure panel; a null model
     * throws and is only logged.
     */
    fun nextrefershUI(){
        try{
            val mydata = mydata!!
            if(mydata.info != null)
                refershUI()
            else
                showRefershFail()

        }catch (e : Exception){
            LogDebug.e("201801151553", e.toString(), e)
        }
    }

    /**
     * Each panel replaces the previous image and text; setOnClickListener replaces the earlier
     * listener, so each retry runs nexthttp once per tap.
     */
    private fun showServiceError() {
        rlEmptyLayout13.visibility = View.VISIBLE
        ivEmpty13.setImageResource(R.drawable.t_pic_servererror)
        tvEmpty13.text = this@LessonActivity.resources.getString(R.string.error_service)
        tvRefresh13.visibility = View.VISIBLE
        load13.visibility = View.GONE
        tvRefresh13.setOnClickListener {
            load13.visibility = View.VISIBLE
            nexthttp()
        }
    }
    /**
     * This panel hides the retry button and makes the whole empty layout the tap target; that
     * listener stays attached after other panels are shown later.
     */
    private fun showNothingError(){
        rlEmptyLayout13.visibility = View.VISIBLE
        ivEmpty13.setImageResource(R.drawable.img_course_empty)
        tvEmpty13.text = this@LessonActivity.resources.getString(R.string.error_noinfo)
        tvRefresh13.visibility = View.GONE
        load13.visibility = View.GONE

        rlEmptyLayout13.setOnClickListener {
            load13.visibility = View.VISIBLE
            nexthttp()
        }

    }

    /**
     * Shown when a retry fails or returns no info; the retry button calls nexthttp again.
     */
    private fun showRefershFail(){
        rlEmptyLayout13.visibility = View.VISIBLE
        ivEmpty13.setImageResource(R.drawable.t_pic_failurerefresh)
        tvEmpty13.text = this@LessonActivity.resources.getString(R.string.error_refresh)
        tvRefresh13.visibility = View.VISIBLE
        load13.visibility = View.GONE
        tvRefresh13.setOnClickListener {
            load13.visibility = View.VISIBLE
            nexthttp()
        }
    }
    /**
     * Shown by both request paths when no network is available; the retry re-checks the network in
     * nexthttp.
     */
    private fun showNetError(){
        rlEmptyLayout13.visibility = View.VISIBLE
        ivEmpty13.setImageResource(R.drawable.t_pic_offtheinternet)
        tvEmpty13.text = this@LessonActivity.resources.getString(R.string.error_network)
        tvRefresh13.visibility = View.VISIBLE
        load13.visibility = View.GONE
        tvRefresh13.setOnClickListener {
            load13.visibility = View.VISIBLE
            nexthttp()
        }
    }

    /**
     * Delivered on the main thread. Type 103 closes the screen for any book, while other types act
     * only when object2 names this book or this book's teacher download source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onmessageevent(msg : MessageEvent){
        try{
            if(msg.type == 103){
                finish()
                return
            }

            // Messages without object2 are ignored; otherwise its string form is compared with the
            // current bookcode.
            if(msg.object2 == null)return
            val code = msg.object2.toString()
            val bookcode = mydata?.bookcode

            if(code == bookcode){
                // Type 107 relabels the button and opens the book only if the read button was
                // clicked; the last argument is true when teachModeResource is non-empty.
                if(msg.type == 107){
                    downloadtext13.text = "阅读"
                    if(!BookDetailActivityControl.isClickYueDu())return
                    val path = mydata?.info?.teachModeResource
                    if(TextUtils.isEmpty(path)){
                        BookDetailActivityControl.doReadBookResource(this@LessonActivity, mydata, true, false,null, false)
                    }else{
                        BookDetailActivityControl.doReadBookResource(this@LessonActivity, mydata, true, false,null, true)
                    }

                }else{
                    // Any other type for this book refreshes the download button, text and
                    // progress through showUpdateDownloadDialog.
                    BookDetailActivityControl.showUpdateDownloadDialog(this@LessonActivity, download13, downloadtext13, progress13, mydata, true, false, null)
                }
            }else if(code == BookDownloadControl.getTeacherBookDownloadSourcePrefix(bookcode)){
                val path = FileControl.getFullPath(this@LessonActivity, FileControl.get_BookResourceJsonTxt(bookcode))
                // Nothing happens until the book's resource JSON file exists on disk.
                if(!File(path).exists())return

                if(msg.type == 107){
                    downloadtext13.text = "阅读"
                    if(!BookDetailActivityControl.isClickYueDu())return
                    // Here the last argument is always true, unlike the branch above where it
                    // depends on teachModeResource.
                    BookDetailActivityControl.doReadBookResource(this@LessonActivity, mydata, true, false, null, true)
                }else{
                    // Other event types for the teacher source continue through downLoadTeacher
                    // with the same views and model.
                    BookDetailActivityControl.downLoadTeacher(this@LessonActivity, download13, downloadtext13, progress13, mydata, true, false, null, true)
                }
            }

        }catch (e : Exception){
            LogDebug.e("201804121259", e.toString(), e)
        }
    }

}
