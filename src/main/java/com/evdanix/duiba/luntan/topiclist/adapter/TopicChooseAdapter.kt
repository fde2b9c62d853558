/*
 * Shows topic categories as rows with a name and an open or closed icon, and keeps at most one
 * category selected. Tapping the selected row clears the selection, and tapping any other row
 * selects it instead. The selection is kept in two places, the isSelect flag on each TopicCates
 * and selectedCid (exposed as cid), and both are updated before the whole list is redrawn. The
 * number of rows comes from canShow, not from the list size.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 类描述：帖子分类筛选Adapter
 */

class TopicChooseAdapter(private var cate: List<TopicCates>, private var canShow: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Holds the id of the selected category, or 0 when nothing is selected; it starts at 0 even if
     * a row arrives already flagged isSelect.
     */
    private var selectedCid: Int = 0;

    val cid: Int
        get() = selectedCid


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.lt_item_choose, viewGroup, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as ViewHolder).lt_choose_text.text = cate[position].cateName
        // A type 1 row is hidden with GONE but still takes a position and still counts toward
        // getItemCount.
        if (cate[position].type == 1){
            viewHolder.contentView.visibility = View.GONE
        }else{
            viewHolder.contentView.visibility = View.VISIBLE
        }
        if (cate[position].isSelect){
            FrescoApi.setImageURI(viewHolder.lt_choose_img, Uri.parse("res:///" + R.drawable.lt_type_open))

        }else{
            FrescoApi.setImageURI(viewHolder.lt_choose_img,  Uri.parse("res:///" + R.drawable.lt_type_close))
        }
        // Each bind subscribes to clicks again, and throttleFirst passes on only the first click
        // in any 1000 ms window.
        RxView.clicks(viewHolder.contentView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(o: Any) {
                        // Uses the position captured at bind time. Example: if row 2 is selected,
                        // tapping row 2 clears every flag and sets cid to 0. Tapping row 3 instead
                        // clears every flag, flags row 3 and sets cid to row 3's id.
                        if (cate[position].isSelect){
                            for (i in cate.indices){
                                cate[i].isSelect = false
                            }
                            selectedCid = 0
                            notifyDataSetChanged()
                        }else{
                            for (i in cate.indices){
                                cate[i].isSelect = false
                            }
                            selectedCid = cate[position].id
                            cate[position].isSelect = true
                            notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Returning the position gives each position its own view type, so a holder is never recycled
     * into a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * canShow must not exceed cate.size, or cate[position] in onBindViewHolder throws
     * IndexOutOfBoundsException.
     */
    override fun getItemCount(): Int {
        return canShow
    }

    inner class ViewHolder(val contentView: View) : RecyclerView.ViewHolder(contentView) {
        val lt_choose_img: SimpleDraweeView = contentView.findViewById<View>(R.id.lt_choose_img) as SimpleDraweeView
        val lt_choose_text: TextView = contentView.findViewById<View>(R.id.lt_choose_text) as TextView
    }
}
