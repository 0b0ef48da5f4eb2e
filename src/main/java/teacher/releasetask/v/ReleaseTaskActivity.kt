/*
 * Publishes a task for a chosen book to the class currently selected in TeacherData. The screen
 * shows the chosen book and lets the user switch between a "voice" and a "photo" task type; it
 * then fetches that book's task content for the type and sends a create-task request. The book
 * arrives either as a JSON "lessoninfo" extra at creation or as a serialized BookTaskBean returned
 * through onActivityResult. Both paths store it in mydata, refresh the header through
 * ReleaseTaskActivityControl.refershUI and call getBookTaskInfo. mydata is written out and cleared
 * in onPause, then read back in onResume or onActivityResult, so network callbacks treat a null
 * mydata as a paused screen and drop their results.
 */
package teacher.releasetask.v

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.CardView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import base.BaseActivity
import com.alibaba.fastjson.JSON
import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent
import control.AppControl
import control.NetControl2
import debug.LogDebug
import interfaces.SimpleNoDoubleClickListener
import m.net.NetBean_BookTaskInfo
import m.net.NetBean_CreateTask
import me.drakeet.materialdialog.MaterialDialog
import net.SimpleCacheAndSuccesSameNetCallback
import other.fitscreen.FitControl
import other.fitscreen.FitType
import teacher.m.TeacherData
import teacher.releasetask.c.ReleaseTaskActivityControl
import teacher.releasetask.m.ReleaseTaskActivityData
import v.ProgressView

class ReleaseTaskActivity : BaseActivity() {

    /**
     * Screen state holding the selected book and the select flag; it is null between onPause and
     * the next onResume/onActivityResult, and the callbacks below use that null as their signal to
     * ignore late results.
     */
    var mydata: ReleaseTaskActivityData? = null

    /**
     * Current task type, either "voice" or "photo"; it is sent with both the content lookup and
     * the create request, and it starts as "voice" to match the initial fetch in onCreate.
     */
    private var tasktype = "voice"

