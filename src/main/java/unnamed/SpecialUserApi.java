/*
 * Declares three Retrofit form-encoded POST calls, each sending userId and areaId as form fields
 * and returning an RxJava Observable of a ResultBean.
 */
package unnamed;

import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.UserSign;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SpecialUserApi {

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("area/signIn")
    Observable<ResultBean<UserSign>> userSign(@Field("userId") long userId, @Field("areaId") long areaId);


    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("area/userDate")
    Observable<ResultBean<SpecialUserBean>> getUserBean(@Field("userId") long userId, @Field("areaId") long areaId);

    /**
     * The relative path resolves against the Retrofit base URL, and the body is read as a
     * ResultBean holding a list of strings.
     */
    @FormUrlEncoded
    @POST("area/myRankAfter")
    Observable<ResultBean<List<String>>> getRankAfter(@Field("userId") long userId, @Field("areaId") long areaId);
}
