/*
 * Binds a list of HottestEverydayPriceInfo records into RecyclerView rows, choosing each row's
 * icon, title, state label, visible controls and tap behaviour from its position, whether it has
 * data, the data's g value and the current time. Row 0 gets its own layout, and it is the only row
 * that can start a live timer: a one-second timer waits for beginTime, and a ten-second timer
 * counts down to reportTime. Only one timer handle is kept, in timedispose, along with
 * timerHolder, the holder that timer writes into. Taps call itemclick with the bound position,
 * open the topic discussion, or broadcast a login-dialog request when the record has no data.
 */
package com.evdanix.everydayprise.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.everydayprise.LoginDialogBroadcaster
import com.evdanix.everydayprise.R
import com.evdanix.everydayprise.timeToMonthAndDay
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import unnamed.CommonUtils2
import unnamed.ForumNavigation
import unnamed.ViewClickHelper

/**
 * The context must be an Activity: it inflates rows, resolves colours and strings, shows toasts,
 * opens topic screens, and its finishing or destroyed state stops the timer. itemclick receives
 * the adapter position captured at bind time, not a live position.
 */
class EverydayPriseAdapter(val context: Activity,
                           var datas: List<HottestEverydayPriceInfo>,
                           val itemclick: (position: Int) -> Unit)
    : RecyclerView.Adapter<EverydayPriseAdapter.EverydaypriseviewHold>() {
    /**
     * Compared against millisecond differences from System.currentTimeMillis(), so 1800000 here is
     * a 30-minute window for the countdown label.
     */
    val thrirtyminitesSeconds = 1800000
    /**
     * This keeps only the timer from the most recent bind that started one. The tick bodies
     * dispose it once their target time has passed; a rebind or recycle of its holder, or a closed
     * screen, disposes it too.
     */
    var timedispose: Disposable? = null
    /**
     * The holder the current timer writes into. Binding or recycling this same holder instance
     * disposes the timer, so its ticks do not draw into a row that now shows another record.
     */
    private var timerHolder: EverydaypriseviewHold? = null

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Recycled holders that do not own the timer leave it running.
     */
    override fun onViewRecycled(holder: EverydaypriseviewHold) {
        super.onViewRecycled(holder)
        if (holder === timerHolder) {
            timedispose?.dispose()
        }
    }

    /**
     * Called first in every tick body. It returns true, after disposing the shared timer, when the
     * Activity is finishing or destroyed, so the tick returns before touching views of a closing
     * screen.
     */
    private fun disposeTimerIfClosed(): Boolean {
        if (context.isFinishing || context.isDestroyed) {
            timedispose?.dispose()
            return true
        }
        return false
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so the layout's params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EverydaypriseviewHold {
        val view = LayoutInflater.from(context).inflate(R.layout.everyday_prise_everydayprise_item, parent, false)
        return EverydaypriseviewHold(view)
    }

    /**
     * Works as a decision tree. The icon and title come first, then row-0 versus other-row layout,
     * then the state by data presence and data.g, and finally the completion count. Each branch
     * sets its own texts, visibilities and click handlers on the views it uses.
     */
    override fun onBindViewHolder(holder: EverydaypriseviewHold, position: Int) {
        val info = datas[position]
        // The tick lambdas capture this holder and position. If the holder is rebound without this
        // dispose, an old timer would keep rewriting the row with the previous record's state.
        if (holder === timerHolder) {
            timedispose?.dispose()
        }
        // The icon cycles through ten drawables by position, for example position 13 gets drawable
        // 3. Row 0 first gets drawable 0 here, then the first-row drawable replaces it below.
        when (position % 10) {
            0 -> FrescoApi.setImageURI(holder.itemView.findViewById(
                    R.id.sdv_state) as SimpleDraweeView, FrescoApi.getUriByRes(R.drawable.everyday_prise_everyday_0))
            1 -> FrescoApi.setImageURI(holder.itemView.findViewById(
                    R.id.sdv_state) as SimpleDraweeView, FrescoApi.getUriByRes(R.drawable.everyday_prise_everyday_1))
            2 -> FrescoApi.setImageURI(holder.itemView.findViewById(
                    R.id.sdv_state) as SimpleDraweeView, FrescoApi.getUriByRes(R.drawable.everyday_prise_everyday_2))
            3 -> FrescoApi.setImageURI(holder.itemView.findViewById(
                    R.id.sdv_state) as SimpleDraweeView, FrescoApi.getUriByRes(R.drawable.everyday_prise_everyday_3))
            4 -> FrescoApi.setImageURI(holder.itemView.findViewById(
                    R.id.sdv_state) as SimpleDraweeView, FrescoApi.getUriByRes(R.drawable.everyday_prise_everyday_4))
            5 -> FrescoApi.setImageURI(holder.itemView.findViewById(
                    R.id.sdv_state) as SimpleDraweeView, FrescoApi.getUriByRes(R.drawable.everyday_prise_everyday_5))
            6 -> FrescoApi.setImageURI(holder.itemView.findViewById(
                    R.id.sdv_state) as SimpleDraweeView, FrescoApi.getUriByRes(R.drawable.everyday_prise_everyday_6))
            7 -> FrescoApi.setImageURI(holder.itemView.findViewById(
                    R.id.sdv_state) as SimpleDraweeView, FrescoApi.getUriByRes(R.drawable.everyday_prise_everyday_7))
            8 -> FrescoApi.setImageURI(holder.itemView.findViewById(
                    R.id.sdv_state) as SimpleDraweeView, FrescoApi.getUriByRes(R.drawable.everyday_prise_everyday_8))
            9 -> FrescoApi.setImageURI(holder.itemView.findViewById(
                    R.id.sdv_state) as SimpleDraweeView, FrescoApi.getUriByRes(R.drawable.everyday_prise_everyday_9))
        }
        // The title line is the beginDate formatted by timeToMonthAndDay, a space, then the title.
        // It is set only when title is non-null.
        info.title?.let {
            (holder.itemView.findViewById(R.id.everydayprise_item_title) as TextView).text = "${info.beginDate.timeToMonthAndDay()} $it"
        }
        //第一个item状态显示
        if (position == 0) {
            // Row 0 swaps to the first-row background and hides the regular go logo; the else
            // branch restores the regular layout so a recycled holder that last showed row 0 looks
            // like a normal row again.
            holder.itemView.findViewById<IconFontTextView>(R.id.tv_if_go)?.setTextColor(context.resources.getColor(R.color.bang_color11))
            holder.itemView.findViewById<LinearLayout>(R.id.ll_everydayprise_bg)?.visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_everydayprise_bg_first)?.visibility = View.VISIBLE
            holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_everydayprise_go_logo)?.visibility = View.GONE
            FrescoApi.setImageURI(holder.itemView.findViewById(
                    R.id.sdv_state) as SimpleDraweeView, FrescoApi.getUriByRes(R.drawable.everyday_prise_everydayfirst))
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_everydayprise_bg)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_everydayprise_bg_first)?.visibility = View.GONE
            holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_everydayprise_go_logo)?.visibility = View.VISIBLE
            holder.itemView.findViewById<IconFontTextView>(R.id.tv_if_go)?.setTextColor(context.resources.getColor(R.color.bang_color5))
            holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_everydayprise_go_logo_first)?.visibility = View.VISIBLE
            holder.itemView.findViewById<IconFontTextView>(R.id.tv_if_go)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_todo)?.visibility = View.VISIBLE
        }
        // Records with data take the state branches below. Records without data go to the final
        // else branch, whose tap asks for the login dialog.
        if (datas[position].data != null) {
            // A null g means no result value is present yet. Row 0 then depends on beginTime, and
            // every other row shows the not-done label.
            if (datas[position].data?.g == null) {
                if (position == 0) {
                    //第一个开始时间没到时
                    if (datas[position].beginTime > System.currentTimeMillis()) {
                        // Until beginTime, the label shows the start time formatted by
                        // CommonUtils2 followed by the start suffix, and the action controls are
                        // hidden.
                        holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "${CommonUtils2.getHandMByMilliseconds(datas[position].beginTime)}开始"
                        holder.itemView.findViewById<TextView>(R.id.tv_todo)?.visibility = View.GONE
                        holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_everydayprise_go_logo_first)?.visibility = View.GONE
                        holder.itemView.findViewById<IconFontTextView>(R.id.tv_if_go)?.visibility = View.GONE
                        // Any earlier timer is disposed before the field is overwritten. Only one
                        // handle is kept, so without this the old subscription would keep ticking
                        // with nothing left to stop it.
                        timedispose?.dispose()
                        timerHolder = holder
                        // Ticks arrive every second on the main thread. Each one compares the
                        // clock with beginTime, so the row switches to the started state within
                        // about a second of it.
                        timedispose = Observable.interval(1000, TimeUnit.MILLISECONDS)//计时器
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer {
                                    if (disposeTimerIfClosed()) return@Consumer
                                    //开始时间到时
                                    if (System.currentTimeMillis() > datas[position].beginTime) {
                                        holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_everydayprise_go_logo_first)?.visibility = View.VISIBLE
                                        holder.itemView.findViewById<IconFontTextView>(R.id.tv_if_go)?.visibility = View.VISIBLE
                                        holder.itemView.findViewById<TextView>(R.id.tv_todo)?.visibility = View.VISIBLE
                                        holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "题目驾到"
                                        holder.itemView.findViewById<TextView>(R.id.tv_todo)?.text = context.getString(R.string.everyday_prise_today)
                                        // Disposing from inside its own tick stops further
                                        // emissions; the switch to the started state happens once.
                                        timedispose?.dispose()
                                        ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
                                            override fun click(view: View) {
                                                // Uses the position captured at bind; if the row
                                                // moved without a rebind, this index is stale.
                                                itemclick.invoke(position)
                                            }
                                        })
                                        holder.itemView.findViewById<TextView>(R.id.tv_talk)?.visibility = View.VISIBLE
                                        ViewClickHelper.clicks(holder.itemView.findViewById<TextView>(R.id.tv_talk), object : ClickHandler {
                                            override fun click(view: View) {
                                                // A topicId of zero or below is treated as not
                                                // ready: a toast is shown instead of opening the
                                                // topic detail.
                                                if (datas[position].topicId <= 0) {
                                                    DuiaToastUtil.show(context, "正在召集小伙伴，请稍后！")
                                                } else {
                                                    ForumNavigation.openTopicDetail(context, datas[position].topicId, "求助、提问")
                                                }
                                            }
                                        })
                                    }
                                }, Consumer {
                                    // Errors from the one-second timer are logged with the full
                                    // stack trace.
                                    Log.e("timer", android.util.Log.getStackTraceString(it));
                                })
                        // Until the timer fires, taps on the row run an empty handler. Both bind
                        // and the observed ticks run on the main thread, so this registration
                        // finishes before the first tick can run.
                        ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
                            override fun click(view: View) {
                            }
                        })
                        //开始时间到了
                    } else {
                        // beginTime has already passed at bind time, so the row is shown started
                        // at once, with the same controls and handlers the timer would have set.
                        holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "题目驾到"
                        holder.itemView.findViewById<TextView>(R.id.tv_todo)?.visibility = View.VISIBLE
                        holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_everydayprise_go_logo_first)?.visibility = View.VISIBLE
                        holder.itemView.findViewById<IconFontTextView>(R.id.tv_if_go)?.visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_todo)?.text = context.getString(R.string.everyday_prise_today)
                        ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
                            override fun click(view: View) {
                                itemclick.invoke(position)
                            }
                        })
                        // Only row 0 shows the discussion entry; other rows hide it.
                        holder.itemView.findViewById<TextView>(R.id.tv_talk)?.visibility = View.VISIBLE
                        ViewClickHelper.clicks(holder.itemView.findViewById<TextView>(R.id.tv_talk), object : ClickHandler {
                            override fun click(view: View) {
                                if (datas[position].topicId <= 0) {
                                    DuiaToastUtil.show(context, "正在召集小伙伴，请稍后！")
                                } else {
                                    ForumNavigation.openTopicDetail(context, datas[position].topicId, "求助、提问")
                                }
                            }
                        })
                    }
                } else {
                    // Rows after the first with no g value are shown as not done, and a tap still
                    // goes to itemclick.
                    holder.itemView.findViewById<TextView>(R.id.tv_talk)?.visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "未完成"
                    holder.itemView.findViewById<TextView>(R.id.tv_todo)?.text = context.getString(R.string.everyday_talkeveryday_notdone)
                    ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
                        override fun click(view: View) {
                            itemclick.invoke(position)
                        }
                    })
                }
            } else {

                // Only the exact string "100" takes this branch. Any other non-null g falls to the
                // else branch further down.
                if (datas[position].data?.g == "100") {
                    if (position == 0) {
                        // For row 0 the discussion entry is available whether or not reportTime
                        // has passed.
                        holder.itemView.findViewById<TextView>(R.id.tv_talk)?.visibility = View.VISIBLE
                        ViewClickHelper.clicks(holder.itemView.findViewById<TextView>(R.id.tv_talk), object : ClickHandler {
                            override fun click(view: View) {
                                if (datas[position].topicId <= 0) {
                                    DuiaToastUtil.show(context, "正在召集小伙伴，请稍后！")
                                } else {
                                    ForumNavigation.openTopicDetail(context, datas[position].topicId, "求助、提问")
                                }
                            }
                        })
                        // Once reportTime is reached or passed, the label shows data.f as a
                        // percentage and the tap opens the item through itemclick.
                        if (datas[position].reportTime - System.currentTimeMillis() <= 0) { //在发布时间之后
                            holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "${datas[position].data?.f}%正确率"
                            holder.itemView.findViewById<TextView>(R.id.tv_todo)?.visibility = View.VISIBLE
                            holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_everydayprise_go_logo_first)?.visibility = View.VISIBLE
                            holder.itemView.findViewById<IconFontTextView>(R.id.tv_if_go)?.visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.tv_todo)?.text = context.getString(R.string.everyday_review)
                            ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
                                override fun click(view: View) {
                                    itemclick.invoke(position)
                                }
                            })
                        } else {
                            // A worked example of the minutes label: 125000 ms left gives 125000 /
                            // 60000 = 2 by integer division, plus 1, so 3 minutes. Exactly 1800000
                            // ms left gives 31. Anything over 1800000 ms shows the
                            // not-yet-published label instead.
                            if (1 <= datas[position].reportTime - System.currentTimeMillis() && thrirtyminitesSeconds >= (datas[position].reportTime - System.currentTimeMillis())) {
                                holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "${(datas[position].reportTime - System.currentTimeMillis()) / 60000 + 1}分钟后公布答案"
                            } else {
                                holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "暂未公布答案"
                            }
                            // Before reportTime the action controls are hidden and taps do
                            // nothing.
                            holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_everydayprise_go_logo_first).visibility = View.GONE
                            holder.itemView.findViewById<IconFontTextView>(R.id.tv_if_go)?.visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.tv_todo)?.visibility = View.GONE
                            ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
                                override fun click(view: View) {
                                }
                            })
                            // Same one-handle rule as the one-second timer: dispose first, then
                            // record this holder as the owner.
                            timedispose?.dispose()
                            timerHolder = holder
                            // The ten-second period means the first tick comes ten seconds after
                            // bind, since Observable.interval waits one period first. The label
                            // set just above covers that gap, and the minute count can lag the
                            // clock by up to ten seconds.
                            timedispose = interval(10000, {
                                if (disposeTimerIfClosed()) return@interval
                                // The tick path shows a fixed label once reportTime passes, not
                                // the data.f percentage that a fresh bind would show. It also
                                // re-enables the tap and the controls.
                                if (datas[position].reportTime - System.currentTimeMillis() <= 0) { //在发布时间之后
                                    holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "查看答案"
                                    ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
                                        override fun click(view: View) {
                                            itemclick.invoke(position)
                                        }
                                    })
                                    holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_everydayprise_go_logo_first).visibility = View.VISIBLE
                                    holder.itemView.findViewById<IconFontTextView>(R.id.tv_if_go)?.visibility = View.VISIBLE
                                    holder.itemView.findViewById<TextView>(R.id.tv_todo)?.visibility = View.VISIBLE
                                    // Disposing stops the countdown, so no further ticks rewrite
                                    // the label.
                                    timedispose?.let {
                                        timedispose?.dispose() //释放资源
                                    }
                                } else {
                                    // Same minutes arithmetic as at bind time, so the label
                                    // updates every tick until reportTime.
                                    if (1 <= datas[position].reportTime - System.currentTimeMillis() && thrirtyminitesSeconds >= (datas[position].reportTime - System.currentTimeMillis())) {
                                        holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "${(datas[position].reportTime - System.currentTimeMillis()) / 60000 + 1}分钟后公布答案"
                                    } else {
                                        holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "暂未公布答案"
                                    }
                                    // Re-registers the ignoring handler each tick while the answer
                                    // is still pending.
                                    ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
                                        override fun click(view: View) {
                                        }
                                    })
                                }
                            })
                        }

                    } else {
                        // Later rows with g "100" always show the percentage and the review
                        // action, with no reportTime check.
                        holder.itemView.findViewById<TextView>(R.id.tv_talk)?.visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "${datas[position].data?.f}%正确率"
                        holder.itemView.findViewById<TextView>(R.id.tv_todo)?.visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_todo)?.text = context.getString(R.string.everyday_review)
                        ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
                            override fun click(view: View) {
                                itemclick.invoke(position)
                            }
                        })
                    }
                } else {
                    // A non-null g other than "100": row 0 shows the arrived label with the
                    // not-done action and discussion entry; other rows show not done.
                    if (position == 0) {
                        holder.itemView.findViewById<TextView>(R.id.tv_talk)?.visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "题目驾到"
                        holder.itemView.findViewById<TextView>(R.id.tv_todo)?.text = context.getString(R.string.everyday_talkeveryday_notdone)
                        ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
                            override fun click(view: View) {
                                itemclick.invoke(position)
                            }
                        })
                        holder.itemView.findViewById<TextView>(R.id.tv_talk)?.visibility = View.VISIBLE
                        ViewClickHelper.clicks(holder.itemView.findViewById<TextView>(R.id.tv_talk), object : ClickHandler {
                            override fun click(view: View) {
                                if (datas[position].topicId <= 0) {
                                    DuiaToastUtil.show(context, "正在召集小伙伴，请稍后！")
                                } else {
                                    ForumNavigation.openTopicDetail(context, datas[position].topicId, "求助、提问")
                                }
                            }
                        })
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tv_talk)?.visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "未完成"
                        holder.itemView.findViewById<TextView>(R.id.tv_todo)?.text = context.getString(R.string.everyday_talkeveryday_notdone)
                        ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
                            override fun click(view: View) {
                                itemclick.invoke(position)
                            }
                        })
                    }

                }
            }
            // The completion count is written only when k is non-null.
            datas[position].data?.k?.let {
                holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_downnumb).text = "$it 人已完成"
            }
            //没有data数据
        } else {
            // With no data, row 0 uses only beginTime to choose between the start-time label and
            // the arrived label, and never starts a timer.
            if (position == 0) {
                //第一个开始时间没到时
                if (datas[position].beginTime > System.currentTimeMillis()) {
                    holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "${CommonUtils2.getHandMByMilliseconds(datas[position].beginTime)}开始"
                    holder.itemView.findViewById<TextView>(R.id.tv_todo)?.visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tv_talk)?.visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tv_todo)?.visibility = View.GONE
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_everydayprise_go_logo_first)?.visibility = View.GONE
                    holder.itemView.findViewById<IconFontTextView>(R.id.tv_if_go)?.visibility = View.GONE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "题目驾到"
                    holder.itemView.findViewById<TextView>(R.id.tv_todo)?.text = context.getString(R.string.everyday_prise_today)
                    holder.itemView.findViewById<TextView>(R.id.tv_todo)?.visibility = View.VISIBLE
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_everydayprise_go_logo_first)?.visibility = View.VISIBLE
                    holder.itemView.findViewById<IconFontTextView>(R.id.tv_if_go)?.visibility = View.VISIBLE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_talk)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_everydayprise_state).text = "未完成"
                holder.itemView.findViewById<TextView>(R.id.tv_todo)?.text = context.getString(R.string.everyday_talkeveryday_notdone)
            }
            // Every row in the no-data case gets the same tap, a login-dialog broadcast, whatever
            // its position or time.
            ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
                override fun click(view: View) {
                    LoginDialogBroadcaster().sendBroadShowLoginDialog(context)
                }
            })
        }
    }

    /**
     * Holds only the item view. Every bind looks child views up again with findViewById instead of
     * caching them.
     */
    class EverydaypriseviewHold(itemview: View) : RecyclerView.ViewHolder(itemview)


    /**
     * Wraps Observable.interval with delivery on the Android main thread, so update may touch
     * views. The first call comes one period after subscribing. The returned Disposable is the
     * caller's only way to stop it.
     */
    fun interval(milliseconds: Long, update: () -> Unit): Disposable {
        return Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    update()
                }, Consumer {
                    // Only the error message is logged here, not the stack trace.
                    Log.e("timer", it.message)
                })
    }
}
