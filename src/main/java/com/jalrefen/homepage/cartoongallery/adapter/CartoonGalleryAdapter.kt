/*
 * Turns a list of CartoonGallery sections into rows of a vertical RecyclerView, with one holder
 * class per kind of section. getItemViewType maps each section's partType (or its partStyle, for
 * CUSTOM parts) to a ShowType ordinal. onCreateViewHolder turns that ordinal into a holder, and
 * onBindViewHolder dispatches on the holder's class to that holder's bind. Most holders fill a
 * nested list with its own adapter and hide their row through setGone when there is nothing to
 * show. Every bind that shows content first calls setVisible, because holders are recycled between
 * sections.
 */
package com.jalrefen.homepage.cartoongallery.adapter

import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quanozo.business.SharePreferenceUtil
import com.quanozo.business.bean.AdDetails
import com.quanozo.business.bean.Banner
import com.quanozo.business.bean.CartoonGallery
import com.jalrefen.R
import com.jalrefen.homepage.cartoongallery.decoration.GridColumnItemDecoration
import com.jalrefen.uicomponent.widget.BannerView
import com.jalrefen.uicomponent.widget.InfiniteViewPager
import com.makeramen.roundedimageview.RoundedImageView

import control.AppControl

import util.DensityUtil

/**
 * mList is a public var, so it can be replaced from outside; the adapter itself never calls a
 * notify method after that.
 */
