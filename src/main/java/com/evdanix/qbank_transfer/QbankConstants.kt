/*
 * Groups the integer and string codes the question bank shares with its host: page states, action
 * names with their extra keys, integer action type codes, and source codes. Every value sits in a
 * nested object as a property with a private setter, and no shown code reassigns one, so each
 * keeps its initial value. The companion re-exposes two source codes through getters that read
 * QbankSourceConstants on every access, so the two names always give the same number.
 */
package com.evdanix.qbank_transfer

/**
 *  @描述：题库对外提供的常量
 */
interface QbankConstants {

    /** The source codes that the class screens read from QbankConstants itself. */
    companion object {
        /**
         * A getter rather than a stored copy: each read returns
         * QbankSourceConstants.QBANK_SOURCE_MKDS, currently 9.
         */
        val QBANK_SOURCE_MKDS: Int get() = QbankSourceConstants.QBANK_SOURCE_MKDS
        /**
         * Same pattern; yields 18, the value of QbankSourceConstants.QBANK_SOURCE_AI.
         */
        val QBANK_SOURCE_AI: Int get() = QbankSourceConstants.QBANK_SOURCE_AI
    }

    //题库子页面状态常量
    object QbankStateConstants{
            //未开始
            var QBANK_STATE_NEW = -1
                /**
                 * States rise in value from not started (-1) through not saved (0) and continue
                 * (2) to finished (100); only QBANK_STATE_NOT_SAVE is a val, the rest are vars
                 * whose setter is private to this object.
                 */
                private set
            //未保存
            val QBANK_STATE_NOT_SAVE = 0
            //继续学习
            var QBANK_STATE_GO_ON = 2
                private set
            //已交卷  查看答案
            var QBANK_STATE_FINISHED = 100
                private set
    }

    /**
     * String names and extra keys for host actions come first, then the integer action type codes
     * 1 to 15.
     */
    object QbankActionConstants{
            /**
             * Begins with a dot, unlike every other string in this object.
             */
            var QBANK_ACTION = ".QBANK_ACTION"
                private set
            var QBANK_ACTION_TYPE_KEY = "QBANK_ACTION_TYPE"
                private set
            //分享
            var QBANK_ACTION_SHARE_SOURCE = "qbank_share_source"
                private set
            var QBANK_ACTION_SHARE_TITLE = "qbank_action_share_title"
                private set
            var QBANK_ACTION_SHARE_CONTENT = "qbank_action_share_content"
                private set
            var QBANK_ACTION_SHARE_WEIBO_CONTENT = "qbank_action_share_weibo_content"
                private set
            var QBANK_ACTION_SHARE_LINK = "qbank_action_share_link"
                private set
            var QBANK_ACTION_SHARE_WEIBO_LINK = "qbank_action_share_weibo_link"
                private set
            var QBANK_ACTION_SHARE_URL = "qbank_action_share_url"
                private set
            var QBANK_ACTION_SHARE_APPID = "qbank_action_share_appid"
                private set
            var QBANK_ACTION_SHARE_PATH = "qbank_action_share_path"
                private set
            var QBANK_ACTION_SHARE_IMG = "qbank_share_img"
                private set
            //在线咨询
            var QBANK_ACTION_CONSULT_SCENE = "qbank_consult_scene"
                private set
            var QBANK_ACTION_CONSULT_POSITION = "qbank_consult_position"
                private set
            var QBANK_ACTION_CONSULT_TIME = "qbank_consult_time"
                private set
            //登录
            var QBANK_ACTION_LOGIN_SCENE = "qbank_login_scene"
                private set
            var QBANK_ACTION_LOGIN_POSITION = "qbank_login_position"
                private set
            var QBANK_ACTION_LIAO_TOPIC_ID = "qbank_action_liao_topic_id"
                private set
            var QBANK_ACTION_SHARE_PDF = "qbank_share_pdf"
                private set
            var QBANK_ACTION_SHARE_PDF_NAME = "qbank_share_pdf_name"   //用来分享的PDF的文件名字
                private set
            var QBANK_ACTION_HOME_PAGE_SCROLLSTATE = "qbank_action_home_page_scrollstate" //题库首页滑动状态
                private set
            //分享  主要用于打开分享弹窗
            var QBANK_SHARE = 1
                private set
            //分享图片  主要用于生成分享图片
            var QBANK_IMG_SHARE = 2
                private set
            //分享，只分享文本
            var QBANK_TITLE_SHARE = 6
                /**
                 * QBANK_TITLE_SHARE takes 6 though it is declared third; the codes 1 to 15 are all
                 * distinct with no gap, so a new code must start at 16.
                 */
                private set
            //在线咨询
            var QBANK_CONSULT = 3
                private set
            //登录
            var QBANK_LOGIN = 4
                private set
            //作业
            var QBANK_HOMEWORK = 5
                private set
            var QBANK_LIAOYILIAO = 7
                private set
            //跳转到缓存列表
            var QBANK_JUMP_TO_CACHE_LIST = 8
                private set
            //题库分享pdf至微信
            var QBANK_PDF_SHARE_WX = 9
                private set
            //题库分享pdf至QQ
            var QBANK_PDF_SHARE_QQ = 10
                private set
            //首页标签点击
            var QBANK_HOME_TAGGLE_CLICK = 11
                private set
            //首页滑动状态变化
            var QBANK_HOME_HOMEPAGE_SCROLLSTATE_CHANGE = 12
                private set
            //首页跳转到模考
            var QBANK_HOME_JUMP_TO_MOCK = 13
                private set
            //首页跳转到估分
            var QBANK_HOME_JUMP_TO_GUFEN = 14
                private set
            //跳转到首页
            var QBANK_JUMP_TO_HOME = 15
                private set
    }

    /**
     * Positive source codes are distinct but not contiguous, for instance 6, 7, 11, 13 to 15 and
     * 17 are unused, while wrong answers (-100) and collections (-101) use negatives that cannot
     * clash with them.
     */
    object QbankSourceConstants{
            var QBANK_SOURCE_JTZY = 1
                private set
            //章节练习
            var QBANK_SOURCE_ZJLX = 2
                private set
            //历年真题
            var QBANK_SOURCE_LNZT = 3
                private set
            //每日一练
            var QBANK_SOURCE_MRYL = 4
                private set
            //模拟考试
            var QBANK_SOURCE_MNKS = 5
                private set
            //专项练习
            var QBANK_SOURCE_ZXLX = 8
                private set
            var QBANK_SOURCE_MKDS = 9
                private set
            //考点练习
            var QBANK_SOURCE_KDLX = 10
                private set
            var QBANK_SOURCE_KSLX = 12
                private set
            //金模押题
            var QBANK_SOURCE_JMYT = 16
                private set
            //Ai助手
            var QBANK_SOURCE_AI = 18
                private set
            var QBANK_SOURCE_DZH = 19
                private set
            //题型精训
            var QBANK_SOURCE_TXJX = 20
                private set
            //考点练习
            var QBANK_SOURCE_KDLX_NEW = 21
                /**
                 * QBANK_SOURCE_KDLX_NEW (21) carries the same label as QBANK_SOURCE_KDLX (10) but
                 * is a separate code, so a check against one does not match the other.
                 */
                private set
            //错题
            var QBANK_SOURCE_WRONG = -100
                private set
            //收藏
            var QBANK_SOURCE_COLLECT = -101
                private set
    }
}
