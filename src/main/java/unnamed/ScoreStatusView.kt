/*
 * Screen callback that receives the queried score status wrapped in BaseModle.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.reply.bean.ScoreBean

interface ScoreStatusView {
    fun getScoreStatus(scoreStatus:BaseModle<ScoreBean>)
}
