/*
 * Builds a generated practice paper from the user's choices and starts answering it. The choices
 * are a paper name, question types picked in a right-hand drawer, a question count set on a seek
 * bar, and three rows of options (whole-set practice, frequency and difficulty). On start the view
 * model loads training data for the current subject, and its observer fills the name hint and the
 * drawer's grid adapter. Saving the drawer copies the adapter's picked types and ids into the form
 * and raises the seek bar's floor, seekImpose. Either start button packs all this state into the
 * shared params map and requests a paper. The title observer then stores the returned paper id and
 * launches the answer screen, first warning when the paper holds fewer questions than were asked
 * for.
 */
package com.evdanix.qbank.ui.training

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.training.QbankTopicTrainingGvAdapter
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import com.evdanix.qbank.ui.training.viewmodel.QbankTopicTrainingViewModel
import com.evdanix.qbank.view.CommonDialog

/*
* 主题：智能组卷训练
*/

class QbankTopicTrainingActivity : QbankBaseActivity() {

    //页面布局
    lateinit var layout: ConstraintLayout
    /**
     * Bottom bar; requestDataObserver shows or hides it together with the main layout.
     */
    lateinit var bottomLl: LinearLayout
    //题型id（字符串）
    lateinit var titleIds: String
    //相当于seekbar小于此数值时后退到此数值
    var seekImpose = 0
    //请求参数
    var params = HashMap<String, Any>()
    //整套练习状态
    var forPractice = -2
    //做题频次
    var frequence = -2
    //做题难度
    var difficulty = -2
    /**
     * Created in initViewModel and used later by onRetry and the two start buttons.
     */
    lateinit var qbankTopicTrainingViewModel: QbankTopicTrainingViewModel
    //题量seekBar
    lateinit var seekBar: SeekBar
    //seek值
    lateinit var seekText: TextView
    //seek布局
    lateinit var seekLL: LinearLayout
    //seek上两个圆点
    lateinit var seekDot2: View
    /**
     * With seekDot2, it is hidden as progress passes 14 and then 28 (see onProgressChanged).
     */
    lateinit var seekDot3: View
    //清除图标
    lateinit var clearIv: ImageView
    //试卷名称
    lateinit var editText1: EditText
    //已选题型
    lateinit var editText2: EditText


