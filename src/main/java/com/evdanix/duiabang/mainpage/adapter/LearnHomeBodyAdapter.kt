/*
 * Shows question-bank subjects as a grid of icon cells that can collapse to nine entries or expand
 * to the full list. The constructor splits the subjects once into a first-nine list and a
 * remainder, and getItemCount picks between them by mCurrentIsPackUp. Each bound cell subscribes
 * an ItemClickObserver, which records an analytics event. On the expand or collapse cell that
 * observer flips mCurrentIsPackUp and redraws. Any other tap requires login and then opens the
 * question-bank page or the star-points page.
 */
package com.evdanix.duiabang.mainpage.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.duiabang.R
import com.evdanix.duiabang.bean.qbank.QbankASList
import com.evdanix.duiabang.bean.qbank.QbankSubject
import com.evdanix.duiabang.login.LoginDialog
import com.evdanix.duiabang.mainpage.OldTiKuAchievedReader
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.umeng.analytics.MobclickAgent

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import unnamed.ConstantKeys
import unnamed.jumpStartsJiFenActivity
import unnamed.startXiaoNengActivity

/**
 * activity starts screens and hosts the login dialog, while context serves preferences, resources
 * and analytics calls.
 */
class LearnHomeBodyAdapter(
        private val activity: Activity,
        private val context: Context, private val list: QbankASList<QbankSubject>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //当前是否处于收起状态
    var mCurrentIsPackUp = true
    /**
     * Holds at most nine subjects shown while collapsed. With nine or fewer subjects it is the
     * same list object that list.getAs() returned.
     */
    var mQbankSubjectList9: MutableList<QbankSubject> = ArrayList()
    /**
     * Null when there are nine or fewer subjects. Every check for the expand and collapse cells
     * first requires it to be non-null and non-empty.
     */
    var mQbankSubjectListMore: MutableList<QbankSubject>? = null

    init {
        val subjects: MutableList<QbankSubject> = list.getAs()
        if (subjects.size > 9) {
            mQbankSubjectList9.addAll(subjects.subList(0, 9))
            // subList is a view backed by the full list, so the add below also appends to the full
            // list. Example: 12 subjects whose last subjectCode is nonzero give 9 entries here, 3
            // + 1 placeholder there, and the full list grows to 13.
            mQbankSubjectListMore = subjects.subList(9, subjects.size)
            // The blank QbankSubject becomes the trailing "点击收起" cell. A list whose last entry
            // already has subjectCode 0 gets no second one.
            if (subjects[subjects.size - 1].subjectCode != 0) {
                mQbankSubjectListMore?.add(QbankSubject())
            }
        } else {
            mQbankSubjectList9 = subjects
        }
    }

    inner class ViewHolder(val contentView: View) : RecyclerView.ViewHolder(contentView) {
        val simledraweeview_learnhome_recycle = contentView.findViewById<View>(R.id.simledraweeview_learnhomebody_recycle) as SimpleDraweeView
        val text_learnhome_recycle = contentView.findViewById<View>(R.id.text_learnhome_recycle) as TextView
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_learn_heavenlybody_recycler, viewGroup, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder1: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = viewHolder1 as LearnHomeBodyAdapter.ViewHolder
        // Icons repeat every nine cells, so position 10 gives 1 and draws learn_xqtb2.
        val positions = position % 9
        val subjects: List<QbankSubject> = list.getAs()
        // Only when expanded is the last position the collapse cell. Its subject, which is the
        // blank placeholder in the split case, is never drawn.
        if (!mCurrentIsPackUp && position == subjects.size - 1) {
            FrescoApi.setImageURI(viewHolder.simledraweeview_learnhome_recycle, Uri.parse("res:///" + R.drawable.learn_xqtb_more_up))
            viewHolder.text_learnhome_recycle.text = "点击收起"
        } else {
            val subject = list.getAs()!![position]
            viewHolder.text_learnhome_recycle.text = "${subject.subjectName}"
            when (positions) {
                0 -> {
                    FrescoApi.setImageURI(viewHolder.simledraweeview_learnhome_recycle, Uri.parse("res:///" + R.drawable.learn_xqtb1))
                }
                1 -> {
                    FrescoApi.setImageURI(viewHolder.simledraweeview_learnhome_recycle, Uri.parse("res:///" + R.drawable.learn_xqtb2))
                }
                2 -> {
                    FrescoApi.setImageURI(viewHolder.simledraweeview_learnhome_recycle, Uri.parse("res:///" + R.drawable.learn_xqtb3))
                }
                3 -> {
                    FrescoApi.setImageURI(viewHolder.simledraweeview_learnhome_recycle, Uri.parse("res:///" + R.drawable.learn_xqtb4))
                }
                4 -> {
                    FrescoApi.setImageURI(viewHolder.simledraweeview_learnhome_recycle, Uri.parse("res:///" + R.drawable.learn_xqtb5))
                }
                5 -> {
                    FrescoApi.setImageURI(viewHolder.simledraweeview_learnhome_recycle, Uri.parse("res:///" + R.drawable.learn_xqtb6))
                }
                6 -> {
                    FrescoApi.setImageURI(viewHolder.simledraweeview_learnhome_recycle, Uri.parse("res:///" + R.drawable.learn_xqtb7))
                }
                7 -> {
                    FrescoApi.setImageURI(viewHolder.simledraweeview_learnhome_recycle, Uri.parse("res:///" + R.drawable.learn_xqtb8))
                }
                8 -> {
                    // When collapsed with a remainder, position 8 is the expand cell and its text
                    // replaces the subject name set above. When expanded, positions 8 and 17 draw
                    // the ninth icon.
                    if (mCurrentIsPackUp && mQbankSubjectListMore!=null && !mQbankSubjectListMore!!.isEmpty()) {
                        FrescoApi.setImageURI(viewHolder.simledraweeview_learnhome_recycle, Uri.parse("res:///" + R.drawable.learn_xqtb_more))
                        viewHolder.text_learnhome_recycle.text = "查看更多"
                    } else {
                        FrescoApi.setImageURI(viewHolder.simledraweeview_learnhome_recycle, Uri.parse("res:///" + R.drawable.learn_xqtb9))
                    }
                }
            }
        }
        // A new click observer is subscribed on every bind. throttleFirst passes the first tap and
        // drops further taps for the next 1000 ms.
        RxView.clicks(viewHolder.simledraweeview_learnhome_recycle)
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(ItemClickObserver(position))
    }

    /**
     * position is the adapter position captured at bind time, and it indexes the full list rather
     * than mQbankSubjectList9.
     */
    inner class ItemClickObserver(private val position: Int) : Observer<Any> {
        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

        override fun onNext(t: Any) {
             // Position indexes the full list, so the analytics event matches the subject that was
             // tapped. The "查看更多" cell records no subject event.
             val isMoreCell = mCurrentIsPackUp && position == 8 && mQbankSubjectListMore != null && mQbankSubjectListMore!!.size > 0
             // A subject name with no matching case records no event.
             when (if (isMoreCell) null else list.getAs()?.get(position)?.subjectName) {
                "经济法基础" -> {
                    MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}xqjjfjc")
                }
                "初级会计实务" -> {
                     MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}xqcjkjsw")

                 }
                "公司战略与风险管理" -> {
                      MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}xqgszlyfxgl")

                }
                "会计" -> {
                       MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}xqkj")

                 }
                "审计" -> {
                      MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}xqsj")

                  }
                 "税法" -> {
                      MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}xqsf")

                  }
                 "财务成本管理" -> {
                      MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}xqcwcbgl")

                  }
             }
            val subjects: List<QbankSubject> = list.getAs()
            // Toggle cells exist only when there is a remainder. Each toggle returns right after
            // notifyDataSetChanged, so getItemCount switches between 9 and the full size and no
            // screen is started.
            if (mQbankSubjectListMore != null && mQbankSubjectListMore!!.size > 0) {
                if (mCurrentIsPackUp && position == 8) {
                    mCurrentIsPackUp = false
                    notifyDataSetChanged()
                    return
                } else if (!mCurrentIsPackUp && position == subjects.size - 1) {
                    mCurrentIsPackUp = true
                    notifyDataSetChanged()
                    return
                }
            }
            // Any other tap needs a logged-in user. Otherwise the login dialog is shown with a
            // callback that calls startXiaoNengActivity, and nothing else runs.
            if (!LoginUserInfoHelper.getInstance().isLogin()) {
                LoginDialog().showLoginDialog(activity, "tiku_index", "r_tiku", {
                    startXiaoNengActivity(context, true)

                })
                return
            }
            //分数
            var starsJifen by DelegatesExt.preference(context, ConstantKeys.STARSJIFENG + LoginUserInfoHelper.getInstance().userId, 0)
            // starsJifen is read from a preference keyed per user id and defaults to 0. A positive
            // value opens the question-bank page directly.
            if (starsJifen > 0) {
                val intent = Intent(context.packageName + "qbankxqactivity", Uri.parse("qbank://" + context.resources.getString(R.string.qbank_scheme_host) + ":8888/qbankxqactivity"))
                activity.startActivity(intent)
            } else {
                // With no stored points, a positive count from OldTiKuAchievedReader sends the
                // user to the star-points screen. With neither, the question-bank page opens as
                // well.
                if (OldTiKuAchievedReader.getOldTiKuAchievedStartNum(context) > 0) {
                    jumpStartsJiFenActivity(context)
                } else {
                    val intent = Intent(context.packageName + "qbankxqactivity", Uri.parse("qbank://" + context.resources.getString(R.string.qbank_scheme_host) + ":8888/qbankxqactivity"))
                    activity.startActivity(intent)
                }
            }
        }

        override fun onSubscribe(d: Disposable) {
        }
    }

    /**
     * Returns 0 when the subject list is null. Otherwise it returns at most 9 while collapsed, and
     * the full size with the placeholder included while expanded.
     */
    override fun getItemCount(): Int = if (list.getAs() == null) {
        0
    } else {
        if (mCurrentIsPackUp) {
            mQbankSubjectList9.size
        } else {
            list.getAs().size
        }
    }

    /**
     * Each position has its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int = position
}
