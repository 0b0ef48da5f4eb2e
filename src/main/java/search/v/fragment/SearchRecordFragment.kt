/*
 * Shows the user's saved search history as a list of clickable entries with a button that clears
 * all of them. The model is read from storage in onStart (or created empty when read gives null)
 * and written back and released in onStop, so mymodel is only set between those calls. Every
 * method that touches it, including addSearchRecord and the click handlers, must run inside that
 * window because they dereference it with !!. showRecord redraws after each change: it hides the
 * title, clear button and list when the model is empty and otherwise shows them. Clicking an entry
 * does not search here; it forwards the entry's text to the parent fragment.
 */
package search.v.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.BaseFragment

import com.jalrefen.R
import com.google.android.flexbox.FlexboxLayout

import control.AppControl

import debug.LogDebug

import other.fitscreen.FitControl

import search.c.SearchRecordFragmentControl
import search.m.SearchRecordData
import search.m.SearchRecordFragmentModel
import search.m.TextViewClickListener

class SearchRecordFragment : BaseFragment() {
    /**
     * Holds the search records; it is read in onStart and written and set to null in onStop.
     */
    private var mymodel: SearchRecordFragmentModel? = null

    companion object {
        fun newInstance(): SearchRecordFragment {
            return SearchRecordFragment()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.search_fragment_searchrecord, container, false)
    }

    /**
     * The resize runs here because it finds its views through view, which is only set once
     * onCreateView has returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {//调整画面
        //大小调整
        resize()

    }
    /**
     * Any exception while loading, drawing or wiring the click is logged with its tag and then
     * dropped, so the screen can stay partly set up.
     */
    override fun onStart() {
        super.onStart()
        try {
            val myapp = AppControl.getInstance()

            //初始化参数
            mymodel = SearchRecordFragmentModel.read(myapp.context)
            if (mymodel == null) {
                mymodel = SearchRecordFragmentModel()
            }

            //显示记录
            showRecord()

            //点击事件
            addClickEvent()
            LogDebug.d("switchShowMode", "SearchRecordFragment onStart")
        } catch (ex: Exception) {
            val ee = ex.toString()
            LogDebug.e("201804090858", ee, ex)
        }

    }

    override fun onStop() {
        super.onStop()
        try {
            // The model is saved before it is released, and because it is set to null each later
            // onStart reads it again from storage.
            mymodel?.write()
            mymodel = null
        } catch (ex: Exception) {
            val ee = ex.toString()
            LogDebug.e("201804090857", ee, ex)
        }
    }

    /**
     * 添加点击事件.
     */
    fun addClickEvent() {
        //*删除*
        val clear54: TextView = view!!.findViewById(R.id.clear54)
        // After clearing, the redraw sees an empty model and hides the title, the button and the
        // list together.
        clear54.setOnClickListener {
            //删除所有
            SearchRecordFragmentControl.clearAllRecord(mymodel!!)

            //显示所有
            showRecord()
        }
    }

    /**
     * 显示查询记录.
     */
    private fun showRecord() {
        // Hiding uses INVISIBLE rather than GONE, so the three views keep their space in the
        // layout while empty.
        if (mymodel!!.getRecords().isEmpty()) {
            val clear54: TextView = view!!.findViewById(R.id.clear54)
            clear54.visibility = View.INVISIBLE
            val title54: TextView = view!!.findViewById(R.id.title54)
            title54.visibility = View.INVISIBLE
            val content54: FlexboxLayout = view!!.findViewById(R.id.content54)
            content54.visibility = View.INVISIBLE
        } else {
            val clear54: TextView = view!!.findViewById(R.id.clear54)
            clear54.visibility = View.VISIBLE
            val title54: TextView = view!!.findViewById(R.id.title54)
            title54.visibility = View.VISIBLE
            val content54: FlexboxLayout = view!!.findViewById(R.id.content54)
            content54.visibility = View.VISIBLE
        }

        //显示最新记录（10个）
        SearchRecordFragmentControl.show_up_to_10_records(
                view!!.findViewById(R.id.content54),
                mymodel!!.getRecords(),
                object : TextViewClickListener {
                    // Sends a Bundle with type FragmentEvent_ClickSearchRecord and the clicked
                    // text to the parent; if the parent is not a BaseFragment the click is
                    // ignored.
                    override fun onClick(str: String) {
                        val parent2 = parentFragment
                        if (parent2 is BaseFragment) {
                            val bb = Bundle()
                            bb.putString("type", "FragmentEvent_ClickSearchRecord")
                            bb.putString("text", str)
                            parent2.onOtherFragmentEvent(bb)
                        }
                    }
                }
        )
    }

    /**
     * 调整画面.
     */
    fun resize() {
        // Sizes are given in design units and scaled through FitControl, for example a font size
        // of 26 and title padding of 32 left and 56 top.
        val title54: TextView = view!!.findViewById(R.id.title54)
        FitControl.setFontSize(title54, 26)
        val title54_2: TextView = view!!.findViewById(R.id.title54)
        title54_2.setPadding(FitControl.getSize(32), FitControl.getSize(56), 0, 0)

        val content54: FlexboxLayout = view!!.findViewById(R.id.content54)
        val param21 = FitControl.getRelativeLayoutLayoutParams(content54)
        // The margins are set only when FitControl returns params, but the same value, possibly
        // null, is still passed back to setRelativeLayoutLayoutParams.
        if (param21 != null) {
            param21.setMargins(FitControl.getSize(4), 0, FitControl.getSize(4), 0)
        }
        val content542: FlexboxLayout = view!!.findViewById(R.id.content54)
        FitControl.setRelativeLayoutLayoutParams(content542, param21)

        val clear54: TextView = view!!.findViewById(R.id.clear54)
        FitControl.setFontSize(clear54, 26)
        val clear54_4: TextView = view!!.findViewById(R.id.clear54)
        val param24 = FitControl.getRelativeLayoutLayoutParams(clear54_4)
        if (param24 != null) {
            param24.setMargins(0, FitControl.getSize(56), 0, 0)
        }
        val clear54_5: TextView = view!!.findViewById(R.id.clear54)
        FitControl.setRelativeLayoutLayoutParams(clear54_5, param24)
    }

    /**
     * 添加新的查询记录.
     */
    fun addSearchRecord(str: String) {
        // The record is stamped with the current epoch milliseconds; the control class decides
        // where it goes in the model, and the redraw shows at most ten entries.
        val data = SearchRecordData()
        data.setText(str)
        data.setTime(System.currentTimeMillis())

        SearchRecordFragmentControl.addRecord(data, mymodel!!)

        showRecord()
    }

}
