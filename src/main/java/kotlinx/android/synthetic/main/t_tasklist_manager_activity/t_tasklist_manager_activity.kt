// What the kotlin-android-extensions plugin generated for layout t_tasklist_manager_activity, which can't run here:
// one property per view id that teacher/taskmanager/v/TaskListManagerActivity.kt uses.
package kotlinx.android.synthetic.main.t_tasklist_manager_activity

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalrefen.R

/**
 * Each read searches the activity's window again; until setContentView has installed the layout,
 * findViewById finds nothing and the !! throws NullPointerException.
 */
val Activity.ivBack: View get() = findViewById<View>(R.id.ivBack)!!
val Activity.ivEmpty65: ImageView get() = findViewById<ImageView>(R.id.ivEmpty65)!!
val Activity.load65: View get() = findViewById<View>(R.id.load65)!!
/**
 * Each property compiles only while R.id has a field of the same name, so renaming an id in the
 * layout XML breaks the matching line here.
 */
val Activity.recycler65: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler65)!!
val Activity.rlEmptyLayout65: View get() = findViewById<View>(R.id.rlEmptyLayout65)!!
val Activity.tvEmpty65: TextView get() = findViewById<TextView>(R.id.tvEmpty65)!!
val Activity.tvRefresh65: View get() = findViewById<View>(R.id.tvRefresh65)!!
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Activity.viewLine65: View get() = findViewById<View>(R.id.viewLine65)!!
