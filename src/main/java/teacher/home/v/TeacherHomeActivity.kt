/*
 * Runs the teacher's main screen: a bottom tab bar that switches four fragments, a hidden
 * multi-select action bar, and invitation sharing, all driven by EventBus messages. onCreate
 * builds the tab entries and fragments in matching order, sizes views through reSize, then asks
 * for camera and storage permissions. The activity registers with the default EventBus in onCreate
 * and onResume and unregisters in onPause, so it only receives messages while in the foreground.
 * onMessageEvent acts on the message type: it opens an invitation bottom sheet, shows or hides the
 * multi-select bar from MultipleChoiceControl's selection, or shares an invitation link through
 * UMShareAPI, whose results come back through onActivityResult. onNewIntent lets callers switch
 * tabs through boolean extras.
 */
package teacher.home.v

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import base.BaseActivity

import com.quanozo.business.util.BaseUtils
import com.jalrefen.R
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import control.AppControl
import control.MultipleChoiceControl

import debug.LogDebug

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import m.MessageEvent

import me.drakeet.materialdialog.MaterialDialog
import me.shaohui.bottomdialog.BottomDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import parent.home.v.libraryfragment.LibraryFragment

import teacher.home.c.TeacherHomeActivityControl
import teacher.home.m.TabEntity
import teacher.home.v.bookroomfragment.v.TeacherBookRoomFragment
import teacher.home.v.homefragment.v.TeacherHomeFragment
import teacher.home.v.homefragment.v.invitation.InvitationView
import teacher.home.v.mefragment.v.TeacherMeFragment
import teacher.m.TeacherData

/**
 * 老师首页
 */
class TeacherHomeActivity : BaseActivity() {

