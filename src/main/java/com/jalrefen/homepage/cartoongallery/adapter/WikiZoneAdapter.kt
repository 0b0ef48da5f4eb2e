/*
 * Shows Wiki entries as square images with titles, four to a row. The adapter passes each holder
 * its position and the list size. The holder sizes the image from the screen width, puts a gap
 * after every item but the last, loads the image with Glide, and opens the entry's targetPage
 * route on click.
 */
package com.jalrefen.homepage.cartoongallery.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quanozo.business.bean.Wiki
import com.jalrefen.R
import com.makeramen.roundedimageview.RoundedImageView
import control.AppControl
import util.DensityUtil

class WikiZoneAdapter(var mList: List<Wiki>) :
        RecyclerView.Adapter<WikiZoneAdapter.WikiZoneVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WikiZoneVH {
        return WikiZoneVH(LayoutInflater.from(parent.context).inflate(R.layout.wiki_zone_item_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: WikiZoneVH, position: Int) {
        holder.bind(mList[position], position, mList.size)
    }

    class WikiZoneVH(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(data: Wiki, position: Int, size: Int) {
            val imgLp = itemView.findViewById<RoundedImageView>(R.id.wiki_zone_img).layoutParams as? RelativeLayout.LayoutParams

            // The first value of the pair is used as the width. On a 1080 px screen where 15dp is
            // 45 px, the image width is (1080 - 90 - 210) / 4 = 195 px.
            val screenWidth = DensityUtil.getScreenWidth(itemView.context)
            // 设置子控件宽高
            imgLp?.let {
                // 四列子条目，三个间隔宽度为70
                it.width = (screenWidth.first - DensityUtil.dip2px(itemView.context, 15f) * 2 - 70 * 3) / 4
                // Setting the height equal to the width makes each image square.
                it.height = it.width

                if (position < size - 1) {
                    // The 70 gap is in raw pixels, the same value used in the width sum above, so
                    // it is not scaled by density.
                    it.rightMargin = 70
                }
            }
            itemView.findViewById<RoundedImageView>(R.id.wiki_zone_img).layoutParams = imgLp

            itemView.findViewById<TextView>(R.id.wiki_zone_tv).text = data.sortTitle
            // 加载图像
            Glide.with(itemView.context)
                    .load(data.imageUrl)
                    .into(itemView.findViewById<RoundedImageView>(R.id.wiki_zone_img))

            // 按路由跳转目标页面
            itemView.setOnClickListener {
                // Navigation depends only on the entry's targetPage, and AppControl resolves it to
                // a page, with no check on the user type.
                AppControl.startActivityByRoute(itemView.context,data.targetPage)
            }
        }
    }
}
