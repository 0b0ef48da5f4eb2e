/*
 * Runs the phone-and-password login screen: it checks the input, sends the MD5 hash of the
 * password through NetControl2.login, and shows the reply. On success it saves the server's values
 * through SharePreferenceUtil and the LoginData fields, then hands off to the parent or teacher
 * setup in AppControl and closes. The logindata field doubles as an "active" flag: onPause writes
 * it and sets it to null, and every network callback skips UI work while it is null. phoneNum,
 * password and checkCode let onActivityResult send the same login again with a check code.
 */
package login.v

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import base.BaseActivity
import com.quanozo.business.SharePreferenceUtil
import com.quanozo.business.bean.LoginData
import com.quanozo.business.util.MD5
import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent
import control.AppControl
import control.NetControl2
import debug.BaseDebug
import debug.LogDebug
import interfaces.SimpleNoDoubleClickListener
import login.c.LoginActivityControl
import m.net.NetBean_Login
import net.SimpleCacheAndSuccesSameNetCallback
import v.ProgressView

class LoginActivity : BaseActivity() {

	/**
	 * Taps on the title. From the sixth tap on, debug mode is switched on, but only in a
	 * debuggable build. The count is never reset.
	 */
	private var count = 0
	/**
	 * Created in onCreate, saved and cleared in onPause, read back in onResume. A null value tells
	 * the callbacks that the screen has paused.
	 */
	private var logindata: LoginData? = null
	/**
	 * Counts only failures with code "10001002". From the third such failure on, the fixed reset
	 * hint replaces the server message.
	 */
	private var failcount = 0

