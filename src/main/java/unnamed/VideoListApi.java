/*
 * Declares one Retrofit form-encoded POST call that sends userId and areaId fields and reads the
 * body as a ResultBean of a VideoBean list.
 */
package unnamed;

import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.VideoBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoListApi {




    @FormUrlEncoded
    @POST("area/dataCompare")
    Observable<ResultBean<List<VideoBean>>> getVideoList(@Field("userId") long userId, @Field("areaId") long areaId);



}
