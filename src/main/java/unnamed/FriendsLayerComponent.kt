package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blog.www.guideview.Component

/**
 * The guide layer of the topic detail screen: a tip shown beside the highlighted comment bar, placed by the anchor,
 * fit position and offsets that the screen sets.
 */
class FriendsLayerComponent : Component {
    private var anchor = Component.ANCHOR_TOP
    private var fitPosition = Component.FIT_END
    private var xOffset = 0
    private var yOffset = 0

    fun setAnchor(anchor: Int) {
        this.anchor = anchor
    }

    fun setFitPosition(fitPosition: Int) {
        this.fitPosition = fitPosition
    }

    fun setXOffset(xOffset: Int) {
        this.xOffset = xOffset
    }

    fun setYOffset(yOffset: Int) {
        this.yOffset = yOffset
    }

    override fun getView(inflater: LayoutInflater): View {
        val tip = TextView(inflater.context)
        tip.text = "点这里查看评论"
        tip.setTextColor(0xFFFFFFFF.toInt())
        return tip
    }

    override fun getAnchor(): Int = anchor

    override fun getFitPosition(): Int = fitPosition

    override fun getXOffset(): Int = xOffset

    override fun getYOffset(): Int = yOffset
}
