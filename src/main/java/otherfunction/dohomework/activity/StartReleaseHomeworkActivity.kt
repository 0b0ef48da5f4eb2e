/*
 * Hosts a step-by-step homework flow in one container, choosing a photo or a voice sequence from
 * the HomeWorkModel passed in the launching intent. Steps never call each other: each posts a
 * MessageEvent whose type picks the sequence and whose object1 names the finishing step's tag, and
 * onMessageEvent swaps in the next step. Every step gets the same mydata reference, so what one
 * step writes into it is seen by the activity and by later steps. The EventBus registration spans
 * onCreate to onDestroy.
 */
package otherfunction.dohomework.activity

import android.os.Bundle
import android.text.TextUtils

import base.BaseActivity

import com.quanozo.business.book.reader.HomeWorkModel
import com.jalrefen.R

import debug.LogDebug

import java.io.File
import java.util.ArrayList

import m.MessageEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import otherfunction.dohomework.photo.FirstPhotoFragment
import otherfunction.dohomework.photo.PreviewFragment
import otherfunction.dohomework.photo.SecondPhotoFragment
import otherfunction.dohomework.photo.ThreePhotoFragment
import otherfunction.dohomework.yuying.FirstRecordFragment
import otherfunction.dohomework.yuying.SecondRecordFragment
import otherfunction.dohomework.yuying.ThreeRecordFragment

class StartReleaseHomeworkActivity : BaseActivity() {

