/*
 * Binds a list of flash-sale goods to RecyclerView rows. onBindViewHolder passes each bean and its
 * position to ViewHolder.update. update fills the title and prices and switches the row between a
 * sold-out look and a buy look by sellOutStatus. It also loads the cover with rounded corners,
 * sets the image's top margin by position, and wires a click that broadcasts the commodity id and
 * position. Both branches set the drawable, background, label, visibility and constraints of the
 * action views, so a recycled row takes the look of its current bean.
 */
package com.android.duia.flash.adapters

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.duia.flash.model.FlashGoodsBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evdanix.flash.R

import kotlin.math.floor

import unnamed.BroadcastSender
import unnamed.PicUrlConverter

/**
 * 秒杀商品列表
 */
class SSXFlashGoodsAdapter(
    private val list: List<FlashGoodsBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated without a parent, so the layout root's params are not applied, and
        // the ViewHolder init supplies them instead.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ssx_item_flash_goods, null)
        return ViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.update(list[position], position, itemCount)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivGoodsImg: ImageView = itemView.findViewById(R.id.ssx_iv_goods_img)
        private val tvOriginalPrice: TextView = itemView.findViewById(R.id.tv_original_price)
        private val tvRealPrice: TextView = itemView.findViewById(R.id.tv_real_price)
        private val tvTitle: TextView = itemView.findViewById(R.id.ssx_tv_goods_title)
        private val tvPercent: TextView = itemView.findViewById(R.id.ssx_goods_sold_percent)
        private val pb: ProgressBar = itemView.findViewById(R.id.ssx_sold_pb)
        private val line: View = itemView.findViewById(R.id.ssx_v_line)
        private val vActionBg: View = itemView.findViewById(R.id.ssx_v_action_bg)
        private val tvAction: TextView = itemView.findViewById(R.id.ssx_tv_action)

        init {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            itemView.layoutParams = RecyclerView.LayoutParams(-1, -2)
        }

        fun update(bean: FlashGoodsBean, position: Int, count: Int) {

            tvTitle.text = bean.name
            tvRealPrice.text = "¥${bean.costPrice}"

            val paint = tvOriginalPrice.paint
            // Sets the paint's flags to strike-through only, so the original price is drawn
            // crossed out.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            // floor drops the fraction, so an original price of 99.9 shows as ¥99.
            tvOriginalPrice.text = "¥${floor(bean.originalPrice).toInt()}"
            tvPercent.text = bean.saleProgress

            // Status 1 takes the sold-out look and every other value takes the buy look.
            if (bean.sellOutStatus == 1) {
                pb.progressDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ssx_sold_pb_bg_grey)
                vActionBg.setBackgroundResource(R.drawable.ssx_flash_action_grey)
                tvAction.text = "已售罄"

                // Pins the label to all four sides of the background view with zero margins, which
                // centers it there.
                val params = tvAction.layoutParams as ConstraintLayout.LayoutParams
                params.leftToLeft = R.id.ssx_v_action_bg
                params.rightToRight = R.id.ssx_v_action_bg
                params.topToTop = R.id.ssx_v_action_bg
                params.bottomToBottom = R.id.ssx_v_action_bg

                params.setMargins(0, 0, 0, 0)
                tvAction.layoutParams = params

                pb.visibility = View.GONE
                tvPercent.visibility = View.GONE

            } else {
                pb.progressDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ssx_sold_pb_bg)
                vActionBg.setBackgroundResource(R.drawable.ssx_flash_action_orange)
                tvAction.text = "马上抢"
                pb.visibility = View.VISIBLE
                tvPercent.visibility = View.VISIBLE

                val params = tvAction.layoutParams as ConstraintLayout.LayoutParams
                params.leftToLeft = R.id.ssx_v_action_bg
                params.rightToRight = R.id.ssx_v_action_bg
                params.topToTop = R.id.ssx_v_action_bg

                // Unsetting the bottom constraint and adding a 6dp top margin moves the label near
                // the top of the background. Both must be set here, because a recycled row may
                // still carry the sold-out constraints.
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                params.setMargins(0, dip2px(6f), 0, 0)
                tvAction.layoutParams = params

                // The last character is cut off before parsing, so "45%" gives progress 45. toInt
                // throws on any non-numeric remainder, and substring throws on an empty string.
                bean.saleProgress?.let {
                    val str = it.substring(0, it.length -1)
                    pb.progress = str.toInt()
                }

            }

            // Memory and disk caches are both skipped, so each bind fetches the cover again. A
            // failed load shows the placeholder drawable, and corners are rounded by 5dp converted
            // to pixels.
            Glide.with(itemView.context)
                .load(PicUrlConverter.getPicUrl(bean.coverUrl))
                .skipMemoryCache(true)
                .apply(
                    RequestOptions().error(R.drawable.ssx_forum_cat_pla)
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(RoundedCorners(dip2px(5f)))
                .into(ivGoodsImg)

            val params = ivGoodsImg.layoutParams as ConstraintLayout.LayoutParams

            // Only the first row gets a 4dp top margin, and later rows get 20dp. The start margin
            // is the same dimension resource for all rows.
            if (position == 0) {
                params.setMargins(
                    itemView.context.resources.getDimensionPixelSize(R.dimen.ssx_flash_goods_img_margin_start),
                    dip2px(4f),
                    0,
                    0
                )
            } else {
                params.setMargins(
                    itemView.context.resources.getDimensionPixelSize(R.dimen.ssx_flash_goods_img_margin_start),
                    dip2px(20f),
                    0,
                    0
                )
            }
            ivGoodsImg.layoutParams = params

            // The divider is hidden on every row.
            line.visibility = View.GONE

            // The listener captures this bind's bean and position and is replaced on each rebind.
            itemView.setOnClickListener {

                // The commodity id and row position travel in a bundle nested under
                // FLASH_BUNDLE_NAME, so a receiver has to read that bundle before the two int
                // keys.
                val intent = Intent("FLASH_GOODS_DETAIL_ACTION")
                val bundle = Bundle()
                bundle.putInt("FLASH_JUMP_DETAIL_ID", bean.commodityId)
                bundle.putInt("FLASH_JUMP_DETAIL_GOODS_POSITION", position)
                intent.putExtra("FLASH_BUNDLE_NAME", bundle)
                BroadcastSender.getInstance(itemView.context).sendBroadcast(intent)

            }
        }

        private fun dip2px(dpValue: Float): Int {
            val scale = itemView.context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5dp at
            // density 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14px.
            return (dpValue * scale + 0.5f).toInt()
        }
    }
}
