/*
 * Forwards each tab selection to BookDetailActivityControl.setViewPostion, along with the selected
 * position and the four label views captured at construction.
 */
package c.activity.bookdetail

import android.widget.TextView

import com.flyco.tablayout.listener.OnTabSelectListener

class RefershTeachingViewsTabListener : OnTabSelectListener {
    private var textFirst13: TextView
    private var textSecond13: TextView
    private var textThree13: TextView
    private var textFour13: TextView

    constructor(textFirst13: TextView, textSecond13: TextView, textThree13: TextView, textFour13: TextView) {
        this.textFirst13 = textFirst13
        this.textSecond13 = textSecond13
        this.textThree13 = textThree13
        this.textFour13 = textFour13
    }

    override fun onTabSelect(position: Int) {
        BookDetailActivityControl.setViewPostion(position, textFirst13, textSecond13, textThree13, textFour13)
    }

    /**
     * Left empty, so tapping the tab that is already selected does not refresh the labels.
     */
    override fun onTabReselect(position: Int) {
    }
}
