// What the kotlin-android-extensions plugin generated for layout parent_fragment_threephoto, which can't run here:
// one property per view id that otherfunction/dohomework/photo/ThreePhotoFragment.kt uses.
package kotlinx.android.synthetic.main.parent_fragment_threephoto

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalrefen.R

/**
 * Every read runs a fresh lookup with no caching. view!! throws while the fragment has no view,
 * before onCreateView returns or after onDestroyView, and the last !! throws when no child carries
 * this id.
 */
val Fragment.back68: View get() = view!!.findViewById<View>(R.id.back68)!!
val Fragment.content68: TextView get() = view!!.findViewById<TextView>(R.id.content68)!!
val Fragment.end68: TextView get() = view!!.findViewById<TextView>(R.id.end68)!!
val Fragment.fengexian68: View get() = view!!.findViewById<View>(R.id.fengexian68)!!
/**
 * The type argument is only a cast: if the view with this id is not a ViewGroup, the read throws
 * ClassCastException, and the same holds for each typed property here.
 */
val Fragment.flower68: ViewGroup get() = view!!.findViewById<ViewGroup>(R.id.flower68)!!
val Fragment.head68: ImageView get() = view!!.findViewById<ImageView>(R.id.head68)!!
/**
 * Because nothing is cached, code that reads images68 many times, for example inside a scroll
 * callback, repeats the tree search each time; keeping it in a local avoids that.
 */
val Fragment.images68: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.images68)!!
val Fragment.jiangli68: TextView get() = view!!.findViewById<TextView>(R.id.jiangli68)!!
val Fragment.name68: TextView get() = view!!.findViewById<TextView>(R.id.name68)!!
val Fragment.page68: TextView get() = view!!.findViewById<TextView>(R.id.page68)!!
val Fragment.parentname68: TextView get() = view!!.findViewById<TextView>(R.id.parentname68)!!
val Fragment.progress68: View get() = view!!.findViewById<View>(R.id.progress68)!!
val Fragment.readtime68: TextView get() = view!!.findViewById<TextView>(R.id.readtime68)!!
val Fragment.start68: TextView get() = view!!.findViewById<TextView>(R.id.start68)!!
val Fragment.success68: View get() = view!!.findViewById<View>(R.id.success68)!!
val Fragment.successicon68: ImageView get() = view!!.findViewById<ImageView>(R.id.successicon68)!!
val Fragment.successtxt68: TextView get() = view!!.findViewById<TextView>(R.id.successtxt68)!!
val Fragment.time68: TextView get() = view!!.findViewById<TextView>(R.id.time68)!!
