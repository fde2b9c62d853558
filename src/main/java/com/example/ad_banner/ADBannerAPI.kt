/*
 * Builds banner fragments from an ADBannerParam, with one lazily created ADBannerAPI holding the
 * shared rules and click listener. Both positional factories wrap their arguments and delegate to
 * the param overload, which runs every rule first, so set rules before requesting fragments.
 */
package com.example.ad_banner

import androidx.fragment.app.Fragment

class ADBannerAPI private constructor() {

    var adClickListener: ADBannerClickListener? = null
    private val rules = mutableListOf<ADBannerRule>()

    /**
     * Replaces rather than appends: calling with [a] and then [b] leaves only b registered.
     */
    fun setRules(rules: List<ADBannerRule>) {
        this.rules.clear()
        this.rules.addAll(rules)
    }

    /**
     * Rules run in registration order on the same param object, so a later rule sees and can
     * overwrite any var field an earlier rule set.
     */
    internal fun applyRules(adBannerParam: ADBannerParam) {
        rules.forEach { rule ->
            rule.attach(adBannerParam)
        }
    }

    companion object {

        @Deprecated(
            message = "迁移至getADBannerFragment2",
            replaceWith = ReplaceWith("getADBannerFragment2"),
        )
        fun getADBannerFragment(
            position: Int,
            order: Int = -1,
            width: Int = -1,
            height: Int = -1,
            placeholderResId: Int = ADBannerDefaults.DEFAULT_PLACEHOLDER,
        ): ADBannerFragment {
            // Unlike getADBannerFragment2, this casts the result down to ADBannerFragment.
            return getADBannerFragment(
                ADBannerParam(
                    position = position,
                    order = order,
                    width = width,
                    height = height,
                    placeholderResId = placeholderResId,
                )
            ) as ADBannerFragment
        }

        fun getADBannerFragment2(
            position: Int,
            order: Int = -1,
            width: Int = -1,
            height: Int = -1,
            placeholderResId: Int = ADBannerDefaults.DEFAULT_PLACEHOLDER,
        ): Fragment {
            return getADBannerFragment(
                ADBannerParam(
                    position = position,
                    order = order,
                    width = width,
                    height = height,
                    placeholderResId = placeholderResId,
                )
            )
        }

        /**
         * @see [ADBannerRule]
         */
        fun getADBannerFragment(
            param: ADBannerParam,
        ): Fragment {
            Instance.applyRules(param)
            return ADBannerFragment.newInstance(param)
        }

        /**
         * Synchronized lazy init plus the private constructor keep one shared instance for the
         * rules and listener.
         */
        @JvmStatic
        val Instance: ADBannerAPI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ADBannerAPI()
        }
    }

}
