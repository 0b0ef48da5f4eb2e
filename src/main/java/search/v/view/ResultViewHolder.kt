/*
 * Binds one search result, a book, into a card and fits the card to the screen through FitControl
 * sizes. bind first applies the fixed sizes in reSize, then loadData fills the cover, texts, tag
 * chips and the highlighted title from a ResultData. The search term from data.getSearch() drives
 * two steps: matching tags are moved to the front and styled differently, and the matching part of
 * the title is coloured. Tags are added one by one until the row width budget runs out. A tap on
 * the card passes the book code and course status to the fragment callback.
 */
package search.v.view

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.quanozo.business.util.BaseUtils
import com.jalrefen.R
import com.google.android.flexbox.FlexboxLayout

import debug.LogDebug

import interfaces.SimpleNoDoubleClickListener

import other.fitscreen.FitControl

import search.m.ResultData
import search.v.fragment.SearchFragment

class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Any exception from sizing or binding is logged rather than thrown, so one bad item leaves
     * the card partly filled instead of crashing the list.
     */
    fun bind(data: ResultData, callback: SearchFragment.SearchFragmentCallback?) {
        try {
            reSize()
            loadData(data, callback)
        }catch (e:Exception){
            LogDebug.e("201804101417",e.toString(),e)
        }
    }

    /**
     * Views are looked up on every bind rather than cached, so each call reads the current card's
     * children.
     */
    fun loadData(data: ResultData, callback: SearchFragment.SearchFragmentCallback?) {
        val search=data.getSearch()
        val tvCourseIndex=itemView.findViewById<Button>(R.id.tvCourseIndex)
        tvCourseIndex.visibility= View.GONE
        val img=itemView.findViewById<ImageView>(R.id.img55)
        val name=itemView.findViewById<TextView>(R.id.name55)
        val flexboxLayout=itemView.findViewById<FlexboxLayout>(R.id.tag55)
        val anthor=itemView.findViewById<TextView>(R.id.anthor55)
        val applicableAges=itemView.findViewById<TextView>(R.id.time55)
        val count=itemView.findViewById<TextView>(R.id.read55)

        val freeState=itemView.findViewById<TextView>(R.id.free_state)
        // The label depends only on whether homeFree equals "YES"; null or any other value gets
        // the second label.
        freeState!!.text=if("YES" == data.homeFree) "免费" else "会员免费"

        Glide.with(itemView).load(data.coverUrl).into(img)

        anthor.text=data.author
        applicableAges.text = "建议年级: "+data.classname
        count.text=Html.fromHtml("<font color=\"#5BDEBC\">${data.count}</font> 人读过")
        itemView.setOnClickListener(object: SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // callback may be null, in which case the tap does nothing; courseStatus is
                // asserted non-null here, so a null value throws inside the click handler, not
                // during bind.
                callback?.outFragment(data.bookcode,data.courseStatus!!)

            }
        })

        // Clearing first means tags from a previously bound item never remain in a recycled card.
        flexboxLayout.removeAllViews()
        val collectedArrayList=ArrayList<String?>()
        val otherArrayList=ArrayList<String?>()
        // Null or blank tags are skipped; the others are split by whether they contain the search
        // text, keeping their original order within each group. With an empty search every tag
        // contains it and counts as a match.
        for (tag in data.tag) {
            if (tag.isNullOrBlank()) {
                continue
            }
            if (tag.contains(search)) {
                collectedArrayList.add(tag)
            } else {
                otherArrayList.add(tag)
            }
        }
        // tags matching the search come first and are highlighted
        val firstOtherPosition = collectedArrayList.size
        collectedArrayList.addAll(otherArrayList)

        // Width budget for the whole tag row; each tag spends its measured width plus the 16-unit
        // right margin set on new chips.
        var remainWidth = FitControl.getSize(464)
        val childCount = flexboxLayout.childCount
        for (i in 0 until collectedArrayList.size) {
            var tagTextView:TextView
            if (childCount > i) {
                tagTextView = flexboxLayout.getChildAt(i) as TextView
            } else {
                tagTextView = TextView(itemView.context)
                val layoutParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0,0, FitControl.getSize(16),0)
                tagTextView.layoutParams = layoutParams
                tagTextView.setPadding(FitControl.getSize(6), FitControl.getSize(6), FitControl.getSize(6), FitControl.getSize(6))
                FitControl.setFontSize(tagTextView,20)
                tagTextView.isSingleLine=true
                flexboxLayout.addView(tagTextView)
            }
            tagTextView.text = collectedArrayList[i]

            // Measuring with unspecified specs gives the text's natural single-line width before
            // layout, which is what the budget needs.
            tagTextView.measure(0,0)
            // Worked example, taking getSize as identity: budget 464 and three tags each 150 wide
            // cost 166 apiece, leaving 298, then 132, then -34, so the third tag is removed.
            remainWidth -=(tagTextView.measuredWidth+FitControl.getSize(16))

            // drop the tag that no longer fits in the row
            if(flexboxLayout.childCount>1&&remainWidth<0){
                // The check needs more than one child, so the first tag is always kept even when
                // it alone is wider than the budget; break also leaves every later tag unshown.
                flexboxLayout.removeView(tagTextView)
                break
            }

            // Indices below firstOtherPosition are the search matches placed first, so they get
            // white text on the highlight background; the rest get grey text on the plain
            // background.
            if(i<firstOtherPosition){
                tagTextView.setTextColor(Color.rgb(255,255,255))
                tagTextView.setBackgroundResource(R.drawable.search_fragment_result_tagbackground_jialiang)
            }else{
                tagTextView.setTextColor(Color.rgb(181,181,181))
                tagTextView.setBackgroundResource(R.drawable.search_fragment_result_tagbackground)
            }
        }

        val atrID=data.name
        // For a name "Little Fox" and search "Fox", indexOf gives 7 and characters 7 to 10 are
        // coloured; with no match the plain name is shown. An empty search yields index 0 and an
        // empty coloured range.
        val indexOfSearch = atrID.indexOf(search)
        if (indexOfSearch < 0) {
            name.text = atrID
        } else {
            BaseUtils.setViewPartWordColor(name, atrID, "#5BDEBC", indexOfSearch, indexOfSearch + search.length)
        }
    }

    /**
     * Sizes are set in FitControl units on every bind; the layout-param getters may return null,
     * and the safe calls then skip the size changes.
     */
    @Throws(Exception::class)
    fun reSize() {
        //root view
        val root=itemView.findViewById<RelativeLayout>(R.id.root55)
        val layoutParams=FitControl.getLinearLayoutLayoutParams(root)
        layoutParams?.width= FitControl.getFullWidth()
        layoutParams?.height= FitControl.getSize(390)
        FitControl.setLinearLayoutLayoutParams(root,layoutParams)
        //cover
        val cover=itemView.findViewById<CardView>(R.id.cover55)
        val coverLayoutParams=FitControl.getRelativeLayoutLayoutParams(cover)
        coverLayoutParams?.width= FitControl.getSize(208)
        coverLayoutParams?.height= FitControl.getSize(300)
        coverLayoutParams?.setMargins(FitControl.getSize(32), FitControl.getSize(45), FitControl.getSize(16), FitControl.getSize(45))
        FitControl.setRelativeLayoutLayoutParams(cover,coverLayoutParams)
        //name
        val name=itemView.findViewById<TextView>(R.id.name55)
        FitControl.setFontSize(name,28)
        name.setPadding(0, FitControl.getSize(63), 0,0)
        //anthor 角色(作者、出版社...)
        val anthor=itemView.findViewById<TextView>(R.id.anthor55)
        FitControl.setFontSize(anthor,24)
        anthor.setPadding(0, FitControl.getSize(16), 0,0)
        //建议年级
        val applicableAges=itemView.findViewById<TextView>(R.id.time55)
        FitControl.setFontSize(applicableAges,24)
        applicableAges.setPadding(0, FitControl.getSize(16), 0,0)
        //人阅读过
        val count=itemView.findViewById<TextView>(R.id.read55)
        FitControl.setFontSize(count,24)
        count.setPadding(0, FitControl.getSize(16), 0,0)
        //tagLayout
        val tagLayout=itemView.findViewById<FlexboxLayout>(R.id.tag55)
        val tagLayoutLayoutParams=FitControl.getRelativeLayoutLayoutParams(tagLayout)
        tagLayoutLayoutParams?.setMargins(0, FitControl.getSize(16), 0, 0)
        FitControl.setRelativeLayoutLayoutParams(tagLayout,tagLayoutLayoutParams)
    }

    companion object {
        /**
         * Inflating with a null parent means the root's own layout params come from reSize, not
         * from the RecyclerView.
         */
        fun newInstance(context: Context):ResultViewHolder{
            val view = View.inflate(context, R.layout.search_view_searchresult_item, null)
            return ResultViewHolder(view)
        }
    }

}
