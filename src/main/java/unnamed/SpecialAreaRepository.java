/*
 * Implements SpecialAreaApi as a cache-backed wrapper over the service from remoteManager. Each of
 * the five calls runs its request on the io scheduler. It saves each successful response in
 * cacheManager under a key made from an endpoint prefix and the arguments. On any error it emits
 * the cached copy for the same key instead. With no cached copy, the fallback emits null, which
 * RxJava 2 reports as a NullPointerException error.
 */
package unnamed;

import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;
import com.evdanix.specialarea.model.bean.SpecialRankingBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.UserSpecialArea;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Each repository gets a fresh CacheManager, but its stores are static and shared with every other
 * repository.
 */
public class SpecialAreaRepository extends BaseRepository implements SpecialAreaApi {
    public SpecialAreaRepository(RepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * userId and areaId are final because the map and fallback classes below capture them to
     * rebuild the cache key.
     */
    @Override
    public Observable<ResultBean<SpecialCompareBean>> getCompare(final long userId, final long areaId) {

        // subscribeOn moves the request, and with it the map's disk write, onto the io scheduler.
        return remoteManager.getRemoteService(SpecialAreaApi.class)
                .getCompare(userId, areaId)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultBean<SpecialCompareBean>, ResultBean<SpecialCompareBean>>() {
                    @Override
                    public ResultBean<SpecialCompareBean> apply(ResultBean<SpecialCompareBean> specialCompareBeanResultBean) throws Exception {
                        // For example, userId 7 and areaId 3 give "area/dataCompare7_3", which
                        // CacheManager hashes before storing.
                        cacheManager.put("area/dataCompare" + userId + "_" + areaId, specialCompareBeanResultBean);
                        // Returned unchanged; an exception thrown by put would also route to the
                        // fallback below.
                        return specialCompareBeanResultBean;
                    }
                })

                .onErrorResumeNext(io.reactivex.Observable
                        .create(new ObservableOnSubscribe<ResultBean<SpecialCompareBean>>() {
                            // Built once with the chain, but this body runs only after the request
                            // or the map fails, so a successful call never reads the cache.
                            @Override
                            public void subscribe(ObservableEmitter<ResultBean<SpecialCompareBean>> e) throws Exception {
                                // The TypeToken keeps ResultBean's type argument, so Gson rebuilds
                                // SpecialCompareBean inside it rather than generic maps.
                                Type type = new TypeToken<ResultBean<SpecialCompareBean>>() {
                                }.getType();
                                ResultBean<SpecialCompareBean> resultBean = cacheManager.getdata("area/dataCompare" + userId + "_" + areaId, type);
                                // A cache miss yields null here, and the emitter turns it into a
                                // NullPointerException error, so the subscriber sees that instead
                                // of the network failure.
                                e.onNext(resultBean);
                                e.onComplete();
                            }
                        })
                        .subscribeOn(Schedulers.io()));

    }

    /**
     * All four arguments go into the key, so one date range never reads another range's cached
     * calendar.
     */
    @Override
    public Observable<ResultBean<List<SpecialLearnCalendarBean>>> getLearnCalendarBean(final long userId, final long areaId, final long startDate, final long endDate) {
        return remoteManager.getRemoteService(SpecialAreaApi.class)
                .getLearnCalendarBean(userId, areaId, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultBean<List<SpecialLearnCalendarBean>>, ResultBean<List<SpecialLearnCalendarBean>>>() {
                    @Override
                    public ResultBean<List<SpecialLearnCalendarBean>> apply(ResultBean<List<SpecialLearnCalendarBean>> specialCompareBeanResultBean) throws Exception {
                        // The four longs are joined in order with "_". userId 1, areaId 2, startDate
                        // 3 and endDate 4 give "area/learnCalendar1_2_3_4".
                        cacheManager.put("area/learnCalendar" + userId + "_" + areaId + "_" + startDate + "_" + endDate, specialCompareBeanResultBean);
                        return specialCompareBeanResultBean;
                    }
                })

                .onErrorResumeNext(io.reactivex.Observable
                        .create(new ObservableOnSubscribe<ResultBean<List<SpecialLearnCalendarBean>>>() {
                            @Override
                            public void subscribe(ObservableEmitter<ResultBean<List<SpecialLearnCalendarBean>>> e) throws Exception {
                                // The nested List type must be given in full, or Gson would build
                                // the list elements as maps.
                                Type type = new TypeToken<ResultBean<List<SpecialLearnCalendarBean>>>() {
                                }.getType();
                                // Must rebuild exactly the four-part key used by put above; any
                                // change in order or separator gives a miss.
                                ResultBean<List<SpecialLearnCalendarBean>> resultBean = cacheManager.getdata("area/learnCalendar" + userId + "_" + areaId + "_" + startDate + "_" + endDate, type);
                                // On a miss the subscriber gets a NullPointerException error, as
                                // in getCompare.
                                e.onNext(resultBean);
                                e.onComplete();
                            }
                        })
                        .subscribeOn(Schedulers.io()));
    }


