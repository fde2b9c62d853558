/*
 * Turns RestCoreApi calls into static methods. Each method builds its request from the generated
 * service, applies RxSchedulers.compose, and subscribes a BaseObserver made by relay. relay passes
 * success data, the envelope of a failed call, and errors to the given callbacks whenever those
 * callbacks are not null. Several methods add their own MVPModelCallbacks in between to adapt the
 * results: they cache the red-packet copy, map banner and open-class results onto AdCallback and
 * DataCallback, or compare map versions before downloading.
 */
package com.evdanix.tool_core.api;

import com.evdanix.tool_core.entity.AudioUrlInfoEntity;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.CityVersion;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.JsonDownloader;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import java.util.List;

import unnamed.AdCallback;
import unnamed.DataCallback;

/**
 * The calls of the class back end that several modules share: server time, the live red-packet
 * copy, task completion (points), page banners, lesson audio, one open class, and the region map file.
 */
public class ReuseCoreApi {

    /** The red-packet copy of the last getExamQuery answer; shown again without a request. */
    public static ArrayList<String> livePlayRedCopywritings;

    /**
     * Each call asks ServiceGenerator for the RestCoreApi service instead of keeping it in a
     * field.
     */
    private static RestCoreApi api() {
        return ServiceGenerator.getService(RestCoreApi.class);
    }

    /** Hands the three outcomes of an enveloped call to the model callbacks. */
    private static <T> BaseObserver<T> relay(final MVPModelCallbacks<T> callbacks) {
        // Null callbacks are allowed and every outcome is then dropped; completeTasks relies on
        // this.
        return new BaseObserver<T>() {
            @Override
            protected void onSuccess(T t) {
                if (callbacks != null) callbacks.onSuccess(t);
            }

            @Override
            protected void onException(BaseModel model) {
                if (callbacks != null) callbacks.onException(model);
            }

            @Override
            public void onError(Throwable e) {
                if (callbacks != null) callbacks.onError(e);
            }
        };
    }

    public static void getSystemTime(MVPModelCallbacks<TimestampEntity> callbacks) {
        api().getSystemTime().compose(RxSchedulers.<TimestampEntity>compose()).subscribe(relay(callbacks));
    }

    /**
     * The wrapping callbacks store the list in livePlayRedCopywritings before passing it on, so
     * the copy is saved even when callbacks is null; an exception or error leaves the previously
     * stored list as it was.
     */
    public static void getExamQuery(final MVPModelCallbacks<ArrayList<String>> callbacks) {
        api().getExamQuery().compose(RxSchedulers.<ArrayList<String>>compose())
                .subscribe(relay(new MVPModelCallbacks<ArrayList<String>>() {
                    @Override
                    public void onSuccess(ArrayList<String> strings) {
                        livePlayRedCopywritings = strings;
                        if (callbacks != null) callbacks.onSuccess(strings);
                    }

                    @Override
                    public void onException(BaseModel model) {
                        if (callbacks != null) callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callbacks != null) callbacks.onError(throwable);
                    }
                }));
    }

    /** Reports a finished points task (taskType 4: a share, 5: a sign-in) of the user. */
    public static void completeTasks(long userId, int taskType, int skuId) {
        // A userId of 0 or below sends nothing; for example, 0 returns at once.
        if (userId <= 0) return;
        // The outcome is ignored, since relay gets null callbacks; the cast only fixes the generic
        // type of that null.
        api().completeTasks(userId, taskType, skuId).compose(RxSchedulers.<String>compose())
                .subscribe(relay((MVPModelCallbacks<String>) null));
    }

    /**
     * Every outcome reports back with the same position, so one AdCallback can serve several
     * banner slots.
     */
    public static void getBanner(int appType, int skuId, final int position, int userType, final AdCallback callback) {
        api().getBanner(appType, skuId, position, userType).compose(RxSchedulers.<List<BannerEntity>>compose())
                .subscribe(relay(new MVPModelCallbacks<List<BannerEntity>>() {
                    @Override
                    public void onSuccess(List<BannerEntity> list) {
                        if (callback == null) return;
                        // A null or empty list counts as no data, the same as an exception
                        // envelope; only an error goes to noNetAdCallBack.
                        if (list == null || list.isEmpty()) callback.noDataAdCallBack(position);
                        else callback.successAdCallBack(position, list);
                    }

                    @Override
                    public void onException(BaseModel model) {
                        if (callback != null) callback.noDataAdCallBack(position);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) callback.noNetAdCallBack(position);
                    }
                }));
    }

    public static void getAudioUrl(int courseId, MVPModelCallbacks<AudioUrlInfoEntity> callbacks) {
        api().getAudioUrl(courseId).compose(RxSchedulers.<AudioUrlInfoEntity>compose()).subscribe(relay(callbacks));
    }

    /** lifecycle, when given, ends the request with its owner (the open-class screen). */
    public static void getLivingDateById(long liveId, final DataCallback<OpenClassesEntity> callback,
                                         ObservableTransformer<BaseModel<OpenClassesEntity>, BaseModel<OpenClassesEntity>> lifecycle) {
        Observable<BaseModel<OpenClassesEntity>> request = api().getLivingDateById(liveId);
        // The lifecycle transformer is applied to the raw envelope stream before the scheduler
        // transformer.
        if (lifecycle != null) request = request.compose(lifecycle);
        request.compose(RxSchedulers.<OpenClassesEntity>compose())
                .subscribe(relay(new MVPModelCallbacks<OpenClassesEntity>() {
                    @Override
                    public void onSuccess(OpenClassesEntity entity) {
                        if (callback == null) return;
                        // The fixed values 0 and false are passed in all three outcomes.
                        if (entity == null) callback.noDataCallBack(0, false);
                        else callback.successCallBack(entity, 0, false);
                    }

                    @Override
                    public void onException(BaseModel model) {
                        if (callback != null) callback.noDataCallBack(0, false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) callback.noNetCallBack(0, false);
                    }
                }));
    }

    /** Fetches the region map file when the server has a version other than the one stored. */
    public static void getMapJson() {
        // Exceptions and errors are ignored, so the stored map stays as it is until a later call
        // succeeds.
        api().getMapVersion().compose(RxSchedulers.<CityVersion>compose())
                .subscribe(relay(new MVPModelCallbacks<CityVersion>() {
                    @Override
                    public void onSuccess(CityVersion version) {
                        // A null answer or a missing URL ends the check without downloading.
                        if (version == null || version.getUrl() == null) return;
                        // With nothing stored, the comparison is against the empty string, so any
                        // non-empty version triggers a download; for example, stored "3" with
                        // server version 4 downloads, while stored "4" with server version 4 does
                        // not.
                        String stored = ClassPreferences.getMapJsonVersion(AppHelper.context(), "");
                        if (!String.valueOf(version.getVersion()).equals(stored)) {
                            JsonDownloader.DownJsonFile(version, 7938);
                        }
                    }

                    @Override
                    public void onException(BaseModel model) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                }));
    }
}
