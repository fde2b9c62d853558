/*
 * Shows a fixed-size radio icon that opens the voice play screen when tapped. It is visible only
 * while DuiaVoicePlayer holds a media player, and follows "start" and "stop" events from EventBus.
 * When mUseWhere equals USE_WHERE_HOME_PAGE, it is shown only if the LunTanConfig floating-window
 * setting allows it. Every constructor runs init, which reads mUseWhere from the XML attributes
 * before the first visibility decision. The view subscribes in onAttach and unsubscribes in
 * onDetach, so it receives events only while attached.
 */
package com.evdanix.duiba.luntan.voiceplay.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.voiceplay.DuiaVoicePlayer
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import unnamed.LunTanConfig
import unnamed.MediaplayStateInfo

class DianTaiPlayingSimpleDraweeView : SimpleDraweeView {
    companion object {
        /**
         * Compared against mUseWhere; any other value, including the default 0, means the icon is
         * always shown while playing.
         */
        val USE_WHERE_HOME_PAGE = 1
    }

    /**
     * Changed only in init, from XML. Views built without attrs keep 0 and never apply the
     * home-page setting.
     */
    var mUseWhere = 0
    constructor(context: Context, hierarchy: GenericDraweeHierarchy) : super(context, hierarchy) {
        init(null)
    }
    constructor(context: Context) : super(context) {
        init(null)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.lt_dian_tai_playing_sdv)
            if (array != null) {
                // A missing attribute yields 0, which is the non-home-page case.
                mUseWhere = array.getLayoutDimension(R.styleable.lt_dian_tai_playing_sdv_lt_dian_tai_sdv_use_where, 0)
                array.recycle()
            }
        }
        layoutParams = ViewGroup.LayoutParams(ScreenUtil.dip2px(context, 91f), ScreenUtil.dip2px(context, 52f))
        setActualImageResource(R.drawable.lt_main_diantai)
        val isShow = LunTanConfig().lunTanNeadForumHomePageDianTaiPlayFloatingWindow(context)
        // Shown only while a player exists; on the home page it also depends on the floating window setting
        if (DuiaVoicePlayer.getInstance().mediaplayer != null) {
            if (mUseWhere == USE_WHERE_HOME_PAGE) {
                if (isShow) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            } else {
                visibility = View.VISIBLE
            }
        } else {
            visibility = View.GONE
        }
        // Taps go to clickVoicePlay, which checks the network before navigating.
        setOnClickListener { clickVoicePlay() }
    }

    /**
     * Registration is tied to attachment, so detached views stay off the bus. Each register needs
     * the matching unregister in onDetach, or the bus keeps a reference to this view.
     */
    override fun onAttach() {
        super.onAttach()
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    /**
     * Runs on the main thread because it changes visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaPlayEvent(event: MediaplayStateInfo) {
        // Any state other than "start" or "stop" leaves visibility unchanged.
        when (event.state) {
            "start" -> {
                // The setting is read again on each start, so a changed setting applies from the
                // next start.
                val isShow = LunTanConfig().lunTanNeadForumHomePageDianTaiPlayFloatingWindow(context)
                if (mUseWhere == USE_WHERE_HOME_PAGE) {
                    if (isShow) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                } else {
                    visibility = View.VISIBLE
                }
            }
            "stop" -> {
                // Stop hides the icon on every screen, regardless of mUseWhere.
                visibility = View.GONE
            }
        }
    }

    private fun clickVoicePlay() {
        // Without a connection, no activity starts and only the net_error toast appears.
        if (NetWorkUtils.hasNetWorkConection(context)) {
            context.startActivity<VoicePlayActivity>()
        } else {
            DuiaToastUtil.show(context, context.getString(R.string.net_error))
        }
    }
}
