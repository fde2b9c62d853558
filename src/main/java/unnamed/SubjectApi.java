/*
 * Retrofit interface for the subject list request, served through ApiClient.
 */
package unnamed;

import com.evdanix.duiabang.bean.qbank.QbankASList;
import com.evdanix.duiabang.bean.qbank.QbankBaseModle;
import com.evdanix.duiabang.bean.qbank.QbankSubject;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SubjectApi {
    /**
     * The body map is serialized by the Gson converter, and the other values go as query
     * parameters. The RxJava2 adapter returns the call as an Observable.
     */
    @POST("app/subject/list")
    Observable<QbankBaseModle<QbankASList<QbankSubject>>> getSwitchSubjectList(@Query("serialNum") String serialNum, @Body HashMap<String,Object> body, @Query("skuCode") String skuCode, @Query("userId") String userId, @Query("createTime") String createTime);
}
