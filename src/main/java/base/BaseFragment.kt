/*
 * Logs every fragment lifecycle callback under the "switchShowMode" tag, so subclasses can trace
 * their show and hide transitions. It also gives default fragment-to-fragment bundle hooks that
 * subclasses may override. Each callback calls the parent first and then logs.
 */
package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.trello.rxlifecycle2.components.support.RxFragment

import debug.LogDebug

import interfaces.FragmentsInterActive

open class BaseFragment : RxFragment(), FragmentsInterActive {
    /**
     * Throws IllegalStateException, naming the fragment, whenever the view is null: before
     * onCreateView has produced one, or after onDestroyView.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        LogDebug.d("switchShowMode", "BaseFragment onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogDebug.d("switchShowMode", "BaseFragment onCreate")
    }

    /**
     * The log runs before the view exists; the returned view comes only from the parent, so
     * subclasses that inflate a layout override this.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        LogDebug.d("switchShowMode", "BaseFragment onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Android requires super in lifecycle callbacks, and calling it before logging keeps the
        // RxFragment lifecycle events ahead of the trace line.
        super.onViewCreated(view, savedInstanceState)
        LogDebug.d("switchShowMode", "BaseFragment onViewCreated")
    }

    override fun onStart() {
        super.onStart()
        LogDebug.d("switchShowMode", "BaseFragment onStart")
    }

    override fun onResume() {
        super.onResume()
        LogDebug.d("switchShowMode", "BaseFragment onResume")
    }

    override fun onPause() {
        super.onPause()
        LogDebug.d("switchShowMode", "BaseFragment onPause")
    }

    override fun onStop() {
        super.onStop()
        LogDebug.d("switchShowMode", "BaseFragment onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogDebug.d("switchShowMode", "BaseFragment onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogDebug.d("switchShowMode", "BaseFragment onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        LogDebug.d("switchShowMode", "BaseFragment onDetach")
    }

    /**
     * 接收其他Fragment传递过来的参数
     */
    override fun onOtherFragmentEvent(bundle: Bundle?) {
    }

    /**
     * 向其他Fragment传递参数
     */
    override fun onResultOtherFragment(bundle: Bundle?): Bundle {
        // Returns a new empty Bundle on each call, so callers get a non-null result unless a
        // subclass overrides this.
        return Bundle()
    }
}