    /**
     * Sets up the layout, sizes it, builds fresh state from the launch extras and wires the back,
     * type, release and name-counter listeners; reSize runs right after setContentView because it
     * looks up views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindowStyle(15)
        setContentView(R.layout.teacher_activity_releasetask)
        reSize()
        this.mydata = ReleaseTaskActivityData()

        val thisIntent = intent
        var bundle = thisIntent.extras
        // With no extras, bookTaskBean stays null, so no content is fetched and the release button
        // only shows the "choose a course" toast.
        if (bundle != null) {
            var lessoninfo = bundle.getString("lessoninfo", "")
            if (lessoninfo != null && lessoninfo.isNotEmpty()) {
                // The default "" keeps lessoninfo non-null, so an absent extra skips parsing; a
                // non-empty value is parsed from JSON into a BookTaskBean and stored even if
                // parsing yields null.
                var bkbean = JSON.parseObject(
                    lessoninfo,
                    ReleaseTaskActivityData.BookTaskBean::class.java
                )
                mydata!!.bookTaskBean = bkbean
                // Content is fetched only when the parsed bean carries a non-empty bookCode, and
                // always with the initial type "voice".
                if (bkbean != null && bkbean.bookCode.isNotEmpty()) {
                    getBookTaskInfo(mydata!!.bookTaskBean!!.bookCode, tasktype)
                }
            }
            // getBoolean returns false when "select" is missing, so mydata.select defaults to
            // false.
            var select = bundle.getBoolean("select")
            mydata!!.select = select
        }

        findViewById<ImageView>(R.id.back17).setOnClickListener { this@ReleaseTaskActivity.finish() }

        // Fills the cover image and the name field from mydata before any network data arrives;
        // getBookTaskInfo later overwrites the name field through refreshContent.
        ReleaseTaskActivityControl.refershUI(
            this, findViewById(R.id.cover17),
            findViewById(R.id.name17), this.mydata
        )

        //点击声音任务
        findViewById<Button>(R.id.tvTaskTypeVoice17).setOnClickListener(object :
            SimpleNoDoubleClickListener() {
            // Switches the type to "voice": the voice button gets the filled white-text style and
            // the photo button the outlined style, then content for the new type is re-fetched if
            // a book is known.
            override fun onNoDoubleClick(v: View?) {
                tasktype = "voice"
                findViewById<Button>(R.id.tvTaskTypeVoice17).setTextColor(Color.parseColor("#ffffff"))
                findViewById<Button>(R.id.tvTaskTypeVoice17).setBackgroundResource(R.drawable.t_shape_bulebackground_radius50)
                findViewById<Button>(R.id.tvTaskTypePic17).setTextColor(Color.parseColor("#40D8B0"))
                findViewById<Button>(R.id.tvTaskTypePic17).setBackgroundResource(R.drawable.t_shape_bulestroke_radius50)
                // The null checks matter because mydata is cleared in onPause; with no book
                // selected the type changes but nothing is fetched.
                if (mydata != null && mydata!!.bookTaskBean != null) {
                    getBookTaskInfo(mydata!!.bookTaskBean!!.bookCode, tasktype)
                }
            }
        })

        //点击图片任务
        findViewById<Button>(R.id.tvTaskTypePic17).setOnClickListener(object :
            SimpleNoDoubleClickListener() {
            // Mirror of the voice handler with the roles swapped: "photo" becomes the type, the
            // photo button is filled and the voice button outlined.
            override fun onNoDoubleClick(v: View?) {
                tasktype = "photo"
                findViewById<Button>(R.id.tvTaskTypePic17).setTextColor(Color.parseColor("#ffffff"))
                findViewById<Button>(R.id.tvTaskTypePic17).setBackgroundResource(R.drawable.t_shape_bulebackground_radius50)
                findViewById<Button>(R.id.tvTaskTypeVoice17).setTextColor(Color.parseColor("#40D8B0"))
                findViewById<Button>(R.id.tvTaskTypeVoice17).setBackgroundResource(R.drawable.t_shape_bulestroke_radius50)
                if (mydata != null && mydata!!.bookTaskBean != null) {
                    getBookTaskInfo(mydata!!.bookTaskBean!!.bookCode, tasktype)
                }
            }
        })

        //发布任务
        findViewById<Button>(R.id.releasetask17).setOnClickListener(
            object : SimpleNoDoubleClickListener() {
                // Validates and submits the task; any exception in here, such as a
                // NullPointerException from mydata!! when the state has been cleared, is caught
                // and only logged under the given tag.
                override fun onNoDoubleClick(v: View?) {
                    try {
                        // Checks run in a fixed order: no book at all, then an empty name, then a
                        // null or empty bookCode; the first failure shows a toast and stops, so at
                        // most one message appears per click.
                        if (mydata!!.bookTaskBean != null) {
                            val name = findViewById<EditText>(R.id.name17).text.toString()
                            val bookcode = mydata!!.bookTaskBean!!.bookCode
                            if (name.isEmpty()) {
                                Toast.makeText(
                                    this@ReleaseTaskActivity,
                                    "请填写任务名称",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return
                            } else if (bookcode == null || bookcode.isEmpty()) {
                                Toast.makeText(
                                    this@ReleaseTaskActivity,
                                    "请选择一个课程",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return
                            }
                            // The name field's text is sent as the task description together with
                            // the current type; for example, name "Unit 3" with tasktype "photo"
                            // sends ("Unit 3", "photo", bookcode).
                            http(name, tasktype, bookcode)
                        } else {
                            Toast.makeText(
                                this@ReleaseTaskActivity,
                                "请选择一个课程",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: Exception) {
                        LogDebug.e("201801310945", e.toString(), e)
                    }
                }
            }.setTime(1000)
        )

        findViewById<EditText>(R.id.name17).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the current length against a fixed 100, e.g. 7 characters displays "7/100";
            // the counter only reports length and does not trim the text.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.namecount17).text =
                    findViewById<EditText>(R.id.name17).length().toString() + "/" + 100

            }
        })

    }

    /**
     * Receives the book picked on another screen. Android delivers this before onResume, so mydata
     * may still be null from onPause and is reloaded here first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mydata == null) {
            mydata = ReleaseTaskActivityData.read(this)
        }
        // Only results for the request code stored in AppControl and carrying resultCode 100 are
        // handled; anything else leaves the current selection untouched.
        if (AppControl.getInstance().startActivity_RequestCode == requestCode && resultCode == 100) {
            if (data != null && data.extras != null) {
                val bundle = data.extras
                // The chosen book comes back as a Serializable under "select"; a missing entry
                // casts to null and is ignored.
                val selectbbean =
                    bundle!!.getSerializable("select") as ReleaseTaskActivityData.BookTaskBean?
                if (selectbbean != null) {
                    mydata?.bookTaskBean = selectbbean
                    ReleaseTaskActivityControl.refershUI(
                        this, findViewById(R.id.cover17),
                        findViewById(R.id.name17), this.mydata
                    )
                    // Re-fetches content for the new book with the current type; a null bookCode
                    // is passed on as an empty string.
                    getBookTaskInfo(mydata?.bookTaskBean?.bookCode ?: "", tasktype)
                }
            }
        }

    }

    /**
     * Restores the state saved in onPause; on first launch onCreate has already built mydata, so
     * nothing is read.
     */
    override fun onResume() {
        super.onResume()
        if (mydata == null) {
            mydata = ReleaseTaskActivityData.read(this)
        }
    }

