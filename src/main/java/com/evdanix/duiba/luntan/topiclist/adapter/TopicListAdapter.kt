/*
 * Binds a mixed forum topic list into RecyclerView rows. The constructor registers one layout per
 * negative item type, fixes the collect mode once from the host view's use-where value, and
 * subscribes to an RxBus stream of JSON strings that carry vote results. Each bind goes from
 * convert to bindTopicItem, which fills the fields every row shares and then the views of its item
 * type. Taps on praise, cancel-collect, vote and ad views start network calls or open screens, and
 * change the bound item objects so that later binds show the new state. screenWidth is measured on
 * the first bind and reused.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiabang.webivew.promotion.PromotionWebviewActivity
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.SpacesGridLayoutManagerItemDecoration
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.global.config.UserHelper.POST_PERSON_UID
import com.evdanix.duiba.base_core.global.config.UserHelper.USERID
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.base_core.util.TimeUtil
import com.evdanix.duiba.duiabang_core.ShowBigImage.ShowImageArrayActivity
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.view.ActionSheetDialog
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.formateDate
import com.evdanix.duiba.luntan.LunTanBroadcastSender
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.topiclist.ui.activity.OtherPersionPageActivity
import com.evdanix.duiba.luntan.topiclist.ui.activity.WebActivity
import com.evdanix.duiba.luntan.topiclist.view.TopicListView
import com.evdanix.duiba.luntan.view.VoteListener
import com.evdanix.duiba.luntan.view.VoteView
import com.evdanix.frame.UserInfoHelper
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import pay.freelogin.WapJumpUtils
import unnamed.TopicListModule
import unnamed.TopicListModuleImp
import unnamed.TopicListRepositoryImpl
import unnamed.ViewClickHelper
import unnamed.NumberFormatUtil
import unnamed.RxBus
import unnamed.DisposableContainer

/**
 * iForumListRVView supplies the use-where value, a context for dialogs and image viewers, the
 * disposables list for praise requests and the no-data placeholder. Every item in datas must be a
 * TopicPublic, because the bind path and the RxBus handler both cast to it.
 */
