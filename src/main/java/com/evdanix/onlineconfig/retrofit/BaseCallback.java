/*
 * Turns Retrofit's two callbacks into Response and Failure; success needs HTTP 200 and a body
 * whose state is 0.
 */
package com.evdanix.onlineconfig.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T extends BaseModle> implements Callback<T> {

    public abstract void Failure(Call<T> call, Throwable e);
    public abstract void Response(Call<T> call, Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        //请求处理,正常
        if (response.raw().code() == 200 && response.body() != null && response.body().getState() == 0) {
            Response(call, response);
        } else {//请求处理,一般为服务器返回错误
            // A 201 or 500 reply with no body reports its HTTP code, while a body with a nonzero
            // state reports its stateInfo.
            if (response.body() == null) {
                Failure(call , new Throwable("请求结果异常,错误码:"+response.raw().code()));
            } else {
                Failure(call , new Throwable(response.body().getStateInfo()));
            }
        }
    }


    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        // Transport errors are passed through unchanged.
        Failure(call , throwable);
    }

}
