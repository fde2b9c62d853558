/*
 * Fetches open-course data over the network and passes the results to a DataCallback. Each method
 * gets an OpenCourseApi service from ServiceGenerator, applies RxSchedulers.compose, and
 * subscribes a BaseObserver. On success the payload goes to successCallBack. Both onException and
 * onError report noNetCallBack, so the callback gets the same signal for a server-reported failure
 * and for a transport error. A null callback is allowed and simply drops the result.
 */
package com.evdanix.opencourse.info.model;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import unnamed.DataCallback;
import unnamed.OpenCourseApi;
import unnamed.OpenCourseContract;

public class OpenCourseDetailModel implements OpenCourseContract.OpenCourseModel {

    @Override
    public void getOpenCourseInfoByNet(long goodsId, long skuId, DataCallback listener) {
        ServiceGenerator.getService(OpenCourseApi.class)
                .getOpenCourseInfo(goodsId, skuId)
                .compose(RxSchedulers.<OpenCourseInfoEntity>compose())
                .subscribe(new BaseObserver<OpenCourseInfoEntity>() {
                    @Override
                    protected void onSuccess(OpenCourseInfoEntity entity) {
                        if (listener != null) {
                            // The response entity is forwarded with the fixed arguments 0 and
                            // false, the same pair the failure callbacks below use.
                            listener.successCallBack(entity, 0, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base handling runs before the listener check, so BaseObserver's own
                        // handling of server errors still happens when no listener was given.
                        super.onException(baseModel);
                        if (listener != null) {
                            listener.noNetCallBack(0, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.noNetCallBack(0, false);
                        }
                    }
                });
    }

    @Override
    public void changeOpenClassNum(long openClassId, int states, DataCallback callBack) {
        ServiceGenerator.getService(OpenCourseApi.class)
                .getOpenClassNum(openClassId, states, UserInfoHelper.getUserId())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String entity) {
                        if (callBack != null) {
                            // The raw String body is delivered as the callback's data.
                            callBack.successCallBack(entity, 0, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callBack != null) {
                            callBack.noNetCallBack(0, false);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callBack != null) {
                            callBack.noNetCallBack(0, false);
                        }
                    }
                });
    }
}
