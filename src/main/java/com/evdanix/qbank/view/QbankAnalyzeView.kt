/*
 * A FrameLayout that shows the analysis of one question: the answer block that fits the question's
 * type, then the shared sections for analysis audio, video, analysis text and knowledge points.
 * setAnalyzeData is the entry point. It stores the TitleEntity and three paper ints, then picks a
 * show* method by getTypeModel. Each show* method first clears the answer block through
 * hidenAllAnswerView, and initCommonAnlyzeView runs after it. Taps on the voice row toggle the
 * shared VideoPlayerManager, whose listeners switch between the loading spinner, the animated icon
 * and the idle icon. Taps on a knowledge point build a path Bundle and show QbankPointInfoDialog
 * through fragmentManager, which the host must assign before any tap.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankAnalyzePointAdapter
import com.evdanix.qbank.adpater.QbankXctkAnswerAdapter
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.ui.answer.QbankVideoActivity
import com.evdanix.qbank.utils.TimeUtils
import com.evdanix.qbank.utils.VideoPlayerManager
import com.evdanix.qbank.view.richtext.QbankRichTextView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import java.io.IOException

/**
 *解析s
 */
class QbankAnalyzeView : FrameLayout {

    lateinit var mContext: Context

    lateinit var ll_point: LinearLayout//知识点
    lateinit var rcv_point: RecyclerView
    lateinit var analyzePointAdapter: QbankAnalyzePointAdapter
    /**
     * A single dialog instance is reused for every knowledge-point tap. It is removed if already
     * added and then shown again with new arguments.
     */
    lateinit var qbankPointInfoDialog: QbankPointInfoDialog
    /**
     * Nothing in this class assigns this lateinit. The host must set it before a knowledge point
     * is tapped, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentManager: FragmentManager

    lateinit var tv_ckjx_text: QbankSizeChangeTextView//查看解析
    lateinit var rc_xctk: RecyclerView//选词填空
    lateinit var qbankXctkAnswerAdapter: QbankXctkAnswerAdapter

    lateinit var ll_danx_duox_answer: LinearLayout//单选题/多选题容器
    lateinit var tv_answer: QbankSizeChangeTextView//答案
    lateinit var v_answer_lin: View//分割线
    lateinit var tv_my_answer_text: QbankSizeChangeTextView//我的答案文字
    lateinit var tv_my_answer: QbankSizeChangeTextView//我的答案
    lateinit var anserinfo_danxuan: QbankAnswerInfoView

    lateinit var rl_zwpj: RelativeLayout //自我评价
    lateinit var iv_zzpf_state: ImageView
    lateinit var anserinfo_zizhupanfen: QbankAnswerInfoView//自主判分
    lateinit var tv_grade: QbankSizeChangeTextView//分数
    lateinit var tv_zwpj_text: QbankSizeChangeTextView

    lateinit var tv_panduan_reason: QbankRichTextView//判断题理由

    lateinit var tv_voice_text: TextView//解析语音
    lateinit var rl_voice: RelativeLayout
    lateinit var tv_analyze_voice_time: TextView
    lateinit var iv_voice_anim: ImageView
    lateinit var iv_voice_end_view: ImageView
    /**
     * Taken from iv_voice_anim's background in initView, so that background must be an
     * AnimationDrawable or construction fails with ClassCastException. Frame 2 is used everywhere
     * as the idle picture, so it needs at least three frames.
     */
    lateinit var analyzeVoiceAnim: AnimationDrawable
    lateinit var iv_voice_analyze_loading: ImageView
    lateinit var operatingAnim: Animation
    lateinit var  lin: LinearInterpolator

    lateinit var tv_video_text: QbankSizeChangeTextView//解析视频
    lateinit var iv_video_pic: ImageView//视频图片


    lateinit var tv_answer_analyze_text: QbankSizeChangeTextView//其它解析
    lateinit var tv_answer_analyze_content: QbankRichTextView//其它解析内容

    lateinit var ll_bm_layout: LinearLayout// 背默布局
    lateinit var tv_bm_jx_text: QbankSizeChangeTextView//背默解析答案标题
    lateinit var tv_bm_answer: QbankSizeChangeTextView//背默解析答案