class TopicListAdapter(val iForumListRVView: TopicListView, datas: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(datas) {

    /**
     * Sends the praise requests from setPraiseClickListenner. Cancel-collect builds its own
     * instance instead.
     */
    val mTopicListModuleImp: TopicListModule = TopicListModuleImp()
    /**
     * Passed to TopicSpecial.getDianTaiFileSize to format the length shown in DIANTAI rows.
     */
    val mTimeUtil = TimeUtil()
    var model = TopicListRepositoryImpl()
    /**
     * Fixed in init and never changed afterwards. When true, every special or general row turns
     * its right-hand text into a cancel-collect button.
     */
    var mIsCollect: kotlin.Boolean = false

    init {
        // An item's itemType must be one of these five values, or no layout is found for it.
        // TOPOC_ITEM_TYPE_UNKNOWN_SPECAIL is not registered here.
        addItemType(TOPOC_ITEM_TYPE_HUODONG, R.layout.lt_item_topic_list_huodong)
        addItemType(TOPOC_ITEM_TYPE_ZIXUN, R.layout.lt_item_topic_list_zixun)
        addItemType(TOPOC_ITEM_TYPE_DIANTAI, R.layout.lt_item_topic_list_diantai)
        addItemType(TOPOC_ITEM_TYPE_OTHER, R.layout.lt_item_topic_list_other)
        addItemType(TOPOC_ITEM_TYPE_SHE_QU_HOME_TOP3, R.layout.lt_topic_list_she_qu_home_page_top3)

        // The when has no else branch, so any other use-where leaves mIsCollect false. For the
        // four collect screens it becomes true when POST_PERSON_UID is 0 or equals USERID, and
        // false for any other value.
        when (iForumListRVView.getUseWhere()) {
            TopicListView.USE_WHERE_COLLECT_SPECIAL_HUO_DONG,
            TopicListView.USE_WHERE_COLLECT_SPECIAL_ZI_XUN,
            TopicListView.USE_WHERE_COLLECT_SPECIAL_DIAN_TAI,
            TopicListView.USE_WHERE_COLLECT_GENERAL -> mIsCollect = POST_PERSON_UID.toInt() == 0 || POST_PERSON_UID.toInt() == USERID
        }

        //总线数据：投票结果同步到列表
        DisposableContainer.add(RxBus.getDefault().toObservable(String::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // If the payload does not parse as a VoteCallBack, no item has the topic id
                    // (first throws), or the match is not a TopicGeneral, the catch below runs and
                    // the list stays as it was.
                    try {
                        val voteCallBack = Gson().fromJson<TopicPublic.VoteCallBack>(it, TopicPublic.VoteCallBack::class.java)
                        // first stops at the earliest item with the id, so a duplicate topic
                        // further down is not updated. Each item is cast to TopicPublic while
                        // searching.
                        val topicGeneral = data.first { (it as TopicPublic).id == voteCallBack.topicId } as TopicGeneral
                        topicGeneral.topicVote?.alreadyVoted = voteCallBack.rel.alreadyVoted
                        topicGeneral.topicVote?.userAlreadyVoted = voteCallBack.rel.userAlreadyVoted
                        topicGeneral.topicVote?.voteOptions = voteCallBack.rel.voteOptions

                        // The index is taken from data, the item list itself, and not from the
                        // adapter position. Rebinding the row redraws its vote view through
                        // setVoteViewData with the copied fields.
                        refreshNotifyItemChanged(data.indexOf(topicGeneral))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, { it.printStackTrace() }))
    }

    /**
     * BaseQuickAdapter calls this for every row it binds, and all the work is in bindTopicItem.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        bindTopicItem(holder, item)
    }

    /**
     * 0 means not measured yet. The ad banner size in OTHER rows is derived from this value.
     */
    private var screenWidth: kotlin.Int = 0

    /**
     * Rows are recycled, so each branch that sets a view's visibility, text or listener resets it
     * in the opposite case. The TopicGeneralTop3 branch fills only the compact top-3 layout. The
     * other branch fills the shared header, text and count views, then the collect button, then
     * the praise views for three types, and then the views of that one type.
     */
    protected fun bindTopicItem(helper: BaseViewHolder, item: MultiItemEntity) {
        Log.d("TopicListAdapter", "convert  = " + helper.adapterPosition)

        if (screenWidth == 0) {
            screenWidth = ScreenUtil.getScreenWidth(mContext)
        }
        // Every item must be a TopicPublic, or this cast throws.
        val topic = item as TopicPublic
        val user = topic.user
        if (user != null) {
            val vipSDV = helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_user_vip_sdv)
            if (!TextUtils.isEmpty(user.levelIcon)) {
                vipSDV?.visibility = View.VISIBLE
                vipSDV?.setImageURI(checkTuUrlIsCompleteAlsoCompletion(user.levelIcon))
            } else {
                vipSDV?.visibility = View.GONE
            }
        }

        // Stays empty unless the topic has at least one image, and only the first image is used.
        var imgUrl = ""
        if (item is TopicGeneralTop3) {
            val titlETV = helper.getView<TextView>(R.id.lt_item_topic_list_topic_title_tv)
            val headerSDV = helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_home_page_top3_sdv)
            val jiaJingTV = helper.getView<TextView>(R.id.lt_item_topic_list_home_page_top3_jia_jing_tv)
            val topicTimeTV = helper.getView<TextView>(R.id.lt_item_topic_list_send_topic_data_tv)
            val replyNumTV = helper.getView<TextView>(R.id.lt_item_topic_list_home_page_top3_reply_num_tv)

            titlETV?.text = topic.title
            if (topic.imgs != null && topic.imgs!!.size > 0) {
                imgUrl = topic.imgs!![0]
            }

            // An empty URL shows a local placeholder drawable instead of loading from the network.
            if (TextUtils.isEmpty(imgUrl)) {
                headerSDV?.setActualImageResource(R.drawable.lt_topic_list_top3_no_img)
            } else {
                headerSDV?.setImageURI(checkTuUrlIsCompleteAlsoCompletion(imgUrl))
            }

            jiaJingTV?.visibility = if (item.isHightLight) View.VISIBLE else View.GONE
            topicTimeTV?.text = topic.getDuiaTopicTime()

            replyNumTV?.text = NumberFormatUtil().formatNumberToW(topic.replyNum)
        } else {
            val headerSDV = helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_header_img_sdv)
            val userNameTV = helper.getView<TextView>(R.id.lt_item_topic_list_user_name_tv)
            val userEmblem = helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_user_emblem_sdv)
            val userRight = helper.getView<TextView>(R.id.lt_item_topic_list_user_right_tv)
            val topicTimeTV = helper.getView<TextView>(R.id.lt_item_topic_list_send_topic_data_tv)
            val titleETV = helper.getView<TextView>(R.id.lt_item_topic_list_topic_title_tv)
            val contentETV = helper.getView<TextView>(R.id.lt_item_topic_list_topic_content_tv)
            val commonLayout = helper.getView<LinearLayout>(R.id.lt_item_topic_list_common_layout)
            // The picture URL may be null and is passed to checkTuUrlIsCompleteAlsoCompletion
            // without a check.
            headerSDV?.setImageURI(checkTuUrlIsCompleteAlsoCompletion(topic.user?.picUrl))
            // Guests (USERID <= 0) get a login broadcast with the "r_plzc_bbsregister" tag.
            // Logged-in users open the topic detail in TO_REPLY mode.
            ViewClickHelper.clicks(commonLayout, object : ClickHandler {
                override fun click(view: View) {
                    if (USERID <= 0) {
                        val sender = LunTanBroadcastSender()
                        sender.sendBroadOpenLoginActivity(mContext, "r_plzc_bbsregister")
                        return
                    }

                    TopicDetailActivity.open(mContext, topic.id, topic.typeName, TopicDetailActivity.TO_REPLY, topic.topicCoverUrl)
                }
            })
            // The user is read from the item when the tap happens. Taps on topics without a user
            // do nothing.
            ViewClickHelper.clicks(headerSDV, object : ClickHandler {
                override fun click(view: View) {
                    val user = (item as TopicPublic).user
                    if (user != null) {
                        OtherPersionPageActivity.open(mContext, user.id)
                    }
                }
            })
            // An empty username falls back to the user id as text, or "-1" when there is no user
            // or id. For example, username "" and id 42 show "42".
            userNameTV?.text = if (TextUtils.isEmpty(topic.user?.username)) (if (topic.user?.id == null) -1 else topic.user?.id).toString() else topic.user?.username ?: ""
            userEmblem?.setImageURI(checkTuUrlIsCompleteAlsoCompletion(topic.user?.medal))
            topicTimeTV?.text = topic.getDuiaTopicTime()
            titleETV?.text = topic.title
            // When beginDate is set, the content is prefixed with "<begin>-<end>   ", with both
            // dates formatted as yyyy/MM/dd. Without beginDate only the content is shown.
            if (!TextUtils.isEmpty(topic.content)) {
                val star = topic.beginDate?.let { it.formateDate("yyyy/MM/dd") }
                val end = topic.endDate?.let { it.formateDate("yyyy/MM/dd") }

                contentETV?.visibility = View.VISIBLE
                contentETV?.text = if (star != null) "$star-$end   " + topic.content else topic.content
            } else {
                // The text is cleared as well, so a recycled row keeps no older content while
                // hidden.
                contentETV?.visibility = View.GONE
                contentETV?.text = ""
            }

            val readNumTV = helper.getView<TextView>(R.id.lt_item_topic_list_read_num_tv)
            // A count of zero or less shows a label string instead of a number. The reply and
            // praise counts below follow the same rule.
            if (topic.viewNum > 0) {
                readNumTV?.text = NumberFormatUtil().formatNumberToW(topic.viewNum)
            } else {
                readNumTV?.text = mContext.getString(R.string.lt_list_read_text)
            }

            val commonNumTV = helper.getView<TextView>(R.id.lt_item_topic_list_common_num_tv)
            if (topic.replyNum > 0) {
                commonNumTV?.text = NumberFormatUtil().formatNumberToW(topic.replyNum)
            } else {
                commonNumTV?.text = mContext.getString(R.string.lt_list_comment_text)
            }

            // A special topic's category label comes from typeToNameMap and is null when the type
            // is not in the map.
            if (item is TopicSpecial) {
                val category = helper.getView<TextView>(R.id.lt_item_topic_list_public2_category_tv)//类型
                category?.text = TopicSpecial.typeToNameMap[item.type]

                val bigPicSDV = helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_big_pic_sdv)//大图
                bigPicSDV?.setImageURI(checkTuUrlIsCompleteAlsoCompletion(topic.topicCoverUrl))
                // In collect mode the right-hand text becomes an 18sp cancel button. Otherwise the
                // text and listener are cleared so that a recycled row does not keep a button.
                if (mIsCollect) {
                    userRight?.text = mContext.getString(R.string.lt_cancel_collect_bt)
                    userRight?.textSize = 18f
                    // adapterPosition is read when the tap happens, so it matches the row's
                    // current place after earlier removals.
                    userRight?.setOnClickListener { clickCollectListCancelBt(iForumListRVView, helper.adapterPosition, topic.id, true) }
                } else {
                    userRight?.text = ""
                    userRight?.textSize = 12f
                    userRight?.setOnClickListener(null)
                }
            } else {
                if (mIsCollect) {
                    userRight?.textSize = 18f
                    userRight?.text = mContext.getString(R.string.lt_cancel_collect_bt)
                    userRight?.setOnClickListener { clickCollectListCancelBt(iForumListRVView, helper.adapterPosition, topic.id, false) }
                } else {
                    // In this branch an item that is neither TopicSpecial nor TopicGeneral fails
                    // this cast.
                    val general = item as TopicGeneral
                    userRight?.textSize = 12f
                    if (general.type == TopicGeneral.TOPIC_TYPE_QIU_ZHU) {
                        userRight?.text = ""
                    } else {
                        userRight?.text = ""
                    }
                }
            }

            // Only these three layouts have praise views, so HUODONG rows skip this block.
            if (helper.itemViewType == TOPOC_ITEM_TYPE_OTHER || helper.itemViewType == TOPOC_ITEM_TYPE_DIANTAI || helper.itemViewType == TOPOC_ITEM_TYPE_ZIXUN) {
                val zanLayout = helper.getView<LinearLayout>(R.id.lt_item_topic_list_zan_layout)
                val zanNumTV = helper.getView<TextView>(R.id.lt_item_topic_list_zan_num_tv)
                val zanIcon = helper.getView<IconFontTextView>(R.id.lt_item_topic_list_zan_ictv)
                setPraiseClickListenner(mContext, zanLayout, zanNumTV, zanIcon, topic)

                if (topic.upNum > 0) {
                    zanNumTV?.text = NumberFormatUtil().formatNumberToW(topic.upNum)
                } else {
                    zanNumTV?.text = mContext.getString(R.string.lt_list_click_zan_text)
                }
                // isPraise_2 picks the highlight color bang_color5 for the count and icon.
                // Otherwise both use bang_color8.
                if (topic.isPraise_2) {
                    zanNumTV?.setTextColor(mContext.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
                    zanIcon?.setTextColor(mContext.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
                } else {
                    zanNumTV?.setTextColor(mContext.resources?.getColor(R.color.bang_color8) ?: R.color.bang_color8)
                    zanIcon?.setTextColor(mContext.resources?.getColor(R.color.bang_color8) ?: R.color.bang_color8)
                }
            }

            //item层级结构不同相应的控件id就会变化，所以type变化的时候需要变化的getView对象
            when (helper.itemViewType) {
                // The layout manager is set again on each bind. The 5dp spacing decoration is
                // added only when the list has none, so recycled rows do not stack spacing.
                TOPOC_ITEM_TYPE_HUODONG -> {//活动
                    val huodongItem = item as TopicSpecial
                    val ll_visit = helper.getView<RelativeLayout>(R.id.ll_visit)
                    // activityStatus 0 hides ll_visit, and any other value shows it.
                    ll_visit.visibility = if (huodongItem.activityStatus == 0) View.GONE else View.VISIBLE
                    val joinNum = helper.getView<TextView>(R.id.lt_item_topic_list_huodong_join_num_tv)
                    val rv = helper.getView<RecyclerView>(R.id.lt_item_topic_list_huodong_common_himg_rv)

                    joinNum?.text = NumberFormatUtil().formatNumberToW(huodongItem.actNum).toString()
                    val manager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    rv?.layoutManager = manager
                    if (rv.itemDecorationCount == 0) {
                        rv.addItemDecoration(SpacesItemDecoration(ScreenUtil.dip2px(mContext, 5f), 0))
                    }

                    // A null usersList gives a null adapter. Assigning it still clears the avatars
                    // left by a recycled row.
                    val adapter = huodongItem.usersList?.let { TopicHuoDongJoinHImgAdapter(it) }
                    rv.adapter = adapter
                    if (adapter != null) {
                        // A tap on a join avatar opens that user's page.
                        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                            val usersListBean = adapter.data[position] as TopicSpecial.UsersListBean
                            OtherPersionPageActivity.open(mContext, usersListBean.id)
                        }
                    }
                }
                TOPOC_ITEM_TYPE_ZIXUN -> {//资讯
                }
                TOPOC_ITEM_TYPE_DIANTAI -> {//电台
                    val diantai = item as TopicSpecial
                    val dianTaiTopicTimeTV = helper.getView<TextView>(R.id.lt_item_topic_list_dianta_topic_time_tv)//时长
                    val dianTaiLessonNumTV = helper.getView<TextView>(R.id.lt_item_topic_list_dianta_topic_lesson_num_tv)//听课数量
                    dianTaiTopicTimeTV?.text = diantai.getDianTaiFileSize(mTimeUtil)
                    dianTaiLessonNumTV?.text = NumberFormatUtil().formatNumberToW(diantai.listenNum)

                    // Taps on the picture area go to the adapter's item-child click listener,
                    // which the host sets up outside this class.
                    helper.addOnClickListener(R.id.lt_item_topic_list_dianta_pic_layout)

                }
                TOPOC_ITEM_TYPE_OTHER -> {//其他留言
                    val imgsRV = helper.getView<RecyclerView>(R.id.lt_item_topic_list_topic_imgs_rv)

                    //投票切换
                    item as TopicGeneral
                    // The vote block appears only when voteOpen is 1, topicVote is non-null and
                    // shareType is 7. setGone(id, true) shows a view and false hides it, so
                    // exactly one of the picture area and the vote block is shown.
                    if (item.voteOpen == 1 && item.topicVote != null && item.shareType == 7) {
                        helper.setGone(R.id.ll_pic, false)
                        helper.setGone(R.id.vote_layout, true)
                        setVoteViewData(helper,item)
                    } else {
                        helper.setGone(R.id.ll_pic, true)
                        helper.setGone(R.id.vote_layout, false)
                    }

                    //顶部广告图
                    val imageView = helper.getView<SimpleDraweeView>(R.id.image)
                    // The banner is full screen width with a 170:760 height ratio, using integer
                    // division. For example, a width of 1080 gives 1080*170/760 = 241.
                    val params = imageView.layoutParams
                    params.width = screenWidth
                    params.height = screenWidth * 170 / 760
                    imageView.layoutParams = params
                    // Both the image URL and the link are required, or the banner is hidden.
                    if (!TextUtils.isEmpty(item.adImgUrl) && !TextUtils.isEmpty(item.adLink)) {
                        imageView.visibility = View.VISIBLE
                        // A .gif URL gets a Fresco controller with autoplay so the animation runs.
                        // Other images load through setImageURI.
                        if (item.adImgUrl!!.endsWith(".gif")) {
                            val fullURLstr = checkTuUrlIsCompleteAlsoCompletion(item.adImgUrl)
                            imageView.controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(fullURLstr))
                                    .setAutoPlayAnimations(true)//自动播放gif动画
                                    .build()
                        } else {
                            imageView.setImageURI(checkTuUrlIsCompleteAlsoCompletion(item.adImgUrl))
                        }

                        imageView.setOnClickListener {
                            // The analytics event name is GROUP_ID + "guanggao" + the 1-based data
                            // position. For example, layoutPosition 3 with one header gives
                            // "…guanggao3".
                            MobclickAgent.onEvent(mContext, SkuHelper.GROUP_ID.toString() + "guanggao" + (helper.layoutPosition - headerLayoutCount + 1).toString())

                            // adType picks the target. 0 opens WebActivity, 5 opens a book detail,
                            // 6 launches a mini program (login required), 7 opens a promotion web
                            // page, and 8 does the same but requires login. Any other value treats
                            // adLink as a topic id.
                            if (item.adType == 0) {
                                WebActivity.newInstance(mContext, item.adLink!!)
                            } else if (item.adType == 5) {
                                WapJumpUtils.jumpToBookDetail(mContext, item.adLink!!, "")
                            } else if (item.adType == 6) {//是小程序,需要登录
                                if (LoginUserInfoHelper.getInstance().isLogin) {
                                    //有参数，需要拼接
                                    launchMiniProgram(mContext, item.adLink.toString()+"&userId="+ USERID)
                                } else {
                                    UserHelper.startDuiaLoginActivity(mContext, "ad", "ad")
                                }
                            } else if (item.adType == 7) {//直接跳转h5，无需登录
                                item.adLink?.let {
                                    PromotionWebviewActivity.startPromotionWeb(mContext, it);
                                }
                            } else if (item.adType == 8) {//跳转h5，需要登录
                                if (LoginUserInfoHelper.getInstance().isLogin) {
                                    item.adLink?.let {
                                        PromotionWebviewActivity.startPromotionWeb(mContext, it);
                                    }
                                } else {
                                    UserHelper.startDuiaLoginActivity(mContext, "", "")
                                }
                            } else {//帖子
                                try {
                                    // A non-numeric adLink throws from parseLong, which is caught
                                    // here, so nothing opens.
                                    TopicDetailActivity.open(mContext, java.lang.Long.parseLong(item.adLink!!), item.advertTypeName, item.adImgUrl, item.activityStatus)
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }

                            }
                        }
                    } else {
                        imageView.visibility = View.GONE
                    }

                    //底部图片
                    item as TopicGeneral
                    // At most the first three URLs are shown. For example, five images show the
                    // first three.
                    if (item.imgs != null && item.imgs!!.size != 0) {
                        var imgURLlist = item.imgs!!.toMutableList()
                        if (imgURLlist.size > 3) {
                            // subList is wrapped in a new ArrayList, so the adapter gets its own
                            // list rather than a view of the copied list.
                            imgURLlist = ArrayList(imgURLlist.subList(0, 3))
                        }
                        imgsRV?.visibility = View.VISIBLE
                        // The grid, decoration, adapter and listeners are set up only while the
                        // RecyclerView has no adapter. Later binds of the same row only call
                        // setNewData, and the listeners from the first setup stay in place.
                        if (imgsRV?.adapter == null) {
                            imgsRV?.layoutManager = GridLayoutManager(ApplicationHelper.mAppContext, 3)
                            imgsRV?.itemAnimator = DefaultItemAnimator()
                            val margin = TopicOtherImgListAdapter.PIC_MARGIN / 2
                            imgsRV?.addItemDecoration(SpacesGridLayoutManagerItemDecoration(margin, TopicOtherImgListAdapter.PIC_MARGIN))
                            val imgAdapter = TopicOtherImgListAdapter(imgURLlist)
                            imgsRV?.adapter = imgAdapter
                            // On the nested list, ACTION_UP fires the row's own item click with
                            // the data position and consumes the event. Every other action returns
                            // false, so scrolling and child taps still work.
                            imgsRV?.setOnTouchListener(object : View.OnTouchListener {
                                internal var touchActtionDown: Float = 0.toFloat()

                                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                                    when (event?.action) {
                                        MotionEvent.ACTION_UP//手指松开时按整条点击处理
                                        ->
                                            onItemClickListener.onItemClick(this@TopicListAdapter, helper.itemView, helper.adapterPosition - headerLayoutCount)
                                        else -> return false
                                    }

                                    return true
                                }
                            })

                            imgAdapter.setOnItemClickListener(object : OnItemClickListenerNoDouble() {
                                override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                                    // Entries equal to NULL_IMG_URL are forwarded as a tap on the
                                    // whole row. Real images open the full-screen viewer.
                                    if (imgAdapter.data[position] == TopicOtherImgListAdapter.NULL_IMG_URL) {//点击的是我们自己添加的view
                                        this@TopicListAdapter.onItemClickListener?.onItemClick(this@TopicListAdapter, helper.itemView, helper.adapterPosition - headerLayoutCount)
                                    } else { // 照片墙地址
                                        // The copy drops the first placeholder before opening the
                                        // viewer. Shifting positions above 1 down by one assumes
                                        // the placeholder was at index 1. For example, [a, NULL,
                                        // b] with a tap on b (2) opens [a, b] at index 1.
                                        val imgList = ArrayList(imgAdapter.data)
                                        val haveRemove = imgList.remove(TopicOtherImgListAdapter.NULL_IMG_URL)

                                        ShowImageArrayActivity.open(iForumListRVView.mContext(), imgList, if (haveRemove) {
                                            if (position > 1) position - 1 else position
                                        } else position)

                                    }

                                }
                            })
                        } else {
                            (imgsRV?.adapter as TopicOtherImgListAdapter).setNewData(imgURLlist)
                        }
                    } else {
                        // Detaching the adapter makes the next bind with images run the full setup
                        // again.
                        imgsRV?.adapter = null
                        imgsRV?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * If the topic is already praised, a tap only shows a toast. With no network, the tap shows an
     * error and leaves the listener in place. Otherwise the listener is removed during the
     * request, and both callbacks put it back while the row still shows this topic.
     */
    private fun setPraiseClickListenner(context: Context, layout: LinearLayout?, numTV: TextView?, icon: IconFontTextView?, topic: TopicPublic) {
        // The topic is stored in a tag on the layout, keyed by the layout's own id. The callbacks
        // compare it by identity (!==) to see whether the row was rebound to another topic.
        layout?.setTag(R.id.lt_item_topic_list_zan_layout, topic)
        ViewClickHelper.clicks(layout, object : ClickHandler {
            override fun click(view: View) {
                if (topic.isPraise_2) {
                    DuiaToastUtil.show(context, R.string.lt_list_click_zan_already_zan)
                } else {
                    if (!NetWorkUtils.hasNetWorkConection(context)) {
                        DuiaToastUtil.show(context, R.string.net_error)
                        return
                    }
                    layout?.setOnClickListener(null)
                    // Special and general topics use different praise endpoints. The two callback
                    // bodies are otherwise the same.
                    if (topic is TopicSpecial) {
                        mTopicListModuleImp.praiseTopicSpecial(UserHelper.getUSERID(), topic.id, null, object : OnCancelableHttpResponseListenner<PraiseTopicResInfo> {
                            override fun onSubscribe(disposable: Disposable) {
                                // The request's disposable is added to the host view's disposables
                                // collection.
                                iForumListRVView.disposables.add(disposable)
                            }

                            override fun onSuccsess(data: PraiseTopicResInfo?) {
                                // The topic object is updated before the tag check. A later bind
                                // of this topic then reads the new praise value and upNum, even if
                                // this row now shows another topic.
                                topic.praise = TopicPublic.ALREADY_PRAISE
                                if (data != null) {
                                    topic.upNum = data.upNum
                                }
                                DuiaToastUtil.show(context, R.string.lt_list_click_zan_success)
                                if (layout?.getTag(R.id.lt_item_topic_list_zan_layout) !== topic) return
                                // Attaching the listener again restores taps. Because the topic is
                                // now praised, the next tap only shows the already-praised toast.
                                setPraiseClickListenner(context, layout, numTV, icon, topic)
                                numTV?.text = NumberFormatUtil().formatNumberToW(topic.upNum)
                                numTV?.setTextColor(mContext.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
                                icon?.setTextColor(mContext.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
                            }

                            override fun onFailure(data: PraiseTopicResInfo?, throwable: Throwable) {
                                DuiaToastUtil.show(context, R.string.lt_list_click_zan_fail)
                                if (layout?.getTag(R.id.lt_item_topic_list_zan_layout) !== topic) return
                                setPraiseClickListenner(context, layout, numTV, icon, topic)
                            }
                        })

                    } else {
                        // The general-topic path matches the special one above, except that it
                        // calls praiseTopic.
                        mTopicListModuleImp.praiseTopic(UserHelper.getUSERID(), topic.id, null, object : OnCancelableHttpResponseListenner<PraiseTopicResInfo> {
                            override fun onSubscribe(disposable: Disposable) {
                                iForumListRVView.disposables.add(disposable)
                            }

                            override fun onSuccsess(data: PraiseTopicResInfo?) {
                                topic.praise = TopicPublic.ALREADY_PRAISE
                                if (data != null) {
                                    topic.upNum = data.upNum
                                }
                                DuiaToastUtil.show(context, R.string.lt_list_click_zan_success)
                                if (layout?.getTag(R.id.lt_item_topic_list_zan_layout) !== topic) return
                                setPraiseClickListenner(context, layout, numTV, icon, topic)
                                numTV?.text = NumberFormatUtil().formatNumberToW(topic.upNum)
                                numTV?.setTextColor(mContext.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
                                icon?.setTextColor(mContext.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
                            }

                            override fun onFailure(data: PraiseTopicResInfo?, throwable: Throwable) {
                                DuiaToastUtil.show(context, R.string.lt_list_click_zan_fail)
                                if (layout?.getTag(R.id.lt_item_topic_list_zan_layout) !== topic) return
                                setPraiseClickListenner(context, layout, numTV, icon, topic)
                            }
                        })

                    }


                }

            }
        })
    }

    /**
     * A sheet asks the user to confirm. With a network, the row is removed locally first, and the
     * placeholder is shown if the list is then empty. The cancel request goes out with null for
     * both trailing arguments, so its result is not handled here. With no network, only a toast is
     * shown and nothing is removed.
     */
    private fun clickCollectListCancelBt(listView: TopicListView, position: Int, topicId: Long, isSpecial: Boolean) {
        // 当前是在收藏界面，故而收藏列表的话直接的点击就是取消收藏
        ActionSheetDialog(listView.mContext()).builder()//取消收藏对话框
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(i: Int) {
                        if (!NetWorkUtils.hasNetWorkConection(mContext)) {
                            DuiaToastUtil.show(mContext, mContext.getString(R.string.net_error))
                            return
                        }
                       // position is the adapterPosition captured when the button was tapped.
                       remove(position)
                        if (data == null || data!!.size == 0) {
                            listView.showNoDataPlaceholder(Throwable("data is null after removeing."))
                        }

                        val moduleImp = TopicListModuleImp()
                        if (isSpecial) {
                            moduleImp.cancelCollectTopicSpecial(UserHelper.getUSERID(), topicId, null, null)
                        } else {
                            moduleImp.cancelCollectTopic(UserHelper.getUSERID(), topicId, null, null)
                        }

                    }

                }).show()

    }

    /**
     * The app id comes from a string resource. If the WeChat app is not installed, a toast is
     * shown and no request is sent.
     */
    private fun launchMiniProgram(context: Context, miniPath: String) {
        val api = WXAPIFactory.createWXAPI(context, context.getString(R.string.diff_ali_wechat_appid))
        if (!api.isWXAppInstalled) {
            Toast.makeText(context, "下载微信后可跳转", Toast.LENGTH_SHORT).show()
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = "gh_xxxxxxxxxxxx"
        req.path = miniPath

        // miniprogramType is 0 only when API_ENV is exactly "release", and 2 for any other
        // environment.
        if ("release" == ApiEnvHelper.API_ENV) {
            req.miniprogramType = 0
        } else {
            req.miniprogramType = 2
        }
        api.sendReq(req)
    }

    /**
     * Builds a map from "option、value" to percentage. LinkedHashMap keeps the options in server
     * order, and two options with the same key collapse into one entry. selectedIndex ends at the
     * last option with selected == 1, or -1 if there is none. If voteOptions is null, the VoteView
     * is not initialised.
     */
    fun setVoteViewData(viewHolder: BaseViewHolder, item: TopicPublic) {
        viewHolder.setText(R.id.vote_title, item.voteDescription)
        val voteView = viewHolder.getView<VoteView>(R.id.vote_view)

        val voteMap = LinkedHashMap<String, Int>()
        val topicVote = item.topicVote
        if (topicVote != null) {
            var selectedIndex = -1
            topicVote.voteOptions?.let {
                for (i in it.indices) {
                    val voteOption = it[i]
                    val key = voteOption.option + "、" + voteOption.value
                    voteMap[key] = voteOption.percentage

                    if (voteOption.selected == 1) {
                        selectedIndex = i
                    }
                }

                voteView.initVote(voteMap)
                // If the user already voted, the saved choice is shown without animation and no
                // listener is set. Otherwise every tap returns false: guests get a login
                // broadcast, an item with alreadyVoted 1 is ignored, and any other tap sends the
                // vote.
                if (topicVote.userAlreadyVoted == 1) {//已经投过票，就刷新之前的选择，并且无法进行更改选择
                    voteView.setAnimationRate(0)
                    voteView.notifySelectedView(selectedIndex)
                } else {
                    voteView.setVoteListener(object : VoteListener {
                        override fun onItemClick(view: View, pos: Int, isFinish: Boolean): Boolean {
                            return if (UserInfoHelper.isLogin()) {
                                if (item.alreadyVoted == 1) {
                                    false
                                } else {
                                    // pos indexes voteOptions directly. This relies on the map
                                    // having been filled in the same order with no collapsed keys.
                                    val selectItem = topicVote.voteOptions!![pos]
                                    updateVoteInfo(view, voteView, item, selectItem)
                                }
                            } else {
                                val senderBroad = LunTanBroadcastSender()
                                senderBroad.sendBroadOpenLoginActivity(mContext)
                                false
                            }
                        }
                    })
                }

            }
        }
    }

    /**
     * Returns false right away, before the asynchronous request ends. On success with a non-null
     * resInfo, the item is marked as voted, the view is redrawn and the new options are stored.
     * Errors are only printed. The subscription is not kept anywhere.
     */
    fun updateVoteInfo(view: View, voteview: VoteView, item: TopicPublic, selected: TopicPublic.VoteOption): Boolean {
        LuntanApiHolder.getForumHttpApi().userVote(UserInfoHelper.getUserId(), item.id, selected.option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({model: BaseModle<TopicPublic.VoteResult>? ->
                    model?.let {
                        it.resInfo?.let {result->
                            item.alreadyVoted = 1
                            item.topicVote?.userAlreadyVoted = 1
                            updateVoteAfterVote(voteview, result.voteOptions)
                            item.topicVote?.voteOptions = result.voteOptions
                        }
                    }

                }, { e ->
                    e.printStackTrace()
                })
        return false
    }

    /**
     * Builds the same key and percentage map as setVoteViewData, but redraws with an animation
     * rate of 600 instead of 0.
     */
    fun updateVoteAfterVote(voteview: VoteView, data: MutableList<TopicPublic.VoteOption>) {
        val voteMap = LinkedHashMap<String, Int>()

        var selectedIndex = -1
        data.forEachIndexed { index, voteOption ->
            val key = voteOption.option + "、" + voteOption.value
            voteMap[key] = voteOption.percentage
            if (voteOption.selected==1) selectedIndex = index
        }

        voteview.initVote(voteMap)
        voteview.setAnimationRate(600)
        voteview.notifySelectedView(selectedIndex)
    }

    companion object {

        /**
         * Item-type ids are all negative. They must match the itemType values that the items
         * return.
         */
        val TOPOC_ITEM_TYPE_UNKNOWN_SPECAIL = -100//未知类型
        val TOPOC_ITEM_TYPE_HUODONG = -1
        val TOPOC_ITEM_TYPE_ZIXUN = -2
        val TOPOC_ITEM_TYPE_DIANTAI = -3
        val TOPOC_ITEM_TYPE_OTHER = -4
        val TOPOC_ITEM_TYPE_SHE_QU_HOME_TOP3 = -5

        /**
         * 60,000 ms in a minute, 3,600,000 in an hour and 86,400,000 in 24 hours.
         */
        val MS_1_m: Long = 1000 * 60
        val MS_1_H = MS_1_m * 60
        val MS_24_H = MS_1_H * 24
        /**
         * Despite its name, this pattern formats only the year, month and day.
         */
        val YyyyMMddHHmm = SimpleDateFormat("yyyy/MM/dd")
        var HHmmss = SimpleDateFormat("HH:mm:ss")
        var Mmss = SimpleDateFormat("mm:ss")
    }

}
