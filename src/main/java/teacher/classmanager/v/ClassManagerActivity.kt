/*
 * Shows the class selected in TeacherData with its name, its parent and teacher counts, and a list
 * that switches between parents and teachers, and lets the teacher rename the class. onCreate
 * builds the views and starts http(), whose result is stored in mydata and drawn by refersUI.
 * Failures open a NothingDataView placeholder whose retry path runs nexthttp() and then
 * nextrefershUI(). A rename goes through updataClassNameHttp, which records the pending name in
 * TeacherData.updata, so a failed attempt can later be retried or discarded from the name label.
 * mydata exists only between onCreate/onResume and onPause, so network callbacks check it before
 * use, and EventBus events remove parents from the list.
 */
package teacher.classmanager.v

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import base.BaseActivity

import com.quanozo.business.bean.Role
import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent

import control.NetControl2

import interfaces.SimpleNoDoubleClickListener

import m.MessageEvent
import m.net.NetBean_ClassManager
import m.net.NetBean_UpdataClassName

import net.SimpleCacheAndSuccesSameNetCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import me.drakeet.materialdialog.MaterialDialog

import teacher.classmanager.c.ClassManagerActivityControl
import teacher.classmanager.m.ClassManagerActivityData
import teacher.classmanager.m.UpdataClassName
import teacher.classmanager.v.removeparent.RemoveParentView
import teacher.m.TeacherData
import teacher.v.editdialog.EditDialog
import teacher.v.editdialog.EditDialogData
import teacher.v.nodata.NothingDataView

import v.ProgressView

class ClassManagerActivity : BaseActivity() {


