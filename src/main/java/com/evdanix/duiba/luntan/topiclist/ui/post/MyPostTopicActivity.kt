package com.evdanix.duiba.luntan.topiclist.ui.post

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment
import unnamed.ToolbarNavigation

class MyPostTopicActivity : BaseActivity(),ToolbarNavigation {

    private val toolbarLazy by lazy { findViewById<View>(R.id.toolbar) as Toolbar }
    override val toolbar: Toolbar get() = toolbarLazy
    override fun enableHomeAsUp(up: () -> Unit) {
        super.enableHomeAsUp(up)
    }

    private var postFragment: PostFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores PostFragment under MY_POSE_FRAGMENT_TAG.
        // handleView picks up that instance after it is restored, so a second one is not created.
        if (savedInstanceState!=null){
            val f = supportFragmentManager.findFragmentByTag(MY_POSE_FRAGMENT_TAG)
            if (f is PostFragment) {
                postFragment = f
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_my_post
    }

    override fun handleView() {
        this.findViewById<IconFontTextView>(R.id.wodehuodong_back)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.toolbarTitle).text="我的帖子"
        // A fresh fragment is built only on first launch or when no tagged instance was restored.
        postFragment = supportFragmentManager.findFragmentByTag(MY_POSE_FRAGMENT_TAG) as? PostFragment
        if (postFragment == null) {
            postFragment = PostFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.activity_mine_post_container_fl, postFragment!!, MY_POSE_FRAGMENT_TAG)
                    .commit()
        }
    }

    override fun business() {

    }

    override fun click(view: View) {

    }
    companion object {
        /**
         * The tag is fixed for this class pair, so the lookup in handleView finds the same fragment
         * after recreation.
         */
        private val fragmentTag = MyPostTopicActivity::class.java.simpleName + "." + PostFragment::class.java.name

        val MY_POSE_FRAGMENT_TAG: String
            get() = fragmentTag
    }

}
