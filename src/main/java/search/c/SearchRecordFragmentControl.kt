/*
 * Keeps a search history of at most ten entries in SearchRecordFragmentModel and draws it as
 * single-line TextViews in a FlexboxLayout. addRecord appends a record, drops duplicate texts,
 * sorts the list and trims it. show_up_to_10_records then reuses the layout's children by index,
 * showing one per record and hiding the rest. Tapping a shown entry passes its text to the
 * TextViewClickListener.
 */
package search.c

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout

import debug.LogDebug

import interfaces.SimpleNoDoubleClickListener

import other.fitscreen.FitControl

import search.m.SearchRecordData
import search.m.SearchRecordFragmentModel
import search.m.TextViewClickListener

object SearchRecordFragmentControl {
    fun show_up_to_10_records(root: FlexboxLayout, textList: ArrayList<SearchRecordData>, clicklistener: TextViewClickListener?) {
        // Always visits ten slots, so slots past the list end are hidden instead of removed. A
        // failure in one slot is logged and the loop goes on.
        for (i in 0 until 10) {
            try {
                if (i < textList.size) {
                    val root_searchrecord_text = textList.get(i)
                    val textView = createTextView(root, i, root_searchrecord_text.text)
                    textView.setOnClickListener(object: SimpleNoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            if (clicklistener != null) {
                                // The label is read at tap time, so the listener gets the text the
                                // view shows at that moment.
                                clicklistener.onClick(textView.text.toString())
                            }
                        }
                    })
                } else {
                    createTextView(root, i, null)
                }
            } catch (ex: Exception) {
                LogDebug.e("201804080909", ex.toString(), ex)
            }
        }
    }

    fun createTextView(root: FlexboxLayout, idx: Int, str: String?): TextView {
        var textView: TextView? = null
        // Reuses the child at idx when it is a TextView. Otherwise a new TextView is appended to
        // the end of the layout, which need not be at position idx.
        if (root.childCount > idx) {
            val child = root.getChildAt(idx)
            if (child != null && child is TextView) {
                textView = child as TextView
            }
        }
        if (textView == null) {
            textView = TextView(root.context)
            root.addView(textView)
        }
        // A null text hides the slot, and GONE takes no space in the flex row. Any string, even an
        // empty one, shows it.
        if (str == null) {
            //不显示
            textView.visibility = View.GONE
        } else {
            //显示
            textView.visibility = View.VISIBLE
        }

        // Font size, colour, padding and layout params are applied again on every call, including
        // on reused views.
        FitControl.setFontSize(textView, 28)
        textView.setTextColor(Color.rgb(51, 51, 51))
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setPadding(FitControl.getSize(26), FitControl.getSize(32), FitControl.getSize(26), 0)

        val lp = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        textView.isSingleLine = true
        textView.layoutParams = lp
        textView.text = str
        return textView
    }


    fun addRecord(txt:SearchRecordData, model: SearchRecordFragmentModel) {
        try {
            model.records.add(txt)
            // After deduplication the list order comes from the map, so the sort that follows sets
            // the final order by SearchRecordData's own ordering.
            model.records = quChongFu(model.records)
            model.records.sort()
            var size = model.records.size
            // Removes index 10 once per extra record. For example, 12 records give renum 2, so
            // index 10 is removed twice and the first ten sorted records stay.
            if (size > 10) {
                var renum = size - 10
                for (i in 0..renum - 1) {
                    model.records.removeAt(10)
                }
            }
        } catch (ex: Exception) {
            LogDebug.e("201804081623", ex.toString(), ex)
        }
    }

    fun clearAllRecord(model: SearchRecordFragmentModel) {
        model.records.clear()
    }


    /**
     * A later record with the same text overwrites an earlier one in the map, so the newest added
     * record is the one kept for that text. The returned list follows the HashMap's iteration
     * order, not the input order.
     */
    private fun quChongFu(array: ArrayList<SearchRecordData>): ArrayList<SearchRecordData> {
        val map = HashMap<String, SearchRecordData>()

        array.forEach {
            map[it.text] = it
        }
        var list = ArrayList<SearchRecordData>()
        for ((key, value) in map) {
            list.add(value)
        }
        return list
    }

}
