/*
 * Declares five Retrofit form-encoded POST calls, each returning an RxJava Observable of a
 * ResultBean. Four paths are relative and resolve against the Retrofit base URL.
 */
package unnamed;

import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;
import com.evdanix.specialarea.model.bean.SpecialRankingBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.UserSpecialArea;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SpecialAreaApi {

    /**
     * 对比数据
     */
    @FormUrlEncoded
    @POST("area/dataCompare")
    Observable<ResultBean<SpecialCompareBean>> getCompare(@Field("userId") long userId, @Field("areaId") long areaId);

    /**
     * 学习日历
     */
    @FormUrlEncoded
    @POST("area/learnCalendar")
    Observable<ResultBean<List<SpecialLearnCalendarBean>>> getLearnCalendarBean(@Field("userId") long userId, @Field("areaId") long areaId, @Field("startDate") long startDate, @Field("endDate") long endDate);

    /**
     * 排行榜
     */
    @FormUrlEncoded
    @POST("area/rankingList")
    Observable<ResultBean<List<SpecialRankingBean>>> getRanking(@Field("areaId") long userId, @Field("page") long page);


    /**
     * Sends userId and areaId as form fields and reads the body as one
     * SpecialVideoAndQuestionBean.
     */
    @FormUrlEncoded
    @POST("area/getAreaResource")
    Observable<ResultBean<SpecialVideoAndQuestionBean>> getVideoAndQuestion(@Field("userId") long userId, @Field("areaId") long areaId);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * part of the base URL, unlike the other calls here.
     */
    @FormUrlEncoded
    @POST("/area/getUserArea")
    Observable<ResultBean<UserSpecialArea>> getUserAreaOpenedList(@Field("userId") long userId, @Field("appType") int appType);

}