    /**
     * The second argument is a page number, so each page is cached and replayed separately.
     */
    @Override
    public Observable<ResultBean<List<SpecialRankingBean>>> getRanking(final long userId, final long page) {
         return remoteManager.getRemoteService(SpecialAreaApi.class)
                .getRanking(userId, page)

                 .subscribeOn(Schedulers.io())
                 .map(new Function<ResultBean<List<SpecialRankingBean>>, ResultBean<List<SpecialRankingBean>>>() {
                     @Override
                     public ResultBean<List<SpecialRankingBean>> apply(ResultBean<List<SpecialRankingBean>> specialCompareBeanResultBean) throws Exception {
                         // The key is built from both arguments as passed. userId 5 and page 2
                         // give "area/rankingList5_2".
                         cacheManager.put("area/rankingList" + userId + "_" + page, specialCompareBeanResultBean);
                         return specialCompareBeanResultBean;
                     }
                 })

                 .onErrorResumeNext(io.reactivex.Observable
                         .create(new ObservableOnSubscribe<ResultBean<List<SpecialRankingBean>>>() {
                             @Override
                             public void subscribe(ObservableEmitter<ResultBean<List<SpecialRankingBean>>> e) throws Exception {
                                 // Gson needs the full ResultBean<List<SpecialRankingBean>> type
                                 // to build ranking items rather than maps.
                                 Type type = new TypeToken<ResultBean<List<SpecialRankingBean>>>() {
                                 }.getType();
                                 // Same two-part key as the put above, so a page never fetched
                                 // before has no fallback.
                                 ResultBean<List<SpecialRankingBean>> resultBean = cacheManager.getdata("area/rankingList" + userId + "_" + page, type);
                                 e.onNext(resultBean);
                                 e.onComplete();
                             }
                         })
                         .subscribeOn(Schedulers.io()));

    }


    @Override
    public Observable<ResultBean<SpecialVideoAndQuestionBean>> getVideoAndQuestion(final long userId, final long areaId) {
        // Same flow as getCompare. For example, userId 7 and areaId 3 are cached under
        // "area/getAreaResource7_3".
        return remoteManager.getRemoteService(SpecialAreaApi.class)
                .getVideoAndQuestion(userId, areaId)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultBean<SpecialVideoAndQuestionBean>, ResultBean<SpecialVideoAndQuestionBean>>() {
                    @Override
                    public ResultBean<SpecialVideoAndQuestionBean> apply(ResultBean<SpecialVideoAndQuestionBean> specialCompareBeanResultBean) throws Exception {
                        // Each success replaces both the memory and the disk copy for this user
                        // and area.
                        cacheManager.put("area/getAreaResource" + userId + "_" + areaId, specialCompareBeanResultBean);
                        return specialCompareBeanResultBean;
                    }
                })

                .onErrorResumeNext(io.reactivex.Observable
                        .create(new ObservableOnSubscribe<ResultBean<SpecialVideoAndQuestionBean>>() {
                            @Override
                            public void subscribe(ObservableEmitter<ResultBean<SpecialVideoAndQuestionBean>> e) throws Exception {
                                Type type = new TypeToken<ResultBean<SpecialVideoAndQuestionBean>>() {
                                }.getType();
                                // getdata tries memory, then disk; a Gson error on the memory copy
                                // escapes getdata and errors this source.
                                ResultBean<SpecialVideoAndQuestionBean> resultBean = cacheManager.getdata("area/getAreaResource" + userId + "_" + areaId, type);
                                // A null from a miss reaches the subscriber as an error.
                                e.onNext(resultBean);
                                e.onComplete();
                            }
                        })
                        .subscribeOn(Schedulers.io()));
    }


    @Override
    public Observable<ResultBean<UserSpecialArea>> getUserAreaOpenedList(final long userId, final int appType) {
        // Here subscribeOn comes once at the end of the chain, so it covers the request and the
        // fallback, which has no subscribeOn of its own.
        return remoteManager.getRemoteService(SpecialAreaApi.class)
                .getUserAreaOpenedList(userId, appType)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultBean<UserSpecialArea>, ResultBean<UserSpecialArea>>() {
                    @Override
                    public ResultBean<UserSpecialArea> apply(ResultBean<UserSpecialArea> userSpecialAreaResultBean) throws Exception {
                        // appType follows userId with no separator: userId 12 and appType 3 give
                        // "area/getUserArea123".
                        cacheManager.put("area/getUserArea" + userId + appType, userSpecialAreaResultBean);
                        return userSpecialAreaResultBean;
                    }
                })
                .onErrorResumeNext(io.reactivex.Observable
                        .create(new ObservableOnSubscribe<ResultBean<UserSpecialArea>>() {
                            @Override
                            public void subscribe(ObservableEmitter<ResultBean<UserSpecialArea>> e) throws Exception {
                                // Gson rebuilds UserSpecialArea inside ResultBean from this full
                                // generic type.
                                Type type = new TypeToken<ResultBean<UserSpecialArea>>() {
                                }.getType();
                                // Uses the same unseparated key as the put above.
                                ResultBean<UserSpecialArea> resultBean = cacheManager.getdata("area/getUserArea" + userId + appType, type);
                                // Null on a miss, which the emitter turns into an error.
                                e.onNext(resultBean);
                                e.onComplete();
                            }
                        }))
                .subscribeOn(Schedulers.io());


    }
}