    /**
     * The three paper ints are overwritten by every setAnalyzeData call. The show methods compare
     * state with 100, mode with 1, 3 and 6, and source with 24. The default -1 matches none of
     * these.
     */
    var paperState = -1// 试卷状态
    var paperModle = -1// 试卷模式
    var paperSource = -1//  试卷来源

    /**
     * Assigned only in setAnalyzeData. The voice and video click handlers read it, so a tap before
     * data is set throws.
     */
    lateinit var titleEntity: TitleEntity
    /**
     * Scratch list reused by getIntentBundle. It is cleared on every tap and then filled with the
     * chain from the tapped point down through first children.
     */
    var point: MutableList<TitleEntity.PointsEntity> = ArrayList<TitleEntity.PointsEntity>()


    /**
     * All three constructors do the same setup through initView, so the view works whether it is
     * built in code or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * the findViewById calls below find them. initListener runs last because it needs rl_voice,
     * analyzePointAdapter and iv_video_pic to be bound already.
     */
    private fun initView(context: Context) {
        this.mContext = context
        LayoutInflater.from(context).inflate(R.layout.nqbank_analyze_view, this, true)


        ll_point = findViewById<LinearLayout>(R.id.ll_point)
        rcv_point = findViewById<RecyclerView>(R.id.rcv_point)
        // With wrapping on, row direction and left alignment, the point tags flow left to right
        // and break onto new lines instead of scrolling.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.alignItems = AlignItems.STRETCH
        layoutManager.justifyContent = JustifyContent.FLEX_START
        rcv_point.setLayoutManager(layoutManager)
        analyzePointAdapter = QbankAnalyzePointAdapter(context)
        rcv_point.setAdapter(analyzePointAdapter)
        qbankPointInfoDialog = QbankPointInfoDialog()//知识点详情dialog

        tv_ckjx_text = findViewById<QbankSizeChangeTextView>(R.id.tv_ckjx_text)
        rc_xctk = findViewById<RecyclerView>(R.id.rc_xctk)
        rc_xctk.setLayoutManager(LinearLayoutManager(context))
        qbankXctkAnswerAdapter = QbankXctkAnswerAdapter()
        rc_xctk.setAdapter(qbankXctkAnswerAdapter)

        ll_danx_duox_answer = findViewById<LinearLayout>(R.id.ll_danx_duox_answer)
        tv_answer = findViewById<QbankSizeChangeTextView>(R.id.tv_answer)
        v_answer_lin = findViewById<View>(R.id.v_answer_lin)
        tv_my_answer_text = findViewById<QbankSizeChangeTextView>(R.id.tv_my_answer_text)
        tv_my_answer = findViewById<QbankSizeChangeTextView>(R.id.tv_my_answer)
        anserinfo_danxuan = findViewById<QbankAnswerInfoView>(R.id.anserinfo_danxuan)


        rl_zwpj = findViewById<RelativeLayout>(R.id.rl_zwpj)
        iv_zzpf_state = findViewById<ImageView>(R.id.iv_zzpf_state)
        anserinfo_zizhupanfen = findViewById<QbankAnswerInfoView>(R.id.anserinfo_zizhupanfen)
        tv_grade = findViewById<QbankSizeChangeTextView>(R.id.tv_grade)
        tv_zwpj_text = findViewById<QbankSizeChangeTextView>(R.id.tv_zwpj_text)

        tv_panduan_reason = findViewById<QbankRichTextView>(R.id.tv_panduan_reason)


        tv_voice_text = findViewById<TextView>(R.id.tv_voice_text)
        rl_voice = findViewById<RelativeLayout>(R.id.rl_voice)
        iv_voice_end_view = findViewById<ImageView>(R.id.iv_voice_end_view)
        iv_voice_anim = findViewById<ImageView>(R.id.iv_voice_anim)
        analyzeVoiceAnim = iv_voice_anim.getBackground() as AnimationDrawable
        // Shows frame 2 as the resting image before any playback.
        analyzeVoiceAnim.selectDrawable(2)
        tv_analyze_voice_time = findViewById<TextView>(R.id.tv_analyze_voice_time)
        iv_voice_analyze_loading = findViewById<ImageView>(R.id.iv_voice_analyze_loading)
        // The rotation is used for the loading spinner in loading(). The linear interpolator keeps
        // its speed constant.
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.nqbank_rotate_anim)
        lin = LinearInterpolator()
        operatingAnim.setInterpolator(lin)