    /**
     * Persists the state and then clears it; the order matters because write needs the live
     * object, and the cleared reference is what the network callbacks check after a pause.
     */
    override fun onPause() {
        super.onPause()
        mydata!!.write(this)
        mydata = null
    }

    /**
     * Sizes and positions every view of the layout. Each block asks getRelativeLayoutLayoutParams
     * for the view's params with the given width and height numbers, adjusts margins through
     * getSizeWidth, and assigns the params back only when they are non-null; font sizes and
     * paddings are set regardless.
     */
    fun reSize() {
        var prm = getRelativeLayoutLayoutParams(findViewById<ImageView>(R.id.back17), 56, 56)
        if (prm != null) {
            prm.setMargins(getSizeWidth(32), getSizeWidth(56), 0, 0)
            findViewById<ImageView>(R.id.back17).layoutParams = prm
        }
        prm = getRelativeLayoutLayoutParams(findViewById<TextView>(R.id.task17), 0, 0)
        if (prm != null) {
            prm.setMargins(0, getSizeWidth(60), 0, 0)
            findViewById<TextView>(R.id.task17).layoutParams = prm
        }
        setFontSize(findViewById(R.id.task17), 36)

        // The selection area also gets its background drawable here, but only when its params were
        // found.
        prm = getRelativeLayoutLayoutParams(findViewById<RelativeLayout>(R.id.select17), 720, 490)
        if (prm != null) {
            findViewById<RelativeLayout>(R.id.select17).setBackgroundResource(R.drawable.t_pic_taskbg)
            findViewById<RelativeLayout>(R.id.select17).layoutParams = prm
        }
        prm = getRelativeLayoutLayoutParams(findViewById<CardView>(R.id.card17), 218, 300)
        if (prm != null) {
            prm.setMargins(0, 0, 0, getSizeWidth(32))
            findViewById<CardView>(R.id.card17).layoutParams = prm
        }

        prm = getRelativeLayoutLayoutParams(
            findViewById<RelativeLayout>(R.id.rlTaskTypeLaypout17),
            720,
            56
        )
        if (prm != null) {
            prm.setMargins(getSizeWidth(32), getSizeWidth(34), 0, 0)
            findViewById<RelativeLayout>(R.id.rlTaskTypeLaypout17).layoutParams = prm
        }
        setFontSize(findViewById(R.id.tvTaskType17), 32)
        findViewById<TextView>(R.id.tvTaskType17).setPadding(0, 0, getSizeWidth(12), 0)
        prm = getRelativeLayoutLayoutParams(findViewById<Button>(R.id.tvTaskTypeVoice17), 150, 56)
        if (prm != null) {
            prm.rightMargin = getSizeWidth(12)
            findViewById<Button>(R.id.tvTaskTypeVoice17).layoutParams = prm
        }
        setFontSize(findViewById<Button>(R.id.tvTaskTypeVoice17), 28)

        prm = getRelativeLayoutLayoutParams(findViewById<Button>(R.id.tvTaskTypePic17), 150, 56)
        if (prm != null) {
            findViewById<Button>(R.id.tvTaskTypePic17).layoutParams = prm
        }
        setFontSize(findViewById<Button>(R.id.tvTaskTypePic17), 28)


        prm = getRelativeLayoutLayoutParams(findViewById<RelativeLayout>(R.id.taskflower17), 720, 45)
        if (prm != null) {
            prm.setMargins(getSizeWidth(32), getSizeWidth(32), 0, 0)
            findViewById<RelativeLayout>(R.id.taskflower17).layoutParams = prm
        }
        setFontSize(findViewById<TextView>(R.id.taskstar17), 32)
        findViewById<TextView>(R.id.taskstar17).setPadding(0, 0, getSizeWidth(12), 0)

        prm = getRelativeLayoutLayoutParams(findViewById<LinearLayout>(R.id.flowers17), 0, 40)
        if (prm != null) {
            findViewById<LinearLayout>(R.id.flowers17).layoutParams = prm
        }

        // Padding is applied outside the null check, so it is set even when the params lookup
        // returns null.
        findViewById<LinearLayout>(R.id.flowers17).setPadding(getSizeWidth(12), 0, 0, 0)


        prm = getRelativeLayoutLayoutParams(findViewById<ImageView>(R.id.fengetiao17), 0, 24)
        if (prm != null) {
            prm.topMargin = getSizeWidth(40)
            findViewById<ImageView>(R.id.fengetiao17).layoutParams = prm
        }

        prm = getRelativeLayoutLayoutParams(findViewById<TextView>(R.id.taskname17), 0, 0)
        if (prm != null) {
            prm.setMargins(getSizeWidth(32), getSizeWidth(40), 0, getSizeWidth(24))
            findViewById<TextView>(R.id.taskname17).layoutParams = prm
        }
        setFontSize(findViewById<TextView>(R.id.taskname17), 32)


        prm = getRelativeLayoutLayoutParams(findViewById<EditText>(R.id.name17), 0, 0)
        if (prm != null) {
            prm.setMargins(
                getSizeWidth(32),
                0,
                getSizeWidth(32),
                getSizeWidth(32)
            )
            findViewById<EditText>(R.id.name17).layoutParams = prm
        }
        findViewById<EditText>(R.id.name17).setPadding(
            getSizeWidth(32),
            getSizeWidth(16),
            getSizeWidth(32),
            getSizeWidth(24)
        )
        setFontSize(findViewById<EditText>(R.id.name17), 26)


        prm = getRelativeLayoutLayoutParams(findViewById<Button>(R.id.releasetask17), 542, 96)
        if (prm != null) {
            findViewById<Button>(R.id.releasetask17).layoutParams = prm
        }
        setFontSize(findViewById<Button>(R.id.releasetask17), 36)
    }

