/*
 * Shows a list of chapter test papers in a RecyclerView, one row per entry of data, with name,
 * count text, difficulty and an action button styled by the paper's last status. The context
 * captured when rows are created is used by both binding and the click handler. A button click
 * first checks login, then whether the whole list is VIP-only (modelVipState), then the user's VIP
 * flag. It then either opens the answer screen with the paper's id and status, or shows an
 * integral-shop dialog or a VIP-only dialog.
 */
package com.evdanix.qbank.adpater.chapter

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
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.utils.VipIntegralDialogs
import com.evdanix.qbank.utils.BroadcastSender
import com.evdanix.qbank.view.CommonDialog
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class QbankChapterTwoAdapter(
    var data: ArrayList<TestChapterEntity.PaperVoBean>,
    var modelVipState: Boolean = false,
    fragmentManager: FragmentManager? = null
) :
    RecyclerView.Adapter<QbankChapterTwoAdapter.ChapterTwoViewHolder>() {

    /**
     * A null manager turns off the integral-shop dialog path, so non-VIP users get the plain
     * VIP-only dialog instead.
     */
    var mfragmentManager: FragmentManager? = fragmentManager

    /**
     * Set in onCreateViewHolder, which RecyclerView always calls before binding a new holder;
     * binding and clicks read it for resources, dialogs and the launcher.
     */
    private lateinit var context: Context

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself; parent is still
     * passed so the layout params get resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterTwoViewHolder {
        context = parent.context
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_chapter_two, parent, false)
        return ChapterTwoViewHolder(inflate)
    }

    /**
     * Follows data directly, so replacing or changing the list needs a notify call before the view
     * shows it.
     */
    override fun getItemCount(): Int {

        return data.size
    }

    override fun onBindViewHolder(p0: ChapterTwoViewHolder, position: Int) {
        p0.itemContent.text = data[position]?.name
        p0.itemNumber.text = data[position]?.doCountString
        // Difficulty is shown as its plain toString, with no formatting.
        p0.itemDiffculty.text = data[position]!!.difficulty.toString()

        // The status picks the button: -1 starts a test, 0 or 2 continues, 100 opens the report;
        // any other value hides it.
        p0.itemInfoTv.visibility = View.VISIBLE
        // Resetting to VISIBLE just above matters because holders are reused, and a row that hit
        // the else branch would otherwise keep a hidden button.
        when (data[position]?.lastDoStatus) {
            -1 -> {
                p0.itemInfoTv.text = "开始测试"
                p0.itemInfoTv.setTextColor(context.resources.getColor(R.color.qbank_c_ffffff))
                p0.itemInfoTv.background =
                    context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg1)
            }
            0, 2 -> {
                p0.itemInfoTv.text = "继续练习"
                p0.itemInfoTv.setTextColor(context.resources.getColor(R.color.qbank_color_main))
                p0.itemInfoTv.background =
                    context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg2)
            }
            100 -> {
                p0.itemInfoTv.text = "查看报告"
                p0.itemInfoTv.setTextColor(context.resources.getColor(R.color.qbank_color_vice))
                p0.itemInfoTv.background =
                    context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg3)
            }
            else -> p0.itemInfoTv.visibility = View.INVISIBLE
        }

        // Only the last row drops its divider lines; with 5 items, position 4 hides them. The else
        // branch restores them on reused holders.
        if (position == data.size - 1) {
            p0.itemCenterLine.visibility = View.INVISIBLE
            p0.itemBottomLine.visibility = View.INVISIBLE
        } else {
            p0.itemCenterLine.visibility = View.VISIBLE
            p0.itemBottomLine.visibility = View.VISIBLE
        }
        //防止重复点击
        RxView.clicks(p0.itemInfoTv)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Any> {
                // Runs with the position captured by this bind call. throttleFirst passes the
                // first click and drops any others within the next second.
                override fun accept(t: Any?) {
                    if (UserInfoHelper.isLogin()) {
                        // modelVipState applies to every row of this adapter, so one flag makes
                        // the whole list VIP-only.
                        if (modelVipState) {
                            //仅VIP可用的模块
                            if (QbankUserInfo.userVip) {
                                //用户是VIP 可以进入答题页面
                                QbankAnswerLauncher(
                                    context, 2,
                                    data[position]?.lastDoStatus!!
                                )
                                    .setId(data[position]?.id.toString())
                                    .setUserPaperId((data[position]?.lastDoUserPaperId) ?: "")
                                    .goToAnswer()
                            } else if (SPUtils.getInstance("qbank-setting")
                                    .getBoolean("sp_qbank_have_integral_shop", false)
                                && mfragmentManager != null
                            ) {
                                //有积分商城  非VIP用户
                                VipIntegralDialogs.isJifenAndVipDialogShow(context, mfragmentManager)
                            } else {
                                // Reached for non-VIP users when the qbank-setting flag for an
                                // integral shop is off or no fragment manager was given. It cannot
                                // be dismissed by back or outside taps, only by its close button
                                // or bottom action.
                                CommonDialog(context)
                                    .setContent("本项目只有VIP成员可以学习哈!")
                                    .setBottomType(1)
                                    .setBottomText("点击咨询")
                                    .setBottomImg(R.drawable.nqbank_dialog_common_consult)
                                    .showClose(true)
                                    .onCancelable(false)
                                    .onClickListener(object : CommonDialog.BottomClickListener {
                                        override fun onClick() {
                                            // Consulting is sent out as a broadcast only when the
                                            // SKU config enables it; otherwise the user gets a
                                            // long toast.
                                            if (QbankConfig.skuZxStatus) {
                                                // sku开通了咨询功能
                                                BroadcastSender.sendConsultBroadcast("c_guide_vip")
                                            } else {
                                                Toast.makeText(context, "暂未开通咨询功能", Toast.LENGTH_LONG).show()
                                            }
                                        }

                                    })
                                    .show()
                            }

                        } else {
                            //非VIP模块可直接进入
                            QbankAnswerLauncher(
                                context, 2,
                                data[position]?.lastDoStatus!!
                            )
                                .setId(data[position]?.id.toString())
                                .setUserPaperId((data[position]?.lastDoUserPaperId) ?: "")
                                .goToAnswer()
                        }
                    } else {
                        // A logged-out user never reaches the VIP checks or the launcher; a login
                        // broadcast is sent instead.
                        BroadcastSender.sendLoginBroadcast("r_ztmkzczj_tikuregister")
                    }
                }

            })

    }

    /**
     * Looks up each child view once in init, so binding only sets text and visibility. The ids
     * must exist in nqbank_item_chapter_two, or the lateinit fields hold null views and fail on
     * first use.
     */
    class ChapterTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var itemContent: TextView
        lateinit var view: View
        lateinit var itemTopLine: View
        lateinit var itemCenterLine: View
        lateinit var itemBottomLine: View
        lateinit var itemInfoTv: TextView
        lateinit var itemDiffculty: TextView
        lateinit var itemNumber: TextView


        init {
            itemContent = itemView.findViewById(R.id.qbank_item_chapter_item_two_tv)
            itemTopLine = itemView.findViewById(R.id.qbank_item_chapter_item_two_top_line)
            itemCenterLine = itemView.findViewById(R.id.qbank_item_chapter_item_two_center_line)
            itemBottomLine = itemView.findViewById(R.id.qbank_item_chapter_item_two_bottom_line)
            itemInfoTv = itemView.findViewById(R.id.qbank_chapter_item_into_tv)
            itemDiffculty = itemView.findViewById(R.id.qbank_item_chapter_item_two_difficulty)
            itemNumber = itemView.findViewById(R.id.qbank_item_chapter_item_two_number)
            view = itemView
        }

    }

}
