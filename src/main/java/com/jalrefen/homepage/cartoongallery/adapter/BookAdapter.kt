/*
 * Shows a list of Book entries as cover-and-title cards and sizes each card so that three fit
 * across the screen. The adapter hands every holder the same showType, and passes the position and
 * list size so the holder can tell which card is last. BookVH.bind sets the widths and margins,
 * loads the cover with Glide, opens a detail page chosen by the stored user type, and shows a
 * course tag when scheduling is on.
 */
package com.jalrefen.homepage.cartoongallery.adapter

import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.quanozo.business.SharePreferenceUtil
import com.quanozo.business.bean.Book
import com.jalrefen.R
import com.makeramen.roundedimageview.RoundedImageView
import control.AppControl
import util.DensityUtil

/**
 * showType is compared with CartoonGalleryAdapter.ShowType ordinals, so it must hold an ordinal of
 * that enum, not an arbitrary number.
 */
class BookAdapter(
        var mList: List<Book>,
        var showType: Int
) : RecyclerView.Adapter<BookAdapter.BookVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookVH {
        val layoutId = R.layout.cartoon_gallery_book_item_layout
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the layout's own params are kept.
        return BookVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), showType)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: BookVH, position: Int) {
        // The list size is passed so bind can leave the right margin off the last card.
        holder.bind(mList[position], position, mList.size)
    }

    class BookVH(
            view: View,
            var showType: Int
    ) : RecyclerView.ViewHolder(view) {

        fun bind(data: Book, position: Int, size: Int) {
            // The safe cast gives null when the parent is not a RelativeLayout, and each later let
            // block then skips that view.
            val coverLp = itemView.findViewById<RoundedImageView>(R.id.book_item_cover).layoutParams as? RelativeLayout.LayoutParams
            val nameLp = itemView.findViewById<AppCompatTextView>(R.id.book_item_name).layoutParams as? RelativeLayout.LayoutParams

            val screenWidth = DensityUtil.getScreenWidth(itemView.context)
            // 两侧距离加上间隔
            val itemWidth = screenWidth.first - DensityUtil.dip2px(itemView.context, 15f) * 2
            coverLp?.let {
                it.width = (itemWidth - DensityUtil.dip2px(itemView.context, 8f) * 2) / 3
            }
            nameLp?.let {
                // The title takes the cover's width so long names wrap under the image rather than
                // widening the card.
                it.width = coverLp?.width ?: nameLp.width
            }
            // 布局类型：左右滑或自由风格 设置右边距
            if ((showType == CartoonGalleryAdapter.ShowType.SLIDE_HORIZONTAL.ordinal
                            || showType == CartoonGalleryAdapter.ShowType.FREE.ordinal)
                    && position < size - 1) {
                // Only horizontal-slide and free layouts get a gap, and only before the last card,
                // so the row ends flush with the 15dp edge.
                coverLp?.let {
                    it.rightMargin = DensityUtil.dip2px(itemView.context, 8f)
                }
                nameLp?.let {
                    it.rightMargin = coverLp?.rightMargin ?: nameLp.rightMargin
                }
            }
            // Assigning the params back applies the changed width and margin through
            // setLayoutParams, which requests a new layout.
            itemView.findViewById<RoundedImageView>(R.id.book_item_cover).layoutParams = coverLp
            itemView.findViewById<AppCompatTextView>(R.id.book_item_name).layoutParams = nameLp
            // 加载图像
            Glide.with(itemView.context)
                    .load(data.coverUrl)
                    .into(itemView.findViewById<RoundedImageView>(R.id.book_item_cover))
            // 加载数据
            itemView.findViewById<AppCompatTextView>(R.id.book_item_name).text = data.bookName
            // 按用户类型跳转图书详情
            itemView.setOnClickListener {
                // The user type is read again on each click; any value other than TEACHER or
                // PARENT makes the click do nothing.
                if ("TEACHER" == SharePreferenceUtil.getUserType()) {
                    AppControl.startActivity_TeacherBookDetailActivity(itemView.context, data.bookCode)
                } else if ("PARENT" == SharePreferenceUtil.getUserType()) {
                    AppControl.startActivity_ParentBookDetailActivity(itemView.context, data.bookCode)
                }
            }
            // 排课开启且课程状态正常时显示课程标签
            if (SharePreferenceUtil.getScheduleStatus()) {
                // The tag shows only when scheduling is on and courseStatus is exactly NORMAL; a
                // null or empty status hides it.
                if (!TextUtils.isEmpty(data.courseStatus)&&data.courseStatus == "NORMAL") {
                    itemView.findViewById<AppCompatTextView>(R.id.class_tag).setVisibility(View.VISIBLE)
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.class_tag).setVisibility(View.GONE)
                }
            }else{
                itemView.findViewById<AppCompatTextView>(R.id.class_tag).setVisibility(View.GONE)
            }
        }
    }
}