    /**
     * Replaced with a new instance on every requestPermission call, so it only ever holds the
     * latest requester.
     */
    private var rxPermissions: RxPermissions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole setup sits in one try: if any layout or tab step throws, the error is only
        // logged and the screen keeps whatever was already built.
        try {
            // EventBus throws if the same subscriber registers twice, so every registration checks
            // first; onResume runs right after this and repeats the same guard.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }

            setContentView(R.layout.teacher_activity_home)

            // Entries and fragments are paired by index: entry i selects fragment i. Reordering
            // one list without the other puts the wrong title on a page, and onNewIntent relies on
            // index 0 being LibraryFragment and index 1 being TeacherBookRoomFragment.
            val mTabEntities = ArrayList<CustomTabEntity>()
            mTabEntities.add(TabEntity("绘本馆", R.drawable.t_tabhome_sel, R.drawable.t_tabhome))
            mTabEntities.add(TabEntity("书房", R.drawable.t_tabbookroom_sel, R.drawable.t_tabbookroom))
            mTabEntities.add(TabEntity("绘本课", R.drawable.t_tabstore_sel, R.drawable.t_tabstore))
            mTabEntities.add(TabEntity("我的", R.drawable.t_tabme_sel, R.drawable.t_tabme))
            val mFragments = ArrayList<Fragment>()
            mFragments.add(LibraryFragment())
            mFragments.add(TeacherBookRoomFragment())
            mFragments.add(TeacherHomeFragment())
            mFragments.add(TeacherMeFragment())
            // Passing this activity and the fragments5 container lets the tab layout add and
            // switch the fragments itself inside that container.
            findViewById<CommonTabLayout>(R.id.tab5).setTabData(mTabEntities, this, R.id.fragments5, mFragments)
            // The design size 24 is first scaled to pixels by getSizeWidth, then converted to sp
            // with px2sp before being handed to the tab layout.
            findViewById<CommonTabLayout>(R.id.tab5).setTextsize(px2sp(mAct, getSizeWidth(24).toFloat()))

            reSize()
        } catch (e: Exception) {
            LogDebug.e("201801310950", e.toString(), e)
        }
        // This call is outside the try, so the permission prompt still appears even if the layout
        // setup failed.
        requestPermission()
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        TeacherData.getInstance().mydata
    }


    /**
     * 生命周期
     */
    override fun onPause() {
        super.onPause()
        // Pairs with the registrations in onCreate and onResume. Messages posted while the
        // activity is paused or stopped are not delivered here.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 生命周期
     */
    override fun onDestroy() {
        super.onDestroy()
        // Releases the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release()
    }

    /**
     * 退出确认
     */
    override fun onBackPressed() {
        // Back never pops fragments or finishes this activity. It asks for confirmation, and the
        // positive button calls System.exit(0), which ends the whole process.
        var dialog = MaterialDialog(this)
        dialog.setMessage("是否退出动画绘本馆")
                .setNegativeButton("取消", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
                .setPositiveButton("退出", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        System.exit(0)
                    }
                })
        dialog.show()
    }

    /**
     * 打开分享界面后的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The super call has its own try, so an exception there cannot stop the result from
        // reaching the share SDK below.
        try {
            super.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            LogDebug.e("201802052331", e.toString(), e)
        }

        try {
            // Passes the result on so the share SDK can finish the pending share and call the
            // UMShareListener set in onMessageEvent. It uses the context from AppControl rather
            // than this activity.
            UMShareAPI.get(AppControl.getInstance().context).onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            LogDebug.e("201802061117", e.toString(), e)
        }
    }

    override fun onStart() {
        try {
            super.onStart()
            // Shows the fragment container again when the activity becomes visible, undoing the
            // GONE set in onStop.
            findViewById<FrameLayout>(R.id.fragments5).visibility = View.VISIBLE
        } catch (e: Exception) {
            LogDebug.e("201803261710", e.toString(), e)
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Hides the fragment container while the activity is not visible. This uses the same
            // log tag as onStart.
            findViewById<FrameLayout>(R.id.fragments5).visibility = View.GONE
        } catch (e: Exception) {
            LogDebug.e("201803261710", e.toString(), e)
        }
    }

    /**
     * 布局排版
     */
    fun reSize() {
        //底部菜单
        var mLayoutParams = getRelativeLayoutLayoutParams(findViewById<CommonTabLayout>(R.id.tab5), 0, 98)
        // A null result from getRelativeLayoutLayoutParams leaves the view's existing layout
        // params unchanged. The same pattern repeats for each view below.
        if (mLayoutParams != null) {
            findViewById<CommonTabLayout>(R.id.tab5).layoutParams = mLayoutParams
        }
        findViewById<CommonTabLayout>(R.id.tab5).setIndicatorHeight(0f)
        // 44 px is converted to dp, truncated to an int, then scaled by getSizeWidth. The same
        // expression sets both width and height, so the tab icons stay square.
        findViewById<CommonTabLayout>(R.id.tab5).iconWidth = getSizeWidth(BaseUtils.px2dp(AppControl.getInstance().context, 44).toInt()).toFloat()
        findViewById<CommonTabLayout>(R.id.tab5).iconHeight = getSizeWidth(BaseUtils.px2dp(AppControl.getInstance().context, 44).toInt()).toFloat()

        //删除下载布局
        mLayoutParams = getRelativeLayoutLayoutParams(findViewById<View>(R.id.multiplechoice5), 0, 144)
        if (mLayoutParams != null) {
            findViewById<View>(R.id.multiplechoice5).layoutParams = mLayoutParams
        }
        mLayoutParams = getRelativeLayoutLayoutParams(findViewById<ImageView>(R.id.downicon44), 48, 48)
        if (mLayoutParams != null) {
            // The download icon gets a left margin of getSizeWidth(189), and the delete icon below
            // gets the same value as a right margin. With equal top margins, the two icons mirror
            // each other across the bar.
            mLayoutParams.setMargins(getSizeWidth(189), getSizeWidth(22), 0, 0)
            findViewById<ImageView>(R.id.downicon44).layoutParams = mLayoutParams
        }
        mLayoutParams = getRelativeLayoutLayoutParams(findViewById<ImageView>(R.id.delicon44), 48, 48)
        if (mLayoutParams != null) {
            mLayoutParams.setMargins(0, getSizeWidth(22), getSizeWidth(189), 0)
            findViewById<ImageView>(R.id.delicon44).layoutParams = mLayoutParams
        }
        findViewById<TextView>(R.id.downtext44).setPadding(0, getSizeWidth(8), 0, 0)
        findViewById<TextView>(R.id.deltext44).setPadding(0, getSizeWidth(8), 0, 0)
        setFontSize(findViewById<TextView>(R.id.downtext44), 26)
        setFontSize(findViewById<TextView>(R.id.deltext44), 26)
    }

    /**
     * 处理邀请弹窗、多选下载栏的显示和分享邀请
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(events: MessageEvent) {
        // Any type not matched here falls into the empty else branch and is ignored.
        when (events.type) {
            10002 -> {
                BottomDialog.create(supportFragmentManager)
                        .setLayoutRes(R.layout.teacher_view_home_invitation)
                        .setViewListener(object : BottomDialog.ViewListener {
                            override fun bindView(v: View?) {
                                InvitationView.bindview(v, events.`object1`.toString())
                            }
                        }).show()
            }
            10011 -> {
                try {
                    // A selection with at least one item shows the bar and hands its icon and text
                    // views to TeacherHomeActivityControl to bind. An empty selection hides the
                    // bar. The else-if condition is simply the complement of the first check.
                    if (MultipleChoiceControl.getINSTANCE().selectData.size > 0) {
                        findViewById<View>(R.id.multiplechoice5).visibility = View.VISIBLE
                        TeacherHomeActivityControl.showMultipleChoiceBottonView(this@TeacherHomeActivity,
                                findViewById<View>(R.id.multiplechoice5),
                                findViewById<ImageView>(R.id.downicon44), findViewById<TextView>(R.id.downtext44),
                                findViewById<ImageView>(R.id.delicon44), findViewById<TextView>(R.id.deltext44))
                    } else if (MultipleChoiceControl.getINSTANCE().selectData.isEmpty()) {
                        findViewById<View>(R.id.multiplechoice5).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    LogDebug.e("201802281928", e.toString(), e)
                }
            }
            10015 -> {
                try {
                    // QQ is the default. Only what1 == 1 switches to WEIXIN, so any other value,
                    // for example 0 or 2, still shares to QQ.
                    var platformshare = SHARE_MEDIA.QQ
                    if (events.`what1` == 1) {
                        platformshare = SHARE_MEDIA.WEIXIN
                    }
                    // If the target client is not installed, the user sees a toast and nothing is
                    // shared.
                    if (UMShareAPI.get(AppControl.getInstance().context).isInstall(this@TeacherHomeActivity, platformshare)) {
                        //分享内容
                        val umImage = UMImage(AppControl.getInstance().context, R.mipmap.ic_launcher)
                        val web = UMWeb(events.`object1`.toString())
                        // The title depends on the teacher data. A loaded name that already
                        // contains 老师, such as A老师, becomes A老师邀请你加入动画绘本馆. A bare A gets 老师
                        // inserted after it, so the word is never doubled. When the data or user
                        // info is missing, a generic registration title is used instead.
                        if (TeacherData.getInstance().mydata != null && TeacherData.getInstance().mydata.userinfo != null) {
                            val teachername = TeacherData.getInstance().mydata.userinfo.name
                            if (teachername.contains("老师")) {
                                web.title = teachername + "邀请你加入动画绘本馆"
                            } else {
                                web.title = teachername + "老师邀请你加入动画绘本馆"
                            }
                        } else {
                            web.title = "注册动画绘本馆家长账号"
                        }
                        web.setThumb(umImage)
                        web.description = "加入咱们园的专属绘本馆，培养宝贝好习惯，提升各项能力！"
                        // The listener's callbacks fire after the share app returns, through the
                        // UMShareAPI forwarding in onActivityResult.
                        ShareAction(this@TeacherHomeActivity)
                                .withMedia(web)
                                .setPlatform(platformshare)
                                .setCallback(object : UMShareListener {
                                    override fun onResult(p0: SHARE_MEDIA?) {
                                        Toast.makeText(this@TeacherHomeActivity, "邀请成功", Toast.LENGTH_SHORT).show()
                                    }

                                    override fun onCancel(p0: SHARE_MEDIA?) {
                                        Toast.makeText(this@TeacherHomeActivity, "邀请取消", Toast.LENGTH_SHORT).show()
                                    }

                                    override fun onStart(p0: SHARE_MEDIA?) {
                                        LogDebug.d("开始分享")
                                    }

                                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                                        Toast.makeText(this@TeacherHomeActivity, "邀请失败，请授予应用存储权限，再进行邀请", Toast.LENGTH_SHORT).show()
                                        // After a failed share, the user is told to grant storage
                                        // permission, and the permission request runs again,
                                        // creating a fresh RxPermissions.
                                        requestPermission()
                                    }
                                }).share()
                    } else {
                        Toast.makeText(this@TeacherHomeActivity, "应用程序未安装", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    LogDebug.e("201802052317", e.toString(), e)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 申请相机和存储权限
     */
    fun requestPermission() {
        rxPermissions = RxPermissions(this@TeacherHomeActivity)
        // requestEachCombined emits one combined Permission for all three permissions. It is
        // granted only if every one is granted, and shouldShowRequestPermissionRationale is true
        // if any denied one may still be asked again.
        rxPermissions!!.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Observer<Permission> {
                    // The subscription is kept so that each terminal branch can dispose it after
                    // the first combined result. Setting it to null afterwards stops a second
                    // dispose.
                    var disposable: Disposable? = null
                    override fun onSubscribe(disposable: Disposable) {
                        this.disposable = disposable
                    }

                    override fun onNext(permission: Permission) {
                        if (permission.granted) {
                            if (disposable != null) {
                                disposable!!.dispose()
                                disposable = null
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Toast.makeText(this@TeacherHomeActivity, permission.name + "无存储权限", Toast.LENGTH_SHORT).show()
                            if (disposable != null) {
                                disposable!!.dispose()
                                disposable = null
                            }
                        } else {
                            // This branch covers a denial with "don't ask again" set, so the app
                            // can no longer show the prompt; the message points the user to system
                            // settings.
                            Toast.makeText(this@TeacherHomeActivity, permission.name + "权限被拒绝，请在设置里面开启相应权限", Toast.LENGTH_SHORT).show()
                            if (disposable != null) {
                                disposable!!.dispose()
                                disposable = null
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        if (disposable != null) {
                            disposable!!.dispose()
                            disposable = null
                        }
                    }

                    override fun onComplete() {
                        if (disposable != null) {
                            disposable!!.dispose()
                            disposable = null
                        }
                    }
                })
    }

    /**
     * 根据intent切换到书房或绘本馆标签
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent leaves the current tab unchanged.
        intent ?: return
        // If both extras are true, the book-room tab (index 1) wins. If neither is set, the
        // current tab stays as it is.
        if (intent.getBooleanExtra("JUMP_2_BOOK_ROOM", false)) {
            findViewById<CommonTabLayout>(R.id.tab5).currentTab = 1
        } else if (intent.getBooleanExtra("JUMP_2_LIBRARY", false)) {
            findViewById<CommonTabLayout>(R.id.tab5).currentTab = 0
        }
    }
}
