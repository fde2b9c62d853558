/*
 * Shows pages from MyFacePagerAdapter in a ViewPager and drives a row of five indicator dots
 * loaded through Fresco. The drawable duiabang_adv_bt2 marks the current page and duiabang_adv_bt1
 * marks every other dot. The adapter receives the host activity's faceFragmentListener, so the
 * host must be a SendPicAccFaceBaseActivity. initPoint resets dots two to five, and each caller
 * then sets dot one and the current dot itself.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.net.Uri
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.adapter.MyFacePagerAdapter
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendPicAccFaceBaseActivity
import kotlinx.android.synthetic.main.lt_fragment_send_face.*

class BaseFaceFragment : BaseFragment() {
    // Assigned in business and not read anywhere else.
    private lateinit var pagerAdapter: MyFacePagerAdapter

    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_send_face
    }

    override fun handleView() {
        // Sets the starting state, with dots two to five unmarked and dot one marked for page 0.
        initPoint()
        FrescoApi.setImageURI(
            send_news_face_radio1,
            Uri.parse("res:///" + R.drawable.duiabang_adv_bt2)
        );
    }

    override fun business() {


        // The cast throws ClassCastException if the host activity is not a
        // SendPicAccFaceBaseActivity.
        pagerAdapter = MyFacePagerAdapter(childFragmentManager, (activity as SendPicAccFaceBaseActivity).faceFragmentListener)
        face_vp!!
            .let {
                it.adapter = pagerAdapter
            }
        //翻页记录point也要改变
        face_vp!!.let {
            it.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}

                override fun onPageScrollStateChanged(arg0: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // initPoint leaves dot one untouched, so it is cleared on the next line before
                    // the current dot is marked. For example, selecting page 2 clears all five
                    // dots and then marks send_news_face_radio3.
                    initPoint()
                    FrescoApi.setImageURI(
                        send_news_face_radio1,
                        Uri.parse("res:///" + R.drawable.duiabang_adv_bt1)
                    );
                    // Only positions 0 to 4 have a dot. Any other position leaves all five dots
                    // unmarked.
                    when (position) {
                        0 -> FrescoApi.setImageURI(
                            send_news_face_radio1,
                            Uri.parse("res:///" + R.drawable.duiabang_adv_bt2)
                        );
                        1 -> FrescoApi.setImageURI(
                            send_news_face_radio2,
                            Uri.parse("res:///" + R.drawable.duiabang_adv_bt2)
                        );
                        2 -> FrescoApi.setImageURI(
                            send_news_face_radio3,
                            Uri.parse("res:///" + R.drawable.duiabang_adv_bt2)
                        );


                        3 -> FrescoApi.setImageURI(
                            send_news_face_radio4,
                            Uri.parse("res:///" + R.drawable.duiabang_adv_bt2)
                        );
                        4 -> FrescoApi.setImageURI(
                            send_news_face_radio5,
                            Uri.parse("res:///" + R.drawable.duiabang_adv_bt2)
                        );
                    }
                }
            })
        }
    }

    // Resets only dots two to five. Dot one is set by each caller, because its state depends on
    // the selected page.
    fun initPoint() {

        FrescoApi.setImageURI(
            send_news_face_radio2,
            Uri.parse("res:///" + R.drawable.duiabang_adv_bt1)
        );
        FrescoApi.setImageURI(
            send_news_face_radio3,
            Uri.parse("res:///" + R.drawable.duiabang_adv_bt1)
        );
        FrescoApi.setImageURI(
            send_news_face_radio4,
            Uri.parse("res:///" + R.drawable.duiabang_adv_bt1)
        );
        FrescoApi.setImageURI(
            send_news_face_radio5,
            Uri.parse("res:///" + R.drawable.duiabang_adv_bt1)
        );
    }

    override fun click(view: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
