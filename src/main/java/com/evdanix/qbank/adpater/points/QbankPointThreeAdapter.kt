/*
 * Binds a list of TestingPointsEntity rows into a RecyclerView, each showing a name, a done/total
 * count, a star rating and an entry label. onCreateViewHolder stores the parent's Context, which
 * onBindViewHolder later uses for colours and toasts. Binding therefore relies on a holder having
 * been created first. Taps on the entry label and the centre area are throttled and sent to the
 * optional QbankPointListener. ThreeInfoClick or ThreeItemClick is chosen from titleCount and
 * lastDoStatus, while lashIndex decides whether the last row hides its connecting lines.
 */
package com.evdanix.qbank.adpater.points

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.QbankPointListener
import com.evdanix.qbank.utils.StarRatingHelper
import com.jakewharton.rxbinding2.view.RxView
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class QbankPointThreeAdapter(testingData: ArrayList<TestingPointsEntity>, var lashIndex: Boolean, var listener: QbankPointListener?) : RecyclerView.Adapter<QbankPointThreeAdapter.PointsThreeViewHolder>() {
    /**
     * getItemCount and every bind read this list directly, so its size sets the row count.
     */
    var data = testingData
    /**
     * Set from the parent in onCreateViewHolder; reading it before any holder exists throws, as
     * with any unset lateinit property.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsThreeViewHolder {
        this.context = parent.context
        return PointsThreeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_points_three, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: PointsThreeViewHolder, position: Int) {
        holder.itemContent.text = data[position]?.name
        // The total sits after a slash beside itemCurrent, so doTitleCount 3 and titleCount 10
        // read as "3" and "/10"; the !! throws if either count is null.
        holder.itemTotal.text = "/" + data[position]?.titleCount!!
        holder.itemCurrent.text = data[position]?.doTitleCount!!.toString()
        // Stars show the rating once at least one question has been done; else none.
        if (data[position]?.doTitleCount!! > 0) {
            StarRatingHelper.starNum(data[position]?.starNum, holder)
        } else {
            StarRatingHelper.starNum(0, holder)
        }
        //添加进入按钮
        if (data[position]?.titleCount!! > 0) {
            holder.itemIntoIv.visibility = View.VISIBLE
            // Only rows with questions show the arrow. lastDoStatus 0 or 2 gets the main-colour
            // label, and any other status shows only spaces.
            when (data[position]?.lastDoStatus!!) {
                0, 2 -> {
                    holder.itemIntoTv.text = "继续练习"
                    holder.itemIntoTv.setTextColor(context.resources.getColor(R.color.qbank_color_main))
                }
                else -> {
                    holder.itemIntoTv.text = "       "
                }
            }
        } else {
            // With titleCount 0 the arrow becomes INVISIBLE rather than GONE, so it still takes
            // its layout space.
            holder.itemIntoTv.text = "暂无题目"
            holder.itemIntoTv.setTextColor(context.resources.getColor(R.color.qbank_c_909399))
            holder.itemIntoIv.visibility = View.INVISIBLE
        }
        // Only the first tap per second counts. Routing matches the label: statuses 0 and 2 call
        // ThreeInfoClick, others call ThreeItemClick, and a zero count only shows a toast.
        RxView.clicks(holder.itemIntoTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    if (data[position]?.titleCount!! > 0) {
                        when (data[position]?.lastDoStatus!!) {
                            0, 2 -> {
                                listener?.ThreeInfoClick(data[position])
                            }
                            else -> {
                                listener?.ThreeItemClick(data[position])
                            }
                        }
                    } else {
                        Toast.makeText(context, "暂无题目", Toast.LENGTH_SHORT).show()
                    }
                }
        // On the last row the centre and bottom lines are hidden only when lashIndex is true;
        // every other row shows them.
        if (position == data.size - 1) {
            if (lashIndex) {
                holder.itemCenterLine.visibility = View.INVISIBLE
                holder.itemBottomLine.visibility = View.INVISIBLE
            }
        } else {
            holder.itemCenterLine.visibility = View.VISIBLE
            holder.itemBottomLine.visibility = View.VISIBLE
        }
        // With questions present, a centre tap always calls ThreeItemClick, whatever lastDoStatus
        // is.
        RxView.clicks(holder.itemCenterCl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    if (data[position]?.titleCount!! > 0) {
                        listener?.ThreeItemClick(data[position])
                    } else {
                        Toast.makeText(context, "暂无题目", Toast.LENGTH_SHORT).show()
                    }
                }
    }


    /**
     * Looks up every row view once at construction; each !! throws there if the layout lacks that
     * id.
     */
    class PointsThreeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view = itemView
        var itemCenterCl = view.findViewById<ConstraintLayout>(R.id.qbank_item_points_item_three_center_cl)!!
        var itemContent = view.findViewById<TextView>(R.id.qbank_item_points_item_three_tv)!!
        var itemCurrent = view.findViewById<TextView>(R.id.qbank_item_points_item_three_current)!!
        var itemTotal = view.findViewById<TextView>(R.id.qbank_item_points_item_three_total)!!
        var itemStar1 = view.findViewById<ImageView>(R.id.qbank_item_points_item_three_start1)!!
        var itemStar2 = view.findViewById<ImageView>(R.id.qbank_item_points_item_three_start2)!!
        var itemStar3 = view.findViewById<ImageView>(R.id.qbank_item_points_item_three_start3)!!
        var itemStar4 = view.findViewById<ImageView>(R.id.qbank_item_points_item_three_start4)!!
        var itemStar5 = view.findViewById<ImageView>(R.id.qbank_item_points_item_three_start5)!!
        var itemIntoTv = view.findViewById<TextView>(R.id.qbank_point_item_into_tv)!!
        var itemTopLine = view.findViewById<View>(R.id.qbank_item_points_item_three_top_line)!!
        var itemCenterLine = view.findViewById<View>(R.id.qbank_item_points_item_three_center_line)!!
        var itemBottomLine = view.findViewById<View>(R.id.qbank_item_points_item_three_bottom_line)!!
        var itemIntoIv = view.findViewById<ImageView>(R.id.qbank_points_item_into_iv)!!
    }


}
