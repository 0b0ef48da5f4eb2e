/*
 * An Android screen that shows a teacher the details of one library book, identified by the
 * "bookcode" intent extra and held in a BookDetailActivityModel. onCreate inflates the layout,
 * sizes the views and wires pull-to-refresh to http(). onResume restores the model if needed and
 * fetches the book detail for the teacher's selected class. onPause saves the model and then sets
 * it to null, so network callbacks that arrive later find it null and leave the UI alone. The
 * empty-state views retry through nexthttp(), and EventBus download messages keyed by the book
 * code update the download button or open the reader.
 */
package teacher.bookdetail.v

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
import kotlinx.android.synthetic.main.teacher_activity_bookdetail.*
import m.MessageEvent
import m.activity.bookdetail.parent.BookDetailActivityModel
import m.net.NetBean_BookDetail4Library
import m.net.NetBean_GetClassByUid
import net.SimpleCacheAndSuccesSameNetCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import teacher.m.TeacherData

class TeacherBookDetailActivity : BaseActivity()
{
    /**
     * Holds the book code, the fetched detail (info) and bookType. It is null from onPause until
     * the next onResume, and every callback treats null as "screen not active".
     */
    private var mydata: BookDetailActivityModel? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        try
        {
            // EventBus throws if the same subscriber is registered twice, and onResume registers
            // too, so the call is guarded.
            if (!EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().register(this)
            }
            setContentView(R.layout.teacher_activity_bookdetail)
            mydata = BookDetailActivityModel()
            // A missing extra gives an empty book code rather than null, so later comparisons and
            // requests still get a non-null string.
            mydata!!.bookcode = intent?.extras?.getString("bookcode") ?: ""

            // Pulling down re-runs http(). Load-more returns false, so the layout never enters a
            // loading-more state.
            BookDetailActivityControl.initPush(this@TeacherBookDetailActivity, refersh45, object : BGARefreshLayout.BGARefreshLayoutDelegate
            {
                override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout)
                {
                    http()
                }

                override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout): Boolean
                {
                    return false
                }

            })

            back45.setOnClickListener {
                finish()
            }
            // The loading overlay stays visible until refershUI or one of the show*Error methods
            // hides it.
            load45.visibility = View.VISIBLE
            // Must run after setContentView, because it sets layout params on the inflated views.
            reSize()
        }
        catch (e: Exception)
        {
            LogDebug.e("201803081700", e.toString(), e)
        }
    }

    override fun onResume()
    {
        super.onResume()
        try
        {
            if (!EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().register(this)
            }
            // After onCreate the fresh model is kept. After a pause it was nulled, so the copy
            // saved by write() in onPause is read back.
            if (mydata == null)
            {
                mydata = BookDetailActivityModel.read(this)
            }
            // Clears any pull spinner left over from before the pause before a new request starts.
            refersh45.endRefreshing()
            // Refetches on every resume, so the detail and download state are current each time
            // the screen returns.
            http()
        }
        catch (e: Exception)
        {
            LogDebug.e("201803081701", e.toString(), e)
        }
    }

    override fun onPause()
    {
        super.onPause()
        try
        {
            // Resetting the flag stops a download-finished event that arrives later from opening
            // the reader without a fresh tap.
            BookDetailActivityControl.isClickYueDu = false
            load45.visibility = View.GONE
            EventBus.getDefault().unregister(this)
            if (mydata != null)
            {
                // Saved before the field is nulled, so onResume can restore it with
                // BookDetailActivityModel.read.
                mydata!!.write(this)
            }
            // From here on, pending callbacks see null and skip all UI work.
            mydata = null
        }
        catch (e: Exception)
        {
            LogDebug.e("201803091038", e.toString(), e)
        }
    }

    override fun onStart()
    {
        super.onStart()
        // The root view is shown only while the activity is started and hidden again in onStop.
        root45.visibility = View.VISIBLE
    }

    override fun onStop()
    {
        super.onStop()
        root45.visibility = View.GONE
    }

    /**
     * Loads the book detail. It needs a network connection, the teacher's data and the model. If
     * no class is selected, it repairs the class first and then calls itself again; otherwise it
     * requests the detail for the selected class.
     */
    fun http()
    {
        try
        {
            if (AppControl.isNetAvailable(applicationContext))
            {
                // These early returns leave the loading overlay as it is.
                if (TeacherData.getInstance().mydata == null)
                {
                    return
                }
                if (mydata == null)
                {
                    return
                }
                val selectClassInfo = TeacherData.getInstance().mydata.selectClassInfo
                if (selectClassInfo == null)
                {
                    // On success this re-enters http(), so the selected-class check runs again.
                    // Failure and error only hide the overlay and show a toast if the screen is
                    // still active.
                    AppControl.repairUserNotHaveClass(this@TeacherBookDetailActivity, TeacherData.getInstance().mydata.getUid(this@TeacherBookDetailActivity), true, object : SimpleCacheAndSuccesSameNetCallback<NetBean_GetClassByUid>()
                    {
                        override fun success(messageEvent: NetBean_GetClassByUid?)
                        {
                            LogDebug.d("switchShowMode", "老师端当前班级null，修复成功")
                            http()
                        }

                        override fun fail(messageEvent: NetBean_GetClassByUid?)
                        {
                            if (mydata != null)
                            {
                                load45.visibility = View.GONE
                                Toast.makeText(this@TeacherBookDetailActivity, "数据异常", Toast.LENGTH_SHORT).show()
                            }
                        }

                        override fun error(str: String?)
                        {
                            if (mydata != null)
                            {
                                load45.visibility = View.GONE
                                Toast.makeText(this@TeacherBookDetailActivity, "数据异常", Toast.LENGTH_SHORT).show()
                            }
                        }

                    })

                    return
                }



                // The task code comes from the previously loaded info, so it is null on the first
                // load. bindUntilEvent(PAUSE) disposes the request when the activity pauses, which
                // pairs with mydata being nulled there.
                NetControl2.getBookDetail4Library(1, TeacherData.getInstance().mydata.getUid(this@TeacherBookDetailActivity), mydata?.bookcode, selectClassInfo!!.classCode, mydata?.info?.taskCode, "", true, object : SimpleCacheAndSuccesSameNetCallback<NetBean_BookDetail4Library>()
                {
                    override fun success(messageEvent: NetBean_BookDetail4Library?)
                    {
                        if (mydata != null && messageEvent != null)
                        {
                            try
                            {
                                // The whole response data replaces info, and bookType is copied
                                // out into its own field before the UI is rebuilt.
                                mydata!!.info = messageEvent.data
                                mydata!!.bookType = messageEvent.data.bookType
                                refershUI()
                            }
                            catch (e: Exception)
                            {
                                LogDebug.e("201803071724", e.toString(), e)
                            }
                        }
                    }

                    override fun fail(messageEvent: NetBean_BookDetail4Library?)
                    {
                        if (mydata != null)
                        {
                            // fail and error both stop the spinner and the overlay, but show
                            // different empty states: "no data" for fail and "server error" for
                            // error.
                            refersh45.endRefreshing()
                            load45.visibility = View.GONE
                            showNothingError()
                            LogDebug.d("switchShowMode", "${messageEvent?.data?.bookName}${messageEvent?.message}")
                        }
                    }

                    override fun error(str: String?)
                    {
                        if (mydata != null)
                        {
                            refersh45.endRefreshing()
                            load45.visibility = View.GONE
                            showSeriveError()
                        }
                    }

                }, bindUntilEvent(ActivityEvent.PAUSE))
            }
            else
            {
                showNetError()
            }
        }
        catch (e: Exception)
        {
            // Any exception while building the request closes the screen. finish() is posted to
            // the UI thread.
            LogDebug.e("201801291211", e.toString(), e)
            runOnUiThread {
                finish()
            }
        }
    }

    /**
     * Sets the size, margins, padding and font size of each view through BaseActivity helpers,
     * using fixed numbers; margins and paddings pass through getSizeWidth. Each params object is
     * changed before it is assigned, so the view picks up the final values.
     */
    fun reSize()
    {
        try
        {
            var lp = BaseActivity.getRelativeLayoutLayoutParams(back45, 56, 56)
            lp.setMargins(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(24), 0, 0)
            back45.layoutParams = lp
            lp = BaseActivity.getRelativeLayoutLayoutParams(name45, -2, -2)
            lp.setMargins(0, BaseActivity.getSizeWidth(24), 0, 0)
            BaseActivity.setFontSize(name45, 36)
            name45.layoutParams = lp
            lp = BaseActivity.getRelativeLayoutLayoutParams(fengexian45, 0, 0)
            lp.setMargins(0, BaseActivity.getSizeWidth(94), 0, 0)
            fengexian45.layoutParams = lp
            lp = BaseActivity.getRelativeLayoutLayoutParams(download45, 720, 98)
            // Only the download button and banner params are null-checked. The other views assume
            // their helper returns a value.
            if (lp != null)
            {
                download45.layoutParams = lp
            }
            BaseActivity.setFontSize(downloadtext45, 32)

            booktitle45.setPadding(BaseActivity.getSizeWidth(16), BaseActivity.getSizeWidth(16), BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(32))

            // llp is reused across views, but a new params object is fetched for each view, so no
            // view shares another's params.
            var llp = BaseActivity.getRelativeLayoutLayoutParams(card45, 0, 0)
            llp.setMargins(BaseActivity.getSizeWidth(16), BaseActivity.getSizeWidth(16), BaseActivity.getSizeWidth(16), BaseActivity.getSizeWidth(16))
            card45.layoutParams = llp



            val flp = BaseActivity.getFrameLayoutLayoutParams(bookcover45, 208, 286)
            bookcover45.layoutParams = flp

            llp = BaseActivity.getRelativeLayoutLayoutParams(linetxt45, 0, 0)
            llp.setMargins(BaseActivity.getSizeWidth(8), 0, 0, 0)
            linetxt45.layoutParams = llp

            BaseActivity.setFontSize(title45, 28)
            var liLayoutParams = BaseActivity.getLinearLayoutLayoutParams(title45, 0, 0)
            liLayoutParams.setMargins(0, BaseActivity.getSizeWidth(20), 0, 0)
            title45.layoutParams = liLayoutParams

            BaseActivity.setFontSize(banji45, 24)
            liLayoutParams = BaseActivity.getLinearLayoutLayoutParams(banji45, 0, 0)
            liLayoutParams.setMargins(0, BaseActivity.getSizeWidth(12), 0, 0)
            banji45.layoutParams = liLayoutParams
            BaseActivity.setFontSize(time45, 24)
            liLayoutParams = BaseActivity.getLinearLayoutLayoutParams(time45, 0, 0)
            liLayoutParams.setMargins(0, BaseActivity.getSizeWidth(8), 0, 0)
            time45.layoutParams = liLayoutParams

            liLayoutParams = BaseActivity.getLinearLayoutLayoutParams(tag45, 0, 0)
            liLayoutParams.setMargins(0, BaseActivity.getSizeWidth(8), 0, 0)
            tag45.layoutParams = liLayoutParams

            BaseActivity.setFontSize(task45, 24)
            liLayoutParams = BaseActivity.getLinearLayoutLayoutParams(task45, 0, 0)
            liLayoutParams.setMargins(0, BaseActivity.getSizeWidth(8), 0, 0)
            task45.layoutParams = liLayoutParams
            liLayoutParams = BaseActivity.getLinearLayoutLayoutParams(fengetiao45, 720, 24)
            fengetiao45.layoutParams = liLayoutParams
            BaseActivity.setFontSize(txtone45, 26)
            txtone45.setPadding(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(18))

            liLayoutParams = BaseActivity.getLinearLayoutLayoutParams(fengetiaotwo45, 720, 24)
            fengetiaotwo45.layoutParams = liLayoutParams

            liLayoutParams = BaseActivity.getLinearLayoutLayoutParams(banner45, 666, 320)
            if (liLayoutParams != null)
            {
                liLayoutParams.setMargins(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(32))
                banner45.layoutParams = liLayoutParams
            }
        }
        catch (e: Exception)
        {
            LogDebug.e("201801131526", e.toString(), e)
        }
    }

    /**
     * Renders the loaded detail only when info exists. It hides the overlay, the empty layout and
     * the pull spinner, then fills the banner, the text rows, the download button state and the
     * cover. Without info it shows the "no data" state.
     */
    fun refershUI()
    {
        try
        {
            if (mydata == null)
            {
                return
            }
            if (mydata!!.info != null)
            {
                load45.visibility = View.GONE
                rlEmptyLayout45.visibility = View.GONE
                refersh45.endRefreshing()
                BookDetailActivityControl.refershBookImages(banner45, mydata!!)
                BookDetailActivityControl.refershInfo(title45, banji45, time45, tag45, task45, txtone45, mydata!!)
                // mydata is passed without !!, unlike the calls around it; the null check above
                // already guarantees it is non-null here.
                BookDetailActivityControl.showUpdateDownloadDialog(this@TeacherBookDetailActivity, download45, downloadtext45, progress45, mydata, true, false, null)
                BookDetailActivityControl.refershImg(this@TeacherBookDetailActivity, bookcover45, mydata!!)
            }
            else
            {
                showNothingError()
            }
        }
        catch (e: Exception)
        {
            LogDebug.e("201801141146", e.toString(), e)
        }
    }

    /**
     * Retry path used by the empty-state views. Unlike http(), it does not repair a missing class
     * (it shows a toast and stops) and does not catch exceptions itself.
     */
    fun nexthttp()
    {
        if (AppControl.isNetAvailable(applicationContext))
        {
            if (TeacherData.getInstance().mydata == null)
            {
                return
            }
            val selectClassInfo = TeacherData.getInstance().mydata.selectClassInfo
            if (selectClassInfo == null)
            {
                // Nothing hides the loading overlay that the retry click made visible before this
                // return.
                Toast.makeText(this@TeacherBookDetailActivity, "数据异常", Toast.LENGTH_SHORT).show()
                return
            }

            NetControl2.getBookDetail4Library(1, TeacherData.getInstance().mydata.getUid(this@TeacherBookDetailActivity), mydata?.bookcode, selectClassInfo!!.classCode, mydata?.info?.taskCode, "", true, object : SimpleCacheAndSuccesSameNetCallback<NetBean_BookDetail4Library>()
            {
                override fun success(messageEvent: NetBean_BookDetail4Library?)
                {
                    if (mydata != null && messageEvent != null)
                    {
                        mydata!!.info = messageEvent.data
                        load45.visibility = View.GONE
                        refersh45.endRefreshing()
                        nextrefershUI()
                    }
                }

                override fun fail(messageEvent: NetBean_BookDetail4Library?)
                {
                    if (mydata != null)
                    {
                        load45.visibility = View.GONE
                        refersh45.endRefreshing()
                        // A failure that carries a non-empty message still re-renders through
                        // nextrefershUI. For example, if an earlier success kept info, that old
                        // detail is shown again; if info is still null, the "no data" state
                        // appears.
                        if (messageEvent != null && messageEvent.message != null && messageEvent.message.length > 0)
                        {
                            nextrefershUI()
                        }
                        else
                        {
                            showNothingError()
                        }
                    }
                }

                override fun error(str: String?)
                {
                    if (mydata != null)
                    {
                        load45.visibility = View.GONE
                        refersh45.endRefreshing()

                        showNothingError()
                    }
                }

            }, bindUntilEvent(ActivityEvent.PAUSE))
        }
        else
        {
            showNetError()
        }
    }

    /**
     * Shows the detail if info is set, otherwise the "no data" state. A null model throws on the
     * !! and is only logged.
     */
    fun nextrefershUI()
    {
        try
        {
            if (mydata!!.info != null)
            {
                refershUI()
            }
            else
            {
                showNothingError()
            }
        }
        catch (e: Exception)
        {
            LogDebug.e("201801151553", e.toString(), e)
        }
    }

    /**
     * Server-error state: the retry text is shown, and tapping it brings back the loading overlay
     * and calls nexthttp().
     */
    fun showSeriveError()
    {
        rlEmptyLayout45.visibility = View.VISIBLE
        // 显示数据加载失败
        ivEmpty45.setImageResource(R.drawable.t_pic_servererror)
        tvEmpty45.setText(resources.getString(R.string.error_service))
        tvRefresh45.visibility = View.VISIBLE
        load45.setVisibility(View.GONE)
        tvRefresh45.setOnClickListener {
            load45.visibility = View.VISIBLE
            nexthttp()
        }
    }

    /**
     * "No data" state: the retry text is hidden, and instead the whole empty layout is tappable
     * and retries through nexthttp().
     */
    fun showNothingError()
    {
        rlEmptyLayout45.visibility = View.VISIBLE
        // 显示无数据
        ivEmpty45.setImageResource(R.drawable.img_course_empty)
        tvEmpty45.setText(resources.getString(R.string.error_noinfo))
        tvRefresh45.visibility = View.GONE
        load45.visibility = View.GONE

        rlEmptyLayout45.setOnClickListener {
            load45.visibility = View.VISIBLE
            nexthttp()
        }
    }

    /**
     * No-network state. It is shown by http() and nexthttp() when no connection is available, and
     * it retries the same way as the server-error state.
     */
    fun showNetError()
    {
        rlEmptyLayout45.visibility = View.VISIBLE
        // 显示网络请求失败
        ivEmpty45.setImageResource(R.drawable.t_pic_offtheinternet)
        tvEmpty45.setText(resources.getString(R.string.error_network))
        tvRefresh45.visibility = View.VISIBLE
        load45.visibility = View.GONE
        tvRefresh45.setOnClickListener {
            load45.visibility = View.VISIBLE
            nexthttp()
        }
    }

    /**
     * Delivered on the main thread, so it can touch views directly. It receives events only
     * between a register call and the unregister in onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onmessageevent(msg: MessageEvent)
    {
        try
        {
            // Type 103 closes the screen whatever key the message carries.
            if (msg.type == 103)
            {
                finish()
                return
            }
            // The key is object2 as a string, with null treated as empty. It is matched against
            // the book code or the teacher download prefix built from it.
            val key = if (msg.object2 != null) msg.object2.toString() else ""

            // If mydata is null, the !! throws here and the exception is logged by the catch
            // below.
            if (key == mydata!!.bookcode)
            {
                // For a type 107 message on the book key, the button is relabelled to read. The
                // reader opens only if the user had tapped read, as recorded in isClickYueDu.
                if (msg.type == 107)
                {
                    downloadtext45.text = "阅读"
                    if (!BookDetailActivityControl.isClickYueDu)
                    {
                        return
                    }
                    // Books with no teaching-mode resource open in the ordinary reader (isHasTeacherResource
                    // = false); otherwise they open in teacher mode.
                    if (TextUtils.isEmpty(mydata!!.info.teachModeResource))
                    {
                        BookDetailActivityControl.doReadBookResource(this@TeacherBookDetailActivity, mydata, true, false, null, false)
                    }
                    else
                    {
                        BookDetailActivityControl.doReadBookResource(this@TeacherBookDetailActivity, mydata, true, false, null, true)
                    }
                }
                else
                {
                    // Any other message type on the book key refreshes the download button and its
                    // progress.
                    BookDetailActivityControl.showUpdateDownloadDialog(this@TeacherBookDetailActivity, download45, downloadtext45, progress45, mydata, true, false, null)
                }
            }
            else if (key == BookDownloadControl.getTeacherBookDownloadSourcePrefix(mydata!!.bookcode))
            {
                // The teacher-resource branch acts only once the book's resource JSON file exists
                // in local storage. Without that file the message is ignored.
                val str = FileControl.getFullPath(this@TeacherBookDetailActivity, FileControl.get_BookResourceJsonTxt(mydata!!.bookcode))
                if (File(str).exists())
                {
                    if (msg.type == 107)
                    {
                        downloadtext45.text = "阅读"
                        if (!BookDetailActivityControl.isClickYueDu)
                        {
                            return
                        }
                        // This path always opens in teacher mode (last argument true), with no
                        // teachModeResource check.
                        BookDetailActivityControl.doReadBookResource(this@TeacherBookDetailActivity, mydata, true, false, null, true)
                    }
                    else
                    {
                        // Any other message type continues the teacher resource download and
                        // updates the same button and progress views.
                        BookDetailActivityControl.downLoadTeacher(this@TeacherBookDetailActivity, download45, downloadtext45, progress45, mydata, true, false, null, true)
                    }
                }
            }
        }
        catch (e: Exception)
        {
            LogDebug.e("201804121250", e.toString(), e)
        }
    }
}
