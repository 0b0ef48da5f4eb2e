/*
 * Hosts a PreviewFragment in root0, filling its start index from the "position" extra (default 0)
 * and its list from the "webimages" extra. On recreation it refills the fragment found by tag
 * instead of adding a second one.
 */
package v.activity.previewimage

import android.os.Bundle

import base.BaseActivity

import com.jalrefen.R

class PreviewImagesActivity:BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.public_activity_showfragment)
        // The fragment manager brings the fragment back under this tag, but its plain fields are
        // not saved, so they are refilled from the intent before returning.
        val restored = supportFragmentManager.findFragmentByTag("PreviewFragment") as? PreviewFragment
        if (restored != null) {
            restored.position = intent.getIntExtra("position",0)
            restored.data = intent.getStringArrayListExtra("webimages")
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = PreviewFragment()
        fragment.position = intent.getIntExtra("position",0)
        fragment.data = intent.getStringArrayListExtra("webimages")
        transaction.add(R.id.root0,fragment,"PreviewFragment")
        transaction.commitAllowingStateLoss()
    }

}
