/*
 * Shows Book entries as rows with a cover image, a name and an introduction. Each holder fills its
 * views from one Book, and a click opens a teacher or parent detail page for that bookCode.
 */
package com.jalrefen.homepage.cartoongallery.adapter

import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.quanozo.business.SharePreferenceUtil
import com.quanozo.business.bean.Book
import com.jalrefen.R
import control.AppControl

/**
 * Rows have no per-position sizing, so the list is the only state and there is a single view type.
 */
class ImageTextAdapter(var mList: List<Book>) :
        RecyclerView.Adapter<ImageTextAdapter.ImageTextVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageTextVH {
        val layoutId = R.layout.recycler_item_subject_mixed_item
        return ImageTextVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ImageTextVH, position: Int) {
        // Unlike BookAdapter, no position or size is passed, because rows need no margin for the
        // last item.
        holder.bind(mList[position])
    }

    class ImageTextVH(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(data: Book) {

            itemView.findViewById<AppCompatTextView>(R.id.image_text_book_name).text = data.bookName
            itemView.findViewById<AppCompatTextView>(R.id.image_text_book_brief).text = data.bookIntroduction

            // 加载图像
            Glide.with(itemView.context)
                    .load(data.coverUrl)
                    .into(itemView.findViewById<AppCompatImageView>(R.id.image_text_book_cover))

            // 按用户类型跳转图书详情
            itemView.setOnClickListener {
                // The user type is read when the row is clicked, so a change to the stored type
                // applies without rebinding; other types are ignored.
                if ("TEACHER" == SharePreferenceUtil.getUserType()) {
                    AppControl.startActivity_TeacherBookDetailActivity(itemView.context, data.bookCode)
                } else if ("PARENT" == SharePreferenceUtil.getUserType()) {
                    AppControl.startActivity_ParentBookDetailActivity(itemView.context, data.bookCode)
                }
            }
        }
    }
}