    /**
     * Holds the question-type grid. It is locked closed in initView, so it opens only through
     * openDrawer when editText2 is clicked.
     */
    lateinit var drawerLayout: DrawerLayout
    /**
     * The grid of question types, laid out in three vertical staggered columns.
     */
    lateinit var gv: RecyclerView
    /**
     * Assigned only when requestDataObserver receives non-null data. Both drawer buttons read it.
     */
    lateinit var adapter: QbankTopicTrainingGvAdapter
    /**
     * The four whole-set practice options; selForPractice highlights one and resets the rest.
     */
    lateinit var ll1tv1: TextView
    lateinit var ll1tv2: TextView
    lateinit var ll1tv3: TextView
    lateinit var ll1tv4: TextView
    /**
     * The five frequency options, restyled by selFrequence.
     */
    lateinit var ll2tv1: TextView
    lateinit var ll2tv2: TextView
    lateinit var ll2tv3: TextView
    lateinit var ll2tv4: TextView
    lateinit var ll2tv5: TextView
    /**
     * The four difficulty options, restyled by selDifficulty.
     */
    lateinit var ll3tv1: TextView
    lateinit var ll3tv2: TextView
    lateinit var ll3tv3: TextView
    lateinit var ll3tv4: TextView

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_topic_training
    }

    /**
     * Retrying repeats the same load that initViewModel starts, for the same subject id.
     */
    override fun onRetry() {
        super.onRetry()
        qbankTopicTrainingViewModel.getTrainingData(QbankConfig.subjectId)
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
    }

    /**
     * Both observers are registered before the first load request so that its result reaches
     * requestDataObserver. The model is returned to the base class.
     */
    override fun initViewModel(): QbankBaseViewModel {
        qbankTopicTrainingViewModel = ViewModelProviders.of(this).get(QbankTopicTrainingViewModel::class.java)
        qbankTopicTrainingViewModel.requestDataLivaData.observe(this, requestDataObserver)
        qbankTopicTrainingViewModel.requestTitleLivaData.observe(this, requestTitleObserver)
        qbankTopicTrainingViewModel.getTrainingData(QbankConfig.subjectId)
        return qbankTopicTrainingViewModel
    }

    override fun initView(view: View) {
        seekText = findViewById(R.id.qbank_training_seekBar_seek_text)
        clearIv = findViewById(R.id.qbank_training_edit_clear)
        seekBar = findViewById(R.id.qbank_training_seekBar)
        seekLL = findViewById(R.id.qbank_training_seekBar_ll)
        seekDot2 = findViewById(R.id.qbank_training_seek_dot2)
        seekDot3 = findViewById(R.id.qbank_training_seek_dot3)
        editText1 = findViewById(R.id.qbank_training_topic_edit1)
        editText2 = findViewById(R.id.qbank_training_topic_edit2)
        drawerLayout = findViewById(R.id.qbank_training_drawer)
        ll1tv1 = findViewById(R.id.qbank_training_topic_ll1_tv1)
        ll1tv2 = findViewById(R.id.qbank_training_topic_ll1_tv2)
        ll1tv3 = findViewById(R.id.qbank_training_topic_ll1_tv3)
        ll1tv4 = findViewById(R.id.qbank_training_topic_ll1_tv4)
        ll2tv1 = findViewById(R.id.qbank_training_topic_ll2_tv1)
        ll2tv2 = findViewById(R.id.qbank_training_topic_ll2_tv2)
        ll2tv3 = findViewById(R.id.qbank_training_topic_ll2_tv3)
        ll2tv4 = findViewById(R.id.qbank_training_topic_ll2_tv4)
        ll2tv5 = findViewById(R.id.qbank_training_topic_ll2_tv5)
        ll3tv1 = findViewById(R.id.qbank_training_topic_ll3_tv1)
        ll3tv2 = findViewById(R.id.qbank_training_topic_ll3_tv2)
        ll3tv3 = findViewById(R.id.qbank_training_topic_ll3_tv3)
        ll3tv4 = findViewById(R.id.qbank_training_topic_ll3_tv4)
        layout = findViewById(R.id.qbank_training_layout)
        gv = findViewById(R.id.qbank_training_drawer_rv)
        bottomLl = findViewById(R.id.qbank_training_bottom_ll)
        gv.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        // Decodes the dot resource and scales it to a 60dp square bitmap for the seek bar thumb.
        val drawable = getNewDrawable(this, R.drawable.nqbank_topic_training_seek_bar_dot, SizeUtils.dp2px(60f), SizeUtils.dp2px(60f))
        seekBar.thumb = drawable

        // Users cannot swipe the drawer open; it opens only by code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

    }

    override fun initAfterView() {
    }

    override fun initListener() {
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
        //监听滑动变化
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Updates the dots, enforces the floor and then moves the value label. For example,
            // progress 10 shows both dots, 20 hides only seekDot2, and 30 hides both.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (seekBar.progress > 28) {
                    seekDot2.visibility = View.GONE
                    seekDot3.visibility = View.GONE

                } else if (seekBar.progress in 14..28) {
                    seekDot2.visibility = View.GONE
                    seekDot3.visibility = View.VISIBLE
                } else {
                    seekDot2.visibility = View.VISIBLE
                    seekDot3.visibility = View.VISIBLE
                }
                // Setting progress below the floor back to seekImpose calls this listener again
                // with the clamped value. That second call updates the label, so the label never
                // shows a count below the floor.
                if (seekBar.progress < seekImpose) {
                    seekBar.progress = seekImpose

                } else {
                    //获取滑动位置改变的pro值累计的进度值
                    seekText.text = progress.toString()
                    // Places the label's center over the thumb. Say sWidth is 600, thumb is 45px,
                    // max is 100, left is 30, tvWidth is 60 and progress is 40. Then dis = (600 -
                    // 90) / 100 = 5.1 and x = 30 - 30 + 45 + 204 = 249.
                    val tvWidth = seekLL.width
                    val sWidth = seekBar.width
                    //获取滑动位置改变的left
                    val left = seekBar.left.toFloat()
                    //获取滑分的进度条总数
                    val sMax = Math.abs(seekBar.max).toFloat()
                    // Used as an inset on both ends of the track when one progress step is worked
                    // out. The label is also shifted right by this amount.
                    val thumb = SizeUtils.dp2px(15f)
                    //一份的长度（除去左右两边）
                    val dis = (sWidth.toFloat() - thumb * 2) / sMax
                    // tvWidth / 2 is integer division, so an odd label width loses half a pixel.
                    var x = left - tvWidth / 2 + thumb + dis * progress

                    seekLL.x = x


                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // Caps the paper name at 15 characters.
        editText1.filters = arrayOf(InputFilter.LengthFilter(15))
        editText1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Inserting characters shows the clear icon. A removal of the whole text hides
                // it.
                if (after > 0) {
                    if (clearIv.visibility == View.GONE) {
                        clearIv.visibility = View.VISIBLE
                    }
                } else if (start <= 0 && count >= (s?.length ?: 0)) {
                    clearIv.visibility = View.GONE
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /*
     * 提示1弹框
     *  */
    fun showHint1Dialog(paperId: String) {
        // A dialog that the user cannot cancel. It reports that the paper was topped up. Its
        // button opens the answer screen with params, which already hold the returned userPaperId,
        // and then closes this screen.
        CommonDialog(this).setContent("系统为您补足本题型的其他习题!").setBottomType(0).onCancelable(false)
                .showClose(true)
                .setBottomText("继续做题").onClickListener(object : CommonDialog.BottomClickListener {
                    override fun onClick() {
                        QbankAnswerLauncher(this@QbankTopicTrainingActivity, 20, -1)
                                .setTxjxMap(params).goToAnswer()
                        finish()
                    }
                }).show()
    }

    /*
      * 提示2弹框
      *  */
    fun showHint2Dialog() {
        // Shown when a start button is pressed before any question type is saved. Its button
        // callback does nothing more.
        CommonDialog(this).setContent("您尚未选择题型!").setBottomType(0).onCancelable(false)
                .showClose(true)
                .setBottomText("我知道了").onClickListener(object : CommonDialog.BottomClickListener {
                    override fun onClick() {
                    }
                }).show()
    }

    /*
    * 返回data
    * */
    private val requestDataObserver = Observer<QbankTopicTrainingEntity?> {
        // Non-null data shows the form. The default paper name is the prefix plus doCount, and the
        // grid gets a new adapter built from the data. Null hides both the form and the bottom
        // bar.
        if (it != null) {
            layout.visibility = View.VISIBLE
            bottomLl.visibility = View.VISIBLE
            //默认试卷名称
            editText1.hint = "智能组卷练习-" + it.doCount

            //题型选择gv
            adapter = QbankTopicTrainingGvAdapter(it)
            gv.adapter = adapter
        } else {
            layout.visibility = View.GONE
            bottomLl.visibility = View.GONE
        }

    }
    /*
    * 处理时返回值
    * */
    private val requestTitleObserver = Observer<PaperEntity?> {
        // Copies the returned paper id into params, replacing the "" that initParams set.
        it?.apply {
            params["userPaperId"] = userPaperId
        }
        // The warning is shown only when the paper has fewer questions than the seek bar asked
        // for. For example, asking 50 and getting 40 shows it, while asking 40 and getting 40
        // launches at once. A null result also launches at once, with userPaperId left as "".
        if (it != null && it.totalCount < seekBar.progress) {
            showHint1Dialog(it.userPaperId)
        } else {
            QbankAnswerLauncher(this, 20, -1)
                    .setTxjxMap(params).goToAnswer()
            finish()
        }

    }

    /**
     * Refills the shared params map from the current UI state before each request. type is 2 for
     * the exercise button and 1 for the exam button, and is sent as modelType. The map is the same
     * instance that the observer and hint dialog later pass to the answer launcher.
     */
    fun initParams(type: Int): HashMap<String, Any> {
        params["difficulty"] = difficulty
        params["forPractice"] = forPractice
        params["frequence"] = frequence
        params["getTitleCount"] = seekBar.progress
        params["modelType"] = type
        // A blank or all-space name falls back to the hint, so the paper always has a name.
        params["paperName"] = (if (editText1.text.trim().toString().isEmpty()) editText1.hint else editText1.text.trim()).toString()
        params["subId"] = QbankConfig.subjectId
        // titleIds is read here. It is set only by a successful drawer save.
        params["titleTypes"] = titleIds
        params["type"] = 20
        // Cleared on every request; requestTitleObserver fills it from the response.
        params["userPaperId"] = ""
        return params
    }

    /*
      * onClick
      * */

    fun trainingClick(view: View) {
        // Handles every clickable view by id, including the form buttons, the drawer buttons and
        // the option rows.
        when (view.id) {
            R.id.qbank_training_exercise_btn -> {
                // editText2 gets text only from a drawer save, so an empty field means no question
                // types have been picked.
                if (editText2.text.isEmpty()) {
                    showHint2Dialog()
                } else {
                    qbankTopicTrainingViewModel.getTitleTypeData(initParams(2))
                }
            }
            R.id.qbank_training_exam_btn -> {
                if (editText2.text.isEmpty()) {
                    showHint2Dialog()
                } else {
                    qbankTopicTrainingViewModel.getTitleTypeData(initParams(1))
                }
            }
            // Hides the icon directly, because the text watcher hides it only when existing text
            // is removed.
            R.id.qbank_training_edit_clear -> {
                clearIv.visibility = View.GONE
                editText1.setText("")
            }
            // Hides the soft keyboard before the drawer slides in from the right edge.
            R.id.qbank_training_topic_edit2 -> {
                KeyboardUtils.hideSoftInput(this)
                drawerLayout.openDrawer(Gravity.RIGHT)

            }
            R.id.qbank_training_back_iv -> {
                finish()
            }
            //抽屉清空
            R.id.qbank_training_drawer_clear -> {
                // Empties the grid's selection. The form fields keep their last saved values until
                // the next save.
                adapter.clearAll()
            }
            //抽屉保存
            R.id.qbank_training_drawer_save -> {

                // adapter.topicType is split at its last dash. The part before it becomes the
                // count floor and the part after it is shown in editText2, so "12-A,B" gives a
                // floor of 12 and the text "A,B". topicIds loses its last character, so "3,5,"
                // becomes "3,5". With no dash, substring(0, -1) throws, and so does a non-numeric
                // count. The exception is printed and the drawer still closes.
                try {
                    seekImpose = adapter.topicType.substring(0, adapter.topicType.lastIndexOf("-")).toInt()
                    // Raises the current count to the new floor right away instead of waiting for
                    // the next drag.
                    if (seekBar.progress < seekImpose) {
                        seekBar.progress = seekImpose
                    }
                    editText2.setText(adapter.topicType.substring(adapter.topicType.lastIndexOf("-") + 1))
                    titleIds = adapter.topicIds.substring(0, adapter.topicIds.length - 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                drawerLayout.closeDrawers()
            }
            R.id.qbank_training_topic_ll1_tv1 -> selForPractice(1)
            R.id.qbank_training_topic_ll1_tv2 -> selForPractice(2)
            R.id.qbank_training_topic_ll1_tv3 -> selForPractice(3)
            R.id.qbank_training_topic_ll1_tv4 -> selForPractice(4)
            R.id.qbank_training_topic_ll2_tv1 -> selFrequence(1)
            R.id.qbank_training_topic_ll2_tv2 -> selFrequence(2)
            R.id.qbank_training_topic_ll2_tv3 -> selFrequence(3)
            R.id.qbank_training_topic_ll2_tv4 -> selFrequence(4)
            R.id.qbank_training_topic_ll2_tv5 -> selFrequence(5)
            R.id.qbank_training_topic_ll3_tv1 -> selDifficulty(1)
            R.id.qbank_training_topic_ll3_tv2 -> selDifficulty(2)
            R.id.qbank_training_topic_ll3_tv3 -> selDifficulty(3)
            R.id.qbank_training_topic_ll3_tv4 -> selDifficulty(4)

        }

    }

    /**
     *整套练习
     * */
    private fun selForPractice(index: Int) {
        // Maps the tapped option (1 to 4) to the code sent as forPractice: -2, -1, 0 or 1. Any
        // other index gives -2. The tapped option then gets the main color and selected
        // background, and the others get gray text and the normal background.
        forPractice = when (index) {
            1 -> -2
            2 -> -1
            3 -> 0
            4 -> 1
            else -> -2

        }
        ll1tv1.setTextColor(resources.getColor(if (index == 1) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll1tv1.background = resources.getDrawable(if (index == 1) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        ll1tv2.setTextColor(resources.getColor(if (index == 2) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll1tv2.background = resources.getDrawable(if (index == 2) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        ll1tv3.setTextColor(resources.getColor(if (index == 3) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll1tv3.background = resources.getDrawable(if (index == 3) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        ll1tv4.setTextColor(resources.getColor(if (index == 4) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll1tv4.background = resources.getDrawable(if (index == 4) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
    }

    /*
    *做题频次
    * */
    private fun selFrequence(index: Int) {
        // Maps options 1 to 5 to frequence codes -2, 1, 2, 3 and 4; others give -2. The first two
        // options swap between the selected and normal backgrounds. Options 3 to 5 show the plain
        // corner background only while chosen and no background otherwise.
        frequence = when (index) {
            1 -> -2
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            else -> -2

        }
        ll2tv1.setTextColor(resources.getColor(if (index == 1) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll2tv1.background = resources.getDrawable(if (index == 1) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        ll2tv2.setTextColor(resources.getColor(if (index == 2) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll2tv2.background = resources.getDrawable(if (index == 2) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        ll2tv3.setTextColor(resources.getColor(if (index == 3) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll2tv3.background = if (index == 3) resources.getDrawable(R.drawable.nqbank_training_bg_cor) else null
        ll2tv4.setTextColor(resources.getColor(if (index == 4) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll2tv4.background = if (index == 4) resources.getDrawable(R.drawable.nqbank_training_bg_cor) else null
        ll2tv5.setTextColor(resources.getColor(if (index == 5) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll2tv5.background = if (index == 5) resources.getDrawable(R.drawable.nqbank_training_bg_cor) else null
    }

    /*
    * 做题难度
    * * */
    private fun selDifficulty(index: Int) {
        // Maps options 1 to 4 to difficulty codes -2, 1, 2 and 3; others give -2. The styling
        // matches selForPractice.
        difficulty = when (index) {
            1 -> -2
            2 -> 1
            3 -> 2
            4 -> 3
            else -> -2

        }
        ll3tv1.setTextColor(resources.getColor(if (index == 1) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll3tv1.background = resources.getDrawable(if (index == 1) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        ll3tv2.setTextColor(resources.getColor(if (index == 2) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll3tv2.background = resources.getDrawable(if (index == 2) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        ll3tv3.setTextColor(resources.getColor(if (index == 3) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll3tv3.background = resources.getDrawable(if (index == 3) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        ll3tv4.setTextColor(resources.getColor(if (index == 4) R.color.qbank_color_main else R.color.qbank_c_909399))
        ll3tv4.background = resources.getDrawable(if (index == 4) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
    }

    /**
     * Decodes the resource at full size and then scales it to the exact pixel size with filtering
     * on. This controls the thumb size whatever the source image's dimensions.
     */
    fun getNewDrawable(context: Activity, restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {

        val bitmapOrg = BitmapFactory.decodeResource(context.resources, restId)
        val newBitmap = Bitmap.createScaledBitmap(bitmapOrg, dstWidth, dstHeight, true)
        val mNewDrawable = BitmapDrawable(newBitmap)
        // 位图没有密度信息时按屏幕密度显示
        if (mNewDrawable.bitmap.density == 0) {
            mNewDrawable.setTargetDensity(context.resources.displayMetrics)
        }
        return mNewDrawable
    }

    /**
     * With the drawer open, back only closes it; otherwise back behaves as usual.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers()
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Returns false to the base class's keyboard hook for this screen.
     */
    override fun isKeyboardEnabled(): Boolean {
        return false
    }

}
