/*
 * Wraps a screen's content view in a FrameLayout and lays a shared placeholder panel over it for
 * empty, offline, loading and failure states. setContentView inflates and adds the content first;
 * showEmptyUi then inflates the placeholder once, adds it above the content, and restyles it for
 * the given BaseSubstituteEnum, adding a separate LoadingView on top for loadingwithpage. The
 * private layoutParams field is used by all three additions and overwritten by each, so it holds
 * whatever was set last. dismissEmptyUi only hides the placeholder and loading view, so later
 * showEmptyUi calls reuse them instead of inflating again.
 */
package com.evdanix.duiba.duiabang_core.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.evdanix.duiba.duiabang_core.R
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.library.duia_utils.ScreenUtil
import com.facebook.drawee.view.SimpleDraweeView

class BaseOuterLayer : FrameLayout {

    /**
     * Created by the first loadingwithpage call and reused after that; null until then.
     */
    var loadingview: LoadingView? = null

    /**
     * Params for the next addView: setContentView stores MATCH_PARENT, the first placeholder
     * inflation WRAP_CONTENT, and loadingwithpage MATCH_PARENT again. If it is null, showEmptyUi
     * inflates and adds a new placeholder.
     */
    private var layoutParams: FrameLayout.LayoutParams? = null

    var viewContent: View? = null

    var viewEmpty: View? = null

    var inflater: LayoutInflater? = null

    var mContext: Context? = null

    /**
     * Only the (Context, AttributeSet) constructor exists, so this view is created through XML
     * inflation; the inflater it stores is used by setContentView and showEmptyUi.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    fun getFrameLayoutParams(): FrameLayout.LayoutParams? {
        return layoutParams
    }

    /**
     * Its parameter type is FrameLayout.LayoutParams, so this overloads View.setLayoutParams
     * rather than overriding it: it changes only the stored field, not this view's own layout.
     */
    fun setLayoutParams(layoutParams: FrameLayout.LayoutParams?) {
        this.layoutParams = layoutParams
    }

    /**
     * Inflating with a null root drops the layout root's own layout_ attributes, so the centered
     * MATCH_PARENT params below decide its size. Being added before the placeholder, it is drawn
     * beneath it, since FrameLayout draws later children on top.
     */
    fun setContentView(context: Context, layoutId: Int) {
        viewContent = inflater?.inflate(layoutId, null)
        layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        layoutParams!!.gravity = Gravity.CENTER
        this.addView(viewContent, layoutParams)
        mContext = context
    }

