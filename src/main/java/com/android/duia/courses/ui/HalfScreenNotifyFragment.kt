/*
 * A bottom-sheet dialog that shows one suggested course at a time from a list held in the
 * companion object and shared by every instance. A caller runs fetchData, which may first load the
 * user's owned classes and then loads the goods list through SuggestLoadConsumer or
 * LoadErrorConsumer, and afterwards calls show, which opens the dialog only when the list has
 * items. On each resume the current item is rendered, after its purchased flag is refreshed unless
 * owned courses were already filtered out. The action button starts study for owned courses,
 * enrols free courses through PayViewModel, or broadcasts a jump to the paid detail page.
 */
package com.android.duia.courses.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.android.duia.courses.R
import com.android.duia.courses.model.BaseModel
import com.android.duia.courses.model.BroadCastEvent
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.model.Result
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.viewmodel.PayViewModel
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.BaseModel as NetBaseModel
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import unnamed.BroadcastSender
import unnamed.EventHelper
import unnamed.PicUrlHelper

/**
 * Depends on the companion list being filled before show; onDestroy empties it again, so each
 * opening of the dialog needs a fresh fetchData.
 */
class HalfScreenNotifyFragment : BottomSheetDialogFragment() {

    private lateinit var payViewModel: PayViewModel

    /**
     * Position in suggestData of the course on screen. It starts at 0 for each instance and only
     * grows through the next button, so it never goes past suggestData.size - 1.
     */
    private var index: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, for the custom
        // bottom-sheet theme to apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ssx_course_fragment_half_screen_notify, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment and must exist before initAction, which
        // observes its payStatus.
        payViewModel = ViewModelProvider(this).get(PayViewModel::class.java)
        // Runs after inflation because it rewrites the layout params of views that are already
        // inflated.
        modifyConstraint()
        initAction()
    }

    /**
     * Packs the event's type into a Bundle under the same string as the action, nests it under
     * "COURSE_BUNDLE_NAME", and sends nothing once the fragment is detached.
     */
    private fun sendConsultEvent(event: BroadCastEvent.CourseConsultEvent) {
        val intent = Intent("COURSE_CONSULT_ACTION")
        val bundle = Bundle()
        bundle.putInt("COURSE_CONSULT_ACTION", event.type)
        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
        context?.let {
            BroadcastSender.getInstance(it).sendBroadcast(intent)
        }
    }

    private fun initAction() {
        requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_next)
            .setOnClickListener {
                // The index moves only while a later item exists. With 3 items and index 2, the
                // check 2 < 2 fails and the toast appears. An empty list gives 0 < -1, which also
                // shows the toast. The click event is logged either way.
                if (index < suggestData.size - 1) {
                    render(suggestData[++index])
                } else {
                    Toast.makeText(requireContext(), "暂时没有了~", Toast.LENGTH_SHORT).show()
                }
                EventHelper.onEvent(
                    context,
                    "Course_next_button"
                )
            }
        requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay)
            .setOnClickListener {
                // An owned course skips payment and goes straight to the class.
                if (suggestData[index].purchased) {
                    go2ClassStudy(suggestData[index])
                    dismiss()
                    EventHelper.onEvent(
                        context,
                        "Start_lesson_button"
                    )
                } else {
                    EventHelper.onEvent(
                        context,
                        "Course_confirm_purchase_button"
                    )
                    // All four conditions must hold for the direct free enrolment. Any other mix,
                    // including a free course outside these values, falls through to the
                    // detail-page broadcast.
                    if (suggestData[index].charge == 0 && suggestData[index].activityType == 7
                        && suggestData[index].startDate < System.currentTimeMillis()
                        && suggestData[index].activityStatus == 2
                    ) {
                        //免费且活动中
                        if (payViewModel.disposable?.isDisposed != false) {
                            // The guard above passes when the disposable is null or already
                            // disposed, so taps during a pending request do nothing. Both buttons
                            // also stay disabled until payStatus emits, which also keeps index
                            // fixed while the request runs.
                            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay).isEnabled =
                                false
                            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_next).isEnabled =
                                false
                            // The result comes back asynchronously through the payStatus observer
                            // registered below, not from this call.
                            payViewModel.payDirectly(suggestData[index].id)
                            sendConsultEvent(BroadCastEvent.CourseConsultEvent.HALF_FREE)
                        }
                    } else {
                        //前往购买
                        val intent = Intent("COURSE_ACTION")
                        // Same bundle shape as the content-area click below: goods id, COURSE_TYPE
                        // true and the PAY_DETAIL event type, nested under "COURSE_BUNDLE_NAME".
                        val bundle = Bundle()
                        bundle.putInt("COURSE_JUMP_DETAIL", suggestData[index].id)
                        bundle.putBoolean("COURSE_TYPE", true)
                        bundle.putInt(
                            "COURSE_EVENT_TYPE",
                            BroadCastEvent.CourseEventType.PAY_DETAIL.type
                        )
                        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
                        context?.let {
                            BroadcastSender.getInstance(it).sendBroadcast(intent)
                        }
                        sendConsultEvent(BroadCastEvent.CourseConsultEvent.HALF_PAY)
                        // Closes after the hand-off so the detail page takes over. The
                        // free-enrolment branch keeps the dialog open to show the result.
                        dismiss()
                    }
                }
            }
        // A tap anywhere on the course card opens its detail page. Unlike the buy branch, dismiss
        // here happens only when a context is still available.
        requireView().findViewById<FrameLayout>(R.id.ssx_course_fl_dialog_content)
            .setOnClickListener {
                val intent = Intent("COURSE_ACTION")
                val bundle = Bundle()
                bundle.putBoolean("COURSE_TYPE", true)
                bundle.putInt("COURSE_JUMP_DETAIL", suggestData[index].id)
                bundle.putInt(
                    "COURSE_EVENT_TYPE",
                    BroadCastEvent.CourseEventType.PAY_DETAIL.type
                )
                intent.putExtra("COURSE_BUNDLE_NAME", bundle)
                context?.let {
                    BroadcastSender.getInstance(it).sendBroadcast(intent)
                    dismiss()
                }
            }
        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed. Any
        // result re-enables both buttons. On SUCCESS the current item is marked purchased and the
        // button is restyled to the same black "进班学习" state that render uses, so the next tap
        // takes the purchased path.
        payViewModel.payStatus.observe(viewLifecycleOwner, Observer {
            //enable
            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay).isEnabled =
                true
            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_next).isEnabled =
                true
            //toast
            when (it.result) {
                Result.SUCCESS -> {
                    Toast.makeText(context, "报名成功!", Toast.LENGTH_SHORT).show()
                    suggestData[index].purchased = true
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay)
                        .setBackgroundResource(
                            R.drawable.ssx_course_black_bg
                        )
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay).text =
                        "进班学习"
                }
                else -> {
                    Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    /**
     * State shared across instances and kept after a fragment goes away. Consumers fill or clear
     * it, onDestroy clears it, and every renderer reads it through index.
     */
    companion object {
        /**
         * When true, loading drops courses the user already owns and onResume skips the purchased
         * refresh. When false, every course is kept and each is flagged on resume.
         */
        var purchasedFiltered = false
        val suggestData = arrayListOf<GoodsBean>()
    }

    /**
     * Receives the goods-list response on the main thread. A non-null resInfo replaces the list's
     * contents. A null one leaves the previous contents untouched, yet success is still reported.
     */
    class SuggestLoadConsumer(
        private val set: Set<Int>?,
        private val callback: LoadCallback?
    ) : Consumer<BaseModel<ArrayList<GoodsBean>>> {

        override fun accept(model: BaseModel<ArrayList<GoodsBean>>) {
            val data = model.resInfo
            if (data != null) {
                suggestData.clear()
                if (purchasedFiltered) {
                    // Keeps items whose classTypeId is not owned. With set {5, 8}, items with ids
                    // 5 and 6 leave only 6. A null or empty set keeps everything.
                    suggestData.addAll(data.filter {
                        set.isNullOrEmpty() || !set.contains(it.classTypeId)
                    })
                } else
                    suggestData.addAll(data)
            }
            callback?.success()

        }
    }

    /**
     * Any request error empties the shared list before reporting failure, so a later show call
     * does nothing.
     */
    class LoadErrorConsumer(
        private val callback: LoadCallback?
    ) : Consumer<Throwable> {
        override fun accept(e: Throwable?) {
            suggestData.clear()
            callback?.failure()
        }
    }

    /**
     * Hides the action icon and re-anchors the price views for this dialog's layout. The
     * cost-price text is centred vertically on the first teacher avatar. Its baseline link is
     * cleared with -1, the ConstraintLayout unset value, since baseline and top/bottom anchoring
     * would conflict. The struck-through price is aligned to the title's right edge. Each params
     * object is assigned back so the change takes effect.
     */
    private fun modifyConstraint() {
        requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_action).visibility =
            View.GONE
        val params = (requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price_real).layoutParams as ConstraintLayout.LayoutParams).apply {
            topToTop = requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar).id
            bottomToBottom = requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar).id
            baselineToBaseline = -1
        }
        requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price_real).layoutParams =
            params
        val price_params =
            (requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price).layoutParams as ConstraintLayout.LayoutParams).apply {
                rightToRight = requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_title).id
            }
        requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price).layoutParams =
            price_params

    }

    @SuppressLint("SetTextI18n")
    private fun render(data: GoodsBean) {
        // Fills every field each time, because the same views are reused for every item the next
        // button shows.
        requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_title).text = data.name
        requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_subscribe_num).text =
            data.respStuNum.toString() + "人购买"
        // Whole values drop the decimal part: 99.0f gives "¥99" and 99.5f gives "¥99.5". The same
        // rule formats realPrice below.
        requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price_real).text =
            if (data.costPrice - data.costPrice.toInt() == 0f) "¥${data.costPrice.toInt()}" else "¥${data.costPrice}"
        val priceReal =
            if (data.realPrice - data.realPrice.toInt() == 0f) "¥${data.realPrice.toInt()}" else "¥${data.realPrice}"
        val spBuilder = SpannableStringBuilder(priceReal)
        val deleteSpan = StrikethroughSpan()
        // The struck-through price is pointless when both prices match, so it is hidden then and
        // shown again for an item where they differ.
        if (data.costPrice == data.realPrice) {
            requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price).visibility =
                View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price).visibility =
                View.VISIBLE
        }
        // The two branches cover both cases, so the background and label are always reset from the
        // previous item.
        if (data.purchased) {
            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay)
                .setBackgroundResource(
                    R.drawable.ssx_course_black_bg
                )
            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay).text =
                "进班学习"
        } else if (!data.purchased) {
            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay)
                .setBackgroundResource(
                    R.drawable.ssx_course_orange_bg
                )
            // The label depends on costPrice being zero, not on charge, so it can differ from the
            // free-enrolment test in the click handler.
            if (data.costPrice == 0f) {
                requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay).text =
                    "免费领取"
            } else {
                requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay).text =
                    "立即购买"
            }
        }
        // The strikethrough covers the whole formatted string, for example all three characters of
        // "¥99".
        spBuilder.setSpan(
            deleteSpan,
            0,
            priceReal.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price).text = spBuilder
        // Before classStart the text shows the period number and the start date. Calendar.MONTH is
        // zero-based, hence the +1, and values under 10 get a leading zero. A start on 5 March
        // with enrollNum 3 reads "第03期即将开课，03月05日". The date uses the device's default time zone.
        if (System.currentTimeMillis() < data.classStart) {
            val startCalendar = Calendar.getInstance()
            val startDate =
                Date(data.classStart)
            startCalendar.time = startDate
            val month = (startCalendar.get(Calendar.MONTH) + 1).let {
                if (it >= 10) it else "0${startCalendar.get(Calendar.MONTH) + 1}"
            }
            val day = (startCalendar.get(Calendar.DAY_OF_MONTH)).let {
                if (it >= 10) it else "0${startCalendar.get(Calendar.DAY_OF_MONTH)}"
            }
            val numText = if (data.enrollNum >= 10) {
                data.enrollNum
            } else {
                "0${data.enrollNum}"
            }
            requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_status).text =
                "第${numText}期即将开课，${month}月${day}日"
        } else {
            requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_status).text =
                "课程进行中"
        }
        // Replaces a null list with an empty one on the shared item, so the size checks below
        // cannot fail and later renders see the empty list.
        if (data.teacherList == null) {
            data.teacherList = arrayListOf()
        }
        //老师个数 3 2 1 0
        when (data.teacherList.size) {
            in 3..Int.MAX_VALUE -> {
                // With three or more teachers only the first three are shown. A null nickName
                // falls back to the placeholder name.
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).text =
                    data.teacherList[0].nickName ?: "示例网老师"
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).text =
                    data.teacherList[1].nickName ?: "示例网老师"
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name2).text =
                    data.teacherList[2].nickName ?: "示例网老师"
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name2).visibility =
                    View.VISIBLE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar).visibility =
                    View.VISIBLE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar1).visibility =
                    View.VISIBLE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar2).visibility =
                    View.VISIBLE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar).setImageURI(
                    PicUrlHelper.getPicUrl(data.teacherList[0].smallImg)
                )
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar1).setImageURI(
                    PicUrlHelper.getPicUrl(data.teacherList[1].smallImg)
                )
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar2).setImageURI(
                    PicUrlHelper.getPicUrl(data.teacherList[2].smallImg)
                )
            }
            2 -> {
                // Two teachers: the third name and avatar are hidden, because they may still be
                // visible from an earlier item.
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).text =
                    data.teacherList[0].nickName ?: "示例网老师"
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).text =
                    data.teacherList[1].nickName ?: "示例网老师"
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name2).visibility =
                    View.GONE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar).visibility =
                    View.VISIBLE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar1).visibility =
                    View.VISIBLE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar2).visibility =
                    View.GONE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar).setImageURI(
                    PicUrlHelper.getPicUrl(data.teacherList[0].smallImg)
                )
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar1).setImageURI(
                    PicUrlHelper.getPicUrl(data.teacherList[1].smallImg)
                )
            }
            1 -> {
                // One teacher: the second and third slots are hidden.
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).text =
                    data.teacherList[0].nickName ?: "示例网老师"
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name2).visibility =
                    View.GONE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar).visibility =
                    View.VISIBLE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar1).visibility =
                    View.GONE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar2).visibility =
                    View.GONE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar).setImageURI(
                    PicUrlHelper.getPicUrl(data.teacherList[0].smallImg)
                )
            }
            else -> {
                // No teachers: every name and avatar slot is hidden.
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name2).visibility =
                    View.GONE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar).visibility =
                    View.GONE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar1).visibility =
                    View.GONE
                requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar2).visibility =
                    View.GONE
            }
        }
    }


    /**
     * Called on each resume, so the card reflects the latest ownership. When filtered, owned
     * courses were already removed at load time, so rendering directly is enough. Otherwise the
     * class list is refreshed first, and errors skip rendering entirely.
     */
    override fun onResume() {
        super.onResume()
        if (purchasedFiltered) {
            render(suggestData[index])
        } else {
            AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<Any?> {
                override fun onSuccess(p0: Any?) {
                    // Collects the classTypeIds of owned classes with courseType 1. Each suggested
                    // item is then flagged purchased exactly when its id is in that set, and
                    // everything is flagged unpurchased when the set is null or empty.
                    val set = AiClassFrameHelper.getClassList().filter {
                        it.courseType == 1
                    }.run {
                        this.asSequence().map {
                            it.classTypeId
                        }
                    }?.toSet()
                    for (i in suggestData) {
                        i.purchased = if (set.isNullOrEmpty()) {
                            false
                        } else {
                            set.contains(i.classTypeId)
                        }
                    }
                    render(suggestData[index])
                }

                override fun onError(p0: Throwable?) {
                }

                override fun onException(p0: NetBaseModel<*>?) {
                }
            })
        }
    }

    /**
     * Loads the suggestion list before the dialog is shown. In filtered mode the owned classes are
     * fetched first and passed along as the exclusion set. If that lookup fails, the list loads
     * unfiltered instead of not at all. The optional callback reports the final outcome.
     */
    fun fetchData(callback: LoadCallback? = null) {
        if (purchasedFiltered) {
            AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<Any> {
                override fun onSuccess(p0: Any?) {
                    AiClassFrameHelper.getClassList().filter {
                        it.courseType == 1
                    }.run {
                        this.asSequence().map {
                            it.classTypeId
                        }
                    }?.toSet()?.let {
                        getSpecialClasses(it, callback)
                    }
                }

                override fun onError(p0: Throwable?) {
                    getSpecialClasses(null, callback)
                }

                override fun onException(p0: NetBaseModel<*>?) {
                    getSpecialClasses(null, callback)
                }

            })
        } else {
            getSpecialClasses(null, callback)
        }
    }

    /**
     * Requests goods of type 1 for the current SKU, on the io scheduler, and delivers the response
     * on the main thread to the two consumers, which update the shared list and call back.
     */
    private fun getSpecialClasses(
        set: Set<Int>?,
        callback: LoadCallback?
    ) {
        val disposable = CourseHelper.makeRequest()
            .getGoodsListByType(SkuInfoHelper.getSkuId(context).toInt(), 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SuggestLoadConsumer(set, callback),
                LoadErrorConsumer(callback)
            )
        disposable.isDisposed
    }

    /**
     * Empties the shared list when this instance is destroyed, so a stale list is never shown by
     * the next instance until fetchData runs again.
     */
    override fun onDestroy() {
        super.onDestroy()
        suggestData.clear()
    }

    /**
     * success fires after any successful response, even one with no data; failure fires after a
     * request error.
     */
    interface LoadCallback {
        fun success()
        fun failure()
    }

    /**
     * Opens the dialog silently only when suggestions exist, which also guarantees that index 0 is
     * valid on the first resume. Callers should call it from LoadCallback.success.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (suggestData.isNotEmpty()) {
            super.show(manager, tag)
        }
    }

    /**
     * Closes the dialog, then refreshes the class list. Navigation is handed to GoStudyCallback,
     * which holds the Context rather than this fragment.
     */
    private fun go2ClassStudy(data: GoodsBean) {
        this.dismiss()
        context?.let {
            AiClassFrameHelper.getClassListByNet(GoStudyCallback(it, data))
        }

    }

    /**
     * Looks up the owned class matching the goods' classTypeId and opens it, then broadcasts
     * COURSE_GO_STUDY_ACTION. toSet keeps first-seen order, so a position in the set matches a
     * position in classList only while classTypeIds are distinct. A missing match or a failed
     * request does nothing.
     */
    class GoStudyCallback(private val context: Context, private val goods: GoodsBean) :
        MVPModelCallbacks<Any> {
        override fun onSuccess(p0: Any?) {
            AiClassFrameHelper.getClassList()?.let { classList ->
                val set = classList.asSequence().map {
                    it.classTypeId
                }.toSet()
                if (set.contains(goods.classTypeId)) {
                    AiClassFrameHelper.jumpAiClassActivity(
                        context,
                        classList[set.indexOf(goods.classTypeId)]
                    )
                    val intent = Intent("COURSE_GO_STUDY_ACTION")
                    BroadcastSender.getInstance(context).sendBroadcast(intent)
                }
            }
        }

        override fun onError(p0: Throwable?) {
        }

        override fun onException(p0: NetBaseModel<*>?) {
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Each call logs the close event, including the dismiss calls made by the button handlers, not
     * only user-driven closes.
     */
    override fun dismiss() {
        super.dismiss()
        EventHelper.onEvent(
            context,
            "Course_close_the_pop_up"
        )
    }
}
