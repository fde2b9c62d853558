/*
 * Builds the forum home screen: a toolbar with a back button, a customer-service message icon with
 * a red dot, a send-topic button, and a tab strip bound to a ViewPager whose pages come from
 * ForumVPAdapter. One title list, with two fixed titles and up to two more gated by online config,
 * sets the tab titles, the strip width, how many pages stay loaded and the adapter's pages. Clicks
 * on the three toolbar views arrive in click, which tells them apart by comparing against views
 * looked up again from the layout. The message icon and red dot are shown or hidden from static
 * customer-service flags, the user's VIP flag and a static unread count, once in business and
 * again on EventBus new-message and login events. When the fragment stops, voice playback is
 * paused only if the host activity is finishing.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evdanix.duiba.base_core.eventbus.CustomerServiceNewMessageEvent
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.duiabang_core.view.navigationtip.NavigationTabStrip
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity
import com.evdanix.duiba.luntan.voiceplay.DuiaVoicePlayer
import com.evdanix.duiba.luntan.voiceplay.view.DianTaiPlayingSimpleDraweeView
import com.evdanix.library.duia_utils.ScreenUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BroadcastSender
import unnamed.LunTanConfig
import unnamed.OnlineConfigChecker
import unnamed.ViewClickHelper

/**
 * Open so a host can subclass it; it keeps the pager adapter in a field so onSkuChange can reach
 * the pages that onViewCreated built.
 */
open class ForumHomeFragment : BaseFragment() {

