/*
 * Hosts the search screen: it reads uid, userType and classCode from the launching intent, shows a
 * SearchFragment in frame52, and turns the fragment's outFragment callback into navigation chosen
 * by userType and courseStatus. Exceptions during setup or routing are logged and not rethrown.
 */
package search.v

import android.os.Bundle
import base.BaseActivity
import com.jalrefen.R
import control.AppControl
import debug.LogDebug
import parent.home.c.ParentHomeControl
import search.m.SearchFragmentModel
import search.v.fragment.SearchFragment

class SearchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity_main)

        try {
            // Each value is null when the intent, its extras or the key is absent, and nulls pass
            // unchanged into SearchFragmentModel.
            val uid = intent?.extras?.getString("uid")
            val userType = intent?.extras?.getString("userType")
            val classCode = intent?.extras?.getString("classCode")
            // setup Fragment
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // replace removes whatever fragment already sits in frame52, and the "SearchFragment"
            // tag lets it be found later by tag.
            fragmentTransaction.replace(R.id.frame52, SearchFragment.newInstance(
                    SearchFragmentModel(uid, userType, classCode),
                    object : SearchFragment.SearchFragmentCallback {
                        override fun outFragment(bookcode: String, courseStatus: String) {
                            try {
                                // Only "TEACHER" and "PARENT" lead anywhere; any other userType,
                                // null included, makes a click do nothing.
                                when (userType) {
                                    "TEACHER" -> {
                                        // "NORMAL" opens the course view; any other status opens
                                        // the book detail page for the same bookcode.
                                        if (courseStatus == "NORMAL") {
                                            AppControl.startActivity_LessonActivity(this@SearchActivity, true, bookcode)
                                        } else {
                                            AppControl.startActivity_TeacherBookDetailActivity(this@SearchActivity, bookcode)
                                        }
                                    }
                                    "PARENT" -> {
                                        if (courseStatus == "NORMAL") {
                                            // The class code here comes from ParentHomeControl,
                                            // not from the classCode extra read above.
                                            AppControl.startActivity_ParentCourseDetailActivity(this@SearchActivity, bookcode, ParentHomeControl.getClassCode(), "", null, null)
                                        } else {
                                            AppControl.startActivity_ParentBookDetailActivity(this@SearchActivity, bookcode)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                LogDebug.e("201804121146", e.toString(), e)
                            }
                        }
                    }
            ), "SearchFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            LogDebug.e("201804041720", e.toString(), e)
        }

    }
}
