/*
 * Declares three Retrofit form-encoded POST calls, each returning an RxJava Observable of a
 * ResultBean.
 */
package unnamed;

import com.evdanix.specialarea.model.bean.LogsticsDetailBean;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogisticsApi {

    /**
     * The relative path is resolved against the Retrofit base URL, and userId and areaId are sent
     * as form fields.
     */
    @FormUrlEncoded
    @POST("area/getUserBookMail")
    Observable<ResultBean<UserLogsticsBean>> getUserLogstics(@Field("userId") long userId, @Field("areaId") long areaId);


    @FormUrlEncoded
    @POST("area/getMailDetails")
    Observable<ResultBean<LogsticsDetailBean>> getLogsticsDetail(@Field("courierNum") String courierNum);

    /**
     * Sends mailId as the only form field; the body is read as a ResultBean of String.
     */
    @FormUrlEncoded
    @POST("area/closeBookMail")
    Observable<ResultBean<String>> getCloseLogstics(@Field("mailId") long mailId);
}
