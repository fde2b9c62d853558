/*
 * Declares three forum goods calls: a goods list filtered by goods type, a UserIntegral lookup for
 * a user, and a reward sent to a topic with a goods id. Each call takes an optional cancelable
 * listener and also returns an Observable of the BaseModle-wrapped result.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import io.reactivex.Observable

interface ForumGoodsService{
    /**
     * 按商品类型获取商品列表
     */
    fun getGoodsListWithGoodsType(userId:Long,goodsType:Int,minId:Long,goodsLenght:Int,onHttpResponseListenner: OnCancelableHttpResponseListenner<List<GoodsDetail>>?): Observable<BaseModle<List<GoodsDetail>>>
    /**
     * 获取用户积分
     */
    fun getUserIntegral(userId:Long, onHttpResponseListenner: OnCancelableHttpResponseListenner<UserIntegral>?): Observable<BaseModle<UserIntegral>>
    /**
     * 打赏
     */
    fun rewardsTopic(userId:Long,topicId:Long,goodsId:Long,onHttpResponseListenner: OnCancelableHttpResponseListenner<Int>?): Observable<BaseModle<Int>>

}
