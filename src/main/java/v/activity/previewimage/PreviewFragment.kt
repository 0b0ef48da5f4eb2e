/*
 * Shows a swipeable pager over the strings in data, with a "current / total" page label and a back
 * button that finishes the host activity. The host must set position and data before the view is
 * built. When the view is created, the fragment first sets margins on the back button and label,
 * then passes data to the pager adapter, jumps to position, and keeps position and the label in
 * step as pages are selected.
 */
package v.activity.previewimage

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import base.BaseFragment

import c.otherfunction.dohomework.PreViewImagesViewPageAdapter

import com.jalrefen.R

import debug.LogDebug

import interfaces.SimpleNoDoubleClickListener

import other.fitscreen.FitConstraintLayoutFactory

class PreviewFragment:BaseFragment() {
    /**
     * Zero-based index of the shown page. It is set by the host before the view exists, then
     * updated on each page selection.
     */
    var position = 0
    var data = ArrayList<String>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.public_fragment_previewimages, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls read view through view!!, which is non-null only from this callback onward,
        // so calling them earlier would throw.
        reSize()
        initView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    fun initView(){
        val adapter = PreViewImagesViewPageAdapter()
        adapter.reload(data)
        view!!.findViewById<ViewPager>(R.id.images70).adapter = adapter
        view!!.findViewById<ViewPager>(R.id.images70).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                this@PreviewFragment.position = position
                showPageTxt(position, data.size)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        });
        view!!.findViewById<ViewPager>(R.id.images70).setCurrentItem(position, false)
        // Sets the label for the starting page; position 2 with 5 entries shows "3 / 5".
        showPageTxt(position, data.size)
        view!!.findViewById<ImageView>(R.id.back70).setOnClickListener(object : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                activity?.finish()
            }
        })
    }

    fun reSize(){
        try {
            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.back70), 56,56,32,24,0,0)
            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.pages70), 30,null,0,0,0,50)
        } catch (e: java.lang.Exception) {
            // A failed resize is only logged, so the pager and label are still set up.
            LogDebug.e("201808021602",e.toString(),e)
        }
    }

    fun showPageTxt(curr:Int,pages:Int){
        // curr is zero-based and shown one-based: curr 0 with 4 pages gives "1 / 4".
        val str = "${curr+1} / ${pages}"
        view!!.findViewById<TextView>(R.id.pages70).text = str
    }
}
