/*
 * Runs the same click sequence as LiveEntryClick, which filters the live id, logs the
 * group-specific event, opens the live room and pauses any playing voice. Here adapter.context is
 * used for both the event and the jump.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.luntan.voiceplay.DuiaVoicePlayer
import com.evdanix.livebundle.Entrance
import com.evdanix.openlive.bean.OpenLive
import com.umeng.analytics.MobclickAgent
import kotlin.jvm.internal.Ref
import unnamed.LiveIdFilter

class LiveEntryContextClick(
    val liveRef: Ref.ObjectRef<OpenLive>,
    val holder: BaseViewHolder,
    val adapter: HottestFragmentAdatpter,
    val viewHolder: BaseViewHolder,
    val entity: MultiItemEntity
) :ClickHandler {

    override fun click(view: View) {
        LiveIdFilter.filterLiveId(liveRef.element)
        var gid = SkuHelper.GROUP_ID
        MobclickAgent.onEvent(adapter.context,"${gid}zhibo")
        // The bundle comes from conver2Bundle with the same OpenLive that was passed to
        // LiveIdFilter just before.
        Entrance.jumpToliving(adapter.context, adapter.conver2Bundle(liveRef.element)) //进入直播间
        val duiaVoicePlayer = DuiaVoicePlayer.getInstance()
        val mediaplayer = duiaVoicePlayer.mediaplayer
        // The pause happens only when a player instance exists and is currently playing.
        if (mediaplayer != null && mediaplayer.isPlaying) {
           mediaplayer.pause()
        }
    }
}
