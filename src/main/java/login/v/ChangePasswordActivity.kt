/*
 * Runs a password reset screen: the user enters an 11-character phone number, requests a
 * verification code, then submits that code with a new 6 to 12 character password, which is sent
 * as an MD5 hex digest. The PIN timestamp held by AppControl is the shared state: it limits code
 * requests to one per 60 seconds and is the source for the countdown label. A background thread
 * posts a MessageEvent of type 11000 once per second, and onmessageevent works out the remaining
 * seconds from that timestamp on the main thread. The screen registers with EventBus in onCreate
 * and onResume and unregisters in onPause, while network calls are bound until PAUSE. Their
 * callbacks move back to the UI thread with runOnUiThread before touching any view.
 */
package login.v

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.os.Bundle
import base.BaseActivity
import com.quanozo.business.util.MD5
import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent
import control.AppControl
import control.NetControl2
import debug.LogDebug
import login.c.ChangePasswordActivityControl
import m.MessageEvent
import m.net.NetBean_ChangePassword
import m.net.NetBean_GetCode
import net.SimpleCacheAndSuccesSameNetCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import v.ProgressView

/**
 * Keeps no fields of its own: all state lives in the views, looked up again by id in every
 * handler, and in the PIN time kept by AppControl.
 */
class ChangePasswordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_resetpwd)
        // onResume registers again only when not already registered, because EventBus throws on a
        // double registration and the first onResume follows this call.
        EventBus.getDefault().register(this)

        // Must come after setContentView, since every view it resizes is looked up in that layout.
        reSize()

        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            // A missing key falls back to the empty string, so there is no prefill and no null
            // check is needed on the value.
            val phone = bundle.getString("phone", "")
            if (phone.length == 11) {
                findViewById<EditText>(R.id.account29).setText(phone)
            }
        }


        val progress = findViewById<ProgressView>(R.id.progress29)
        // Hidden until a change request is in flight; the change handler shows it and each
        // callback hides it again.
        progress.setVisibility(View.GONE)

        val showPassword = findViewById<ImageView>(R.id.showpassword29)
        val password = findViewById<EditText>(R.id.password29)
        ChangePasswordActivityControl.initPasswordShowTextButton(showPassword, password)
        // Forces the field to start masked, whatever state the toggle wiring leaves behind.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance())

        val getCode = findViewById<TextView>(R.id.getcode29)
        getCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    val account = findViewById<EditText>(R.id.account29)
                    val phone = account.getText().toString()
                    // Only the length is checked, not whether the characters are digits; this is
                    // the same 11-character rule used for the prefill.
                    if (phone.length != 11) {
                        Toast.makeText(this@ChangePasswordActivity, "输入正确的手机号码", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val now = System.currentTimeMillis()
                    // Example: a PIN time of 0 (never sent, or reset after a failed send) always
                    // passes; a send 30 seconds ago gives 30000, which is not over 60000, so the
                    // wait toast shows instead.
                    if (now - AppControl.getInstance().getPINTime() > 60 * 1000) {
                        val codeView = findViewById<TextView>(R.id.getcode29)
                        // Set at once so the label reads 60 before the first tick arrives a second
                        // later.
                        codeView.setText("60秒")
                        httpGetCode()
                        // Posts a countdown tick every second
                        val t = Thread(Runnable {
                            // The range 0..60 is inclusive, so it posts 61 ticks over about 61
                            // seconds; the last tick sees more than 60000 ms elapsed and restores
                            // the default label.
                            for (i in 0..60) {
                                Thread.sleep(1000)
                                EventBus.getDefault().post(MessageEvent().setType(11000))
                            }
                        })
                        t.start()
                        // Stored after httpGetCode starts; its fail and error callbacks set this
                        // back to 0, which lets the user request a code again straight away.
                        AppControl.getInstance().setPINTime(System.currentTimeMillis())
                    } else {
                        Toast.makeText(this@ChangePasswordActivity, "发送验证码需要间隔1分钟", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    LogDebug.e("201801311018", e.toString(), e)
                }
            }
        })


        val change = findViewById<Button>(R.id.change29)
        change.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    val account = findViewById<EditText>(R.id.account29)
                    val phone = account.getText().toString()
                    if (phone.length != 11) {
                        Toast.makeText(this@ChangePasswordActivity, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val codeI = findViewById<EditText>(R.id.code29)
                    val code = codeI.getText()
                    // The checks run in a fixed order: phone, code, password present, then
                    // password length; the first failure shows its own toast and stops.
                    if (code.length == 0) {
                        Toast.makeText(this@ChangePasswordActivity, "请输入验证码", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val psdI = findViewById<EditText>(R.id.password29)
                    val psd = psdI.getText()
                    if (psd.length == 0) {
                        Toast.makeText(this@ChangePasswordActivity, "请输入密码", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val psdLength = findViewById<EditText>(R.id.password29).getText().length
                    // Example: 5 characters is rejected, 6 and 12 are accepted, 13 is rejected;
                    // the characters themselves are not checked.
                    if (psdLength < 6 || psdLength > 12) {
                        Toast.makeText(this@ChangePasswordActivity, "密码需为6-12位数字、字母或组合", Toast.LENGTH_SHORT).show()
                        return
                    }

                    val progress = findViewById<ProgressView>(R.id.progress29)
                    progress.setVisibility(View.VISIBLE)
                    val b = findViewById<Button>(R.id.change29)
                    // Blocks repeat submits until one of the three callbacks makes the button
                    // clickable again.
                    b.setClickable(false)

                    // Only the password is hashed; the phone and code go as typed.
                    // bindUntilEvent(PAUSE) ties the request to this screen's lifecycle through
                    // RxLifecycle.
                    NetControl2.changePassword(phone, MD5.hexdigest(findViewById<EditText>(R.id.password29).getText().toString()), findViewById<EditText>(R.id.code29).getText().toString(), object : SimpleCacheAndSuccesSameNetCallback<NetBean_ChangePassword>() {
                        // On success it restores the controls, shows the server's message, then
                        // closes the screen one second later so the toast can be read.
                        override fun success(t: NetBean_ChangePassword?) {
                            runOnUiThread(Runnable {
                                val progress = findViewById<ProgressView>(R.id.progress29)
                                progress.setVisibility(View.GONE)
                                val b = findViewById<Button>(R.id.change29)
                                b.setClickable(true)
                                Toast.makeText(this@ChangePasswordActivity, t!!.getMessage(), Toast.LENGTH_SHORT).show()
                                val progressView = findViewById<ProgressView>(R.id.progress29)
                                progressView.postDelayed(Runnable { finish() }, 1000)
                            })
                        }

                        // The server refused the change; the controls are restored and the screen
                        // stays open so the user can try again.
                        override fun fail(t: NetBean_ChangePassword?) {
                            runOnUiThread(Runnable {
                                val progress = findViewById<ProgressView>(R.id.progress29)
                                progress.setVisibility(View.GONE)
                                val b = findViewById<Button>(R.id.change29)
                                b.setClickable(true)
                                Toast.makeText(this@ChangePasswordActivity, t!!.getMessage(), Toast.LENGTH_SHORT).show()
                            })

                        }

                        // A transport failure: the error text in e is not used, and a generic
                        // network toast shows instead.
                        override fun error(e: String?) {
                            runOnUiThread(Runnable {
                                val progress = findViewById<ProgressView>(R.id.progress29)
                                progress.setVisibility(View.GONE)
                                val b = findViewById<Button>(R.id.change29)
                                b.setClickable(true)
                                Toast.makeText(this@ChangePasswordActivity, "啊哦，网络不太顺畅哦~", Toast.LENGTH_SHORT).show()
                            })
                        }
                    }, bindUntilEvent(ActivityEvent.PAUSE))

                } catch (e: Exception) {
                    LogDebug.e("201801311106", e.toString(), e)
                }
            }
        })

        val imageView = findViewById<ImageView>(R.id.back29)
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Closes the screen without any request; a countdown thread that is still running
                // keeps posting to EventBus.
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Ticks posted while paused do not reach this screen, but the label is worked out from the
        // timestamp, so the next tick shows the correct value.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registrations in onCreate and onResume.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Passes sizes in design units to the BaseActivity helpers; when a helper returns null layout
     * params, that view keeps the params from its layout file.
     */
    private fun reSize() {
        val backlp = getRelativeLayoutLayoutParams(findViewById<View>(R.id.back29), 56, 56)
        if (backlp != null) {
            backlp.setMargins(getSizeWidth(32), getSizeWidth(24), 0, 0)
            findViewById<ImageView>(R.id.back29).setLayoutParams(backlp)
        }

        setFontSize(findViewById<View>(R.id.title29) as TextView, 48)
        findViewById<TextView>(R.id.title29).setPadding(0, getSizeWidth(180), 0, getSizeWidth(96))

        setFontSize(findViewById<View>(R.id.account29) as EditText, 32)
        // One 542 by 96 size is shared by the account, code and password fields and the change
        // button.
        val w = 542
        val h = 96
        val lp = getRelativeLayoutLayoutParams(findViewById<View>(R.id.account29), w, h)
        if (lp != null) {
            findViewById<EditText>(R.id.account29).setLayoutParams(lp)
        }
        findViewById<EditText>(R.id.account29).setPadding(getSizeWidth(32), 0, 0, 0)


        setFontSize(findViewById<View>(R.id.code29) as EditText, 32)
        val codelp = getRelativeLayoutLayoutParams(findViewById<View>(R.id.code29), w, h)
        if (codelp != null) {
            codelp.setMargins(0, getSizeWidth(52), 0, 0)
            findViewById<EditText>(R.id.code29).setLayoutParams(codelp)
        }
        findViewById<EditText>(R.id.code29).setPadding(getSizeWidth(32), 0, 0, 0)

        setFontSize(findViewById<View>(R.id.getcode29) as TextView, 32)
        findViewById<TextView>(R.id.getcode29).setPadding(getSizeWidth(32), 0, getSizeWidth(32), 0)

        setFontSize(findViewById<View>(R.id.password29) as EditText, 32)
        val passwordlp = getRelativeLayoutLayoutParams(findViewById<View>(R.id.password29), w, h)
        if (passwordlp != null) {
            passwordlp.setMargins(0, getSizeWidth(52), 0, 0)
            findViewById<EditText>(R.id.password29).setLayoutParams(passwordlp)
        }
        findViewById<EditText>(R.id.password29).setPadding(getSizeWidth(32), 0, 0, 0)
        val showpasswordlp = getRelativeLayoutLayoutParams(findViewById<View>(R.id.showpassword29), 56, 56)
        if (showpasswordlp != null) {
            showpasswordlp.setMargins(0, 0, getSizeWidth(32), getSizeWidth(20))
            findViewById<ImageView>(R.id.showpassword29).setLayoutParams(showpasswordlp)
        }
        setFontSize(findViewById<View>(R.id.textView29) as TextView, 24)
        findViewById<TextView>(R.id.textView29).setPadding(0, getSizeWidth(16), getSizeWidth(24), getSizeWidth(52))

        val button = getRelativeLayoutLayoutParams(findViewById<View>(R.id.change29), w, h)
        if (button != null) {
            findViewById<View>(R.id.change29).setLayoutParams(button)
        }
        setFontSize(findViewById<View>(R.id.change29) as Button, 36)
    }

    /**
     * Sends whatever the account field holds; its only caller has already checked that this is 11
     * characters.
     */
    fun httpGetCode() {
        val account = findViewById<EditText>(R.id.account29)
        NetControl2.getCode(account.getText().toString(), object : SimpleCacheAndSuccesSameNetCallback<NetBean_GetCode>() {
            override fun success(t: NetBean_GetCode?) {
                runOnUiThread(Runnable {
                    Toast.makeText(this@ChangePasswordActivity, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show()
                })
            }

            override fun fail(t: NetBean_GetCode?) {
                runOnUiThread(Runnable {
                    if (t != null) {
                        Toast.makeText(this@ChangePasswordActivity, t.getMessage(), Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@ChangePasswordActivity, "验证码发送失败", Toast.LENGTH_SHORT).show()
                    }
                })
                // Setting 0 opens the 60 second gate at once and makes the elapsed time large, so
                // the next tick restores the default label.
                AppControl.getInstance().setPINTime(0)
            }

            override fun error(e: String?) {
                runOnUiThread(Runnable { Toast.makeText(this@ChangePasswordActivity, "啊哦，网络不太顺畅哦~", Toast.LENGTH_SHORT).show() })
                // The same reset as in fail, so a network error does not lock the user out for a
                // minute.
                AppControl.getInstance().setPINTime(0)
            }
        }, bindUntilEvent(ActivityEvent.PAUSE))
    }

    /**
     * MAIN delivery lets this touch views even though the ticks are posted from a background
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onmessageevent(msg: MessageEvent) {
        // Any other event type is ignored.
        if (msg.getType() == 11000) {
            val now = System.currentTimeMillis()
            val p = now - AppControl.getInstance().getPINTime()
            if (p <= 60 * 1000) {
                // Long division truncates: an elapsed time of 23500 ms gives 23, so the label
                // shows 37; exactly 60000 ms gives 0.
                val cycle = 60 - p / 1000
                val s = "$cycle" + "秒"
                val textView = findViewById<TextView>(R.id.getcode29)
                textView.setText(s)
            } else {
                // Reached once the window has passed or the PIN time was reset to 0.
                val textView = findViewById<TextView>(R.id.getcode29)
                textView.setText("获取验证码")
            }
        }
    }
}
