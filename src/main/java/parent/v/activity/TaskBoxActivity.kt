package parent.v.activity

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

import base.BaseActivity

import com.jalrefen.R

import parent.v.fragment.home.taskboxfragment.TaskBoxFragment

class TaskBoxActivity : BaseActivity() {
    private val handler = Handler()
    private var taskBoxFragment = TaskBoxFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_box)

        // commit() only schedules the add, so the fragment is not attached when this returns. A
        // recreated activity refreshes the fragment that the fragment manager has restored.
        if (savedInstanceState == null) {
            supportFragmentManager.inTransaction {
                add(R.id.task_container, taskBoxFragment)
            }
        } else {
            taskBoxFragment = supportFragmentManager.findFragmentById(R.id.task_container) as TaskBoxFragment
        }

        // The 500 ms delay lets the scheduled add complete before refreshData is called.
        handler.postDelayed({
            taskBoxFragment.refreshData(1, false)
        }, 500)
    }

    fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
        beginTransaction().apply { func() }.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending refresh so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
