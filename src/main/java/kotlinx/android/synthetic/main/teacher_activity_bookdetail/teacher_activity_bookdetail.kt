// What the kotlin-android-extensions plugin generated for layout teacher_activity_bookdetail, which can't run here:
// one property per view id that teacher/bookdetail/v/TeacherBookDetailActivity.kt uses.
package kotlinx.android.synthetic.main.teacher_activity_bookdetail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.google.android.flexbox.FlexboxLayout
import com.youth.banner.Banner
import com.jalrefen.R

/**
 * Lookups repeat on every read, and the !! throws when a property is read before setContentView or
 * when the layout lacks the id.
 */
val Activity.back45: View get() = findViewById<View>(R.id.back45)!!
val Activity.banji45: TextView get() = findViewById<TextView>(R.id.banji45)!!
/**
 * Banner, BGARefreshLayout and FlexboxLayout come from their libraries, so this file compiles only
 * while those libraries stay among the module's dependencies.
 */
val Activity.banner45: Banner get() = findViewById<Banner>(R.id.banner45)!!
val Activity.bookcover45: ImageView get() = findViewById<ImageView>(R.id.bookcover45)!!
/**
 * This one is typed as plain View while title45 is a TextView; a caller that wants to set text on
 * booktitle45 needs its own cast, which fails at run time unless the view really is a TextView.
 */
val Activity.booktitle45: View get() = findViewById<View>(R.id.booktitle45)!!
val Activity.card45: View get() = findViewById<View>(R.id.card45)!!
val Activity.download45: RelativeLayout get() = findViewById<RelativeLayout>(R.id.download45)!!
val Activity.downloadtext45: TextView get() = findViewById<TextView>(R.id.downloadtext45)!!
val Activity.fengetiao45: View get() = findViewById<View>(R.id.fengetiao45)!!
val Activity.fengetiaotwo45: View get() = findViewById<View>(R.id.fengetiaotwo45)!!
val Activity.fengexian45: View get() = findViewById<View>(R.id.fengexian45)!!
val Activity.ivEmpty45: ImageView get() = findViewById<ImageView>(R.id.ivEmpty45)!!
val Activity.linetxt45: View get() = findViewById<View>(R.id.linetxt45)!!
val Activity.load45: View get() = findViewById<View>(R.id.load45)!!
val Activity.name45: TextView get() = findViewById<TextView>(R.id.name45)!!
/**
 * progress45 is read as an ImageView; if the layout holds a different class under that id, every
 * read fails with ClassCastException.
 */
val Activity.progress45: ImageView get() = findViewById<ImageView>(R.id.progress45)!!
/**
 * The name refersh45 must match R.id.refersh45 exactly as spelled; changing either side alone
 * stops this line compiling.
 */
val Activity.refersh45: BGARefreshLayout get() = findViewById<BGARefreshLayout>(R.id.refersh45)!!
val Activity.rlEmptyLayout45: View get() = findViewById<View>(R.id.rlEmptyLayout45)!!
val Activity.root45: View get() = findViewById<View>(R.id.root45)!!
val Activity.tag45: FlexboxLayout get() = findViewById<FlexboxLayout>(R.id.tag45)!!
val Activity.task45: TextView get() = findViewById<TextView>(R.id.task45)!!
val Activity.time45: TextView get() = findViewById<TextView>(R.id.time45)!!
val Activity.title45: TextView get() = findViewById<TextView>(R.id.title45)!!
val Activity.tvEmpty45: TextView get() = findViewById<TextView>(R.id.tvEmpty45)!!
val Activity.tvRefresh45: View get() = findViewById<View>(R.id.tvRefresh45)!!
val Activity.txtone45: TextView get() = findViewById<TextView>(R.id.txtone45)!!