    /**
     * Shared task model; null when the intent has no "HomeWorkModel" extra, in which case the
     * voice flow starts and every step gets a null homework.
     */
    private var mydata: HomeWorkModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.parent_activity_startyuying)
        mydata = intent.extras?.get("HomeWorkModel") as HomeWorkModel?
        EventBus.getDefault().register(this)
        // Any taskType other than "photo", including a null model, starts the voice flow.
        when (mydata?.taskType) {
            "photo" -> toDoPhoto()
            else -> toDoYuying()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the registration in onCreate; otherwise the bus would keep
        // delivering events to, and holding, a destroyed activity.
        EventBus.getDefault().unregister(this)
    }


    /**
     * 去拍照
     */
    fun toDoPhoto() {
        try {
            // If either photo list is non-empty, photos already exist and the flow jumps straight
            // to ThreePhotoFragment; only with both empty or absent does it start at
            // FirstPhotoFragment.
            val photosUrl = mydata?.photosUrl ?: ArrayList()
            val photosPath = mydata?.photosPath ?: ArrayList()
            val transaction = supportFragmentManager.beginTransaction()
            if (photosUrl.isEmpty() && photosPath.isEmpty()) {
                // Looking up by tag reuses an instance the fragment manager already holds, for
                // example after recreation; homework is reassigned either way because it is a
                // plain property.
                val fragment = supportFragmentManager.findFragmentByTag("FirstPhotoFragment") as? FirstPhotoFragment
                        ?: FirstPhotoFragment()
                fragment.homework = mydata
                transaction.replace(R.id.root63, fragment, "FirstPhotoFragment")
            } else {
                val fragment = supportFragmentManager.findFragmentByTag("ThreePhotoFragment") as? ThreePhotoFragment
                        ?: ThreePhotoFragment()
                fragment.homework = mydata
                transaction.replace(R.id.root63, fragment, "ThreePhotoFragment")
            }
            // commitAllowingStateLoss lets the swap run even after state is saved, at the cost
            // that it may not be restored.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            // A failure is only logged and the container keeps what it had.
            LogDebug.e("201807251731", e.toString(), e)
        }
    }

    /**
     * 去语音
     */
    fun toDoYuying() {
        try {
            val voiceUrl = mydata?.voiceUrl
            val recordPath = mydata?.recordPath ?: ""
            val transaction = supportFragmentManager.beginTransaction()
            // A non-empty voiceUrl or recordPath always sends the flow to ThreeRecordFragment;
            // otherwise FirstRecordFragment is shown only if no file exists at recordPath.
            if (TextUtils.isEmpty(voiceUrl) && TextUtils.isEmpty(recordPath) && !File(recordPath).exists()) {
                val fragment = supportFragmentManager.findFragmentByTag("FirstRecordFragment") as? FirstRecordFragment
                        ?: FirstRecordFragment()
                fragment.homework = mydata
                transaction.replace(R.id.root63, fragment, "FirstRecordFragment")
            } else {
                val fragment = supportFragmentManager.findFragmentByTag("ThreeRecordFragment") as? ThreeRecordFragment
                        ?: ThreeRecordFragment()
                fragment.homework = mydata
                transaction.replace(R.id.root63, fragment, "ThreeRecordFragment")
            }
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            LogDebug.e("201807251342", e.toString(), e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // 14001 advances the recording steps, 14002 the photo steps, and 14003 opens or closes the
        // photo preview; delivery on the main thread is what the fragment transactions need.
        when (event.type) {
            14001 -> {//录音
                val finishFragmentTag = event.`object1`.toString()
                val transaction = supportFragmentManager.beginTransaction()
                // Steps cycle First, Second, Three, then back to First; e.g. FirstRecordFragment
                // posting its own tag puts SecondRecordFragment in place. An unknown tag leaves
                // the transaction empty, so the commit changes nothing.
                when (finishFragmentTag) {
                    "FirstRecordFragment" -> {
                        val fragment = supportFragmentManager.findFragmentByTag("SecondRecordFragment") as SecondRecordFragment?
                                ?: SecondRecordFragment()
                        fragment.homework = mydata
                        transaction.replace(R.id.root63, fragment, "SecondRecordFragment")
                    }
                    "SecondRecordFragment" -> {
                        val fragment = supportFragmentManager.findFragmentByTag("ThreeRecordFragment") as ThreeRecordFragment?
                                ?: ThreeRecordFragment()
                        fragment.homework = mydata
                        transaction.replace(R.id.root63, fragment, "ThreeRecordFragment")
                    }
                    "ThreeRecordFragment" -> {
                        val fragment = supportFragmentManager.findFragmentByTag("FirstRecordFragment") as? FirstRecordFragment
                                ?: FirstRecordFragment()
                        fragment.homework = mydata
                        transaction.replace(R.id.root63, fragment, "FirstRecordFragment")
                    }
                }
                transaction.commitAllowingStateLoss()
            }
            14002 -> {//拍照
                val finishFragmentTag = event.`object1`.toString()
                val transaction = supportFragmentManager.beginTransaction()
                // Same three-step cycle as recording; FirstPhotoFragment posts its tag after
                // storing the selected photos, which brings up SecondPhotoFragment.
                when (finishFragmentTag) {
                    "FirstPhotoFragment" -> {
                        val fragment = supportFragmentManager.findFragmentByTag("SecondPhotoFragment") as SecondPhotoFragment?
                                ?: SecondPhotoFragment()
                        fragment.homework = mydata
                        transaction.replace(R.id.root63, fragment, "SecondPhotoFragment")
                    }
                    "SecondPhotoFragment" -> {
                        val fragment = supportFragmentManager.findFragmentByTag("ThreePhotoFragment") as ThreePhotoFragment?
                                ?: ThreePhotoFragment()
                        fragment.homework = mydata
                        transaction.replace(R.id.root63, fragment, "ThreePhotoFragment")
                    }
                    "ThreePhotoFragment" -> {
                        val fragment = supportFragmentManager.findFragmentByTag("FirstPhotoFragment") as? FirstPhotoFragment
                                ?: FirstPhotoFragment()
                        fragment.homework = mydata
                        transaction.replace(R.id.root63, fragment, "FirstPhotoFragment")
                    }
                }
                transaction.commitAllowingStateLoss()
            }
            14003 -> {//预览的跳转
                // object1 is "in" to open the preview and "out" when it closes; what1 carries the
                // position handed to the preview.
                val type = event.`object1`.toString()
                if (type == "in") {
                    // The preview opens only when the shared model already holds at least one
                    // photo path.
                    if ((mydata?.photosPath?.size ?: 0) > 0) {
                        val fragment = supportFragmentManager.findFragmentByTag("PreviewFragment")
                        val transaction = supportFragmentManager.beginTransaction()
                        // PreviewFragment is added on top rather than replacing, and
                        // SecondPhotoFragment is hidden; the back stack entry lets Back undo both,
                        // showing SecondPhotoFragment again.
                        if (fragment == null) {
                            val newFragment = PreviewFragment()
                            newFragment.homework = mydata
                            newFragment.position = event.`what1`
                            transaction.add(R.id.root63, newFragment, "PreviewFragment")
                        }
                        transaction.addToBackStack("null")
                        transaction.hide(supportFragmentManager.findFragmentByTag("SecondPhotoFragment")!!)
                        transaction.commitAllowingStateLoss()
                    }
                } else if (type == "out") {
                    // On "out", SecondPhotoFragment re-runs initView so its views reflect the
                    // current shared model.
                    val fragment = supportFragmentManager.findFragmentByTag("SecondPhotoFragment") as? SecondPhotoFragment
                    fragment?.initView()
                }
            }
        }
    }
}
