/*
 * Shows a three-page swipeable intro with a dot indicator and moves on to login once the user
 * swipes past the last page. A page-change listener records, for each drag, the page index at the
 * first scroll callback and at the latest one in a GuideData. When scrolling settles, both indices
 * equal to the last page mean the drag started and ended there, which is treated as the user
 * trying to go further.
 */
package start

import android.os.Bundle
import android.support.v4.view.ViewPager

import base.BaseActivity

import com.jalrefen.R

import control.AppControl

import debug.LogDebug

import me.relex.circleindicator.CircleIndicator

class GuideActivity : BaseActivity() {

    /**
     * Recreated at the start of every drag (scroll state 1) and read when the pager returns to
     * idle (state 0).
     */
    private var guidedata :GuideData?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.start_activity_guide)

        val adapter=GuideViewPagerAdapter()
        adapter.reload(this,R.drawable.s_guide1,R.drawable.s_guide2,R.drawable.s_guide3)
        val s=findViewById<ViewPager>(R.id.viewpager4)
        s.adapter=adapter
        val indicator = findViewById<CircleIndicator>(R.id.indicator4)
        // The indicator is attached to the same pager found again by id, so it tracks the adapter
        // set just above.
        indicator.setViewPager(findViewById(R.id.viewpager4))

        // The adapter's page count gives the last index the listener compares against.
        nextActivity(adapter.count)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the record ends the link to the per-drag data once the activity is gone.
        guidedata=null
    }

    private fun nextActivity(viewpagecount: Int) {
        val viewPager=findViewById<ViewPager>(R.id.viewpager4)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                //state 状态分三个值，0：静止状态（页卡完全停下），1：翻滚状态（正在翻页），2：(松开后的)页卡即将安定
                //（1）非翻页情况，状态1后是0
                //（2）翻页情况，状态1后是2然后是0
                //且在翻页状态1中按下记为press,最后按下并且放开记为up
                //在状态0完成后才真正是跳转的执行时间
                LogDebug.d("switchShowMode","onPageScrollStateChanged $state")
                if(state==1){
                    guidedata= GuideData()
                }
                // Example with three pages: last index is 2. Dragging left on page 2 only reports
                // position 2, so press and up are both 2 and login starts. Swiping from page 1 to
                // 2 records press 1, so nothing happens.
                if(state==0){
                    val lastPosition=viewpagecount-1
                    val pressChange=guidedata!!.press==lastPosition
                    val upChange=(guidedata!!.up==lastPosition)

                    if(pressChange && upChange){
                        //execute target operation
                        AppControl.startActivity_LoginActivity(this@GuideActivity)
                        finish()
                    }

                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                //position: 当前的页面索引。范围0~（页面数-1）
                //positionOffset: 当前箭头所处的页面，(范围0~1之间,不包含1)
                //positionOffsetPixels: 当前页面滚动距离，以像素为单位

                LogDebug.d("switchShowMode","onPageScrolled $position")
                if(guidedata==null){
                    return
                }

                // callbackcount is zero only for the first scroll callback after a drag began, so
                // press keeps the starting page.
                if(guidedata!!.callbackcount==0){
                    guidedata!!.press=position
                }

                // up is overwritten on every callback and ends as the last reported position.
                guidedata!!.up=position
                guidedata!!.addCallbackcount()

            }

            override fun onPageSelected(position: Int) {
                LogDebug.d("switchShowMode","onPageSelected $position")
            }
        })
    }
}