class CartoonGalleryAdapter(var mList: List<CartoonGallery>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ordinals of these constants are the view type numbers (BANNER 0 up to IMAGE_TEXT 8), so
     * reordering the constants changes which holder a number means.
     */
    enum class ShowType {
        BANNER, WIKI, FREE, SUBJECT, AD, CUSTOM, SLIDE_HORIZONTAL, SLIDE_PORTRAIT, IMAGE_TEXT
    }


    /**
     * Five of the holders reuse common_list_item_layout, so they differ only in how their bind
     * fills it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ShowType.BANNER.ordinal) {
            return BannerVH(LayoutInflater.from(parent.context).inflate(R.layout.banner_layout, parent, false))
        } else if (viewType == ShowType.WIKI.ordinal) {
            return WikiZoneVH(LayoutInflater.from(parent.context).inflate(R.layout.common_list_item_layout, parent, false))
        } else if (viewType == ShowType.SUBJECT.ordinal) {
            return SubjectVH(LayoutInflater.from(parent.context).inflate(R.layout.subject_item_layout, parent, false))
        } else if (viewType == ShowType.FREE.ordinal) {
            return FreeBookVH(LayoutInflater.from(parent.context).inflate(R.layout.common_list_item_layout, parent, false))
        } else if (viewType == ShowType.AD.ordinal) {
            return AdVH(LayoutInflater.from(parent.context).inflate(R.layout.ad_item_layout, parent, false))
        } else if (viewType == ShowType.SLIDE_HORIZONTAL.ordinal) {
            return CustomSlideHorizontalVH(LayoutInflater.from(parent.context).inflate(R.layout.common_list_item_layout, parent, false))
        } else if (viewType == ShowType.SLIDE_PORTRAIT.ordinal) {
            return CustomSlidePortraitVH(LayoutInflater.from(parent.context).inflate(R.layout.common_list_item_layout, parent, false))
        } else if (viewType == ShowType.IMAGE_TEXT.ordinal) {
            return CustomImageTextVH(LayoutInflater.from(parent.context).inflate(R.layout.common_list_item_layout, parent, false))
        } else {
            // CUSTOM is the only ShowType without its own branch, so it lands here. For example, a
            // CUSTOM part with an unrecognised style gets ordinal 5 and is shown as a wiki row,
            // which hides itself when wikiList is empty.
            return WikiZoneVH(LayoutInflater.from(parent.context).inflate(R.layout.common_list_item_layout, parent, false))
        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The holder's class, not the view type number, picks the bind call. The view type is
     * recomputed only for holders whose nested adapter takes it as an argument.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerVH) {
            // Banner and ad rows skip bind entirely when their data is null, and they never call
            // setGone.
            if (mList[position].bannerList != null) {
                holder.bind(mList[position].bannerList)
            }
        } else if (holder is WikiZoneVH) {
            holder.bind(mList[position])
        } else if (holder is SubjectVH) {
            holder.bind(mList[position])
        } else if (holder is FreeBookVH) {
            holder.bind(mList[position], getItemViewType(position))
        } else if (holder is AdVH) {
            if (mList[position].adDetails != null) {
                holder.bind(mList[position].adDetails)
            }
        } else if (holder is CustomSlideHorizontalVH) {
            holder.bind(mList[position], getItemViewType(position))
        } else if (holder is CustomSlidePortraitVH) {
            holder.bind(mList[position], getItemViewType(position))
        } else if (holder is CustomImageTextVH) {
            holder.bind(mList[position])
        }
    }

    /**
     * Reads partType and partStyle from the item at this position on every call, so a changed
     * item's view type follows its current fields.
     */
    override fun getItemViewType(position: Int): Int {
        val partType = mList[position].partType

        val partStyle = mList[position].partStyle
        return getShowType(partType, partStyle)
    }

    // CUSTOM parts are matched by their style, all others by their type; unknown ones fall back to CUSTOM
    private fun getShowType(partType: String, partStyle: String): Int {
        // Starts at CUSTOM, which stays the result when no constant name matches.
        var type = ShowType.CUSTOM.ordinal

        // The loop does not break on a match. Because names are unique, at most one constant
        // matches. For example, partType "FREE" gives 2, and partType "CUSTOM" with partStyle
        // "SLIDE_PORTRAIT" gives 7.
        for (k in ShowType.values()) {
            if (partType == "CUSTOM") {
                if (k.name == partStyle) {
                    type = k.ordinal
                }
            } else {
                if (k.name == partType) {
                    type = k.ordinal
                }
            }
        }
        return type
    }

    /**
     * Gets only the section's bannerList, never the whole section.
     */
    class BannerVH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(mList: List<Banner>) {
            val newList = ArrayList<Banner>()
            // the locally stored banner picture, if any, comes first
            val banner = Banner()
            // Creates a Banner that holds only a picture URL, read from shared preferences.
            banner.bannerImageUrl = SharePreferenceUtil.getBannerPicUrl()
            if (!TextUtils.isEmpty(banner.bannerImageUrl)) {
                newList.add(banner)
            }
            // With a stored URL and 3 server banners, the pager receives 4 pages; without one, it
            // receives the same 3.
            newList.addAll(mList)
            // Replaces the pager's adapter on every bind with a new BannerAdapter over the merged
            // list.
            itemView.findViewById<BannerView>(R.id.cartoon_gallery_banner).setAdapter(BannerAdapter(newList) as InfiniteViewPager.InfiniteAdapter)
        }
    }


    /**
     * Fills a horizontal list from wikiList. The title text is still set, even though the title
     * and the all-books link are hidden.
     */
    class WikiZoneVH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: CartoonGallery) {
            // A null or empty wikiList collapses the row instead of leaving an empty strip.
            if (data.wikiList != null && data.wikiList.size > 0) {
                setVisible(itemView)
                val manager = LinearLayoutManager(itemView.context)
                manager.orientation = LinearLayoutManager.HORIZONTAL
                itemView.findViewById<AppCompatTextView>(R.id.catalogue_name).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.all_book).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.catalogue_name).text = data.partTitle
                itemView.findViewById<RecyclerView>(R.id.common_list).layoutManager = manager
                itemView.findViewById<RecyclerView>(R.id.common_list).adapter = WikiZoneAdapter(data.wikiList)
            } else {
                setGone(itemView)
            }
        }

    }

    /**
     * Shows bookList as a horizontal strip and links the header to the section's targetPage.
     */
    class FreeBookVH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: CartoonGallery, showType: Int) {
            if (data.bookList != null && data.bookList.size > 0) {
                setVisible(itemView)
                val manager = LinearLayoutManager(itemView.context)
                manager.orientation = LinearLayoutManager.HORIZONTAL

                itemView.findViewById<AppCompatTextView>(R.id.catalogue_name).text = data.partTitle
                itemView.findViewById<RecyclerView>(R.id.common_list).layoutManager = manager
                // The numeric view type goes to BookAdapter unchanged; here it is the FREE
                // ordinal.
                itemView.findViewById<RecyclerView>(R.id.common_list).adapter = BookAdapter(data.bookList, showType)
                // targetDesc labels the link when it has text; otherwise the fixed default label
                // is used.
                itemView.findViewById<AppCompatTextView>(R.id.all_book).text = if (TextUtils.isEmpty(data.targetDesc)) "全部" else data.targetDesc
                // The listener captures this bind's data, and setting it again on a later bind
                // replaces the old one, so a recycled row opens the page of its current section.
                itemView.findViewById<AppCompatTextView>(R.id.all_book).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        AppControl.startActivityByRoute(itemView.context, data.targetPage)
                    }
                })
            } else {
                setGone(itemView)
            }
        }
    }

    /**
     * Has no empty check and never calls setVisible or setGone, so a subject row is always laid
     * out at its own size.
     */
    class SubjectVH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: CartoonGallery) {
            itemView.findViewById<AppCompatTextView>(R.id.subject_name).text = data.partTitle
            itemView.findViewById<AppCompatTextView>(R.id.subject_content).text = data.subjectDetails?.topicTitle ?: ""
            // The placeholder drawable shows while the topic image loads.
            Glide.with(itemView.context).load(data.subjectDetails?.topicImg ?: "")
                    .apply(RequestOptions.placeholderOf(R.drawable.img_placeholder_recommend)).into(itemView.findViewById<RoundedImageView>(R.id.subject_img))
            itemView.findViewById<RoundedImageView>(R.id.subject_img).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Without subject details there is no page to open.
                    data.subjectDetails?.let { AppControl.startActivity_ParentSubjectDetailActivity(itemView.context, it.targetPage) }
                }
            })

            itemView.findViewById<AppCompatTextView>(R.id.subject_all).text = if (TextUtils.isEmpty(data.targetDesc)) "全部" else data.targetDesc
            // This link opens the subject list screen without any data from the section, unlike
            // the other holders' links, which route to targetPage.
            itemView.findViewById<AppCompatTextView>(R.id.subject_all).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    AppControl.startActivity_ParentSubjectListActivity(itemView.context)
                }
            })
        }

    }

    /**
     * Loads the ad image and routes a tap on it to the ad's targetPage.
     */
    class AdVH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: AdDetails) {
            Glide.with(itemView.context).load(data.imageUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.img_placeholder_recommend)).into(itemView.findViewById<RoundedImageView>(R.id.ad_img))
            itemView.findViewById<RoundedImageView>(R.id.ad_img).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    AppControl.startActivityByRoute(itemView.context, data.targetPage)
                }
            })
        }

    }

    /**
     * Same steps as FreeBookVH: a horizontal strip from bookList, with the view type passed to
     * BookAdapter.
     */
    class CustomSlideHorizontalVH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: CartoonGallery, showType: Int) {
            if (data.bookList != null && data.bookList.size > 0) {
                setVisible(itemView)
                val manager = LinearLayoutManager(itemView.context)
                manager.orientation = LinearLayoutManager.HORIZONTAL

                itemView.findViewById<AppCompatTextView>(R.id.catalogue_name).text = data.partTitle
                itemView.findViewById<RecyclerView>(R.id.common_list).layoutManager = manager
                itemView.findViewById<RecyclerView>(R.id.common_list).adapter = BookAdapter(data.bookList, showType)
                itemView.findViewById<AppCompatTextView>(R.id.all_book).text = if (TextUtils.isEmpty(data.targetDesc)) "全部" else data.targetDesc

                itemView.findViewById<AppCompatTextView>(R.id.all_book).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        AppControl.startActivityByRoute(itemView.context, data.targetPage)
                    }
                })
            } else {
                setGone(itemView)
            }
        }
    }

    /**
     * Lays bookList out as a 3-column grid instead of a horizontal strip.
     */
    class CustomSlidePortraitVH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: CartoonGallery, showType: Int) {
            if (data.bookList != null && data.bookList.size > 0) {
                setVisible(itemView)
                itemView.findViewById<AppCompatTextView>(R.id.catalogue_name).text = data.partTitle
                // The span count of 3 has to match the column count given to
                // GridColumnItemDecoration below.
                itemView.findViewById<RecyclerView>(R.id.common_list).layoutManager = GridLayoutManager(itemView.context, 3)
                // add the spacing decoration only once per recycled view
                var decoration: RecyclerView.ItemDecoration? = null
                // Any decoration already at index 0 counts as the spacing. Without this check,
                // each rebind of a recycled holder would add another decoration and the spacing
                // would stack up.
                if (itemView.findViewById<RecyclerView>(R.id.common_list).itemDecorationCount > 0) {
                    decoration = itemView.findViewById<RecyclerView>(R.id.common_list).getItemDecorationAt(0)
                }
                if (decoration == null) {
                    // The 8f spacing goes through DensityUtil.dip2px before it reaches the
                    // decoration.
                    itemView.findViewById<RecyclerView>(R.id.common_list).addItemDecoration(GridColumnItemDecoration(DensityUtil.dip2px(itemView.context, 8f), 3))
                }
                // The layout manager and decoration are set before the adapter, and a new
                // BookAdapter replaces the old one on each bind.
                itemView.findViewById<RecyclerView>(R.id.common_list).adapter = BookAdapter(data.bookList, showType)
                itemView.findViewById<AppCompatTextView>(R.id.all_book).text = if (TextUtils.isEmpty(data.targetDesc)) "全部" else data.targetDesc
                itemView.findViewById<AppCompatTextView>(R.id.all_book).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        AppControl.startActivityByRoute(itemView.context, data.targetPage)
                    }
                })
            } else {
                setGone(itemView)
            }
        }
    }

    /**
     * Uses the horizontal strip with ImageTextAdapter, which gets only bookList and no view type.
     */
    class CustomImageTextVH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: CartoonGallery) {
            if (data.bookList != null && data.bookList.size > 0) {
                setVisible(itemView)
                val manager = LinearLayoutManager(itemView.context)
                manager.orientation = LinearLayoutManager.HORIZONTAL

                itemView.findViewById<AppCompatTextView>(R.id.catalogue_name).text = data.partTitle
                itemView.findViewById<RecyclerView>(R.id.common_list).layoutManager = manager
                itemView.findViewById<RecyclerView>(R.id.common_list).adapter = ImageTextAdapter(data.bookList)
                itemView.findViewById<AppCompatTextView>(R.id.all_book).text = if (TextUtils.isEmpty(data.targetDesc)) "全部" else data.targetDesc

                itemView.findViewById<AppCompatTextView>(R.id.all_book).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        AppControl.startActivityByRoute(itemView.context, data.targetPage)
                    }
                })
            } else {
                setGone(itemView)
            }
        }
    }

    /**
     * Holds the show and hide helpers that the list-based holders share.
     */
    companion object {
        // hides the item and collapses it to zero size inside the RecyclerView
        fun setGone(itemView: View) {
            var layoutParams = itemView.layoutParams
            var lp: RecyclerView.LayoutParams? = null
            if (layoutParams is RecyclerView.LayoutParams) {
                lp = layoutParams
            }
            // Setting GONE alone is not enough here, so the width and height are also set to 0.
            // Otherwise a row whose section has nothing to show could still leave a blank gap.
            itemView.visibility = View.GONE
            // The safe calls mean that when the params are not RecyclerView.LayoutParams, only the
            // visibility changes.
            lp?.height = 0
            lp?.width = 0
        }

        // undoes setGone on a recycled holder, back to the row's own size in common_list_item_layout
        fun setVisible(itemView: View) {
            itemView.visibility = View.VISIBLE
            // Without this, a holder first collapsed by setGone and then rebound to a section with
            // content would stay at 0 by 0.
            val lp = itemView.layoutParams as? RecyclerView.LayoutParams
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

    }
}
