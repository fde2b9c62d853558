/*
 * Holds Umeng analytics event id strings in seven numbered pairs, each pair with a _button name
 * and a _pv name. Every id lives in the companion object as a var with a public getter and a
 * private setter, so outside code reads them like constants and only the companion can reassign
 * them. The init block writes each property the same string its initializer already gave it, so
 * the values read the same before and after it runs.
 */
package com.evdanix.bang.entity.event

class UmengEvent {

    companion object {

        /**
         * Each value matches its property name apart from letter case; changing a value changes
         * the event reported to Umeng, not the name callers use.
         */
        var POP_UP1_BUTTON:String = "Pop_up1_button"
            get() = field
            private set(value) {
                field = value
            }

        var POP_UP1_PV:String = "Pop_up1_pv"
            get() = field
            private set(value) {
                field = value
            }

        var POP_UP2_BUTTON:String = "Pop_up2_button"
            get() = field
            private set(value) {
                field = value
            }

        var POP_UP2_PV:String = "Pop_up2_pv"
            get() = field
            private set(value) {
                field = value
            }

        var POP_UP3_BUTTON:String = "Pop_up3_button"
            get() = field
            private set(value) {
                field = value
            }

        var POP_UP3_PV:String = "Pop_up3_pv"
            get() = field
            private set(value) {
                field = value
            }

        var POP_UP8_BUTTON:String = "Pop_up8_button"
            get() = field
            private set(value) {
                field = value
            }

        var POP_UP8_PV:String = "Pop_up8_pv"
            get() = field
            private set(value) {
                field = value
            }

        var POP_UP9_BUTTON:String = "Pop_up9_button"
            get() = field
            private set(value) {
                field = value
            }

        var POP_UP9_PV:String = "Pop_up9_pv"
            get() = field
            private set(value) {
                field = value
            }

        /**
         * From 10 on the property names use mixed case, so callers must spell them exactly as
         * declared here.
         */
        var Pop_up10_button:String = "Pop_up10_button"
            get() = field
            private set(value) {
                field = value
            }

        var Pop_up10_pv:String = "Pop_up10_pv"
            get() = field
            private set(value) {
                field = value
            }

        var Pop_up11_button:String = "Pop_up11_button"
            get() = field
            private set(value) {
                field = value
            }

        var Pop_up11_pv:String = "Pop_up11_pv"
            get() = field
            private set(value) {
                field = value
            }

        init {
            POP_UP1_BUTTON = "Pop_up1_button"
            POP_UP1_PV = "Pop_up1_pv"

            POP_UP2_BUTTON = "Pop_up2_button"
            POP_UP2_PV = "Pop_up2_pv"

            POP_UP3_BUTTON = "Pop_up3_button"
            POP_UP3_PV = "Pop_up3_pv"

            POP_UP8_BUTTON = "Pop_up8_button"
            POP_UP8_PV = "Pop_up8_pv"

            POP_UP9_BUTTON = "Pop_up9_button"
            POP_UP9_PV = "Pop_up9_pv"

            Pop_up10_button = "Pop_up10_button"
            Pop_up10_pv = "Pop_up10_pv"

            Pop_up11_button = "Pop_up11_button"
            Pop_up11_pv = "Pop_up11_pv"
        }

    }

}
