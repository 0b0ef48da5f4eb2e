/*
 * Shows a teacher who has no class a screen with a retry button; a tap shows a loading indicator
 * and, one second later, asks the server for the teacher's classes. If the reply lists at least
 * one class, the teacher home screen opens and this one finishes; an empty reply, a failure or an
 * error only hides the indicator. The request is bound to the PAUSE lifecycle event through
 * bindUntilEvent. Going back, or having no stored teacher data, logs the teacher out and opens
 * login.
 */
package login.v

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import base.BaseActivity

import com.quanozo.business.SharePreferenceUtil
import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent
import com.wang.avi.AVLoadingIndicatorView

import control.AppControl
import control.NetControl2

import debug.LogDebug

import m.net.NetBean_GetClassByUid

import net.SimpleCacheAndSuccesSameNetCallback

import teacher.m.TeacherData

class TeacherNotHaveClassActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.teacher_activity_nothaveclass)
        // Sizing runs after setContentView because reSize looks up views that exist only once the
        // layout is inflated.
        this.reSize()

        // The indicator starts hidden and is shown only while a reload is pending.
        findViewById<AVLoadingIndicatorView>(R.id.loading26).hide()
        findViewById<TextView>(R.id.button26).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                findViewById<AVLoadingIndicatorView>(R.id.loading26).show()
                // The delayed call checks isFinishing because the user may leave during the
                // one-second wait, and a request would otherwise start for a finishing screen.
                findViewById<TextView>(R.id.button26).postDelayed(
                    {if (!this@TeacherNotHaveClassActivity.isFinishing) this@TeacherNotHaveClassActivity.http()},1000)
            }

        })



        findViewById<ImageView>(R.id.back26).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }
    override fun onPause() {
        super.onPause()
    }

    /**
     * Back logs the teacher out, opens the login screen and finishes this one, in place of the
     * default back behaviour.
     */
    override fun onBackPressed() {
        AppControl.getInstance().logoutTeacher()
        AppControl.startActivity_LoginActivity(this)
        finish()
    }

    /**
     * Applies fixed sizes, margins, paddings and font sizes through BaseActivity helpers; each
     * layout-params change is skipped when the helper returns null.
     */
    private fun reSize(){
        val back26 = BaseActivity.getRelativeLayoutLayoutParams(findViewById<ImageView>(R.id.back26), 56, 56)
        if (back26 != null) {
            back26.setMargins(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(24), 0, 0)
            findViewById<ImageView>(R.id.back26).setLayoutParams(back26)
        }

        val img26 = BaseActivity.getRelativeLayoutLayoutParams(findViewById<ImageView>(R.id.img26), 200, 200)
        if (img26 != null) {
            img26.setMargins(0, BaseActivity.getSizeWidth(220), 0, 0)
            findViewById<ImageView>(R.id.img26).setLayoutParams(img26)
        }


        BaseActivity.setFontSize(findViewById<TextView>(R.id.txt26), 48)
        findViewById<TextView>(R.id.txt26).setPadding(0,
            BaseActivity.getSizeWidth(6),
            0,
            BaseActivity.getSizeWidth(32))

        BaseActivity.setFontSize(findViewById<TextView>(R.id.zixun26), 24)

        val loading26 = BaseActivity.getRelativeLayoutLayoutParams(findViewById<AVLoadingIndicatorView>(R.id.loading26), 62, 62)
        if (loading26 != null) {
            findViewById<AVLoadingIndicatorView>(R.id.loading26).setLayoutParams(loading26)
        }

        BaseActivity.setFontSize(findViewById<TextView>(R.id.button26), 24)
        findViewById<TextView>(R.id.button26).setPadding(
            BaseActivity.getSizeWidth(72),
            BaseActivity.getSizeWidth(72),
            BaseActivity.getSizeWidth(72),
            BaseActivity.getSizeWidth(72))
    }


    // Reloads the teacher's classes and opens the teacher home once at least one class exists
    internal fun http(){
        // Without stored teacher data there is no uid to query, so this takes the same logout path
        // as the back button.
        if(TeacherData.getInstance().mydata!=null){
            val uid = TeacherData.getInstance().mydata.getUid(this)

            NetControl2.getClassByUid(1, uid, "TEACHER" == SharePreferenceUtil.getUserType(), object : SimpleCacheAndSuccesSameNetCallback<NetBean_GetClassByUid>() {
                override fun success(messageEvent: NetBean_GetClassByUid) {
                    try {
                        // View changes are posted with runOnUiThread so they run on the main
                        // thread whichever thread delivers the callback.
                        runOnUiThread(Runnable{
                            // Null data, a null class list or an empty list all count as no class,
                            // which keeps the user here with the indicator hidden.
                            if(messageEvent.data!=null &&
                                messageEvent.data.classInfo!=null && messageEvent.data.classInfo.size>0){
                                AppControl.startActivity_TeacherHomeActivity(this@TeacherNotHaveClassActivity)
                                finish()
                            }else{
                                findViewById<AVLoadingIndicatorView>(R.id.loading26).hide()
                            }
                        })
                    }catch (e:Exception){
                        LogDebug.e("201801242050",e.toString(),e)
                    }
                }
                // Failure and error both only hide the indicator, so the button can be tapped
                // again.
                override fun fail(messageEvent: NetBean_GetClassByUid) {
                    runOnUiThread(Runnable{
                        findViewById<AVLoadingIndicatorView>(R.id.loading26).hide()
                    })
                }
                override fun error(str: String) {
                    runOnUiThread(Runnable{
                        findViewById<AVLoadingIndicatorView>(R.id.loading26).hide()
                    })
                }

            }, bindUntilEvent(ActivityEvent.PAUSE))
        }else{
            onBackPressed()
        }

    }
}
