/*
 * Shows a collection screen by hosting one MyCollectFragment in a container view and passing it a
 * user id taken from the launching intent. openMe builds that intent, and business reads the id
 * back under the same key. Both onCreate and business look the fragment up by its class-name tag,
 * so an instance restored by the fragment manager is reused and a second one is not added.
 */
package com.evdanix.duiba.luntan.topiclist.ui.collect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment
import kotlinx.android.synthetic.main.lt_activity_my_collect.*
import org.jetbrains.anko.bundleOf

/**
 *<pre>
 *描述：收藏页
 *</pre>
 */
class MyCollectActivity : BaseActivity() {
    /**
     * After recreation, the fragment manager re-attaches the old fragment under its tag. Picking
     * it up here keeps mMyCollectFragment pointing at that live instance rather than leaving it
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val fragmentByTag = supportFragmentManager.findFragmentByTag(MyCollectFragment::class.java.name)
            if (fragmentByTag != null) {
                mMyCollectFragment = fragmentByTag as MyCollectFragment
            }
        }
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_my_collect
    }

    override fun handleView() {
        fragment_exchange_score_back_tv.setOnClickListener {
            finish()
        }
    }

    var mMyCollectFragment: MyCollectFragment? = null

    /**
     * Uses the field if it is set, otherwise looks the fragment up by tag, and creates a new one
     * only when neither finds it.
     */
    override fun business() {
        if (mMyCollectFragment == null) {
            mMyCollectFragment = supportFragmentManager.findFragmentByTag(MyCollectFragment::class.java.name) as MyCollectFragment?
        }
        // A fragment instance can be added only once, so a fragment that is already attached, such
        // as one restored after recreation, ends setup here.
        if (mMyCollectFragment?.isAdded == true) return
        // A missing extra yields 0, which openMe documents as meaning the current user.
        val ohterUserId = intent.getLongExtra(OTHER_USER_ID_KEY, 0)
        // Arguments are set only on a newly created fragment. A fragment found by tag keeps the
        // arguments it already had.
        if (mMyCollectFragment == null) {
            mMyCollectFragment = MyCollectFragment()
            val bundle = bundleOf()
            bundle.putLong(OTHER_USER_ID_KEY, ohterUserId)
            mMyCollectFragment?.arguments = bundle
        }
        supportFragmentManager.beginTransaction().add(
            R.id.lt_mycollection_fragment_layout,
            mMyCollectFragment!!,
            MyCollectFragment::class.java.name
        ).commit()
    }


    override fun click(view: View) {
    }

    companion object {

        private var OTHER_USER_ID_KEY = "ohter_user_id"

        /**
         * Read-only accessor for the extra key, used by openMe and by MyCollectFragment so that
         * the writer and the reader agree on the key.
         */
        val OTHER_USER_ID: String
            get() = OTHER_USER_ID_KEY

        /**
         * openMe 打开收藏页
         *
         * @param context
         * @param ohterUserId  0表示默认值 为自己的userId
         */
        fun openMe(context: Context, ohterUserId: Long = UserHelper.getUSERID()) {
            val intent = Intent(context, MyCollectActivity::class.java)
            intent.putExtra(OTHER_USER_ID, ohterUserId)
            // Starting an activity from a non-Activity context, such as an application or service
            // context, requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