    fun showEmptyUi(baseSubstituteEnum: BaseSubstituteEnum, onClickAnswer: ((BaseSubstituteEnum) -> Unit)? = null) {
        // Reinflates when no placeholder exists yet, when any of its key children cannot be found
        // under this view, or when layoutParams is null; otherwise the existing panel is restyled
        // in place.
        if (viewEmpty == null || findViewById<View?>(R.id.simledraweeview_base_substitute) == null || findViewById<View?>(R.id.btn_base_submit) == null
                || findViewById<View?>(R.id.text_base_substitute) == null || layoutParams == null) {
            // The placeholder is also inflated without a root, and WRAP_CONTENT with center
            // gravity keeps it as a panel in the middle of the frame.
            viewEmpty = inflater?.inflate(R.layout.duiabang_view_base_substitute, null)
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
            layoutParams!!.gravity = Gravity.CENTER
            this.findViewById<View?>(R.id.simledraweeview_base_substitute)?.setOnClickListener(SubstituteImageClickListener)
            this.addView(viewEmpty, layoutParams)
        }
        // Listeners are rebound on every call so a tap reports the state passed this time, not the
        // one bound earlier.
        this.findViewById<View?>(R.id.linearlayout_substitute)?.setOnClickListener(SubstituteAnswerClickListener(onClickAnswer, baseSubstituteEnum))
        // Every state starts from the same baseline with all three controls INVISIBLE; the
        // branches below reveal only what they need.
        this.findViewById<View?>(R.id.btn_base_submit)?.visibility = android.view.View.INVISIBLE
        // The placeholder layout must contain progressBar_substitute and btn_base_reload, or these
        // !! lookups throw NullPointerException.
        this.findViewById<View?>(R.id.progressBar_substitute)!!.visibility = android.view.View.INVISIBLE
        this.findViewById<View?>(R.id.btn_base_reload)!!.visibility = android.view.View.INVISIBLE
        // The loading overlay is hidden too; only loadingwithpage shows it again.
        loadingview?.visibility = android.view.View.GONE
        // Each branch picks a drawable and message for the state; noNet and loadingFail reveal the
        // reload button, topicEmpty and medalEmpty the submit button with their own label, and
        // loading the progress bar.
        when (baseSubstituteEnum) {
            BaseSubstituteEnum.noCollect -> {
                this.findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.duiabang_emptyd)
                this.findViewById<TextView?>(R.id.text_base_substitute)?.setText(R.string.substitute_noCollect)
            }
            BaseSubstituteEnum.noCache -> {
                this.findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.duiabang_emptya)
                this.findViewById<TextView?>(R.id.text_base_substitute)?.setText(R.string.substitute_noCache)
            }
            BaseSubstituteEnum.noNet -> {                                       //网络被拔
                this.findViewById<Button>(R.id.btn_base_reload).visibility = android.view.View.VISIBLE
                viewEmpty?.setOnClickListener(NoNetEmptyClickListener)
                this.findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.duiabang_emptyh)
                this.findViewById<TextView?>(R.id.text_base_substitute)?.setText(R.string.substitute_noNet)
            }
            BaseSubstituteEnum.loading -> {                                       //正在加载
                this.findViewById<ProgressBar>(R.id.progressBar_substitute).visibility = android.view.View.VISIBLE
                this.findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.duiabang_emptyb)
                this.findViewById<TextView?>(R.id.text_base_substitute)?.setText(R.string.substitute_loading)
            }
            BaseSubstituteEnum.loadingFail -> {                                   //加载失败
                this.findViewById<Button>(R.id.btn_base_reload).visibility = android.view.View.VISIBLE
                viewEmpty?.setOnClickListener(LoadingFailEmptyClickListener)
                this.findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.duiabang_emptyc)
                this.findViewById<TextView?>(R.id.text_base_substitute)?.setText(R.string.substitute_loading_fail)
            }
            // The message here is a literal string rather than a string resource.
            BaseSubstituteEnum.searchEmpty->{
                this.findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.duiabang_emptyf)
                this.findViewById<TextView?>(R.id.text_base_substitute)?.text = "搜索为空>_<你的想法太高深莫测!"
            }
            BaseSubstituteEnum.topicEmpty -> {                                    //话题空
                this.findViewById<Button?>(R.id.btn_base_submit)?.visibility = android.view.View.VISIBLE
                this.findViewById<Button?>(R.id.btn_base_submit)?.setText(R.string.substitute_submit)
                viewEmpty?.setOnClickListener(TopicEmptyClickListener)
                this.findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.duiabang_emptyg)
                this.findViewById<TextView?>(R.id.text_base_substitute)?.setText(R.string.substitute_topic_empty)
            }
            BaseSubstituteEnum.medalEmpty ->{                                     //勋章空
                this.findViewById<Button?>(R.id.btn_base_submit)?.visibility = android.view.View.VISIBLE
                this.findViewById<Button?>(R.id.btn_base_submit)?.setText(R.string.substitute_convert)
                viewEmpty?.setOnClickListener(MedalEmptyClickListener)
                this.findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.duiabang_emptyj)
                this.findViewById<TextView?>(R.id.text_base_substitute)?.setText(R.string.substitute_medal_empty)
            }
            BaseSubstituteEnum.personTopicEmpty ->{                               //个人帖子空
                this.findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.duiabang_emptyi)
                this.findViewById<TextView?>(R.id.text_base_substitute)?.setText(R.string.substitute_personTopic_empty)
            }
            BaseSubstituteEnum.dataEmpty -> {                                     //资料为空
                this.findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.duiabang_emptye)
                this.findViewById<TextView?>(R.id.text_base_substitute)?.setText(R.string.substitute_data_empty)
            }
            // Uses the same drawable as noCollect, only the message differs.
            BaseSubstituteEnum.personCollectEmpty ->{
                this.findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.duiabang_emptyd)
                this.findViewById<TextView?>(R.id.text_base_substitute)?.setText(R.string.substitute_personCollect_empty)
            }
            BaseSubstituteEnum.everyPractiseEmpty ->{
                this.findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.duiabang_emptyk)
                this.findViewById<TextView?>(R.id.text_base_substitute)?.setText(R.string.substitute_everyPractiseEmpty)
            }
            BaseSubstituteEnum.loadingwithpage -> {                                   //正在加载（页面中间带loading）
                // GONE here, unlike the INVISIBLE baseline, so the hidden controls take no space.
                this.findViewById<Button>(R.id.btn_base_submit)?.visibility = View.GONE
                this.findViewById<ProgressBar>(R.id.progressBar_substitute).visibility = View.GONE
                this.findViewById<Button>(R.id.btn_base_reload).visibility = View.GONE
                // Fresh MATCH_PARENT params for the full-page LoadingView; this also replaces the
                // shared field.
                layoutParams = android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT)
                // On first use the LoadingView is added after the placeholder, so it is drawn over
                // it, and its animation is started once.
                if (loadingview == null) {
                    loadingview = LoadingView(this.context)
                    addView(loadingview, layoutParams)
                    // Gravity is set after addView but still applies, because the view holds this
                    // same params object.
                    layoutParams!!.gravity = Gravity.CENTER
                    loadingview?.startLoading()
                } else {
                    // A reused LoadingView only gets the new params and becomes visible again;
                    // startLoading is not called a second time.
                    loadingview?.layoutParams = layoutParams
                    loadingview?.visibility = android.view.View.VISIBLE
                }
            }
            else -> {
            }
        }
        // noNet gets a left margin of 15 passed through ScreenUtil.dip2px; every other state
        // resets it to 0 because the params object persists, so an earlier noNet margin would
        // otherwise remain.
        when (baseSubstituteEnum) {
            BaseSubstituteEnum.noNet -> {
                // The image's parent in the placeholder layout must be a LinearLayout, otherwise
                // this cast throws ClassCastException.
                val lp = this.findViewById<SimpleDraweeView?>(R.id.simledraweeview_base_substitute)!!.layoutParams as LinearLayout.LayoutParams
                lp.setMargins(ScreenUtil.dip2px(context, 15f), 0, 0, 0)
                this.findViewById<SimpleDraweeView?>(R.id.simledraweeview_base_substitute)?.layoutParams = lp
            }
            else -> {
                val lp = this.findViewById<SimpleDraweeView?>(R.id.simledraweeview_base_substitute)!!.layoutParams as LinearLayout.LayoutParams
                lp.setMargins(0, 0, 0, 0)
                this.findViewById<SimpleDraweeView?>(R.id.simledraweeview_base_substitute)?.layoutParams = lp
            }
        }
        // Shown again even if dismissEmptyUi hid it earlier; the state-specific setup above has
        // already been applied.
        viewEmpty?.visibility = android.view.View.VISIBLE

        // Both buttons forward the current state to onClickAnswer; with a null callback a tap does
        // nothing.
        this.findViewById<Button?>(R.id.btn_base_submit)?.setOnClickListener(SubmitButtonClickListener(onClickAnswer, baseSubstituteEnum))
        this.findViewById<Button?>(R.id.btn_base_reload)?.setOnClickListener(ReloadButtonClickListener(onClickAnswer, baseSubstituteEnum))
    }

    /**
     * Holds the callback and state captured when showEmptyUi bound it; a later call binds a new
     * instance rather than mutating this one.
     */
    private class ReloadButtonClickListener(private val onClickAnswer: ((BaseSubstituteEnum) -> Unit)?, private val baseSubstituteEnum: BaseSubstituteEnum) : View.OnClickListener {
        override fun onClick(view: View) {
            if (onClickAnswer != null) {
                onClickAnswer.invoke(baseSubstituteEnum)
            }
        }
    }

    /**
     * Same forwarding as the reload listener, bound to the submit button.
     */
    private class SubmitButtonClickListener(private val onClickAnswer: ((BaseSubstituteEnum) -> Unit)?, private val baseSubstituteEnum: BaseSubstituteEnum) : View.OnClickListener {
        override fun onClick(view: View) {
            if (onClickAnswer != null) {
                onClickAnswer.invoke(baseSubstituteEnum)
            }
        }
    }

    /**
     * Bound to the linearlayout_substitute container, so a tap on the panel area reports the state
     * too.
     */
    private class SubstituteAnswerClickListener  (private val onClickAnswer: ((BaseSubstituteEnum) -> Unit)?, private val baseSubstituteEnum: BaseSubstituteEnum) : View.OnClickListener {
        override fun onClick(view: View) {
            if (onClickAnswer != null) {
                onClickAnswer.invoke(baseSubstituteEnum)
            }
        }
    }

    private object MedalEmptyClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

    private object NoNetEmptyClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

    private object TopicEmptyClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

    private object LoadingFailEmptyClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

    private object SubstituteImageClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

    /**
     * Hides rather than removes the placeholder and loading view, so the next showEmptyUi reuses
     * them; the content view is never hidden here or in showEmptyUi.
     */
    fun dismissEmptyUi() {
        if (viewEmpty != null && viewEmpty?.visibility != android.view.View.GONE) {
            viewEmpty?.visibility = android.view.View.GONE
        }
        loadingview?.visibility = android.view.View.GONE
    }

}
