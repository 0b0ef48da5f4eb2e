/*
 * Shows a swipeable preview of a homework's photos with a "current / total" page label, a back
 * button and a delete button. initView builds a PreViewImagesViewPageAdapter from homework's photo
 * paths, opens it at position, and keeps position and the label in step as pages change. Deleting
 * removes the shown path from the list returned by getPhotosPath and rebuilds the adapter.
 * Deleting the only photo, like the back button, pops the fragment back stack and posts a
 * MessageEvent of type 14003 carrying "out", or finishes the activity when the stack is empty.
 * position and homework are read once, when the view is created, so they must be set before that.
 */
package otherfunction.dohomework.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import base.BaseFragment

import c.otherfunction.dohomework.PreViewImagesViewPageAdapter

import com.quanozo.business.book.reader.HomeWorkModel
import com.jalrefen.R

import debug.LogDebug

import interfaces.SimpleNoDoubleClickListener

import m.MessageEvent

import org.greenrobot.eventbus.EventBus

import other.fitscreen.FitConstraintLayoutFactory

import android.support.v4.view.ViewPager

class PreviewFragment : BaseFragment() {
    /**
     * Zero-based index of the page shown; read once to open the pager, then overwritten by
     * onPageSelected on every page change.
     */
    var position = 0
    var homework: HomeWorkModel? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.parent_fragment_previewphoto, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // reSize runs first so the layout adjustments are in place before the pager and labels are
        // filled.
        reSize()
        initView()
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()
    }

    fun initView() {

        view!!.findViewById<TextView>(R.id.name67).text = "做任务"
        var adapter = PreViewImagesViewPageAdapter()
        adapter.reload(homework?.getPhotosPath())
        view!!.findViewById<ViewPager>(R.id.images67).adapter = adapter
        view!!.findViewById<ViewPager>(R.id.images67).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                this@PreviewFragment.position = position
                showPageTxt(position, homework?.getPhotosPath()?.size ?: position)
            }
        })
        // Opens at position without a scroll animation.
        view!!.findViewById<ViewPager>(R.id.images67).setCurrentItem(this@PreviewFragment.position, false)
        // Example: position 2 with 5 photos shows "3 / 5"; with no homework the total falls back
        // to 1.
        showPageTxt(this@PreviewFragment.position, homework?.getPhotosPath()?.size ?: 1)
        view!!.findViewById<ImageView>(R.id.back67).setOnClickListener(object : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Pops only when this fragment sits on a back stack; otherwise the whole activity
                // is closed.
                if ((fragmentManager?.backStackEntryCount ?: 0) > 0) {
                    fragmentManager?.popBackStack()
                    EventBus.getDefault().post(MessageEvent().setType(14003).setObject1("out"))
                } else {
                    activity?.finish()
                }
            }
        })
        view!!.findViewById<ImageView>(R.id.delete67).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A missing homework or photo list counts as 0 photos and takes the leave branch.
                var count = homework?.getPhotosPath()?.size ?: 0
                if (count > 1) {
                    var index = view!!.findViewById<ViewPager>(R.id.images67).currentItem
                    // Removes the path at the pager's current index.
                    homework?.getPhotosPath()?.removeAt(index)

                    // A fresh adapter replaces the old one instead of updating it, so the pager
                    // redraws from the shortened list.
                    val adapter = PreViewImagesViewPageAdapter()
                    adapter.reload(homework?.getPhotosPath())
                    view!!.findViewById<ViewPager>(R.id.images67).adapter = adapter

                    // The selection always steps back one page and is clamped at 0. Example: with
                    // 3 photos, deleting index 2 leaves 2 and shows "2 / 2"; deleting index 0
                    // clamps to 0 and shows "1 / 2".
                    index -= 1
                    if (index < 0) index = 0
                    showPageTxt(index, adapter.count)
                    view!!.findViewById<ViewPager>(R.id.images67).setCurrentItem(index)
                } else {
                    // Deleting the last photo leaves the preview
                    homework?.getPhotosPath()?.clear()
                    // Same exit as the back button.
                    if ((fragmentManager?.backStackEntryCount ?: 0) > 0) {
                        fragmentManager?.popBackStack()
                        EventBus.getDefault().post(MessageEvent().setType(14003).setObject1("out"))
                    } else {
                        activity?.finish()
                    }
                }
            }
        })
    }

    /**
     * Applies fixed layout values to the back, title, delete and page-label views and fengexian67
     * through FitConstraintLayoutFactory. An exception stops the remaining calls, leaves the
     * earlier ones applied and is only logged.
     */
    fun reSize() {
        try {
            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.back67), 56, 56, 32, 24, 0, 0)
            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.name67), 36, null, 0, 24, 0, 0)
            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.fengexian67), 0, 0, 0, 94, 0, 0)
            FitConstraintLayoutFactory.setImageView(view!!.findViewById<ImageView>(R.id.delete67), 56, 56, 0, 0, 24, 32, 0)
            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.pages67), 30, null, 0, 0, 0, 50)
        } catch (e: Exception) {
            LogDebug.e("201807301037", e.toString(), e)
        }
    }

    fun showPageTxt(curr: Int, pages: Int) {
        // curr is zero-based, so it is shown plus one; pages is printed as given.
        val txt = "${curr + 1} / $pages"
        view!!.findViewById<TextView>(R.id.pages67).text = txt
    }

}