    /**
     * Screen state holding the fetched class data and the list mode. onPause writes it out and
     * sets it to null, and onResume restores it, so null means the activity is paused and late
     * callbacks must not use it.
     */
    private var mydata: ClassManagerActivityData? = null
    /**
     * Placeholder shown when loading fails or returns nothing. Each show method passes the current
     * instance to NothingDataView and keeps whatever comes back, and stopKongbaiDialog hides it
     * after a successful retry.
     */
    private var mydialog: NothingDataView? = null
    /**
     * Holds the value returned by ProgressView.show() in onCreate.
     */
    private var pid = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.teacher_activity_classmanager)

        mydata = ClassManagerActivityData()

        // onResume registers too, and the isRegistered guard keeps the subscriber from being
        // registered twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Sets up the two selector icons and the shared recycler view before reSize and the
        // selector wiring run.
        ClassManagerActivityControl.initActivity(
                findViewById(R.id.parenticon20),
                findViewById(R.id.teachericon20),
                findViewById(R.id.recyclerview20)
        )
        reSize()

        // Wires the parent and teacher selectors to the shared recycler view and hands over
        // mydata, whose mode field refersUI later reads to pick which list to draw.
        ClassManagerActivityControl.initSelectButton(
                findViewById(R.id.parent20),
                findViewById(R.id.parenticon20),
                findViewById(R.id.teacher20),
                findViewById(R.id.teachericon20),
                findViewById(R.id.recyclerview20),
                mydata)
        findViewById<ImageView>(R.id.back20).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The progress view is shown before the first request, and the callbacks of http() and
        // nexthttp() hide it once mydata is still present.
        pid = findViewById<ProgressView>(R.id.progress20).show()
        // Status 0 is also what the rename success callback sets, so the name area starts out in
        // the same state as after a completed rename rather than in state 1 (sending) or 2
        // (failed).
        ClassManagerActivityControl.showClassNameStatus(0,
                findViewById(R.id.namehttp20),
                findViewById(R.id.nameloading20),
                findViewById(R.id.nameerror20))
        http()

    }

    override fun onResume() {
        super.onResume()

        // Registering again here covers the return from onPause, which unregistered the
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // onCreate already set mydata, so the first onResume keeps that fresh object, and only
        // after a pause is it read back from what onPause wrote.
        if (mydata == null) {
            mydata = ClassManagerActivityData.read(this)
        }
    }

    override fun onPause() {
        super.onPause()

        // Because of this unregister, onmessageevent only runs while mydata is set, which is why
        // it can use mydata with !!.
        EventBus.getDefault().unregister(this)

        // Writes the state out before clearing it. The null then tells pending callbacks to drop
        // their results, and request subscriptions are also bound until PAUSE.
        mydata!!.write(this)
        mydata = null
    }


    /**
     * Sizes the header, the back and edit buttons, the divider and the two count tiles from fixed
     * design numbers passed through BaseActivity.getSizeWidth and setFontSize. Each layout params
     * helper result is null-checked, and when it is null the view keeps its current params.
     */
    fun reSize() {
        var lp: RelativeLayout.LayoutParams? = null
        var lp2: LinearLayout.LayoutParams? = null
        lp = getRelativeLayoutLayoutParams(findViewById(R.id.back20), 56, 56)
        if (lp != null) {
            lp.setMargins(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(24), 0, 0)
            findViewById<ImageView>(R.id.back20).layoutParams = lp
        }
        lp = getRelativeLayoutLayoutParams(findViewById(R.id.name20), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        if (lp != null) {
            lp.setMargins(0, BaseActivity.getSizeWidth(24), 0, 0)
            findViewById<TextView>(R.id.name20).layoutParams = lp
        }
        BaseActivity.setFontSize(findViewById<TextView>(R.id.name20), 36)
        lp = getRelativeLayoutLayoutParams(findViewById(R.id.edit20), 56, 56)
        if (lp != null) {
            lp.setMargins(0, BaseActivity.getSizeWidth(24), BaseActivity.getSizeWidth(32), 0)
            findViewById<ImageView>(R.id.edit20).layoutParams = lp
        }
        lp = getRelativeLayoutLayoutParams(findViewById(R.id.fengexian20), 0, 0)
        if (lp != null) {
            lp.setMargins(0, BaseActivity.getSizeWidth(96), 0, 0)
            findViewById<ImageView>(R.id.fengexian20).layoutParams = lp
        }
        findViewById<LinearLayout>(R.id.line20).setPadding(
                BaseActivity.getSizeWidth(32),
                BaseActivity.getSizeWidth(32),
                BaseActivity.getSizeWidth(32),
                0
        )
        lp = getRelativeLayoutLayoutParams(
                findViewById(R.id.parent20),
                360,
                140)
        if (lp != null) {
            findViewById<LinearLayout>(R.id.parent20).layoutParams = lp
        }
        BaseActivity.setFontSize(findViewById<TextView>(R.id.parentnum20), 40)
        findViewById<TextView>(R.id.parentnum20).setPadding(0, BaseActivity.getSizeWidth(24), 0, BaseActivity.getSizeWidth(6))

        BaseActivity.setFontSize(findViewById<TextView>(R.id.parenttxt20), 24)

        lp2 = getLinearLayoutLayoutParams(findViewById(R.id.parenticon20), 102, 0)
        if (lp2 != null) {
            findViewById<ImageView>(R.id.parenticon20).layoutParams = lp2
        }
        lp = getRelativeLayoutLayoutParams(
                findViewById(R.id.teacher20),
                360,
                140)
        if (lp != null) {
            findViewById<LinearLayout>(R.id.teacher20).layoutParams = lp
        }
        BaseActivity.setFontSize(findViewById<TextView>(R.id.teachernum20), 40)
        findViewById<TextView>(R.id.teachernum20).setPadding(0, BaseActivity.getSizeWidth(24), 0, BaseActivity.getSizeWidth(6))

        setFontSize(findViewById<TextView>(R.id.teachertxt20), 24)

        lp2 = getLinearLayoutLayoutParams(findViewById(R.id.teachericon20), 102, 0)
        if (lp2 != null) {
            findViewById<ImageView>(R.id.teachericon20).layoutParams = lp2
        }
    }


    /**
     * Loads the management data for the selected class code. Success stores it in mydata and draws
     * it. Failure forwards a non-empty server message as a type 101 event and shows the empty
     * placeholder, and error shows the service error placeholder.
     */
    fun http() {
        NetControl2.getClassManage(
                1,
                TeacherData.getInstance().mydata.selectClassInfo.classCode,
                object : SimpleCacheAndSuccesSameNetCallback<NetBean_ClassManager>() {
                    override fun success(messageEvent: NetBean_ClassManager?) {
                        // A null mydata means onPause ran while the request was pending, so the
                        // result is dropped.
                        if (mydata != null) {
                            mydata!!.data = messageEvent
                            findViewById<ProgressView>(R.id.progress20).visibility = View.GONE
                            refersUI()
                        }
                    }

                    override fun fail(messageEvent: NetBean_ClassManager?) {
                        if (mydata != null) {
                            findViewById<ProgressView>(R.id.progress20).visibility = View.GONE
                            if (messageEvent != null && messageEvent.message != null && messageEvent.message.length > 0) {
                                EventBus.getDefault().post(MessageEvent().setType(101).setObject1(messageEvent.message))
                            }
                            showNOTHING()
                        }
                    }

                    override fun error(errorMessage: String?) {
                        if (mydata != null) {
                            findViewById<ProgressView>(R.id.progress20).visibility = View.GONE
                            showSERVICEERROR()
                        }
                    }

                },
                bindUntilEvent(ActivityEvent.PAUSE)
        )
    }

    /**
     * Redraws the screen from mydata.data: the name area, the click handlers for retrying a failed
     * rename and for editing, the list chosen by mydata.mode, and the two counts. With no data it
     * shows the empty placeholder instead. Listeners are set again on every call, and any
     * exception, such as a missing nested field, is logged under a fixed tag instead of
     * propagating.
     */
    fun refersUI() {
        try {
            if (mydata!!.data != null) {
                ClassManagerActivityControl.refershClassName(findViewById<TextView>(R.id.name20),
                        findViewById(R.id.namehttp20),
                        findViewById(R.id.nameloading20),
                        findViewById(R.id.nameerror20)
                )
                // Offers to retry or discard a class name change that is still pending for the shown class
                var onc: SimpleNoDoubleClickListener? = object : SimpleNoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        var classcode = TeacherData.getInstance().mydata.selectClassInfo.classCode
                        // The dialog only opens when a rename is pending, its name equals the text
                        // now shown, and it belongs to the selected class. For example, after a
                        // failed rename the label still shows the new name set in clickYes, so
                        // tapping it offers the choice.
                        if (TeacherData.getInstance().updata.classname != null) {
                            if (TeacherData.getInstance().updata.classname.classname == findViewById<TextView>(R.id.name20).text) {
                                if (TeacherData.getInstance().updata.classname.classcode == classcode) {

                                    val dialog = MaterialDialog(this@ClassManagerActivity)
                                    dialog.setMessage("修改班级名称失败")
                                            .setPositiveButton(
                                                    "重试",
                                                    object : View.OnClickListener {
                                                        override fun onClick(v: View?) {
                                                            dialog.dismiss()
                                                            // Retries with the stored pending values, not the
                                                            // label text, so the same class code and name are
                                                            // sent again.
                                                            updataClassNameHttp(TeacherData.getInstance().updata.classname.classcode,
                                                                    TeacherData.getInstance().updata.classname.classname)
                                                        }
                                                    }
                                            )
                                            .setNegativeButton(
                                                    "取消修改",
                                                    object : View.OnClickListener {
                                                        override fun onClick(v: View?) {
                                                            dialog.dismiss()
                                                            // Clears the pending rename, so the listener above
                                                            // stops offering the dialog, and then redraws the
                                                            // name area.
                                                            TeacherData.getInstance().updata.clearClassname()
                                                            ClassManagerActivityControl.refershClassName(findViewById<TextView>(R.id.name20),
                                                                    findViewById(R.id.namehttp20),
                                                                    findViewById(R.id.nameloading20),
                                                                    findViewById(R.id.nameerror20)
                                                            )
                                                        }
                                                    }
                                            ).show()
                                }
                            }
                        }
                    }
                }
                // The name text and the status area share one listener, so either can open the
                // retry dialog.
                findViewById<TextView>(R.id.name20).setOnClickListener(onc)
                findViewById<RelativeLayout>(R.id.namehttp20).setOnClickListener(onc)
                findViewById<ImageView>(R.id.edit20).setOnClickListener(object : SimpleNoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        try {
                            val dialog = EditDialog()
                            dialog.show(this@ClassManagerActivity)
                            // setData runs after show and limits the input to 10 characters
                            // through setLength.
                            dialog.setData(EditDialogData(
                                    "设置新的班级名称",
                                    "班级名称"
                            ).setLength(10))
                            dialog.setCallback(object : EditDialog.Callback22 {
                                override fun clickYes(s: String): Boolean {
                                    // Input is trimmed first, so blank input counts as empty and
                                    // surrounding spaces never reach the length check or the
                                    // server. For example, " ab " becomes "ab" with length 2.
                                    val s = s.trim()
                                    if (s.length == 0) {
                                        Toast.makeText(this@ClassManagerActivity, "请填写班级名称", Toast.LENGTH_SHORT).show()
                                        return false
                                    }
                                    // Both rejections return false to EditDialog, while the
                                    // accepted path returns true, so the length rule is checked
                                    // here as well as in the field limit.
                                    if (s.length > 10) {
                                        Toast.makeText(this@ClassManagerActivity, "名字不能超过10个字哦", Toast.LENGTH_SHORT).show()
                                        return false
                                    }
                                    // The label changes before the request succeeds. After a
                                    // failure it keeps the new name, which is what lets the retry
                                    // listener match it against the pending rename.
                                    findViewById<TextView>(R.id.name20).text = s
                                    updataClassNameHttp(
                                            TeacherData.getInstance().mydata.selectClassInfo.classCode,
                                            s
                                    )
                                    return true
                                }
                            })
                        } catch (e: Exception) {
                            debug.LogDebug.e(
                                    "201801221438",
                                    e.toString(),
                                    e
                            )
                        }
                    }
                })

                // Mode 0 draws parents and mode 1 draws teachers, and any other value leaves the
                // list untouched.
                if (mydata!!.mode == 0) {
                    ClassManagerActivityControl.refershParent(findViewById(R.id.recyclerview20), mydata)
                } else if (mydata!!.mode == 1) {
                    ClassManagerActivityControl.refershTeacher(findViewById(R.id.recyclerview20), mydata)
                }
                // Counts are only written when userNum is present, and toString() plus "" gives
                // plain text such as "12".
                if (mydata!!.data.data.userNum != null) {
                    findViewById<TextView>(R.id.parentnum20).text = mydata!!.data.data.userNum.parentNum.toString() + ""
                    findViewById<TextView>(R.id.teachernum20).text = mydata!!.data.data.userNum.teacherNum.toString() + ""
                }
            } else {
                showNOTHING()
            }
        } catch (e: Exception) {
            debug.LogDebug.e(
                    "201801221436",
                    e.toString(),
                    e
            )
        }
    }

    /**
     * Sends a rename for classcode and tracks it in TeacherData.updata.classname as pending until
     * it succeeds. The edit button stays disabled while the request runs, and each of the three
     * callbacks enables it again.
     */
    fun updataClassNameHttp(classcode:String,name:String) {
        findViewById<ImageView>(R.id.edit20).isClickable = false
        // Storing the pending value before sending means a failed or abandoned request leaves it
        // in place for the retry dialog in refersUI.
        TeacherData.getInstance().updata.classname = UpdataClassName(classcode,name)
        ClassManagerActivityControl.showClassNameStatus(1,
                findViewById(R.id.namehttp20),
                findViewById(R.id.nameloading20),
                findViewById(R.id.nameerror20)
        )
        NetControl2.updateClassName(
                classcode,
                name,
                object : SimpleCacheAndSuccesSameNetCallback<NetBean_UpdataClassName>(){

                    override fun success(messageEvent: NetBean_UpdataClassName?) {
                        // The pending value is cleared only if it still refers to this class code,
                        // since a later rename may have replaced it.
                        if(TeacherData.getInstance().updata.classname != null){
                            if(TeacherData.getInstance().updata.classname.classcode == classcode){
                                TeacherData.getInstance().updata.clearClassname()
                            }
                        }
                        ClassManagerActivityControl.showClassNameStatus(0,
                                findViewById(R.id.namehttp20),
                                findViewById(R.id.nameloading20),
                                findViewById(R.id.nameerror20)
                        )
                        findViewById<ImageView>(R.id.edit20).isClickable = true
                        // The cached class name changes only when the selection is still the
                        // renamed class.
                        if(TeacherData.getInstance().mydata.selectClassInfo.classCode == classcode){
                            TeacherData.getInstance().mydata.selectClassInfo.className = name
                        }
                    }

                    // Failure keeps the pending rename and switches the name area to status 2, the
                    // state the retry dialog is meant for.
                    override fun fail(messageEvent: NetBean_UpdataClassName?) {
                        ClassManagerActivityControl.showClassNameStatus(2,
                                findViewById(R.id.namehttp20),
                                findViewById(R.id.nameloading20),
                                findViewById(R.id.nameerror20)
                        )
                        findViewById<ImageView>(R.id.edit20).isClickable = true
                    }

                    override fun error(errorMessage: String?) {
                        ClassManagerActivityControl.showClassNameStatus(2,
                                findViewById(R.id.namehttp20),
                                findViewById(R.id.nameloading20),
                                findViewById(R.id.nameerror20)
                        )
                        findViewById<ImageView>(R.id.edit20).isClickable = true
                    }

                },
                bindUntilEvent(ActivityEvent.PAUSE)
        )
    }

    /**
     * Sends the same request as http() and is used by the placeholder retry buttons. Success goes
     * through nextrefershUI, so the placeholder is hidden once data arrives.
     */
    fun nexthttp(){
        NetControl2.getClassManage(
                1,
                TeacherData.getInstance().mydata.selectClassInfo.classCode,
                object : SimpleCacheAndSuccesSameNetCallback<NetBean_ClassManager>() {
                    override fun success(messageEvent: NetBean_ClassManager?) {
                        if (mydata != null) {
                            mydata!!.data = messageEvent
                            findViewById<ProgressView>(R.id.progress20).visibility = View.GONE
                            nextrefershUI()
                        }
                    }

                    override fun fail(messageEvent: NetBean_ClassManager?) {
                        if (mydata != null) {
                            findViewById<ProgressView>(R.id.progress20).visibility = View.GONE
                            // A failure that carries a server message redraws whatever mydata
                            // already holds and forwards the message as a type 101 event. Without
                            // a message it shows the refresh failure placeholder.
                            if(messageEvent != null && messageEvent.message != null && messageEvent.message.length > 0) {
                                nextrefershUI()
                                EventBus.getDefault().post(MessageEvent().setType(101).setObject1(messageEvent.message))
                                return
                            }
                            showRefershFail()
                        }

                    }

                    override fun error(errorMessage: String?) {
                        if (mydata != null) {
                            findViewById<ProgressView>(R.id.progress20).visibility = View.GONE
                            showRefershFail()
                        }

                    }

                },
                bindUntilEvent(ActivityEvent.PAUSE)
        )
    }

    /**
     * Redraws and hides the placeholder when mydata holds data, and otherwise shows the
     * placeholder in its refresh failure form. Exceptions are logged under their own tag.
     */
    fun nextrefershUI(){
        try {
            if (mydata!!.data != null) {
                refersUI()
                stopKongbaiDialog()
            } else {
                showRefershFail()
            }
        } catch (e: Exception) {
            debug.LogDebug.e(
                    "201801231815",
                    e.toString(),
                    e
            )
        }
    }

    /**
     * Each show method passes the current placeholder to NothingDataView and stores the result.
     * Its retry callback shows progress inside the placeholder and calls nexthttp, which hides it
     * on success.
     */
    fun showSERVICEERROR() {
        mydialog = NothingDataView.showSERVICEERROR(
                mydialog, this,
                object : NothingDataView.ClickCallBack {
                    override fun click() {
                        // The !! relies on mydialog having been assigned from the factory result
                        // before the user can click it.
                        mydialog!!.showProgressView()
                        nexthttp()
                    }
                })
    }
    fun showNOTHING() {
        mydialog = NothingDataView.showNOTHING(mydialog, this,
                object : NothingDataView.ClickCallBack {
                    override fun click() {
                        mydialog!!.showProgressView()
                        nexthttp()
                    }
                })
    }
    fun showRefershFail() {
        mydialog = NothingDataView.showRefershFail(mydialog, this,
                object : NothingDataView.ClickCallBack {
                    override fun click() {
                        mydialog!!.showProgressView()
                        nexthttp()
                    }
                })
    }
    fun stopKongbaiDialog() {
        if (mydialog != null) {
            mydialog!!.hide()
        }
    }


    /**
     * Runs on the main thread for events posted to the default EventBus. Type 103 closes the
     * screen, 10009 opens RemoveParentView for the given Role, and 10010 removes that Role from
     * the parent list, while other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onmessageevent(msg: MessageEvent) {
        when (msg.type) {
            103 -> finish()
            10009 ->{
                var data = msg.object1
                // The is-check skips any payload that is not a Role, including null.
                if(data is Role ) {
                    data?.let {
                        RemoveParentView().run {
                            this.show(this@ClassManagerActivity)
                            this.setData(it)
                        }
                    }
                }
            }
            10010 ->{
                var data = msg.object1
                if(data is Role ){
                    data?.let {
                        // The scan does not stop at a match, so index ends at the last entry whose
                        // uid equals the given role's, and -1 means no match. For example, uids
                        // [5, 7, 5] with a removed uid of 5 give index 2.
                        var list = mydata!!.data.data.parentInfo
                        var index = -1
                        var i = 0
                        list.size.let { size ->
                            while(i < size){
                                list[i].let { role ->
                                    // user_id
                                    if(role.uid == it.uid){
                                        index = i
                                    }
                                }
                                i++
                            }
                        }
                        // Removes the matched entry, and the following block lowers parentNum by
                        // one, so a count of 4 becomes 3.
                        if(index >= 0) mydata!!.data.data.parentInfo.removeAt(index)
                        mydata!!.data.data.userNum.let{
                            it.parentNum = it.parentNum - 1
                        }
                        // The local change is drawn at once, and http() then reloads the class
                        // data, which replaces mydata.data on success.
                        refersUI()
                        http()
                    }
                }
            }
        }

    }


}
