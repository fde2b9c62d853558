/*
 * Builds each pop-up dialog style from an option bean and a listener, and returns it typed only as
 * DialogFragment. The SKU, profession and first styles report the picked index through
 * IntSelectListener. The address style reports strings through AddressSelectListener instead. Each
 * call builds a new dialog instance.
 */
package com.evdanix.guide.popwindow

import androidx.fragment.app.DialogFragment
import com.evdanix.guide.bean.GuideInfoBean
import com.evdanix.guide.bean.PopWindowBean

object PopWindowFactory {
        fun provideStyleSkuWindow(popWindowBean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>, listener: IntSelectListener): DialogFragment {
            return PopWindowStyleSku(popWindowBean, listener)
        }

        fun provideStyleAddressWindow(popWindowBean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>, listener: AddressSelectListener): DialogFragment {
            return PopWindowStyleAddress(popWindowBean,listener)
        }

        fun provideStyleProfessionWindow(popWindowBean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>, listener: IntSelectListener): DialogFragment {
            return PopWindowStyleProfession(popWindowBean,listener)
        }
        fun provideStyleFirstWindow(popWindowBean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>, listener: IntSelectListener): DialogFragment {
            return PopWindowStyleFirst(popWindowBean,listener)
        }
    }
