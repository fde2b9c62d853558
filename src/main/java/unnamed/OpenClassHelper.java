/*
 * Static helpers that build an OpenClassApi service, apply the shared RxSchedulers transformer and
 * subscribe a caller's observer. changeOpenClassNum adapts the BaseObserver result into the
 * DataCallback interface used by the presenters.
 */
package unnamed;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

public class OpenClassHelper {
    /**
     * appType comes from AppInfoHelper and is not chosen by the caller. The given observer
     * receives the share content, or the error, directly.
     */
    public static void getShareContent(int shareTypeId, BaseObserver<ShareContentEntity2> midd) {
        ServiceGenerator.getService(OpenClassApi.class).getShareContent(AppInfoHelper.getAppType(), shareTypeId)
                .compose(RxSchedulers.<ShareContentEntity2>compose())
                .subscribe(midd);
    }

    /**
     * The current user id is added here. Callers pass only the course id and the type.
     */
    public static void changeOpenClassNum(long liveCourseId, int type, final DataCallback callBack) {
        ServiceGenerator.getService(OpenClassApi.class).getOpenClassNum(liveCourseId, type, UserInfoHelper.getUserId())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        // On success the raw response string goes on with source 0 and isEmpty
                        // false. A null callback just drops the result.
                        if (callBack != null) {
                            callBack.successCallBack(s, 0, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // Server-side exceptions and transport errors both end in noNetCallBack,
                        // so callers cannot tell them apart. This adapter never calls
                        // noDataCallBack. Each super call runs before the callback so that the
                        // base observer's own handling is kept.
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