    /**
     * Shows the progress view and asks NetControl2 for the task content of the given book and
     * type; the request is bound to the PAUSE event through rxlifecycle, so leaving the screen
     * stops delivery of its result.
     */
    fun getBookTaskInfo(bookcode: String, type: String) {
        findViewById<ProgressView>(R.id.progress17).visibility = View.VISIBLE
        NetControl2.getBookTaskInfo(
            bookcode, type,
            object : SimpleCacheAndSuccesSameNetCallback<NetBean_BookTaskInfo>() {
                // The progress view is hidden before any checks, so it is cleared even when the
                // result is dropped because mydata is null or the response is null.
                override fun success(messageEvent: NetBean_BookTaskInfo?) {
                    findViewById<ProgressView>(R.id.progress17).visibility = View.GONE
                    if (mydata == null || messageEvent == null) {
                        return
                    }
                    // With data, the server's taskContent and taskType fill the name field and
                    // release button; without data, an empty content and the requested type are
                    // used, so the screen still reflects the user's choice.
                    if (messageEvent.data != null) {
                        this@ReleaseTaskActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                ReleaseTaskActivityControl.refreshContent(
                                    findViewById(R.id.name17),
                                    messageEvent?.data?.taskContent,
                                    messageEvent?.data?.taskType,
                                    mydata?.bookTaskBean?.bookName,
                                    findViewById(R.id.releasetask17)
                                )
                            }
                        })
                    } else {
                        this@ReleaseTaskActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                ReleaseTaskActivityControl.refreshContent(
                                    findViewById(R.id.name17),
                                    "",
                                    type,
                                    mydata?.bookTaskBean?.bookName,
                                    findViewById(R.id.releasetask17)
                                )
                            }
                        })
                    }
                }

                // Server-side failure: shows the message carried in the response, which may be
                // null if the response itself is null, and hides the progress view on the UI
                // thread.
                override fun fail(messageEvent: NetBean_BookTaskInfo?) {
                    this@ReleaseTaskActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            Toast.makeText(
                                this@ReleaseTaskActivity,
                                messageEvent?.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            findViewById<ProgressView>(R.id.progress17).visibility = View.GONE
                        }
                    })
                }

                // Transport error: shows the error string as given and hides the progress view.
                override fun error(error: String?) {
                    this@ReleaseTaskActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            Toast.makeText(
                                this@ReleaseTaskActivity,
                                error,
                                Toast.LENGTH_SHORT
                            ).show()
                            findViewById<ProgressView>(R.id.progress17).visibility = View.GONE
                        }
                    })
                }
            },
            bindUntilEvent(ActivityEvent.PAUSE)
        )
    }

    /**
     * Creates the task for the current user, the given book and the class selected in TeacherData,
     * sending miaoshu as the description; like getBookTaskInfo, it is bound to the PAUSE event.
     */
    fun http(miaoshu: String, tasktype: String, bookcode: String) {
        findViewById<ProgressView>(R.id.progress17).visibility = View.VISIBLE
        NetControl2.createTask(
            TeacherData.getInstance().mydata.getUid(this),
            bookcode,
            TeacherData.getInstance().mydata.selectClassInfo.classCode,
            tasktype,
            miaoshu,
            object : SimpleCacheAndSuccesSameNetCallback<NetBean_CreateTask>() {
                // On success with live state, builds a confirmation dialog on the UI thread; if
                // mydata is already null the result is ignored and the progress view is left as it
                // is.
                override fun success(messageEvent: NetBean_CreateTask?) {
                    if (mydata == null) {
                        return
                    }
                    this@ReleaseTaskActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            findViewById<ProgressView>(R.id.progress17).visibility = View.GONE
                            val dialog = MaterialDialog(this@ReleaseTaskActivity)
                            val relativelayoutDialog = View.inflate(
                                this@ReleaseTaskActivity,
                                R.layout.dialog_release_task,
                                null
                            )
                            val ivReleaseSuccess =
                                relativelayoutDialog.findViewById<ImageView>(R.id.ivReleaseSuccess62)
                            val tvReleaseClass =
                                relativelayoutDialog.findViewById<TextView>(R.id.tvReleaseClass62)
                            val tvReleaseTip =
                                relativelayoutDialog.findViewById<TextView>(R.id.tvReleaseTip62)
                            // The dialog's views are spaced with FitControl rather than this
                            // activity's getSizeWidth, the image using a height-fitted value.
                            ivReleaseSuccess.setPadding(0, FitControl.getSize(80f, FitType.HeightFit), 0, 0)
                            FitControl.setRelativeLayoutLayoutParams(
                                tvReleaseClass,
                                FitControl.getRelativeLayoutLayoutParams(tvReleaseClass)?.apply {
                                    topMargin = FitControl.getSize(50)
                                }
                            )
                            FitControl.setFontSize(tvReleaseClass, 40)
                            FitControl.setRelativeLayoutLayoutParams(
                                tvReleaseTip,
                                FitControl.getRelativeLayoutLayoutParams(tvReleaseTip)?.apply {
                                    setMargins(
                                        0,
                                        FitControl.getSize(30),
                                        0,
                                        FitControl.getSize(80)
                                    )
                                }
                            )
                            FitControl.setFontSize(tvReleaseTip, 32)
                            dialog.setContentView(relativelayoutDialog)
                            dialog.setCanceledOnTouchOutside(true)
                            // Dismissing the dialog by any means, including a touch outside it,
                            // opens the task list manager and finishes this screen, so the user
                            // never returns here after a successful release.
                            dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                                override fun onDismiss(dialog: DialogInterface?) {
                                    AppControl.startActivity_TaskListManagerActivity(this@ReleaseTaskActivity)
                                    this@ReleaseTaskActivity.finish()
                                }
                            })
                            // The message names the class taken from TeacherData at display time,
                            // i.e. the class the request was sent for unless the selection changed
                            // meanwhile.
                            tvReleaseClass.text =
                                "任务已经发送到" + TeacherData.getInstance().mydata.selectClassInfo.className + "班级"
                            tvReleaseTip.text = "请及时跟进"
                            dialog.show()
                        }
                    })
                }

                // Failure handler: it is skipped when the screen has been paused; otherwise it
                // picks a toast text and hides the progress view.
                override fun fail(messageEvent: NetBean_CreateTask?) {
                    if (mydata == null) {
                        return
                    }
                    this@ReleaseTaskActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            // The generic failure text is the default; only responses with these
                            // two codes show the server's own message instead, and any other code
                            // keeps the generic text.
                            var str = NetControl2.str_NetFail
                            if (messageEvent!!.code == "10005010") {
                                str = messageEvent.message
                            } else if (messageEvent.code == "10006010") {
                                str = messageEvent.message
                            }
                            Toast.makeText(this@ReleaseTaskActivity, str, Toast.LENGTH_SHORT).show()
                            findViewById<ProgressView>(R.id.progress17).visibility = View.GONE
                        }
                    })
                }

                // Transport error: it shows NetControl2's fixed error text rather than the raw
                // error string, unlike the content lookup, and it is skipped when mydata is null.
                override fun error(error: String?) {
                    if (mydata == null) {
                        return
                    }
                    this@ReleaseTaskActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            Toast.makeText(
                                this@ReleaseTaskActivity,
                                NetControl2.str_NetError,
                                Toast.LENGTH_SHORT
                            ).show()
                            findViewById<ProgressView>(R.id.progress17).visibility = View.GONE
                        }
                    })
                }
            }, bindUntilEvent(ActivityEvent.PAUSE)
        )
    }

}
