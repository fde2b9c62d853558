/*
 * Shows an answer card as a FrameLayout: one of three header layouts above a vertical RecyclerView
 * driven by QbankAnswerCardAdapter. Data comes in two ways: TitleTypeEntity groups, each flattened
 * into one section, or ready-made AnswerCardEntity sections. Paper status, top-line visibility and
 * item clicks pass straight through to the adapter. Every constructor sets mContext and
 * layoutInflater before initView, and the attribute constructors read type first so initView can
 * apply it. destroy empties the adapter's shared companion map.
 */
package com.evdanix.qbank.view.answercard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.AnswerCardEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.TitleTypeEntity

//答题卡
class QbankAnswerCardView : FrameLayout {
    var qbank_cl_card_1: ConstraintLayout? = null
    var qbank_cl_card_2: ConstraintLayout? = null
    var qbank_cl_card_3: ConstraintLayout? = null
    var qbank_rv_card_list: RecyclerView? = null
    lateinit var cardAdapter: QbankAnswerCardAdapter
    lateinit var mContext: Context
    lateinit var layoutInflater: LayoutInflater
    lateinit var view: View
    /**
     * Chooses the header for setAnswerCardTitleType; it stays 0 with the one-argument constructor
     * and becomes -1 when the attribute is absent, which matches no branch.
     */
    var type = 0

    constructor(context: Context) : super(context) {
        this.mContext = context
        layoutInflater = LayoutInflater.from(context)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        layoutInflater = LayoutInflater.from(context)
        val array = context.obtainStyledAttributes(attrs, R.styleable.QbankAnswerCardView)
        type = array.getInt(R.styleable.QbankAnswerCardView_qbank_card_title_visiable, -1)
        array.recycle()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context
        layoutInflater = LayoutInflater.from(context)
        val array = context.obtainStyledAttributes(attrs, R.styleable.QbankAnswerCardView)
        type = array.getInt(R.styleable.QbankAnswerCardView_qbank_card_title_visiable, -1)
        array.recycle()
        initView()
    }

    /**
     * Must run after mContext and layoutInflater are assigned, since both are lateinit and used
     * here.
     */
    fun initView() {
        cardAdapter = QbankAnswerCardAdapter(mContext)
        // Inflated with no parent, so the layout's root layout attributes are not applied; addView
        // then attaches it with this FrameLayout's default params.
        view = layoutInflater.inflate(R.layout.nqbank_answer_card_view, null)
        qbank_cl_card_1 = view.findViewById(R.id.qbank_cl_card_1)
        qbank_cl_card_2 = view.findViewById(R.id.qbank_cl_card_2)
        qbank_cl_card_3 = view.findViewById(R.id.qbank_cl_card_3)
        qbank_rv_card_list = view.findViewById(R.id.qbank_rv_card_list)
        val linearLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        qbank_rv_card_list?.layoutManager = linearLayoutManager
        qbank_rv_card_list?.adapter = cardAdapter
        setAnswerCardTitleType(type)
        addView(view)
    }

    /**
     * 设置标题数据
     */
    fun setCardDataTitle(workList: List<TitleTypeEntity>?) {
        // A null workList still sends an empty list, which clears the card.
        val entityList = ArrayList<AnswerCardEntity>()
        if (workList != null) {
            for (item in workList) { //标题类型
                val answerCardEntity = AnswerCardEntity()
                answerCardEntity.typeName = item.typeName
                //标题
                val titleList = item.titles
                //标题下可做的题目
                val sheets = getTitleAll(titleList)
                answerCardEntity.sheets = sheets
                entityList.add(answerCardEntity)
            }
        }
        cardAdapter.setNewData(entityList)
    }

    /**
     * 设置历史报告数据
     */
    fun setCardDataReport(reportList: List<AnswerCardEntity>?) {
        // Unlike setCardDataTitle, a null list leaves the current sections shown.
        if (reportList != null) {
            cardAdapter.setNewData(reportList)
        }
    }

    fun setPaperStatus(paperStauts: Int) {
        cardAdapter.setPaperStatus(paperStauts)
    }

    fun setTopLineVisible(visible: Int) {
        cardAdapter.setTopLineVisible(visible)
    }

    //选择item点击事件
    fun setOnItemClickListener(listener: OnCardItemClickListener) {
        // Wraps the caller's listener into the adapter's interface; position is relative to the
        // tapped section.
        cardAdapter.setOnItemClickListener(object : QbankAnswerCardAdapter.OnAnswerCardClickListener {
            override fun onItemClick(view: View, position: Int, entity: TitleEntity?) {
                listener.onItemClick(view, position, entity)
            }
        })
    }

    /**
     *设置答题卡标题
     */
    fun setAnswerCardTitleType(viewType: Int) {
        // Only 0, 1 and 2 change anything; any other value leaves the three headers as they are.
        when (viewType) {
            0 -> {
                qbank_cl_card_1?.visibility = View.VISIBLE
                qbank_cl_card_2?.visibility = View.GONE
                qbank_cl_card_3?.visibility = View.GONE
            }
            1 -> {
                qbank_cl_card_1?.visibility = View.GONE
                qbank_cl_card_2?.visibility = View.VISIBLE
                qbank_cl_card_3?.visibility = View.GONE
            }
            2 -> {
                qbank_cl_card_1?.visibility = View.GONE
                qbank_cl_card_2?.visibility = View.GONE
                qbank_cl_card_3?.visibility = View.VISIBLE
            }
        }
    }

    fun destroy() {
        // Clears the map shared by every QbankAnswerCardAdapter, not only this view's.
        if (cardAdapter != null)
            QbankAnswerCardAdapter.map.clear()
    }

    /**
     * Drops titles whose titleId is 0 or less and replaces any typeModel 4 title with its
     * childTitles in order, without checking the children's ids. For example, [id 3 of model 4
     * with two children, id 0, id 7] becomes [child 1, child 2, id 7].
     */
    fun getTitleAll(titles: List<TitleEntity>): ArrayList<TitleEntity> {
        val titleArray = ArrayList<TitleEntity>()
        for (titleEntity in titles) {
            if (titleEntity.titleId <= 0) {
                continue
            }
            if (titleEntity.typeModel == 4) {
                for (titleEntity1 in titleEntity.childTitles) {
                    titleArray.add(titleEntity1)
                }
            } else {
                titleArray.add(titleEntity)
            }
        }
        return titleArray
    }


    companion object {
        //不显示正确错误
        const val ANSWER_UNANSWER = 0
        //正确错误未选
        const val RIGHT_WRONG_UNANSWER = 1
        const val TITLE_RIGHT_WRONG_UNANSWER = 2
    }

    /**
     * Has the same signature as the adapter's listener; setOnItemClickListener forwards each call
     * unchanged.
     */
    interface OnCardItemClickListener {
        fun onItemClick(view: View, position: Int, entity: TitleEntity?)
    }
}
