/*
 * Serves user-area data from the remote API. For the user profile and the ranking list, each
 * network result is written to the cache, and the cached copy is emitted instead when the network
 * stream errors. remoteManager and cacheManager come from BaseRepository. Sign-in goes straight to
 * the remote service.
 */
package unnamed;

import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.UserSign;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class SpecialAreaDataImpl extends BaseRepository implements SpecialUserApi {

    public SpecialAreaDataImpl(RepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<ResultBean<SpecialUserBean>> getUserBean(final long userId, final long sku) {
        // The network call runs on the io scheduler. Each response is written to the cache under
        // the key "area/userDate" followed by userId, an underscore and sku, e.g. userId 12 and
        // sku 3 give "area/userDate12_3".
        Observable<ResultBean<SpecialUserBean>> listObservable = remoteManager.getRemoteService(SpecialUserApi.class).getUserBean(userId,sku).subscribeOn(Schedulers.io()).map(new Function<ResultBean<SpecialUserBean>, ResultBean<SpecialUserBean>>() {
            @Override
            public ResultBean<SpecialUserBean> apply(final ResultBean<SpecialUserBean> specialUserBeanResultBean) throws Exception {
                //存储数据到本地
                cacheManager.put("area/userDate"+userId+"_"+sku,specialUserBeanResultBean);
                return specialUserBeanResultBean;
            }
        });
        //出错时加载本地缓存
        Observable<ResultBean<SpecialUserBean>> userBeanNet = Observable.create(new ObservableOnSubscribe<ResultBean<SpecialUserBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ResultBean<SpecialUserBean>> emitter) throws Exception {
                Type type = new TypeToken<ResultBean<SpecialUserBean>>() {
                }.getType();
                // The TypeToken keeps the full generic type so the cache can rebuild a ResultBean
                // of SpecialUserBean; the key must match the one used when writing.
                emitter.onNext((ResultBean<SpecialUserBean>) cacheManager.getdata("area/userDate"+userId+"_"+sku,type));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());

        // The cache is read only after an error, so a successful response is never replaced by
        // cached data.
        return listObservable.onErrorResumeNext(userBeanNet);
    }

    @Override
    public Observable<ResultBean<UserSign>> userSign(final long userId, final long sku) {
        // Returned unchanged, with no io scheduler, caching or fallback, so the caller chooses the
        // threads.
        return remoteManager.getRemoteService(SpecialUserApi.class).userSign(userId,sku);
    }

    @Override
    public Observable<ResultBean<List<String>>> getRankAfter(final long userId, final long sku) {
        Observable<ResultBean<List<String>>> listObservable = remoteManager.getRemoteService(SpecialUserApi.class).getRankAfter(userId, sku).subscribeOn(Schedulers.io()).map(new Function<ResultBean<List<String>>, ResultBean<List<String>>>() {
            @Override
            public ResultBean<List<String>> apply(final ResultBean<List<String>> listResultBean) throws Exception {
                // Uses the same caching scheme with the "area/myRankAfter" prefix, e.g. userId 7
                // and sku 2 give "area/myRankAfter7_2".
                cacheManager.put("area/myRankAfter"+userId+"_"+sku,listResultBean);
                return listResultBean;
            }
        });

        Observable<ResultBean<List<String>>> returnList = Observable.create(new ObservableOnSubscribe<ResultBean<List<String>>>() {
            @Override
            public void subscribe(ObservableEmitter<ResultBean<List<String>>> emitter) throws Exception {
                Type type = new TypeToken<ResultBean<List<String>>>() {
                }.getType();
                emitter.onNext((ResultBean<List<String>>) cacheManager.getdata("area/myRankAfter"+userId+"_"+sku,type));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());

        // A network error is replaced by the cached list, read on the io scheduler.
        return  listObservable.onErrorResumeNext(returnList);
    }
}
