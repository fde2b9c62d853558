/*
 * Shows another user's profile page: their avatar, nickname, VIP badge, background image, bought
 * items and a posts fragment. business() first checks the network. If it is up, it attaches
 * PostFragment for the uid in the intent and then makes two requests through ForumGoodsService.
 * addFragment stores the uid in the companion's currentUid before getData reads it, so that order
 * must hold. The companion field is shared by every instance, so opening another profile
 * overwrites it. Both request subscriptions go into one CompositeDisposable, which onDestroy
 * disposes so no callback touches views after that.
 */
package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.evdanix.duiba.luntan.topiclist.adapter.OtherPersionMetalAdapter
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment
import com.evdanix.library.duia_utils.NetWorkUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.lt_activity_other_persion_page.*
import unnamed.CommonUtils2
import unnamed.ForumGoodsService
import unnamed.ForumGoodsServiceImpl
import unnamed.ViewClickHelper

class OtherPersionPageActivity : BaseActivity() {

    private var postFragment: PostFragment? = null

    val mIGiftGivingModule: ForumGoodsService = ForumGoodsServiceImpl()

    private var headUrl: String? = null

    private val disposables = CompositeDisposable()

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_other_persion_page
    }

    override fun handleView() {
        setImmersionBar()
    }

    /**
     * With no network, the content is hidden and the back icon is recolored for the empty view.
     * The retry action calls business() again, which re-checks the network and, once it succeeds,
     * attaches the fragment and loads the data.
     */
    override fun business() {
        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
            activity_other_persion_ll.visibility = View.GONE
            activity_other_persion_page_back_icon.setTextColor(resources.getColor(R.color.bang_color5))
            showEmpty(BaseSubstituteEnum.noNet) { business() }
            return
        } else {
            activity_other_persion_page_back_icon.setTextColor(resources.getColor(R.color.bang_color4))
            dismissEmpty()
            activity_other_persion_ll.visibility = View.VISIBLE
        }

        addFragment()
        getData()
    }

    /**
     * Looks for a PostFragment already registered under the tag, so a recreated activity can reuse
     * it instead of adding a second copy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {

            val fragment = supportFragmentManager.findFragmentByTag(OTHER_POSE_FRAGMENT_TAG)
            if (fragment != null && fragment is PostFragment) {
                postFragment=fragment
            }
        }
        super.onCreate(savedInstanceState)
        initListener()
    }

    /**
     * Runs after super.onCreate; the null checks skip views that were not found.
     */
    fun initListener() {
        if(activity_other_person_collect_tv!=null){
            init(activity_other_person_collect_tv)
        }
        if(activity_other_persion_page_head_sdv!=null){
            init(activity_other_persion_page_head_sdv)
        }
    }

    fun init(it: View) {
        ViewClickHelper.run { it.clicks(this@OtherPersionPageActivity) }
    }

    /**
     * Dispatches by view identity: the collect text opens the collection page, and the avatar
     * opens the full-size head image.
     */
    override fun click(view: View) {
        //点击收藏按钮 跳转收藏页面
        if (view == activity_other_person_collect_tv) {
            toCollectActivity()
        } else if (view == activity_other_persion_page_head_sdv) {
            showHead()
        }
    }

    /**
     * A missing uid extra becomes 0. New arguments are set on each call, but the fragment is
     * committed only when it is not yet added, so calling again from a retry does not add a
     * duplicate.
     */
    fun addFragment() {
        if (postFragment == null) {
            postFragment = supportFragmentManager.findFragmentByTag(OTHER_POSE_FRAGMENT_TAG) as? PostFragment ?: PostFragment()
        }
        currentUid=intent.getLongExtra("uid", 0)
        val args = Bundle()
        args.putLong("uid", currentUid)
        args.putBoolean(PostFragment.IS_PWERSION_CENTER_ENTERED, false)
        postFragment?.arguments = args
        val transaction = supportFragmentManager.beginTransaction()
        if (!postFragment!!.isAdded) {
            transaction.add(R.id.activity_other_person_container_fl, postFragment!!, OTHER_POSE_FRAGMENT_TAG).commit()
        }
    }

    /**
     * 获取一些当前页面应该展示的数据
     */
    private fun getData() {
        // A failed request or null data leaves the avatar, name and VIP badge unchanged; failures
        // are silently ignored.
        mIGiftGivingModule.getUserIntegral(currentUid.toLong(),object : OnCancelableHttpResponseListenner<UserIntegral> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onSuccsess(data: UserIntegral?) {
                if (data != null) {
                    setPic(data)
                    if (data.vip == 1) {
                        activity_other_person_iv_isvip.visibility = View.VISIBLE
                    } else {
                        activity_other_person_iv_isvip.visibility = View.GONE
                    }
                }
            }

            override fun onFailure(data: UserIntegral?, throwable: Throwable) {

            }
        })
        // Only items with isBuy == 1 are shown. If none are bought, or the list is null, both the
        // medal title and the list are hidden.
        mIGiftGivingModule.getGoodsListWithGoodsType(currentUid.toLong(),2,0, HttpServer.NO_PAGING_IS_REQUIRED_SIZE
        ,object:OnCancelableHttpResponseListenner<List<GoodsDetail>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }
            override fun onSuccsess(datas: List<GoodsDetail>?) {
                val boughtGoods = ArrayList<GoodsDetail>()
                if(datas!=null){
                    for(data in datas){
                        if(data.isBuy==1){
                            boughtGoods.add(data)
                        }
                    }
                }
                if (boughtGoods.size == 0) {
                    activity_other_person_metal_tv.visibility = View.GONE
                    activity_other_persion_page_rv.visibility = View.GONE
                } else {
                    activity_other_person_metal_tv.visibility = View.VISIBLE
                    activity_other_persion_page_rv.visibility = View.VISIBLE
                    // The bought items scroll horizontally.
                    val manager = LinearLayoutManager(this@OtherPersionPageActivity, LinearLayoutManager.HORIZONTAL, false)
                    if (activity_other_persion_page_rv != null) {
                        activity_other_persion_page_rv.layoutManager = manager
                    }

                    val adapter = OtherPersionMetalAdapter(boughtGoods)
                    if (activity_other_persion_page_rv != null) {
                        activity_other_persion_page_rv.adapter = adapter
                    }
                }
            }

            override fun onFailure(data: List<GoodsDetail>?, throwable: Throwable) {

            }
        })
    }

    /**
     * 初始化设置沉浸式
     */
    private fun setImmersionBar() {


        // The back icon simply finishes the activity.
        activity_other_persion_page_back_icon.setOnClickListener { finish() }
    }

    private fun createUpDrawable(): DrawerArrowDrawable {
        val drawerArrowDrawable = DrawerArrowDrawable(this)
        drawerArrowDrawable.color = Color.WHITE
        drawerArrowDrawable.progress = 1f
        return drawerArrowDrawable
    }

    /**
     * 设置当前页面应该展示的数据
     */
    private fun setPic(user: UserIntegral) {
        val purl = user.picUrl
        if (purl != null) {
            FrescoApi.setImageURI(activity_other_persion_page_head_sdv, CommonUtils2.getUriByNetUrl(purl))
        }
        headUrl = user.picUrl
        if (user.username.isNullOrEmpty()) {
            activity_other_person_nickname_tv.text = "${user.id}"
        } else {
            activity_other_person_nickname_tv.text = user.username
        }
        // The background image is set even when personBkg is missing.
        FrescoApi.setImageURI(activity_other_persion_page_back_sdv, CommonUtils2.getUriByNetUrl(user.personBkg))
    }

    /**
     * Reads the uid from the intent again instead of from currentUid.
     */
    private fun toCollectActivity() {
        MyCollectActivity.openMe(this, intent.getLongExtra("uid", 0))
    }

    /**
     * headUrl is set only after the user data loads, so tapping the avatar earlier does nothing.
     */
    private fun showHead() {
        if (headUrl != null) {
            val intentToHead = Intent(this, ShowPersonHeadActivity::class.java)
            intentToHead.putExtra("userHeadUrl", headUrl)
            startActivity(intentToHead)
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * The tag joins the activity's simple name and the fragment's full class name, so both the
         * lookup and the add use the same key.
         */
        private val fragmentTag = OtherPersionPageActivity::class.java.simpleName + "." + PostFragment::class.java.name
        val OTHER_POSE_FRAGMENT_TAG: String
            get() = fragmentTag
        //用来记录当前在哪个用户的主页
        private var currentUid: Long = 0

        /** @return 获取当前页面的用户ID    */
        /**
         * 设置当前页面应该展示的人用户的ID
         */
        var uid: Long
            get() = currentUid
            set(uid) {
                currentUid = uid
            }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this page from a context that is not an
         * Activity.
         */
        fun open(mContext: Context, userId: Long) {
            val intent = Intent(mContext, OtherPersionPageActivity::class.java)
            intent.putExtra("uid",userId)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)

        }
    }
}
