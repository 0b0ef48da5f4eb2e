/*
 * Shows a splash screen with a launch image and name from saved preferences, then, about one
 * second after each resume, decides where to go. onResume registers for EventBus events and posts
 * event 13000 from a pool thread after a sleep; the main-thread subscriber then calls jump. The
 * runing flag, cleared in onPause, stops navigation when the screen has been left before the delay
 * ends. jump sends a first launch to login, a stored teacher or parent login to its home setup,
 * and everything else, including errors, to login.
 */
package start

import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils

import base.BaseActivity

import com.bumptech.glide.Glide
import com.quanozo.bookdownloader.BookDownloader
import com.quanozo.business.SharePreferenceUtil
import com.quanozo.business.bean.LoginData
import com.quanozo.business.util.FileControl
import com.jalrefen.R

import control.AppControl

import debug.LogDebug

import m.MessageEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import util.FileUtils

class StartActivity : BaseActivity() {
    /**
     * True only between onResume and onPause; jump reads it to ignore a delayed event that arrives
     * after the screen is hidden.
     */
    private var runing=false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.start_activity_start)

        reSize()
        initView()
    }
    private fun initView() {
        // Image and name are each applied only when non-empty, so the layout's defaults stay
        // otherwise.
        val imgUrl = SharePreferenceUtil.getAppLaunchLogoImgUrl()
        val name = SharePreferenceUtil.getAppLaunchLogoName()
        if (!TextUtils.isEmpty(imgUrl)) {
            var create = Glide.with(this).load(imgUrl)
            create.into(findViewById<AppCompatImageView>(R.id.start_page_img))
        }
        if (!TextUtils.isEmpty(name)) {

           var appCompatTextView=findViewById<AppCompatTextView>(R.id.start_page_tv)
            appCompatTextView.text=name

        }

    }

    override fun onResume() {
        super.onResume()
        // The check avoids registering twice if resume runs while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        runing=true
        // The delay runs off the main thread so the splash stays visible; each resume schedules a
        // new delayed event.
        BookDownloader.getMainPool().execute {
            Thread.sleep(1000)
            EventBus.getDefault().post(MessageEvent().setType(13000))
        }
    }

    override fun onPause() {
        super.onPause()
        // After unregistering, an event posted later reaches no subscriber here, and runing is
        // cleared as a second guard.
        EventBus.getDefault().unregister(this)

        runing=false
    }

    private fun reSize() {
    }

    private fun jump() {
        try {
            if(!runing){
                return
            }
            if (firstOpen()) {//跳过引导页 直接跳到Loginid/密码输入界面
                // Writing "false" under the first-open key makes later launches skip this branch
                // and check the saved login instead.
                FileUtils.writeCache(AppControl.getInstance().context,
                        FileControl.getFullPath(AppControl.getInstance().context, FileControl.getDir_Login()),
                        FileControl.getKey_FirstOpenApp(),
                        "false")
                AppControl.startActivity_LoginActivity(this)
                finish()
                return
            }

            //如果已登陆，跳过登陆，进入主界面
            //if get null or empty, goto Login ask user log in
            val data = LoginData.read(AppControl.getInstance().context)
            // A login counts only with a non-empty uid and userType; a userType other than TEACHER
            // or PARENT falls through to the login screen.
            if (data != null && data.uid != null && data.uid.isNotEmpty() && data.userType != null && data.userType.isNotEmpty()) {
                when (data.userType) {
                    "TEACHER" -> {
                        AppControl.createTeacherData(this, data)
                        finish()
                        return
                    }
                    "PARENT" -> {
                        AppControl.createParentData(this, data)
                        finish()
                        return
                    }
                }
            }

            //默认去Login界面
            AppControl.startActivity_LoginActivity(this)
            finish()
        } catch (e: Exception) {
            LogDebug.e("201712261633",e.toString(),e)
            AppControl.startActivity_LoginActivity(this)
            finish()
        }
    }

    private fun firstOpen():Boolean{
        val open=FileUtils.readCache(AppControl.getInstance().context,
                                     FileControl.getFullPath(AppControl.getInstance().context, FileControl.getDir_Login()),
                                     FileControl.getKey_FirstOpenApp())
        // An empty read or the stored text "true" counts as a first launch; any other value does
        // not.
        if(open==""||open=="true"){
            return true
        }
        return false
    }

    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg : MessageEvent) {
        // Only event type 13000 is handled; it is the delayed event posted in onResume.
        when(msg.type){
            13000->{
                jump()
            }

        }
    }
}