        tv_video_text = findViewById<QbankSizeChangeTextView>(R.id.tv_video_text)
        iv_video_pic = findViewById<ImageView>(R.id.iv_video_pic)


        tv_answer_analyze_text = findViewById<QbankSizeChangeTextView>(R.id.tv_answer_analyze_text)
        tv_answer_analyze_content = findViewById<QbankRichTextView>(R.id.tv_answer_analyze_content)


        ll_bm_layout = findViewById<LinearLayout>(R.id.ll_bm_layout)
        tv_bm_jx_text = findViewById<QbankSizeChangeTextView>(R.id.tv_bm_jx_text)
        tv_bm_answer = findViewById<QbankSizeChangeTextView>(R.id.tv_bm_answer)

        initListener()
    }

    /**
     * Resets only the type-specific answer views to GONE, so each show* method starts blank and
     * turns on just its own views. The voice, video, analysis text and point sections are left to
     * initCommonAnlyzeView.
     */
    fun hidenAllAnswerView() {

        tv_ckjx_text.setVisibility(View.GONE)//查看解析
        rc_xctk.setVisibility(View.GONE)//选词填空
        tv_answer.setVisibility(View.GONE)//答案
        tv_my_answer.setVisibility(View.GONE)//我的答案
        anserinfo_danxuan.setVisibility(View.GONE)//单选的答题情况
        rl_zwpj.setVisibility(View.GONE) //自我评价
        iv_zzpf_state.setVisibility(View.GONE)//自主判分
        anserinfo_zizhupanfen.setVisibility(View.GONE)//自主判分
        tv_panduan_reason.setVisibility(View.GONE)//简答理由
        ll_danx_duox_answer.setVisibility(View.GONE)
        ll_bm_layout.setVisibility(View.GONE)


    }

    private fun initListener() {
        rl_voice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The same row both starts and stops playback. If the shared manager is already
                // playing this question's voice URL, the tap stops it. Otherwise the tap starts it
                // with progress, loading, completion and error listeners.
                if (VideoPlayerManager.getInstance().isPlaying(titleEntity.getAnalyzeVoiceUrl())) {
                    stopVoicePlayer()
                } else {
                    VideoPlayerManager.getInstance().start(titleEntity.getAnalyzeVoiceUrl(),
                            object : VideoPlayerManager.PlayerProgressListener {
                                override fun onProgress(progress: Int, currentPosition: Int) {
                                    // The tag holds the total duration stored when loading
                                    // finishes. millisToTime gets that total and the current
                                    // position in milliseconds.
                                    tv_analyze_voice_time.setText(TimeUtils.millisToTime(tv_analyze_voice_time.getTag() as Long, currentPosition.toLong()))
                                }

                            }, object : VideoPlayerManager.PlayerLoadingListener {
                        override fun onLoading(media: SimpleExoPlayer?, isLoading: Boolean) {
                            // true means buffering, so only the spinner shows. false means
                            // playback is ready: the animated icon shows and starts, the spinner
                            // stops, and the player duration is stored in the tag for later
                            // progress updates.
                            if (isLoading) {
                                loading()
                            } else {
                                iv_voice_anim.setVisibility(View.VISIBLE)
                                iv_voice_end_view.setVisibility(View.GONE)
                                analyzeVoiceAnim.start()
                                finishLoading()
                                tv_analyze_voice_time.setTag(media!!.getDuration())
                            }
                        }
                    }, object : VideoPlayerManager.PlayerCompletionListener {
                        // On completion the view returns to the idle state: end icon visible,
                        // frame 2 selected, animation stopped and time text cleared.
                        override fun onCompletion(media: SimpleExoPlayer?) {
                            finishLoading()
                            iv_voice_anim.setVisibility(View.GONE)
                            iv_voice_end_view.setVisibility(View.VISIBLE)
                            analyzeVoiceAnim.selectDrawable(2)
                            analyzeVoiceAnim.stop()
                            tv_analyze_voice_time.setText("")
                        }
                    }, object : VideoPlayerManager.PlayerErrorListener {
                        // Does the same reset as completion and also shows the qbank_no_network
                        // toast for IO or playback errors.
                        override fun onError(media: SimpleExoPlayer?, ioException: IOException?, playbackException: ExoPlaybackException?) {
                            iv_voice_anim.setVisibility(View.GONE)
                            iv_voice_end_view.setVisibility(View.VISIBLE)
                            analyzeVoiceAnim.selectDrawable(2)
                            analyzeVoiceAnim.stop()
                            finishLoading()
                            tv_analyze_voice_time.setText("")
                            Toast.makeText(getContext(), R.string.qbank_no_network, Toast.LENGTH_LONG).show()
                        }
                    })
                }
            }
        })

        // If a fragment with the tag qbank_ponit_info is already present, it is removed first.
        // This way show() with the same tag does not stack a second copy. The dialog then gets the
        // path Bundle for the tapped point.
        analyzePointAdapter!!.setItemClickListener { it ->//点击知识点。弹出对应的内容信息
            if (fragmentManager.findFragmentByTag("qbank_ponit_info") != null) {
                fragmentManager.beginTransaction()
                        .remove(qbankPointInfoDialog)
                        .commit()
            }
            qbankPointInfoDialog.setArguments(getIntentBundle(it))
            qbankPointInfoDialog.show(fragmentManager, "qbank_ponit_info")
        }


        // Opens QbankVideoActivity with the entity's getLetvVuId under the extra key videoId. The
        // thumbnail is only visible when that id is non-empty, which initCommonAnlyzeView ensures.
        iv_video_pic.setOnClickListener(object : View.OnClickListener {//跳转播放vid视频
            override fun onClick(view: View?) {
                val intent = Intent(getContext(), QbankVideoActivity::class.java)
                intent.putExtra("videoId", titleEntity.getLetvVuId())
                getContext().startActivity(intent)
            }
        })


    }

    /**
     * Ends the loading state: hides the spinner, cancels its rotation and brings back the animated
     * icon.
     */
    private fun finishLoading() {
        iv_voice_anim.setVisibility(View.VISIBLE)
        iv_voice_analyze_loading.setVisibility(View.GONE)
        iv_voice_analyze_loading.clearAnimation()
    }

    /**
     * Hides both voice icons so that only the rotating spinner is visible while the player
     * buffers.
     */
    private fun loading() {
        iv_voice_anim.setVisibility(View.GONE)
        iv_voice_end_view.setVisibility(View.GONE)
        iv_voice_analyze_loading.setVisibility(View.VISIBLE)
        iv_voice_analyze_loading.startAnimation(operatingAnim)
    }


    /**
     * Builds the dialog arguments. getPoints fills point from the tapped point down its first
     * children, and the loop walks that list backwards. Names are joined with ">" and the last
     * name has no trailing separator. Example: tapped A, whose first child is B, whose first child
     * is C, gives point=[A,B,C] and key_point "C>B>A". key_ponitFrequency comes from the deepest
     * point, C. A single point with no children gives just its own name and frequency.
     */
    private fun getIntentBundle(it: TitleEntity.PointsEntity): Bundle {
        point.clear()
        getPoints(it)
        var point_name: StringBuilder = StringBuilder()
        var frequence = 0
        for (i in point.size - 1 downTo 0) {
            if (i == 0) {
                point_name.append(point.get(i).getEpName())
            } else {
                point_name.append(point.get(i).getEpName() + ">")
            }
            if (i == (point.size - 1)) {
                frequence = point.get(i).getFrequence()
            }
        }

        var bundle = Bundle()
        bundle.putString("key_point", point_name.toString())
        bundle.putInt("key_ponitFrequency", frequence)
        return bundle
    }

    /**
     * Public so the host can stop audio, for example when this question leaves the screen. The
     * icons are reset in every case. stop() on the shared manager is called only when isPlayUrl
     * reports this view's voice URL.
     */
    public fun stopVoicePlayer() {
        iv_voice_end_view.visibility = View.VISIBLE
        iv_voice_anim.visibility = View.GONE
        analyzeVoiceAnim.selectDrawable(2)
        analyzeVoiceAnim.stop()
        if (VideoPlayerManager.getInstance().isPlayUrl(titleEntity.getAnalyzeVoiceUrl())) {
            VideoPlayerManager.getInstance().stop()
        }
    }


    /**
     * Type codes map to methods as follows: 8 goes to showXctk; 1, 2, 3 and 9 go to
     * showDanXuanView; 10 goes to showPanDuanShuoMing; 7 goes to showTianKong; 6 goes to
     * showJianDa. Any other code skips the answer block, and hidenAllAnswerView is not called, so
     * its views keep their previous state. The shared sections are refreshed on every call.
     */
    public fun setAnalyzeData(vo: TitleEntity, paperState: Int, paperModle: Int, paperSource: Int) {
        this.titleEntity = vo
        this.paperState = paperState
        this.paperModle = paperModle
        this.paperSource = paperSource
        if (titleEntity.getTypeModel() == 8) {//选词填空
            showXctk()
        }else if (titleEntity.getTypeModel() == 1) {//单选
            showDanXuanView()
        }else if (titleEntity.getTypeModel() == 2) {//多选
            showDanXuanView()
        }else if (titleEntity.getTypeModel() == 3) {//单选判断
            showDanXuanView()
        }else if (titleEntity.getTypeModel() == 9) {//多选判断
            showDanXuanView()
        }else if (titleEntity.getTypeModel() == 10) {//判断说明
            showPanDuanShuoMing()
        }else if(titleEntity.getTypeModel() == 7) {//填空
            showTianKong()
        }else if(titleEntity.getTypeModel()==6){//简答
            showJianDa()
        }
        initCommonAnlyzeView()
    }

    /**
     * Each shared section is shown only when its data is present. This covers a non-empty voice
     * URL, a non-empty video id, a non-null non-empty analysis text list and a non-null non-empty
     * point list.
     */
    private fun initCommonAnlyzeView() {
        if(TextUtils.isEmpty(titleEntity.getAnalyzeVoiceUrl())) {
            tv_voice_text.setVisibility(View.GONE)
            rl_voice.setVisibility(View.GONE)
        }else{
            tv_voice_text.setVisibility(View.VISIBLE)
            rl_voice.setVisibility(View.VISIBLE)
            analyzeVoiceAnim.selectDrawable(2)
        }


        if(TextUtils.isEmpty(titleEntity.getLetvVuId())) {
            tv_video_text.setVisibility(View.GONE)
            iv_video_pic.setVisibility(View.GONE)
        }else{
            tv_video_text.setVisibility(View.VISIBLE)
            iv_video_pic.setVisibility(View.VISIBLE)
        }


        if(titleEntity.getAnalyzeTexts()==null || titleEntity.getAnalyzeTexts().isEmpty()) {
            tv_answer_analyze_text.setVisibility(View.GONE)
            tv_answer_analyze_content.setVisibility(View.GONE)
        }else{
            tv_answer_analyze_text.setVisibility(View.VISIBLE)
            tv_answer_analyze_content.setVisibility(View.VISIBLE)
            // Only the first analysis text is rendered, even when the list holds more.
            tv_answer_analyze_content.setTitleDes(titleEntity.getAnalyzeTexts().get(0))
        }


        if (titleEntity.getPoints() == null || titleEntity.getPoints()!!.isEmpty()) {
            ll_point.setVisibility(View.GONE)
            rcv_point.setVisibility(View.GONE)
        } else {
            ll_point.setVisibility(View.VISIBLE)
            rcv_point.setVisibility(View.VISIBLE)
            val point: MutableList<TitleEntity.PointsEntity> = titleEntity.getPoints()!!
            // The adapter gets the entity's own point list. Taps on its items go to the listener
            // set in initListener.
            analyzePointAdapter.setNewData(point)
        }
    }

    // 沿第一个子知识点逐级收集知识点路径
    private fun getPoints(points: TitleEntity.PointsEntity) {
        // Recurses once per level, always through child 0. Sibling children are never visited, so
        // the path follows only the first branch.
        point.add(points)
        if (points.getChildrenPoints() != null && !points.getChildrenPoints().isEmpty()) {
            getPoints(points.getChildrenPoints().get(0))
        }
    }

    /**
     * For short-answer questions, answer 0 is rendered as rich text in tv_panduan_reason and
     * nothing is rendered when the answer list is empty. The self-evaluation block follows.
     */
    private fun showJianDa() {
        hidenAllAnswerView()
        tv_ckjx_text.setVisibility(View.VISIBLE)//查看解析
        tv_panduan_reason.setVisibility(View.VISIBLE)
        if (titleEntity.getAnswers() != null && !titleEntity.getAnswers().isEmpty()) {
            tv_panduan_reason.setTitleDes(titleEntity.getAnswers().get(0))
        }
        initZiPingPart()
    }

    //显示填空
    private fun showTianKong() {
        // Fill-in questions reuse the word-choice answer list, but the statistics go in the
        // self-evaluation block instead of anserinfo_danxuan.
        hidenAllAnswerView()
        tv_ckjx_text.setVisibility(View.VISIBLE)//查看解析
        rc_xctk.setVisibility(View.VISIBLE)//选词填空
        qbankXctkAnswerAdapter.setNewData(titleEntity.getAnswers())
        initZiPingPart()
    }

    //显示判断说明
    private fun showPanDuanShuoMing() {
        // For judgment-with-explanation questions, answer 0 is the verdict, handled by
        // showPanDuanAnswer. Answer 1 is the explanation and is rendered only when the list has at
        // least two entries.
        hidenAllAnswerView()
        ll_danx_duox_answer.setVisibility(View.VISIBLE)
        tv_answer.setVisibility(View.VISIBLE)//答案
        tv_my_answer.setVisibility(View.VISIBLE)//我的答案
        tv_panduan_reason.setVisibility(View.VISIBLE)
        showPanDuanAnswer()
        if (titleEntity.getAnswers() != null && titleEntity.getAnswers().size > 1) {
            tv_panduan_reason.setTitleDes(titleEntity.getAnswers().get(1))
        }


        initZiPingPart()
    }

    /**
     * The self-evaluation block and its statistics appear only when paperState is 100 and
     * paperModle is not 6. setDataInfo receives use time, error count and do count, in that order.
     */
    private fun initZiPingPart() {
        if (paperState == 100 && paperModle != 6) {
            rl_zwpj.setVisibility(View.VISIBLE)
            anserinfo_zizhupanfen.setVisibility(View.VISIBLE)
            anserinfo_zizhupanfen.setDataInfo(titleEntity.getUseTime(), titleEntity.getErrorCount(), titleEntity.getDoCount())
            showZiwopingjiaOrZiwopanfen()
        } else {
            rl_zwpj.setVisibility(View.GONE)
            anserinfo_zizhupanfen.setVisibility(View.GONE)
        }
    }


    /**
     * Mode 3 shows a score colored by comparison with the full score. For example, full 10 and
     * user 10 gives group13; full 10 and user 6 gives group7; a user score of 0 or less shows "0分"
     * in group7. Other modes show a status icon: status 1 is green and 0 is red. Status -1 hides
     * the icon and shows "未做题" in tv_grade. Any other status keeps the icon visible with whatever
     * image it already had.
     */
    private fun showZiwopingjiaOrZiwopanfen() {
        if (paperModle == 3) {
            tv_grade.setVisibility(View.VISIBLE)
            if (titleEntity.getUserScore() > 0) {
                if (titleEntity.getUserScore() >= titleEntity.getScore()) {
                    tv_grade.setTextColor(getResources().getColor(R.color.nqbank_daynight_group13))
                } else {
                    tv_grade.setTextColor(getResources().getColor(R.color.nqbank_daynight_group7))
                }

                tv_grade.setText(titleEntity.getUserScore().toString() + "分")
            } else {
                tv_grade.setText("0分")
                tv_grade.setTextColor(getResources().getColor(R.color.nqbank_daynight_group7))
            }


            iv_zzpf_state.setVisibility(View.GONE)
            tv_zwpj_text.setText("自我判分")
        } else {
            tv_grade.setVisibility(View.GONE)
            iv_zzpf_state.setVisibility(View.VISIBLE)
            tv_zwpj_text.setText("自我评价")
            if (titleEntity.getStatus() == 1) {
                iv_zzpf_state.setImageResource(R.drawable.nqbank_zwpj_green_daynighht)
            } else if (titleEntity.getStatus() == 0) {
                iv_zzpf_state.setImageResource(R.drawable.nqbank_zwpj_red_daynighht)
            } else if (titleEntity.getStatus() == -1) {
                iv_zzpf_state.setVisibility(View.GONE)
                tv_grade.setVisibility(View.VISIBLE)
                tv_grade.setText("未做题")
                tv_grade.setTextColor(getResources().getColor(R.color.nqbank_daynight_group7))
            }
        }

    }


    /**
     * Word-choice questions list the answers through the adapter. They show statistics in
     * anserinfo_danxuan under the same state and mode condition as initZiPingPart, and there is no
     * self-evaluation block.
     */
    private fun showXctk() {
        hidenAllAnswerView()
        tv_ckjx_text.setVisibility(View.VISIBLE)//查看解析
        rc_xctk.setVisibility(View.VISIBLE)//选词填空
        qbankXctkAnswerAdapter.setNewData(titleEntity.getAnswers())

        if (paperState == 100 && paperModle != 6) {
            anserinfo_danxuan.setVisibility(View.VISIBLE)
            anserinfo_danxuan.setDataInfo(titleEntity.getUseTime(), titleEntity.getErrorCount(), titleEntity.getDoCount())
        } else {
            anserinfo_danxuan.setVisibility(View.GONE)
        }
    }

    /**
     * Statistics also require paperSource not to be 24. For types 1, 2 and 9, the answers are
     * joined with no separator, so ["A","C"] becomes "AC" in both tv_answer and tv_bm_answer. Type
     * 3 hands off to showPanDuanAnswer and returns early, because that method chooses between the
     * containers itself.
     */
    private fun showDanXuanView() {
        hidenAllAnswerView()
        ll_danx_duox_answer.setVisibility(View.VISIBLE)
        tv_answer.setVisibility(View.VISIBLE)//答案
        tv_my_answer.setVisibility(View.VISIBLE)//我的答案
        if (paperState == 100 && paperModle != 6 && paperSource != 24) {
            anserinfo_danxuan.setVisibility(View.VISIBLE)
            anserinfo_danxuan.setDataInfo(titleEntity.getUseTime(), titleEntity.getErrorCount(), titleEntity.getDoCount())
        } else {
            anserinfo_danxuan.setVisibility(View.GONE)
        }

        if (titleEntity.getTypeModel() == 1 || titleEntity.getTypeModel() == 2 || titleEntity.getTypeModel() == 9) {//单选问题,多选问题，多选判断问题
            if (titleEntity.getAnswers() != null) {
                var sb = StringBuilder()
                for (answer in titleEntity.getAnswers()) {
                    sb.append(answer)
                }
                tv_answer.setText(sb.toString())
                tv_bm_answer.setText(sb.toString())
            }
        } else {
            if (titleEntity.getTypeModel() == 3) {//单选判断
                showPanDuanAnswer()
            }
            return
        }


        // ll_bm_layout replaces the answer container when the mode is 1 and the state is not 100,
        // or when the mode is 6. showPanDuanAnswer uses the same condition.
        if ((paperModle == 1 && paperState != 100) || paperModle == 6) {
            ll_danx_duox_answer.setVisibility(View.GONE)
            ll_bm_layout.setVisibility(View.VISIBLE)
        } else {
            ll_danx_duox_answer.setVisibility(View.VISIBLE)
            ll_bm_layout.setVisibility(View.GONE)
            // A null or empty user-answer list shows "未作答" in group19. For type 9, a blank first
            // entry also counts as unanswered.
            if (titleEntity.getUserAnswers() == null || titleEntity.getUserAnswers().isEmpty()) {//用户没回答
                tv_my_answer.setText("未作答")
                tv_my_answer.setTextColor(getContext().getResources().getColor(R.color.nqbank_daynight_group19))
            } else {//用户已回答
                if (titleEntity.getTypeModel() == 9) {
                    if (TextUtils.isEmpty(titleEntity.getUserAnswers().get(0))) {
                        tv_my_answer.setText("未作答")
                        tv_my_answer.setTextColor(getContext().getResources().getColor(R.color.nqbank_daynight_group19))
                    } else {
                        alreadyAnswered()
                    }
                } else {
                    alreadyAnswered()
                }
            }
        }
    }

    /**
     * Callers ensure the user answers are non-null and non-empty. The displayed answer joins them
     * with no separator. Type 9 is colored by comparing the first user answer with the first
     * correct answer as strings: "A" against "A" gives group13, anything else gives group19. Other
     * types use status 1 for group13.
     */
    private fun alreadyAnswered() {
        var sb = StringBuilder()
        for (myanswer in titleEntity.getUserAnswers()) {
            sb.append(myanswer)
        }
        tv_my_answer.setText(sb.toString())
        if (titleEntity.getTypeModel() == 9) {
            val uaser = titleEntity.getUserAnswers().get(0)
            if (uaser.equals(titleEntity.getAnswers()[0])) {
                tv_my_answer.setTextColor(getContext().getResources().getColor(R.color.nqbank_daynight_group13))
            } else {//用户已回答并且回答错
                tv_my_answer.setTextColor(getContext().getResources().getColor(R.color.nqbank_daynight_group19))
            }
        } else {
            if (titleEntity.getStatus() == 1) {
                tv_my_answer.setTextColor(getContext().getResources().getColor(R.color.nqbank_daynight_group13))
            } else {//用户已回答并且回答错
                tv_my_answer.setTextColor(getContext().getResources().getColor(R.color.nqbank_daynight_group19))
            }
        }
    }


    /**
     * Shared by type 3 and type 10. Answer 0 fills both answer views. For type 10, a blank first
     * user answer overwrites the text just set with "未作答". Otherwise it is colored by string
     * comparison with answer 0. Type 3 is colored by status, where 1 gives group13.
     */
    private fun showPanDuanAnswer() {
        if (titleEntity.getAnswers() != null && !titleEntity.getAnswers().isEmpty()) {
            tv_answer.setText(titleEntity.getAnswers().get(0))
            tv_bm_answer.setText(titleEntity.getAnswers().get(0))
        }

        if ((paperModle == 1 && paperState != 100) || paperModle == 6) {
            ll_danx_duox_answer.setVisibility(View.GONE)
            ll_bm_layout.setVisibility(View.VISIBLE)
        } else {
            ll_danx_duox_answer.setVisibility(View.VISIBLE)
            ll_bm_layout.setVisibility(View.GONE)
            if (titleEntity.getUserAnswers() != null && !titleEntity.getUserAnswers().isEmpty()) {//用户已回答
                tv_my_answer.setText(titleEntity.getUserAnswers().get(0))
                if (titleEntity.getTypeModel() == 10) {
                    val result = titleEntity.getUserAnswers().get(0)
                    if (TextUtils.isEmpty(result)) {
                        tv_my_answer.setTextColor(getContext().getResources().getColor(R.color.nqbank_daynight_group19))
                        tv_my_answer.setText("未作答")
                    } else {
                        val uaser = titleEntity.getUserAnswers().get(0)
                        if (uaser.equals(titleEntity.getAnswers().get(0))) {
                            tv_my_answer.setTextColor(getContext().getResources().getColor(R.color.nqbank_daynight_group13))
                        } else {//用户已回答并且回答错
                            tv_my_answer.setTextColor(getContext().getResources().getColor(R.color.nqbank_daynight_group19))
                        }
                    }
                } else {
                    if (titleEntity.getStatus() == 1) {
                        tv_my_answer.setTextColor(getContext().getResources().getColor(R.color.nqbank_daynight_group13))
                    } else {//用户已回答并且回答错
                        tv_my_answer.setTextColor(getContext().getResources().getColor(R.color.nqbank_daynight_group19))
                    }
                }
            } else {
                tv_my_answer.setTextColor(getContext().getResources().getColor(R.color.nqbank_daynight_group19))
                tv_my_answer.setText("未作答")
            }

        }

    }
}
