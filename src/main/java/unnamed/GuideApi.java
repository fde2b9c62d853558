/*
 * Declares one Retrofit GET for guide-page data. It sends appType as a query parameter and
 * delivers the parsed GuideInfoBean, wrapped in KeTangHttpResult, through an Observable.
 */
package unnamed;

import com.evdanix.guide.bean.GuideInfoBean;
import com.evdanix.guide.bean.KeTangHttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface GuideApi {
    /**
     * 获取引导页信息
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @GET("appBack/guideline")
    Observable<KeTangHttpResult<GuideInfoBean>> getGuideInfo(@Query("appType") int appType);
}
