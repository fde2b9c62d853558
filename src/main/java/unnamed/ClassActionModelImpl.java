/*
 * Loads the class-activity list either from the HTTP cache or from the network, and sends the
 * request to join one activity. Each outcome goes to the caller's MVPModelCallbacks. The cache
 * read runs synchronously inside the call. Both network calls subscribe to Rx streams from
 * ServiceGenerator and report later through BaseObserver overrides.
 */
package unnamed;

import android.util.Log;

import com.evdanix.ai_class.ui.classaction.entity.ClassAction;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.HttpCacheUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class ClassActionModelImpl implements ClassActionContract.ClassActionModel {
    @Override
    public void getClassActionsByCache(MVPModelCallbacks<List<ClassAction>> callbacks) {
        // The cache key is built from the list endpoint URL with an empty parameter map, so it
        // only matches an entry stored for a request without parameters.
        String url = HttpCacheUtils.newKey(EnvironmentUrls.apiURL() + "activity/getActivityList", new HashMap<>());
        try {
            // Gson returns null for a null cached string, and getResInfo then throws. That
            // exception, like any parse failure, is caught below.
            BaseModel<List<ClassAction>> model = new Gson().fromJson(HttpCacheUtils.get(url),
                    new TypeToken<BaseModel<List<ClassAction>>>() {
                    }.getType());
            List<ClassAction> list = model.getResInfo();
            // An empty list counts as a cache miss, so callers get onError(null) instead of an
            // empty success.
            if (list != null && list.size() > 0) {
                callbacks.onSuccess(list);
            } else {
                callbacks.onError(null);
            }
        } catch (Exception e) {
            Log.e("LG", "getCourseVideoByCache缓存解析失败===" + e.getMessage());
            callbacks.onError(null);
        }
    }

    @Override
    public void getClassActionsByNet(MVPModelCallbacks<List<ClassAction>> callbacks) {
        ServiceGenerator.getService(AiClassApiService.class)
                .getActivityList()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The observer hands back an untyped Object. The cast checks only that the
                        // payload is a List, not the type of its elements.
                        handleList((List<ClassAction>) o);
                    }

                    protected void handleList(List<ClassAction> classActions) {
                        // A null list from the network is reported as no data, like a server
                        // exception.
                        if (classActions != null) {
                            callbacks.onSuccess(classActions);
                        } else {
                            callbacks.onException(null);
                        }
                    }

                    // Calls the BaseObserver default first, then forwards the server-side failure
                    // model to the caller.
                    @Override
                    protected void onException(BaseModel exception) {
                        super.onException(exception);
                        callbacks.onException(exception);
                    }

                    // Transport and parsing errors arrive here and are forwarded as the raw
                    // Throwable; the presenter treats them as no network.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        callbacks.onError(t);
                    }
                });
    }

    @Override
    public void partakeActivity(int id,MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getService(AiClassApiService.class)
                .partakeActivity(id)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The join response is passed through as a String cast from the untyped
                        // payload.
                        handleString((String) o);
                    }

                    protected void handleString(String s) {
                        callbacks.onSuccess(s);
                    }

                    @Override
                    protected void onException(BaseModel exception) {
                        super.onException(exception);
                        callbacks.onException(exception);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        callbacks.onError(t);
                    }
                });
    }
}
