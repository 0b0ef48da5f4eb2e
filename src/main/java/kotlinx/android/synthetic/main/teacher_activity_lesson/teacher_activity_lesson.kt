// What the kotlin-android-extensions plugin generated for layout teacher_activity_lesson, which can't run here:
// one property per view id that teacher/lesson/v/LessonActivity.kt uses.
package kotlinx.android.synthetic.main.teacher_activity_lesson

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.flyco.tablayout.CommonTabLayout
import com.google.android.flexbox.FlexboxLayout
import com.jalrefen.R

/**
 * The same lookup rules apply as for the other Activity properties: a fresh findViewById on each
 * read, and a NullPointerException from !! before setContentView or when the id is absent from the
 * window.
 */
val Activity.back13: View get() = findViewById<View>(R.id.back13)!!
val Activity.banji13: TextView get() = findViewById<TextView>(R.id.banji13)!!
val Activity.bookcover13: ImageView get() = findViewById<ImageView>(R.id.bookcover13)!!
val Activity.booktitle13: View get() = findViewById<View>(R.id.booktitle13)!!
/**
 * button13 is only a View, so it supports click listeners and visibility but nothing
 * class-specific without a cast.
 */
val Activity.button13: View get() = findViewById<View>(R.id.button13)!!
val Activity.card13: View get() = findViewById<View>(R.id.card13)!!
val Activity.download13: RelativeLayout get() = findViewById<RelativeLayout>(R.id.download13)!!
val Activity.downloadtext13: TextView get() = findViewById<TextView>(R.id.downloadtext13)!!
val Activity.fengetiao13: View get() = findViewById<View>(R.id.fengetiao13)!!
val Activity.fengetiaotwo13: View get() = findViewById<View>(R.id.fengetiaotwo13)!!
val Activity.fengexian13: View get() = findViewById<View>(R.id.fengexian13)!!
val Activity.ivEmpty13: ImageView get() = findViewById<ImageView>(R.id.ivEmpty13)!!
val Activity.linetxt13: View get() = findViewById<View>(R.id.linetxt13)!!
val Activity.load13: View get() = findViewById<View>(R.id.load13)!!
val Activity.name13: TextView get() = findViewById<TextView>(R.id.name13)!!
val Activity.progress13: ImageView get() = findViewById<ImageView>(R.id.progress13)!!
val Activity.refersh13: BGARefreshLayout get() = findViewById<BGARefreshLayout>(R.id.refersh13)!!
/**
 * releasetask13 and releasetasktxt13 are separate lookups, so reading both costs two tree
 * searches, and the text one must really be a TextView or its read throws ClassCastException.
 */
val Activity.releasetask13: RelativeLayout get() = findViewById<RelativeLayout>(R.id.releasetask13)!!
val Activity.releasetasktxt13: TextView get() = findViewById<TextView>(R.id.releasetasktxt13)!!
val Activity.rlEmptyLayout13: View get() = findViewById<View>(R.id.rlEmptyLayout13)!!
/**
 * android.widget.Space draws nothing, so reading it gives only layout and visibility control.
 */
val Activity.space13: Space get() = findViewById<Space>(R.id.space13)!!
/**
 * CommonTabLayout comes from the com.flyco.tablayout library, which must stay a dependency for
 * this file to compile.
 */
val Activity.tab13: CommonTabLayout get() = findViewById<CommonTabLayout>(R.id.tab13)!!
val Activity.tag13: FlexboxLayout get() = findViewById<FlexboxLayout>(R.id.tag13)!!
val Activity.task13: TextView get() = findViewById<TextView>(R.id.task13)!!
/**
 * textfirst13 through textfour13 are four independent properties, not a list, so code that treats
 * them as one row has to name each in turn.
 */
val Activity.textfirst13: TextView get() = findViewById<TextView>(R.id.textfirst13)!!
val Activity.textfour13: TextView get() = findViewById<TextView>(R.id.textfour13)!!
val Activity.textsecond13: TextView get() = findViewById<TextView>(R.id.textsecond13)!!
val Activity.textthree13: TextView get() = findViewById<TextView>(R.id.textthree13)!!
val Activity.time13: TextView get() = findViewById<TextView>(R.id.time13)!!
val Activity.title13: TextView get() = findViewById<TextView>(R.id.title13)!!
val Activity.tvEmpty13: TextView get() = findViewById<TextView>(R.id.tvEmpty13)!!
/**
 * tvRefresh13 is a View, not a TextView, so setting its label needs a cast that fails unless the
 * layout really puts a TextView under that id.
 */
val Activity.tvRefresh13: View get() = findViewById<View>(R.id.tvRefresh13)!!
val Activity.txtone13: TextView get() = findViewById<TextView>(R.id.txtone13)!!
