package unnamed;

import com.evdanix.guide.bean.BigMainBean;
import com.evdanix.guide.bean.DistrictBean;
import com.evdanix.guide.bean.GuideInfoBean;
import com.evdanix.guide.bean.KeTangHttpResult;
import com.evdanix.guide.http.HttpResultMapper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The guide's data from the class back end (domain KETANG_HEADER): the SKUs of the app's main page,
 * the guide script of the app type, the district tree and the district of a location. Each stream
 * runs on io and is observed on the main thread; a refused answer fails with CustomHttpException.
 */
public class GuideRepository {

    interface GuideApi {
        @FormUrlEncoded
        @Headers({"Domain-Name:KETANG_HEADER"})
        @POST("/appGuide/getGuideInfo")
        Observable<KeTangHttpResult<GuideInfoBean>> getGuideInfo(@Field("appType") int appType);

        @Headers({"Domain-Name:KETANG_HEADER"})
        @GET("/appGuide/getDistrict")
        Observable<KeTangHttpResult<List<DistrictBean>>> getDistrict();

        @Headers({"Domain-Name:KETANG_HEADER"})
        @GET("/appGuide/getGeocode")
        Observable<KeTangHttpResult<DistrictBean>> getGeocode(@Query("longitude") String longitude, @Query("latitude") String latitude);
    }

    private final MainPageApi mainPageApi = RetrofitManager.getInstance().create(MainPageApi.class);

    private final GuideApi guideApi = RetrofitManager.getInstance().create(GuideApi.class);

    public Observable<List<BigMainBean>> fetchMainSku(int appType) {
        return onMain(mainPageApi.getMainPageForSku(appType).flatMap(new HttpResultMapper<List<BigMainBean>>()));
    }

    public Observable<GuideInfoBean> getGuideInfo(int appType) {
        return onMain(guideApi.getGuideInfo(appType).flatMap(new HttpResultMapper<GuideInfoBean>()));
    }

    public Observable<List<DistrictBean>> fetchDistrict() {
        return onMain(guideApi.getDistrict().flatMap(new HttpResultMapper<List<DistrictBean>>()));
    }

    /** The district (province, its first city and area) of a location given as longitude, latitude. */
    public Observable<DistrictBean> fetchGeocode(String longitude, String latitude) {
        return onMain(guideApi.getGeocode(longitude, latitude).flatMap(new HttpResultMapper<DistrictBean>()));
    }

    private static <T> Observable<T> onMain(Observable<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