	/**
	 * The last values sent, kept so a later resend needs no input. The password field holds the
	 * MD5 hex digest, not the typed text.
	 */
	private var phoneNum = ""
	private var checkCode = ""
	private var password = ""

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.login_activity_login)
		logindata = LoginData()
		reSize()

		LoginActivityControl.initPasswordShowTextButton(findViewById(R.id.show_hide_pwd34),
			findViewById(R.id.pssword34))//显示/隐藏密码

		findViewById<Button>(R.id.login34).setOnClickListener(object : SimpleNoDoubleClickListener() {
			override fun onNoDoubleClick(view: View) {
				val phoneNumStr = findViewById<EditText>(R.id.account34).text.toString()
				val passWordStr = findViewById<EditText>(R.id.pssword34).text.toString()
				// Checks run in order and only the first failing one shows a toast. For example, a
				// 7-character number stops here, while a valid number with a 3-character password
				// reaches the length check.
				if (phoneNumStr.length != 11) {
					Toast.makeText(this@LoginActivity, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
				} else if (passWordStr.isEmpty()) {
					Toast.makeText(this@LoginActivity, "请输入密码", Toast.LENGTH_SHORT).show()
				} else if (passWordStr.length < 6 || passWordStr.length > 12) {
					Toast.makeText(this@LoginActivity, "密码需为6-12位数字、字母或组合", Toast.LENGTH_SHORT).show()
				} else {
					http(phoneNumStr, MD5.hexdigest(passWordStr))
				}
			}
		})

		findViewById<TextView>(R.id.changepassword34).setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View) {
				val phoneNumStr = findViewById<EditText>(R.id.account34).text.toString()
				// The number is passed on only when it has exactly 11 characters; otherwise the
				// next screen gets an empty string.
				val phoneNumStrNew = if (phoneNumStr.length != 11) "" else phoneNumStr
				AppControl.startActivity_ChangePasswordActivity(this@LoginActivity,
					phoneNumStrNew)
			}
		})

		findViewById<TextView>(R.id.title34).setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View) {
				count++
				if (count > 5 && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
					BaseDebug.setDebug(true)
				}
			}
		})
	}

	override fun onResume() {
		super.onResume()
		// After a pause, onPause has set this to null, so the saved copy is read back. On the
		// first resume after onCreate, the new empty object is kept.
		if (logindata == null) {
			logindata = LoginData.read(AppControl.getInstance().context)
		}
		// In debug mode on a debuggable build, a long press fills a fixed account and password:
		// the first pair if the account field has text, the second if it is empty. Returning false
		// leaves the long press unconsumed.
		if (BaseDebug.isDebug() && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			findViewById<Button>(R.id.login34).setOnLongClickListener(object : View.OnLongClickListener {
				override fun onLongClick(view: View): Boolean {
					if (findViewById<EditText>(R.id.account34).text.toString().length > 0) {
						findViewById<EditText>(R.id.account34).setText("13800000000")
						findViewById<EditText>(R.id.pssword34).setText("TEST_PWD_1")
					} else {
						findViewById<EditText>(R.id.account34).setText("13900000000")
						findViewById<EditText>(R.id.pssword34).setText("TEST_PWD_2")
					}
					return false
				}
			})
		}

	}

	override fun onPause() {
		super.onPause()
		// The object is saved before it is cleared. Callbacks that arrive later see null and leave
		// the views alone.
		logindata!!.write(AppControl.getInstance().context)
		logindata = null
	}

	/**
	 * The numbers are design sizes given to the BaseActivity helpers. New layout params are
	 * applied only when getRelativeLayoutLayoutParams returns non-null.
	 */
	private fun reSize() {
		setFontSize(findViewById(R.id.title34), 48)
		findViewById<TextView>(R.id.title34).setPadding(0, getSizeWidth(180), 0, getSizeWidth(96))

		setFontSize(findViewById(R.id.account34), 32)
		val layoutParams1 = getRelativeLayoutLayoutParams(findViewById<View>(R.id.account34), 542, 96)
		if (layoutParams1 != null) {
			findViewById<EditText>(R.id.account34).layoutParams = layoutParams1
		}
		findViewById<EditText>(R.id.account34).setPadding(getSizeWidth(32), 0, 0, 0)

		setFontSize(findViewById(R.id.pssword34), 32)
		val layoutParams2 = getRelativeLayoutLayoutParams(findViewById<View>(R.id.pssword34), 542, 96)
		if (layoutParams2 != null) {
			layoutParams2.setMargins(0, getSizeWidth(52), 0, 0)
			findViewById<EditText>(R.id.pssword34).layoutParams = layoutParams2
		}
		findViewById<EditText>(R.id.pssword34).setPadding(getSizeWidth(32), 0, 0, 0)

		val layoutParamsi = getRelativeLayoutLayoutParams(findViewById<View>(R.id.show_hide_pwd34), 56, 56)
		if (layoutParamsi != null) {
			layoutParamsi.setMargins(0, 0, getSizeWidth(32), getSizeWidth(20))
			findViewById<ImageView>(R.id.show_hide_pwd34).layoutParams = layoutParamsi
		}

		setFontSize(findViewById(R.id.changepassword34), 24)
		findViewById<TextView>(R.id.changepassword34)
			.setPadding(0, getSizeWidth(16), getSizeWidth(24), getSizeWidth(52))

		val layoutParams3 = getRelativeLayoutLayoutParams(findViewById<View>(R.id.login34), 542, 96)
		if (layoutParams3 != null) {
			findViewById<Button>(R.id.login34).layoutParams = layoutParams3
		}
		setFontSize(findViewById(R.id.login34), 36)
	}

	/**
	 * The button is blocked and the progress view shown until a callback undoes them. checkCode is
	 * empty unless onActivityResult has just set it. bindUntilEvent(PAUSE) ties the request to the
	 * activity pausing.
	 */
	private fun http(acc: String, password: String) {
		phoneNum = acc
		this.password = password

		findViewById<Button>(R.id.login34).isClickable = false
		findViewById<ProgressView>(R.id.progress34).visibility = View.VISIBLE

		control.NetControl2.login(1, acc, password, this.checkCode, object : SimpleCacheAndSuccesSameNetCallback<NetBean_Login>() {

			override fun success(messageEvent: NetBean_Login?) {
				// Every callback clears checkCode, so a check code is sent with one request only.
				this@LoginActivity.checkCode = ""
				if (logindata != null) {
					// These preferences are written before the try block, so they are stored even
					// if reading the user fields below throws.
					SharePreferenceUtil.setScheduleStatus(messageEvent?.data?.kindergartenData?.scheduleStatus)//幼儿园时间配置的状态
					SharePreferenceUtil.setSaleType(messageEvent?.data?.kindergartenData?.saleType)//购买的服务版本
					SharePreferenceUtil.setAppLaunchLogoImgUrl(messageEvent?.data?.kindergartenData?.appLogoUrl)//启动的logo
					SharePreferenceUtil.setAppLaunchLogoName(messageEvent?.data?.kindergartenData?.appName)//启动的logo名字
					SharePreferenceUtil.setKindergartenName(messageEvent?.data?.kindergartenData?.kindergartenName)//幼儿园名字

					SharePreferenceUtil.setClassCode(messageEvent?.data?.classInfo?.classCode)//班级Code

					SharePreferenceUtil.setBannerPicUrl(messageEvent?.data?.kindergartenData?.indexPictureUrl)

					try {
						findViewById<ProgressView>(R.id.progress34).visibility = View.GONE
						findViewById<Button>(R.id.login34).isClickable = true
						logindata!!.userType = messageEvent!!.data.userType
						logindata!!.uid = messageEvent.data.uid
						logindata!!.mobile = messageEvent.data.mobile
						// hasClass is true only for the exact string "1".
						logindata!!.hasClass = messageEvent.data.hasClass == "1"

						SharePreferenceUtil.setUserId(logindata!!.uid)//用户ID
						SharePreferenceUtil.setUserType(logindata!!.userType)

						val logindata2 = logindata
						// Only PARENT and TEACHER create data and finish. Any other type leaves
						// the screen open with the button enabled again.
						when (logindata2!!.userType) {
							"PARENT" -> {//家长登录
                                AppControl.createParentData(this@LoginActivity, logindata)
								finish()
								Toast.makeText(this@LoginActivity, "登录成功", Toast.LENGTH_SHORT).show()
							}

							"TEACHER" -> {//老师登录
                                AppControl.createTeacherData(this@LoginActivity, logindata)
								finish()
								Toast.makeText(this@LoginActivity, "登录成功", Toast.LENGTH_SHORT).show()
							}
						}
					} catch (e: Exception) {
						// Any exception here, such as a missing data object, is logged and shown
						// as the generic network error.
						LogDebug.e("201801061636", e.toString(), e)
						Toast.makeText(this@LoginActivity, control.NetControl2.str_NetError, Toast.LENGTH_SHORT).show()
					}

				}
			}

			override fun fail(messageEvent: NetBean_Login?) {
				try {
					this@LoginActivity.checkCode = ""
					// A null reply is thrown into the catch below, which only logs it.
					if (messageEvent == null) {
						throw NullPointerException()
					} else {
						// This code opens the first-time login screen for a result, using the
						// stored phone number. The rest of the failure handling still runs after
						// it.
						if ("HA90000003" == messageEvent.code) {
							AppControl.startActivity_FirstTimeLoginActivityForResult(this@LoginActivity, phoneNum)
						}
						if (logindata != null) {
							findViewById<ProgressView>(R.id.progress34).visibility = View.GONE
							findViewById<Button>(R.id.login34).isClickable = true

							if (messageEvent.code == "10001002") {
								failcount++
							}
							// For example, after three "10001002" failures, failcount is 3 and the
							// fixed hint appears; every later failure shows it too, whatever its
							// code.
							if (failcount>=3){
								Toast.makeText(this@LoginActivity, "账户和密码不匹配，点击忘记密码可重置密码。", Toast.LENGTH_SHORT).show()
							} else {
								Toast.makeText(this@LoginActivity, messageEvent.message, Toast.LENGTH_SHORT).show()
							}
						}
					}
				} catch (e: Exception) {
					LogDebug.e("201801311146", e.toString(), e)
				}
			}

			// This runs when the request itself fails, with no reply object; it always shows the
			// generic network error text.
			override fun error(message: String?) {
				try {
					this@LoginActivity.checkCode = ""
					if (logindata != null) {
						findViewById<ProgressView>(R.id.progress34).visibility = View.GONE
						findViewById<Button>(R.id.login34).isClickable = true
						Toast.makeText(this@LoginActivity, control.NetControl2.str_NetError, Toast.LENGTH_SHORT).show()
					}
				} catch (e: Exception) {
					LogDebug.e("201801311147", e.toString(), e)
				}
			}
		}, bindUntilEvent(ActivityEvent.PAUSE))
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only request code 2 with RESULT_OK resends. The stored hash is sent again without
		// hashing it twice, and checkCode is now the "CAPTCHA_NUM" extra.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			checkCode = data!!.getStringExtra("CAPTCHA_NUM")!!
			http(phoneNum, password)
		}
	}
}
