/*
 * Adapts a list of SpecialListEntity rows into a RecyclerView second-level list. Each row shows a
 * name, a practice count and an accuracy percentage coloured against standardNum. Each row also
 * has an action button whose text and style follow lastDoStatus. A tap on the button passes
 * through a login check and, when modelVipState is set, a VIP check. It then either opens the
 * answer screen through QbankAnswerLauncher or shows a VIP dialog. The context saved in
 * onCreateViewHolder is shared by binding and by the click handlers, so a holder must be created
 * before any row is bound.
 */
package com.evdanix.qbank.adpater.special

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.evdanix.frame.UserInfoHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankUserInfo
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.utils.BroadcastSender
import com.evdanix.qbank.utils.StarRatingHelper
import com.evdanix.qbank.utils.VipIntegralDialogs
import com.evdanix.qbank.view.CommonDialog
import com.jakewharton.rxbinding2.view.RxView
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * @Description: 二级列表
 */
class QbankSpecialTwoAdapter(var  data: ArrayList<SpecialListEntity>,
                             var  standardNum:Int,
                             var  modelVipState:Boolean,
                             fragmentManager: FragmentManager? = null) : RecyclerView.Adapter<QbankSpecialTwoAdapter.SpecialTwoViewHolder>() {
    /**
     * Set only in onCreateViewHolder; onBindViewHolder and the click lambdas read it, so reading
     * it before any holder exists throws UninitializedPropertyAccessException.
     */
    private lateinit var context:Context
    /**
     * When the integral-shop flag is on and this is non-null, non-VIP users get the
     * VipIntegralDialogs dialog; otherwise they get the plain CommonDialog.
     */
    var mfragmentManager: FragmentManager? = fragmentManager

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialTwoViewHolder {
        context = parent.context
        return SpecialTwoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_special_two,parent,false))
    }

    override fun getItemCount(): Int {
       return data.size
    }

    /**
     * Looks up every child view once in init, so binding only sets values and never searches the
     * layout again.
     */
    class SpecialTwoViewHolder(itemView : View):RecyclerView.ViewHolder(itemView){
        lateinit var itemTopLine : View//item顶部线id
        lateinit var itemCenterLine : View//item中间线id
        lateinit var itemBottomLine : View//item底部线id
        lateinit var itemContent: TextView//item 内容
        lateinit var itemInfoTv: TextView//item 按钮文字
        lateinit var itemDiffculty: TextView//已练习多少道题
        lateinit var  itemAccuracy: TextView//正确率
        lateinit var view:View
        init {
            itemContent = itemView.findViewById(R.id.qbank_item_special_item_two_tv) as TextView
            itemTopLine = itemView.findViewById(R.id.qbank_item_special_item_two_top_line) as View
            itemCenterLine = itemView.findViewById(R.id.qbank_item_special_item_two_center_line) as View
            itemBottomLine = itemView.findViewById(R.id.qbank_item_special_item_two_bottom_line) as View
            itemInfoTv = itemView.findViewById(R.id.qbank_special_item_into_tv) as TextView
            itemDiffculty = itemView.findViewById(R.id.qbank_item_special_item_two_difficulty) as TextView
            itemAccuracy = itemView.findViewById(R.id.qbank_item_special_item_two_accuracy) as TextView
            view   = itemView
        }
    }

    /**
     * Accuracy colour is chosen first and may then be overridden by the status branch. The click
     * subscription built at the end reads data[position] when the tap happens.
     */
    override fun onBindViewHolder(holder: SpecialTwoViewHolder, position: Int) {
        //item内容
        holder.itemContent.text = data.get(position)?.name
        //item正确率
        holder.itemAccuracy.text  = "${StarRatingHelper.mathAccuracy(data.get(position).lastAccuracy)}%"
        //已练习多少道题
        holder.itemDiffculty.setText(data.get(position)?.doCount.toString())
        //根据正确率 给 正确率赋值颜色
        if(data.get(position).lastAccuracy<=0){
            // Rows with no accuracy (zero or negative) are grey whatever standardNum is.
            holder.itemAccuracy.setTextColor(context.resources.getColor(R.color.qbank_c_6c6f76))
        }else if(data.get(position).lastAccuracy<standardNum){
            // With standardNum 60, a lastAccuracy of 45 takes this branch and gets qbank_c_f5444b,
            // while 75 reaches the next branch and gets qbank_color_main.
            holder.itemAccuracy.setTextColor(context.resources.getColor(R.color.qbank_c_f5444b))
        }else if(data.get(position).lastAccuracy>=standardNum){
            holder.itemAccuracy.setTextColor(context.resources.getColor(R.color.qbank_color_main))
        }

        // Only -1, 0, 2 and 100 are handled; any other status leaves the button text and style as
        // they already are on the holder.
        when(data.get(position)?.lastDoStatus){
            -1 ->{//随机练习
                holder.itemInfoTv.text = "随机练习"
                holder.itemInfoTv.setTextColor(context.resources.getColor(R.color.qbank_c_ffffff))
                holder.itemInfoTv.background = context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg1)
                // Overrides the accuracy colour set above, so random-practice rows always show
                // grey accuracy.
                holder.itemAccuracy.setTextColor(context.resources.getColor(R.color.qbank_c_6c6f76))
            }
            0,2 ->{//继续练习
                holder.itemInfoTv.text = "继续练习"
                holder.itemInfoTv.setTextColor(context.resources.getColor(R.color.qbank_color_main))
                holder.itemInfoTv.background = context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg2)
            }
            100 ->{//查看报告
                holder.itemInfoTv.text = "查看报告"
                holder.itemInfoTv.setTextColor(context.resources.getColor(R.color.qbank_color_vice))
                holder.itemInfoTv.background = context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg3)
            }
        }

        //最后一条没有下面的分隔线
        if(position == data.size-1){
            // INVISIBLE rather than GONE keeps the row's layout size while hiding the divider
            // under the last item.
            holder.itemCenterLine.visibility = View.INVISIBLE
            holder.itemBottomLine.visibility = View.INVISIBLE
        }else{
            // Set explicitly because holders are recycled, and a holder that was last before may
            // now sit in the middle.
            holder.itemCenterLine.visibility = View.VISIBLE
            holder.itemBottomLine.visibility = View.VISIBLE
        }
        // throttleFirst passes the first click and drops any more within one second, so a quick
        // double tap launches the answer screen or dialog once.
        RxView.clicks(holder.itemInfoTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Users who are not logged in skip every other check and only trigger the
                    // login broadcast at the end.
                    if (UserInfoHelper.isLogin()) {
                        // When modelVipState is false, any logged-in user goes straight to the
                        // launcher in the else branch.
                        if (modelVipState) {
                            if (QbankUserInfo.userVip) {
                                // Opens answering with mode 8 and the row's lastDoStatus. A null
                                // lastDoUserPaperId is passed as an empty string.
                                QbankAnswerLauncher(context,
                                        8, data[position]!!.lastDoStatus)
                                        .setId(data[position].id.toString())
                                        .setUserPaperId(data[position].lastDoUserPaperId?:"")
                                        .goToAnswer()
                            } else {
                                // Reads the flag from the "qbank-setting" preferences file; a
                                // missing key counts as false and leads to the plain dialog.
                                if(SPUtils.getInstance("qbank-setting").getBoolean("sp_qbank_have_integral_shop", false)) {
                                    if (mfragmentManager != null) {
                                        // The integral/VIP dialog needs a FragmentManager, which
                                        // is why it is only used when one was supplied.
                                        VipIntegralDialogs.isJifenAndVipDialogShow(context, mfragmentManager!!)
                                    }else {
                                        // Same non-cancelable VIP dialog as the branch below, used
                                        // when the flag is on but no FragmentManager was given.
                                        CommonDialog(context)
                                                .setContent("本项目只有VIP成员可以学习哈!")
                                                .setBottomType(1)
                                                .setBottomText("点击咨询")
                                                .setBottomImg(R.drawable.nqbank_dialog_common_consult)
                                                .showClose(true)
                                                .onCancelable(false)
                                                .onClickListener(object : CommonDialog.BottomClickListener {
                                                    override fun onClick() {
                                                        // When QbankConfig.skuZxStatus is true, the consult
                                                        // button sends a consult broadcast; otherwise it
                                                        // shows a long toast.
                                                        if (QbankConfig.skuZxStatus) {
                                                            BroadcastSender.sendConsultBroadcast("c_guide_vip")
                                                        } else {
                                                            Toast.makeText(context, "暂未开通咨询功能", Toast.LENGTH_LONG).show()
                                                        }
                                                    }
                                                }).show()
                                    }
                                }else {
                                    // Non-cancelable dialog with a close button; its bottom button
                                    // is the only action that leads on to consulting.
                                    CommonDialog(context)
                                            .setContent("本项目只有VIP成员可以学习哈!")
                                            .setBottomType(1)
                                            .setBottomText("点击咨询")
                                            .setBottomImg(R.drawable.nqbank_dialog_common_consult)
                                            .showClose(true)
                                            .onCancelable(false)
                                            .onClickListener(object : CommonDialog.BottomClickListener {
                                                override fun onClick() {
                                                    if (QbankConfig.skuZxStatus) {
                                                        BroadcastSender.sendConsultBroadcast("c_guide_vip")
                                                    } else {
                                                        Toast.makeText(context, "暂未开通咨询功能", Toast.LENGTH_LONG).show()
                                                    }
                                                }
                                            }).show()
                                }
                            }
                        } else {
                            QbankAnswerLauncher(context,
                                    8, data[position]!!.lastDoStatus)
                                    .setId(data[position].id.toString())
                                    .setUserPaperId(data[position].lastDoUserPaperId?:"")
                                    .goToAnswer()
                        }
                    } else {
                        // Sends the login broadcast instead of opening anything; the user must tap
                        // again after logging in.
                        BroadcastSender.sendLoginBroadcast("r_ztmkzczx_tikuregister")
                    }
                }
    }
}
