/*
 * Shows a bottom sheet that the user can leave only through its close icon or a tap on its
 * background, and reports two analytics events to MobclickAgent. newInstence stores the two event
 * names in the arguments bundle, and onViewCreated reads them back. The first name is logged once
 * the view is built. The second is logged when the background is tapped, just before handing off
 * to CareWxMiniUtils.jumpCareWxMini with scene 2.
 */
package com.evdanix.bang.dialogmanager

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdanix.bang.R
import com.evdanix.bang.utils.CareWxMiniUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.umeng.analytics.MobclickAgent

class LivingWeChatDialog : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the fragment builds its dialog, or the custom bottom
        // sheet theme is not applied.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    companion object {
        fun newInstence(keyEvent: String, buttonEvent: String): LivingWeChatDialog {
            val bundle = Bundle()
            // These keys must match the ones read in onViewCreated; a null argument comes back as
            // null there and its analytics call is skipped.
            bundle.putString("ket_event", keyEvent)
            bundle.putString("button_event", buttonEvent)
            var livingWechat = LivingWeChatDialog()
            livingWechat.arguments = bundle
            return livingWechat
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewRoot = inflater.inflate(R.layout.dialog_living_wechat, container, false)
        dialog!!.setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog can only be closed via its buttons
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK}
        return viewRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val keyEvent = arguments?.getString("ket_event")
        val buttonEvent = arguments?.getString("button_event")
        val btnClose = view.findViewById<View>(R.id.img_close)
        val livingBg = view.findViewById<View>(R.id.living_bg)

        keyEvent?.let { MobclickAgent.onEvent(requireContext(), it) }
        btnClose.setOnClickListener {
            GetLearningUtils.hideDialog(LivingWeChatDialog::class.java.simpleName)
        }

        livingBg.setOnClickListener {
            buttonEvent?.let { MobclickAgent.onEvent(requireContext(), it) }
            CareWxMiniUtils.jumpCareWxMini(requireActivity(),2)
            GetLearningUtils.hideDialog(LivingWeChatDialog::class.java.simpleName)
        }
    }
}
