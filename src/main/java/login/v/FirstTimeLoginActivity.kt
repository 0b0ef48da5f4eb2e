/*
 * Runs the screen where a user requests an SMS verification code for the phone number passed in
 * through the intent, then hands the typed code back to the caller. Tapping the captcha label
 * checks the number and a one-minute cooldown held in AppControl's pinTime. If both pass, it sends
 * the request and starts a thread that posts a type-11000 event every second. onmessageevent
 * handles each event on the main thread and recomputes the countdown label from pinTime. Failed or
 * errored requests reset pinTime to 0, so the cooldown ends at once.
 */
package login.v

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.widget.Toast

import base.BaseActivity

import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent

import control.AppControl
import control.NetControl2

import debug.LogDebug

import m.MessageEvent

import m.net.NetBean_GetCode

import net.SimpleCacheAndSuccesSameNetCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首次登陆，填写验证码页面
 */
class FirstTimeLoginActivity : BaseActivity() {

    /**
     * Read from the PHONE_NUM extra and may be null; in that case the `!!` in the click handler
     * throws inside its try, and the exception is only logged.
     */
    private var phoneNum: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_time_login)

        phoneNum = intent.getStringExtra("PHONE_NUM")

        findViewById<AppCompatTextView>(R.id.first_login_get_captcha_tv).setOnClickListener {
            try {
                if (phoneNum!!.length != 11) {
                    Toast.makeText(this@FirstTimeLoginActivity, "输入正确的手机号码", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val thisTime = System.currentTimeMillis()
                // The cooldown is measured from the last stored pinTime. For example, after a
                // request at time t, a tap at t+30s falls to the else branch and shows the
                // interval toast.
                if (thisTime - AppControl.getInstance().pinTime > 1*60*1000) {
                    findViewById<AppCompatTextView>(R.id.first_login_get_captcha_tv).text = "60秒"
                    httpGetCode()
                    // 开始计时
                    Thread({
                        var i = 0
                        // With i running from 0 to 60 there are 61 ticks, about 61 seconds. That
                        // is enough for onmessageevent to see more than 60000 ms pass and restore
                        // the label text.
                        while (i <= 60) {
                            Thread.sleep(1000)
                            // 发送消息，在消息中处理距离上次允许请求验证码的时间
                            EventBus.getDefault().post(
                                    MessageEvent().setType(11000)
                            )
                            i++
                        }
                    }).start()
                    AppControl.getInstance().pinTime = System.currentTimeMillis()
                }else{ // 提示请求间隔时间不足1分钟
                    Toast.makeText(this@FirstTimeLoginActivity, "发送验证码需要间隔1分钟", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                LogDebug.e("201801311018", e.toString(), e)
            }
        }

        findViewById<AppCompatButton>(R.id.first_login_btn).setOnClickListener {
            val intent = Intent()
            // The code is returned as typed, without checks, so it may be empty.
            intent.putExtra("CAPTCHA_NUM", findViewById<AppCompatEditText>(R.id.captcha_edit).text.toString())
            setResult(RESULT_OK, intent)
            finish()
        }

        findViewById<AppCompatImageView>(R.id.first_login_exit_img).setOnClickListener {
            finish()
        }

        // Registration is needed for onmessageevent to receive the countdown ticks. It is paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * 获取验证码
     */
    fun httpGetCode(){
        NetControl2.getCode(phoneNum, object: SimpleCacheAndSuccesSameNetCallback<NetBean_GetCode>(){
            override fun success(messageEvent: NetBean_GetCode?) {
                runOnUiThread{
                    Toast.makeText(this@FirstTimeLoginActivity, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show()
                }
            }

            override fun fail(messageEvent: NetBean_GetCode?) {
                runOnUiThread {
                    if (messageEvent!=null){
                        Toast.makeText(this@FirstTimeLoginActivity, messageEvent.message, Toast.LENGTH_SHORT).show()
                    }else{
                        Toast.makeText(this@FirstTimeLoginActivity, "验证码发送失败", Toast.LENGTH_SHORT).show()
                    }
                }
                // Resetting pinTime to 0 makes the next tick's distance exceed 60000, so the label
                // shows the request text again and a new tap is allowed.
                AppControl.getInstance().pinTime = 0
            }

            override fun error(str: String?) {
                runOnUiThread {
                    Toast.makeText(this@FirstTimeLoginActivity, "啊哦，网络不太顺畅哦~", Toast.LENGTH_SHORT).show()
                }
                AppControl.getInstance().pinTime = 0
            }
        }, this.bindUntilEvent(ActivityEvent.PAUSE))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onmessageevent(msg: MessageEvent) {
        if (msg.type == 11000) {
            val distanceTime = System.currentTimeMillis() - AppControl.getInstance().pinTime
            if (distanceTime <= 60000) { // 一分钟内
                // The division is on integers. For example, a distanceTime of 12500 gives
                // 12500/1000 = 12, so the label reads "48秒".
                val text = (60-(distanceTime/1000)).toString() + "秒"
                findViewById<AppCompatTextView>(R.id.first_login_get_captcha_tv).text = text
            }else{
                findViewById<AppCompatTextView>(R.id.first_login_get_captcha_tv).text = "获取验证码"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After unregistering, the tick thread may still post events, but this activity no longer
        // receives them.
        EventBus.getDefault().unregister(this)
    }

}
