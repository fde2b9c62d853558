/*
 * Implements LogisticsApi over the service from remoteManager. getUserLogstics saves each
 * successful response in cacheManager. When the request or the save fails, it replays the cached
 * copy for the same user and area instead. The other two calls pass straight through without
 * scheduler or cache.
 */
package unnamed;

import com.evdanix.specialarea.model.bean.LogsticsDetailBean;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

public class LogisticsRepository extends BaseRepository implements LogisticsApi {
    public LogisticsRepository(RepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<ResultBean<UserLogsticsBean>> getUserLogstics(final long userId, final long areaId) {
        return remoteManager.getRemoteService(LogisticsApi.class)
                .getUserLogstics(userId, areaId)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultBean<UserLogsticsBean>, ResultBean<UserLogsticsBean>>() {
                    @Override
                    public ResultBean<UserLogsticsBean> apply(ResultBean<UserLogsticsBean> specialCompareBeanResultBean) throws Exception {
                        // Runs on the io thread, so the disk write stays off the caller's thread.
                        // The numbers are joined with a separator: userId 7 and areaId 3 give
                        // "area/getUserBookMail7_3".
                        cacheManager.put("area/getUserBookMail" + userId + "_" + areaId, specialCompareBeanResultBean);
                        // The response passes through unchanged; an exception thrown by put would
                        // also route to the cached fallback below.
                        return specialCompareBeanResultBean;
                    }
                })
                .onErrorResumeNext(io.reactivex.Observable
                        .create(new ObservableOnSubscribe<ResultBean<UserLogsticsBean>>() {
                            // Built once with the chain, but this body runs only after an upstream
                            // error, so a successful request never reads the cache.
                            @Override
                            public void subscribe(ObservableEmitter<ResultBean<UserLogsticsBean>> e) throws Exception {
                                // The TypeToken keeps ResultBean's type argument, so Gson rebuilds
                                // UserLogsticsBean inside it rather than generic maps.
                                Type type = new TypeToken<ResultBean<UserLogsticsBean>>() {
                                }.getType();
                                // Must build exactly the key string used by put above, or the
                                // fallback never finds the saved response.
                                ResultBean<UserLogsticsBean> resultBean = cacheManager.getdata("area/getUserBookMail" + userId + "_" + areaId, type);
                                // getdata gives null on a miss, and RxJava 2's emitter turns a
                                // null onNext into a NullPointerException error, so with no cached
                                // copy the subscriber still gets an error.
                                e.onNext(resultBean);
                                e.onComplete();
                            }
                        })
                        .subscribeOn(Schedulers.io()));

    }


    @Override
    public  Observable<ResultBean<LogsticsDetailBean>> getLogsticsDetail(String courierNum){
        // No subscribeOn here, so the caller picks the thread, and failures reach the subscriber
        // unchanged.
        return remoteManager.getRemoteService(LogisticsApi.class).getLogsticsDetail(courierNum);
    }


    @Override
    public  Observable<ResultBean<String>> getCloseLogstics (long mailId){
        return remoteManager.getRemoteService(LogisticsApi.class).getCloseLogstics(mailId);
    }

}
