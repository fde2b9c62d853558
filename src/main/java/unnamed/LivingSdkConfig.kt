/*
 * A singleton of fixed key strings and broadcast-action suffixes for the live-streaming SDK's 小能
 * customer-service bar and message counts. The private vars are exposed only through getters, and
 * nothing in this object reassigns them. Two helpers build full broadcast actions by prefixing the
 * app's package name.
 */
package unnamed

import android.content.Context

/**
 * @desc 直播 SDK 配置参数
 */
object LivingSdkConfig {
    /**
     * 直播间环境可能配置样式 默认的 参数
     */
    /**
     * 小能客服 背景色
     */
    private var barLayoutColor="barlayoutcolor"
    /**
     * 小能标题 颜色
     */
    private var barTitleColor="bartitlecolor"
    /**
     * 小能右边 是否显示
     */
    private var bbtVisible="bbtvisible"
    /**
     * 小能 左边返回箭头
     */
    private var barBackImg="barbackimg"
    /**
     * 小能 右边箭头
     */
    private var barOverImg="baroverimg"
    /**
     * 小能 右边箭头 是否可见
     */
    private var barOverImgVisible="baroverimgvisible"

    /**
     * These two count keys differ in style and casing, so callers should read them through
     * `getMSG_CONUNT` and `getNOT_READ_MSG_CONUNT`.
     */
    private var msgCount="msg_count"

    private var notReadMsgCount="notReadMsgCount"

    /**
     * Action suffixes start with a dot, so prefixing a package gives a dotted action, e.g. "a.b"
     * becomes "a.b.livingsdk.action.xntips".
     */
    private var xnTipsAction=".livingsdk.action.xntips"
    private var goneTipsAction=".livingsdk.action.gonetips"

    private var xiaoNengAction=".livingsdk.action.xiaoneng"

    //直播 小能样式
    fun getXiaoNengNewMessagebarlayoutcolor():String{
        return barLayoutColor
    }
    fun getBartitlecolor():String{
        return barTitleColor;
    }
    fun getBbtvisible():String{
        return bbtVisible;
    }
    fun getBarbackimg():String{
        return barBackImg;
    }
    fun getBaroverimg():String{
        return barOverImg;
    }
    fun getBaroverimgvisible():String{
        return barOverImgVisible;
    }
    fun getMSG_CONUNT():String{
        return msgCount;
    }
    fun getNOT_READ_MSG_CONUNT():String{
        return notReadMsgCount;
    }
    fun getLIVING_SDK_XNTIPS():String{
        return xnTipsAction;
    }
    fun getLIVING_SDK_GONETIPS():String{
        return goneTipsAction;
    }
    fun getLIVING_SDK_XIAONENG_ACTION():String{
        return xiaoNengAction;
    }


    /**
     * 小能客服 广播 action（包名 + 小能 action）
     */
    fun getLivingSdkXiaoNengReceiverAction(context:Context):String {
        // Same result as calling `getLivingSdkReceiverAction(context, xiaoNengAction)`.
        val receiverAction= StringBuilder(context.packageName).append(xiaoNengAction).toString()
        return receiverAction
    }

    /**
     * 广播 action（包名 + action）
     */
    fun getLivingSdkReceiverAction(context: Context,action:String):String {
        // No separator is inserted, so the action must begin with a dot like the stored suffixes.
        val receiverAction= StringBuilder(context.packageName).append(action).toString()
        return receiverAction
    }

}
