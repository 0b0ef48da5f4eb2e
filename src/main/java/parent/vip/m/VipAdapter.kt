/*
 * Binds a list of VipCard entries into RecyclerView rows inflated from mine_vip_item_layout,
 * filling title, remark, a price split into amount and unit, and a struck-through market price.
 * The host registers an ItemClick through setItemClickListener and swaps the list with updateData.
 * A tap on a row's vip_btn reports that row's root view and bound position to the listener.
 */
package parent.vip.m

import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.quanozo.business.bean.VipCard
import com.jalrefen.R

class VipAdapter(private var items: List<VipCard>?): RecyclerView.Adapter<VipAdapter.VH>() {
    interface ItemClick {
        fun onItemClick(v: View, position: Int)
    }

    private var itemClick: ItemClick? = null
    fun setItemClickListener(itemClick: ItemClick) {
        this.itemClick = itemClick
    }

    /**
     * Replaces the list reference instead of merging into it, and notifyDataSetChanged makes every
     * visible row bind again.
     */
    fun updateData(items: List<VipCard>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipAdapter.VH {
        var rootView = LayoutInflater.from(parent.context).inflate(R.layout.mine_vip_item_layout, parent, false)

        return VH(rootView)
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onBindViewHolder(holder: VipAdapter.VH, position: Int) {
        holder.bind(items!!.get(position))

        var btn = holder.itemView.findViewById<Button?>(R.id.vip_btn) as Button

        // A new listener is set on each bind and replaces the one a recycled holder carried, so
        // the button reports the position it was last bound to. itemClick is read at tap time, so
        // a listener registered after binding still gets taps.
        btn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (itemClick != null) {
                    itemClick!!.onItemClick(holder.itemView, position)
                }
            }
        })
    }

    class VH(view: View): RecyclerView.ViewHolder(view) {
        fun bind(date: VipCard) {
            itemView!!.findViewById<TextView?>(R.id.vip_type)!!.text = date.title
            itemView!!.findViewById<TextView?>(R.id.vip_detail)!!.text = date.remark
            if (date.priceContent != null) {
                // price and unit are separated by a space
                var strArray1 = date.priceContent.split(" ")

                itemView!!.findViewById<TextView?>(R.id.vip_price)!!.text = strArray1[0]
                if (strArray1.size > 1) {
                    itemView!!.findViewById<TextView?>(R.id.price_unit)!!.text = strArray1[1]
                }
            }
            itemView!!.findViewById<TextView?>(R.id.vip_original_price)!!.text = date.marketPriceContent

            itemView!!.findViewById<TextView?>(R.id.vip_original_price)!!.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        }
    }
}
