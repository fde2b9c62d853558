/*
 * Declares one form-encoded POST that fetches the main-page configuration list for an appType. It
 * sends appType as a form field and attaches the two custom headers to every request.
 */
package unnamed;

import com.evdanix.guide.bean.BigMainBean;
import com.evdanix.guide.bean.KeTangHttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MainPageApi {
    /**
     * 获取首页内容
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:KETANG_HEADER", "cache:true"})
    @POST("/appSkuConfig/getAppMainPageForSku")
    Observable<KeTangHttpResult<List<BigMainBean>>> getMainPageForSku(@Field("appType") int appType);
}
