/*
 * Turns a Retrofit response into one of three outcomes for the subclass. A body whose state equals
 * ApiResult.stateSuccess reaches onSuccess, a null body or any other state reaches onException,
 * and a transport error is logged and then reaches the no-argument onFailure.
 */
package unnamed;

import android.content.Context;

import com.tencent.mars.xlog.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接口请求的回调
 * @param <T>
 */
public abstract class ApiResultCallback<T> implements Callback<T> {

    private Context context;
    public ApiResultCallback(Context context){
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.body() == null) {
            try {
                // A null body is reported as onException(null); a NullPointerException thrown by
                // the subclass while handling that null is caught and dropped.
                onException(null);
            } catch (NullPointerException e) {
            }
            return;
        }
        // The cast requires T to be an ApiResult type.
        ApiResult result = (ApiResult) response.body();
        if (result.getState() == ApiResult.stateSuccess) {
            onSuccess(response.body());
        } else {
            onException(result);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("ApiCallBack",t.toString());
        onFailure();
    }


    public abstract void onFailure();

    /**
     * 服务请求正常，但是返回内容为空，或者state不为成功状态
     *
     * @param result
     */
    public abstract void onException(ApiResult result);

    public abstract void onSuccess(T o);


}