    /**
     * Stays null until onViewCreated runs; onSkuChange uses a safe call, so a SKU change before
     * then does nothing.
     */
    var forumVPAdapter: ForumVPAdapter? = null

    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_forum
    }

    override fun business() {
        // Runs the unread-count check once with no event, so the icon and red dot start in the
        // right state before any bus event arrives.
        initCustomerServiceEvent()
    }

    override fun handleView() {
        // Only hides the floating playing view when the config says so; otherwise its visibility
        // stays as the layout sets it.
        if (!LunTanConfig().lunTanNeadForumHomePageDianTaiPlayFloatingWindow(mContext)) {
            (requireView().findViewById(R.id.lt_home_page_floating_window_sdv) as DianTaiPlayingSimpleDraweeView).visibility =
                View.GONE
        }
    }

    override fun click(view: View) {
        // Each branch finds its view again and compares by reference, so a click on any other view
        // matches nothing and is ignored.
        if (view == (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_back_sdv) as SimpleDraweeView?)) {
            val act = activity
            // A host activity that implements the listener gets a direct callback; for any other
            // host the back request goes out as a broadcast instead.
            if (null != act && act is OnForumHomeFragmentClickBackListener) {
                act.onClickBack()
            } else {
                val intent = Intent()
                // This action is a fixed string with no package prefix, and setPackage limits
                // delivery to this app.
                intent.action = "forum.home.top.left.corner.click.back"
                intent.setPackage(context?.packageName.toString())
                context?.let { BroadcastSender.getInstance(it).sendBroadcast(intent) }
            }
        } else if (view == (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView?)) {
            val intent = Intent()
            // Unlike the back broadcast, this action starts with the package name and goes through
            // context.sendBroadcast, so a receiver must listen for the prefixed form.
            intent.action = context?.packageName.toString() + ".forum.home.top.right.corner.open.xiaoneng"
            intent.setPackage(context?.packageName.toString())
            context?.sendBroadcast(intent)
        } else if (view == (requireView().findViewById(R.id.lt_forum_home_fragment_send_topic_sdv) as SimpleDraweeView?)) {
            val mActivity = activity
            if (null != mActivity) {
                // Opens only while the fragment is attached to an activity.
                SendTopicActivity.open(mActivity, 1)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val itemTitles_1: String = getString(com.evdanix.duiba.luntan.R.string.lt_forum_fm_tip_home_page)
        val itemTitles_2: String = getString(com.evdanix.duiba.luntan.R.string.lt_forum_fm_tip_shai_zheng)
        // The list always starts with these two titles, so it ends up holding two to four entries.
        val itemTitles: MutableList<String> = mutableListOf<String>(itemTitles_1, itemTitles_2)
        // Optional titles are added in this order, so the last tab sits at index 2 or 3 depending
        // on whether the third title was added.
        if (OnlineConfigChecker.isHasQiuZhuInApp(mContext)) {
            val itemTitles_3: String = getString(com.evdanix.duiba.luntan.R.string.lt_forum_fm_tip_qiu_zhu)
            itemTitles.add(itemTitles_3)
        }
        if (OnlineConfigChecker.isHasDianTaiInApp(mContext)) {
            val itemTitles_4: String = getString(com.evdanix.duiba.luntan.R.string.lt_forum_fm_tip_dian_tai)
            itemTitles.add(itemTitles_4)
        }
        val nts_params = (requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)).layoutParams
        // The strip is 45 dp per tab: with both optional titles that is 4 × 45 = 180 dp, converted
        // to pixels for the screen.
        nts_params.width = ScreenUtil.dip2px(context, itemTitles.size * 45F)
        (requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)).layoutParams = nts_params

        // setTitles takes an array, so the list is copied into an array of the same length; a list
        // size outside one to four sets no titles.
        if (itemTitles.size == 1) {
            (requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)).setTitles(arrayOf<String>(itemTitles[0]))
        } else if (itemTitles.size == 2) {
            (requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)).setTitles(arrayOf<String>(itemTitles[0], itemTitles[1])
            )
        } else if (itemTitles.size == 3) {
            (requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)).setTitles(arrayOf<String>(itemTitles[0], itemTitles[1], itemTitles[2])
            )
        } else if (itemTitles.size == 4) {
            (requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)).setTitles(arrayOf<String>(itemTitles[0], itemTitles[1], itemTitles[2], itemTitles[3])
            )
        }
        (requireView().findViewById<ViewPager>(R.id.lt_forum_home_fragment_vp))?.offscreenPageLimit = itemTitles.size
        // The adapter gets the same list, so its page count matches the tabs, and the offscreen
        // limit of that same count keeps every page alive while swiping.
        forumVPAdapter = ForumVPAdapter(childFragmentManager, mContext, itemTitles)

        (requireView().findViewById<ViewPager>(R.id.lt_forum_home_fragment_vp)).adapter = forumVPAdapter

        (requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts))?.setViewPager((requireView().findViewById<ViewPager>(R.id.lt_forum_home_fragment_vp)))

        (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_back_sdv) as SimpleDraweeView?)?.let {
            // The fragment is passed as the handler, and its click method picks the action by
            // comparing views.
            ViewClickHelper.clicks(it, this)
        }
        (requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)).setOnTabStripSelectedIndexListener(object : NavigationTabStrip.OnTabStripSelectedIndexListener {
            // Nothing happens when a tab selection starts; analytics are sent only when it ends.
            override fun onStartTabSelected(title: String?, index: Int) {


            }

            override fun onEndTabSelected(title: String?, index: Int) {
                // Matching uses the displayed title text, so an analytics event fires only for
                // these two literal titles, with the group id followed by a fixed suffix as the
                // event id; any other title logs nothing.
                when (title) {
                    "推荐" -> {
                        MobclickAgent.onEvent(
                            context,
                            SkuHelper.GROUP_ID.toString() + "tuijian"
                        )
                    }
                    "电台" -> {
                        MobclickAgent.onEvent(
                            context,
                            SkuHelper.GROUP_ID.toString() + "diantai"
                        )
                    }
                }
            }
        })
        (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView?)?.let {
            //跳转到小能页面
            if (!CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE) {
                (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView).visibility = View.INVISIBLE
            } else if (!CustomerServiceHelper.IS_DIFF_VIP) {
                (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView).visibility = View.VISIBLE
            } else { //非VIP才显示
                // Three cases: with customer service off the icon is invisible; when VIP status
                // does not matter it is shown; otherwise only non-VIP users see it. INVISIBLE
                // keeps the icon's layout space.
                if (UserHelper.USER_IS_SKUVIP) {
                    (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView).visibility = View.INVISIBLE
                } else {
                    (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView).visibility = View.VISIBLE
                }
            }
            // The click is registered even when the icon is hidden; an invisible view gets no
            // touches anyway.
            ViewClickHelper.clicks(it, this)
        }
        // The send-topic button is wired without any visibility condition.
        ViewClickHelper.clicks(requireView().findViewById(R.id.lt_forum_home_fragment_send_topic_sdv) as SimpleDraweeView?, this)
    }

    open fun onSkuChange() {
        // Forwards the SKU change to the pages only while attached to an activity.
        if (null != activity) {
            forumVPAdapter?.onSkuChange()
        }
    }

    fun initCustomerServiceEvent() {
        // Passes null, which is fine because the handler never reads the event and uses the static
        // count instead.
        onCustomerServiceEvent(null)
    }

    /**
     * MAIN delivery means the view changes below run on the UI thread, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerServiceEvent(event: CustomerServiceNewMessageEvent?) {
        Log.d("ForumHomeFragment", "onCustomerServiceEvent ")
        // The count comes from a static field, not from the event, so a bus delivery and the null
        // call from business give the same result.
        val newMessageCount: Int = CustomerServiceNewMessageEvent.NEW_NESSAGE_COUNT
        Log.d("ForumHomeFragment", "onCustomerServiceEvent newMessageCount = $newMessageCount")
        // The checks run in order: service off hides both views, then a VIP user in VIP-aware mode
        // hides both, else only the dot follows the count; e.g. count 3 for a non-VIP user shows
        // the dot.
        if (!CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE) {
            (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv) as SimpleDraweeView).visibility = View.INVISIBLE
            (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView).visibility = View.INVISIBLE
            return
        }
        if (CustomerServiceHelper.IS_DIFF_VIP && UserHelper.USER_IS_SKUVIP) { //vip
            (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv) as SimpleDraweeView).visibility = View.INVISIBLE
            (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView).visibility = View.INVISIBLE
            return
        }
        // This handler never changes the icon's own visibility, only the dot, which it sets to
        // GONE rather than INVISIBLE when there are no messages.
        if (newMessageCount > 0) {
            (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv) as SimpleDraweeView).visibility = View.VISIBLE
        } else {
            (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv) as SimpleDraweeView).visibility = View.GONE
        }
    }

    /**
     * No thread mode is given, so EventBus uses its default and delivers on the posting thread.
     */
    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent) {
        // Same choices as onCustomerServiceEvent, except that in the showing cases this handler
        // also makes the icon visible, so a login can bring back an icon hidden earlier.
        if (!CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE) {
            (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv) as SimpleDraweeView).visibility = View.INVISIBLE
            (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView).visibility = View.INVISIBLE
            return
        }
        val newMessageCount: Int = CustomerServiceNewMessageEvent.NEW_NESSAGE_COUNT
        // With VIP status ignored the icon is always shown, and the dot follows the count.
        if (!CustomerServiceHelper.IS_DIFF_VIP) { //不区分VIP时展示
            if (newMessageCount > 0) {
                (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv) as SimpleDraweeView).visibility = View.VISIBLE
            } else {
                (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv) as SimpleDraweeView).visibility = View.INVISIBLE
            }
            (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView).visibility = View.VISIBLE
        } else { //角标
            // In VIP-aware mode a VIP user gets neither the icon nor the dot.
            if (UserHelper.USER_IS_SKUVIP) {
                (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv) as SimpleDraweeView).visibility = View.INVISIBLE
                (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView).visibility = View.INVISIBLE
                return
            }
            // For a non-VIP user, e.g. count 0 leaves the dot invisible while the icon is still
            // shown.
            if (newMessageCount > 0) {
                (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv) as SimpleDraweeView).visibility = View.VISIBLE
            } else {
                (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv) as SimpleDraweeView).visibility = View.INVISIBLE
            }
            (requireView().findViewById(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView).visibility = View.VISIBLE
        }
    }

    override fun onDetach() {
        // The lifecycle overrides here and below only log and pass through to the base class.
        Log.d("ForumHomeFragment", "onDetach")
        super.onDetach()
    }

    override fun onStop() {
        Log.d("ForumHomeFragment", "onStop")
        super.onStop()
        val activityIsFinishing = activity!!.isFinishing
        Log.d("ForumHomeFragment", "activityIsFinishing = $activityIsFinishing")
        // Playback is paused only when the activity is finishing, so audio keeps playing when the
        // app goes to the background or another screen covers it.
        if (null != activity && activityIsFinishing) { // Activity被finish了才暂停音频播放
            // getInstance may return null, so the safe call skips the pause in that case.
            DuiaVoicePlayer.getInstance()?.pause()
        }
    }

    override fun onDestroyView() {
        Log.d("ForumHomeFragment", "onDestroyView")
        super.onDestroyView()
    }

    override fun onDestroy() {
        Log.d("ForumHomeFragment", "onDestroy")
        super.onDestroy()
    }
}
