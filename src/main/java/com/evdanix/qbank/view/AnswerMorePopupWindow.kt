/*
 * Shows the "more" menu of the question-answering screen as a popup and runs each menu action
 * against the hosting QbankAnswerActivity and its view model. showPopupWindow must be called
 * first: it stores the current title and paper source that the share, error-report and day/night
 * handlers read. The font-size items store a level from 1 to 3 under "QBANK_FONT_SIZE" in the
 * "qbank-setting" preferences and rescale tagged TextViews across the whole window. The day/night
 * item switches the skin, saves where to jump back to in the activity intent, recreates the
 * activity and posts a sticky event.
 */
package com.evdanix.qbank.view

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseView
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.ui.answer.QbankAnswerActivity
import com.evdanix.qbank.utils.BroadcastSender
import com.evdanix.qbank.utils.ShareHelper
import com.evdanix.qbank.utils.SkinManager
import com.evdanix.qbank.view.calculator.CalcDialog
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class AnswerMorePopupWindow(private val answerActivity: QbankAnswerActivity) : PopupWindow(answerActivity) {

    /**
     * Set by showPopupWindow; the share, error-report and day/night handlers resolve its child
     * title through the view model.
     */
    private var currentTitle: TitleEntity? = null
    /**
     * Chooses the skuId, the paper id and the userPaperId sent by onJiuCuo.
     */
    private var paperSource = 0
    private var paperMode = 0

    /**
     * Inflated once; every view lookup below and the measuring in calculatePopWindowPos use this
     * same view.
     */
    private val contentView: View = View.inflate(answerActivity, R.layout.nqbank_answer_more_popupwindow, null)
    private val shareLayout: ConstraintLayout = contentView.findViewById(R.id.qbank_cl_answer_more_share)
    private val calculatorLayout: ConstraintLayout = contentView.findViewById(R.id.qbank_cl_answer_more_calculator)
    private val jiuCuoLayout: ConstraintLayout = contentView.findViewById(R.id.qbank_cl_answer_more_jiucuo)

    private val fontSizeSmallView: TextView = contentView.findViewById(R.id.qbank_tv_answer_more_size_s)
    private val fontSizeMediumView: TextView = contentView.findViewById(R.id.qbank_tv_answer_more_size_m)
    private val fontSizeLargeView: TextView = contentView.findViewById(R.id.qbank_tv_answer_more_size_l)
    private val dayNightIcon: ImageView = contentView.findViewById(R.id.qbank_iv_answer_more_day_nigth)

    init {
        setContentView(contentView)
        isFocusable = true
        isOutsideTouchable = true
        update()
        // Background is color 0, so it is fully transparent.
        setBackgroundDrawable(ColorDrawable(0))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        initListener()
    }

    private fun initListener() {
        // throttleFirst keeps the first click and drops the rest for 2 seconds, so a double tap
        // opens only one share, calculator or report.
        RxView.clicks(shareLayout)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
                onShare()
                dismiss()
            }
        RxView.clicks(calculatorLayout)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
                onCalculator()
                dismiss()
            }
        RxView.clicks(jiuCuoLayout)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
                onJiuCuo()
                dismiss()
            }
        // Levels 1, 2 and 3 map to the scale factors 0.8, 1.0 and 1.2 applied in
        // getChildViewsByTag.
        RxView.clicks(fontSizeSmallView)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                onFontSize(1)
            }
        RxView.clicks(fontSizeMediumView)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                onFontSize(2)
            }
        RxView.clicks(fontSizeLargeView)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                onFontSize(3)
            }
        RxView.clicks(dayNightIcon)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The popup is dismissed before the switch, because onDayNight recreates the
                // activity.
                dismiss()
                onDayNight()
            }
    }

    private fun onShare() {
        // The share link uses the child title of currentTitle as resolved by the view model, not
        // currentTitle itself.
        val url = "tiku/testPaper/testPaper?pageType=7&modelType=2&subId=${QbankConfig.subjectId}&titleId=${answerActivity.mViewModel.getChildTitleByTitle(currentTitle!!)?.titleId!!}" +
                "&userId=${QbankUserInfo.userId}&skuId=${QbankConfig.skuCode}&titleName=${answerActivity.mViewModel.mPaper?.name}&skuName=${QbankConfig.skuName}"
        ShareHelper.getInstance().share(answerActivity as LifecycleProvider<ActivityEvent>, "SHARE_SOURCE_QBANK_ANSWER", url)
    }

    private fun onCalculator() {
        val calcDialog = CalcDialog()
        calcDialog.settings.expressionShown = true
        calcDialog.show(answerActivity.supportFragmentManager, "calc_dialog")
    }

    private fun onJiuCuo() {
        val paper: PaperEntity? = answerActivity.mViewModel.mPaper
        val titleEntity = answerActivity.mViewModel.getChildTitleByTitle(currentTitle!!)
        // A report dialog opens only when a paper is loaded and the resolved title id is positive;
        // otherwise a toast is shown.
        if (paper != null && titleEntity?.titleId!! > 0) {
            val subjectId = QbankConfig.subjectId.toInt()
            // skuId is the subject id, except for paper sources 1, 18 and 9, which send 0.
            val skuId: Int = if (paperSource != 1 && paperSource != 18 && paperSource != 9) subjectId else 0
            // Sources -101, -100 and 18 use fixed strings; any other source uses the paper's own
            // userPaperId, and null is sent as "0".
            val userPaperId: String? = when (paperSource) {
                -101 -> "sc"
                -100 -> "ctxm"
                18 -> "0"
                else -> paper.userPaperId
            }
            val correctWrongDialog = CorrectWrongDialog(answerActivity)
            // For source 18 the paper id is sent as "0" instead of paper.id.
            correctWrongDialog.showUI(answerActivity as LifecycleProvider<ActivityEvent>, answerActivity as QbankBaseView, skuId, if (paperSource == 18) "0" else paper.id.toString(),
                    titleEntity!!.titleId.toInt(), QbankConfig.appType, answerActivity.mViewModel.getTitleIndex(titleEntity.titleId), userPaperId ?: "0")
        } else {
            Toast.makeText(answerActivity, "请选择试题", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onFontSize(targetSize: Int) {
        val decorView = answerActivity.window.decorView
        // The old level is read before the new one is saved at the put below, because
        // getChildViewsByTag must divide out the old factor. The default is 2, which has a factor
        // of 1.
        val currentSize = SPUtils.getInstance("qbank-setting").getInt("QBANK_FONT_SIZE", 2)
        answerActivity.showProgressDialog()
        getChildViewsByTag(decorView, currentSize, targetSize)
        SPUtils.getInstance("qbank-setting").put("QBANK_FONT_SIZE", targetSize)
        // Re-highlights the chosen size after it is saved.
        fontSize()
        answerActivity.dismissProgressDialog()
    }

    private fun fontSize() {
        val currentSize = SPUtils.getInstance("qbank-setting").getInt("QBANK_FONT_SIZE", 2)
        fontSizeSmallView.setTextColor(answerActivity.resources.getColor(com.evdanix.qbank.R.color.nqbank_daynight_group24))
        fontSizeMediumView.setTextColor(answerActivity.resources.getColor(com.evdanix.qbank.R.color.nqbank_daynight_group24))
        fontSizeLargeView.setTextColor(answerActivity.resources.getColor(com.evdanix.qbank.R.color.nqbank_daynight_group24))
        // All three labels are first reset to group24, then the selected one gets group6. Any
        // stored value other than 1 or 2 highlights the large label.
        when (currentSize) {
            1 -> fontSizeSmallView.setTextColor(answerActivity.resources.getColor(com.evdanix.qbank.R.color.nqbank_daynight_group6))
            2 -> fontSizeMediumView.setTextColor(answerActivity.resources.getColor(com.evdanix.qbank.R.color.nqbank_daynight_group6))
            else -> fontSizeLargeView.setTextColor(answerActivity.resources.getColor(com.evdanix.qbank.R.color.nqbank_daynight_group6))
        }
    }

    private fun onDayNight() {
        answerActivity.showProgressDialog()
        SkinManager.getInstance(answerActivity).toggelSkin()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //5.0以下，需要手动清楚布局中的图片资源缓存（系统缓存）
            BroadcastSender.clearAllDrawableCache(answerActivity.resources)
        }
        // The flag and the intent extras are set before recreate(), so the new instance can reopen
        // the same question.
        answerActivity.mViewModel.isReCreate = true
        answerActivity.intent.putExtra("QBANK_JUMP_TITLE_ID", answerActivity.mViewModel.getChildTitleByTitle(currentTitle!!)!!.titleId)

        // When the title id is negative, the view-model position is saved as well.
        if (answerActivity.mViewModel.getChildTitleByTitle(currentTitle!!)!!.titleId < 0) {
            answerActivity.intent.putExtra("QBANK_JUMP_POSITION", answerActivity.mViewModel.currentPosition)
        }
        answerActivity.dismissProgressDialog()
        answerActivity.recreate()

        // The event is posted sticky, so subscribers that register after recreation still get the
        // new skinType.
        EventBus.getDefault().postSticky(DayNightEntity(SkinManager.getInstance(answerActivity).skinType))
    }

    /**
     * 递归调整标记为 fontSizeVariable 的 TextView 字体大小
     */
    private fun getChildViewsByTag(parent: View, currentSize: Int, targetSize: Int) {
        if (parent is ViewGroup) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                // Only TextViews whose tag equals the string "fontSizeVariable" are resized;
                // untagged views are still searched for children.
                if (child is TextView && "fontSizeVariable" == child.tag) {
                    var textSize = child.textSize
                    // 根据字体大小调整系数算出实际原始字体大小
                    when (currentSize) {
                        // Example: at level 1 a 16px text is divided by 0.8 to get its 20px base,
                        // and for target 3 it is multiplied by 1.2 to give 24px. Level 2 leaves
                        // the value unchanged in both steps.
                        1 -> textSize /= 0.8f
                        3 -> textSize /= 1.2f
                    }
                    // 根据字体大小设置调整系数算出实际字体大小
                    when (targetSize) {
                        1 -> textSize *= 0.8f
                        3 -> textSize *= 1.2f
                    }
                    // textSize is in pixels, so the new size is set in pixels as well, not in sp.
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
                // Recurses into every child; calls on non-ViewGroup children return at once.
                getChildViewsByTag(child, currentSize, targetSize)
            }
        }
    }

    /**
     * Works as a toggle: if the popup is already showing, a call only updates the fields and
     * dismisses it.
     */
    fun showPopupWindow(parent: View, title: TitleEntity, paperSource: Int, paperMode: Int, isShowCalculator: Boolean) {
        this.currentTitle = title
        this.paperSource = paperSource
        this.paperMode = paperMode
        if (isShowCalculator) {
            calculatorLayout.visibility = View.VISIBLE
        } else {
            calculatorLayout.visibility = View.GONE
        }
        if (!isShowing) {
            // Syncs the highlighted size with the stored level each time the popup opens.
            fontSize()
            val pos = calculatePopWindowPos(parent, contentView)
            pos[0] = pos[0] - SizeUtils.dp2px(0f)
            showAtLocation(parent, Gravity.TOP or Gravity.START, pos[0], pos[1])
        } else {
            dismiss()
        }
    }

    private fun calculatePopWindowPos(anchorView: View, contentView: View): IntArray {
        val windowPos = IntArray(2)
        val anchorLoc = IntArray(2)
        anchorView.getLocationOnScreen(anchorLoc)
        val anchorHeight = anchorView.height
        val screenHeight: Int = ScreenUtils.getScreenHeight()
        val screenWidth: Int = ScreenUtils.getScreenWidth()
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupHeight = contentView.measuredHeight
        val popupWidth = contentView.measuredWidth
        //判断需要向上弹出还是向下弹出显示
        val isNeedShowUp = screenHeight - anchorLoc[1] - anchorHeight < popupHeight
        if (isNeedShowUp) {
            // In both branches x puts the popup's right edge at the screen's right edge; for
            // example 1080-400 gives 680.
            windowPos[0] = screenWidth - popupWidth
            windowPos[1] = anchorLoc[1] - popupHeight
        } else {
            windowPos[0] = screenWidth - popupWidth
            windowPos[1] = anchorLoc[1] + anchorHeight
        }
        return windowPos
    }
}
