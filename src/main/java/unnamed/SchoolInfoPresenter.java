/*
 * Presenter for the school info screen, acting as its own DataCallback: saveDate passes this to
 * the model, whose replies come back through noNetCallBack and successCallBack. Both close the
 * wait message, with "保存失败" on failure and empty text on success. Resume purpose and student data
 * are fetched directly and pushed to the view. removeView nulls the view so later callbacks skip
 * it.
 */
package unnamed;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ResumeJobIntensionBean;
import com.evdanix.ai_class.frame.SchoolInfoBean;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

public class SchoolInfoPresenter implements DataCallback {
    private SchoolInfoContract.SchoolInfoView view;
    private SchoolInfoContract.SchoolInfoModel model;

    public SchoolInfoPresenter(SchoolInfoContract.SchoolInfoView view) {
        this.view = view;
        this.model = new SchoolInfoModelImpl();
    }

    /**
     * Requests resume info for the current user with type 2. Only a non-null result reaches the
     * view, and failures get only BaseObserver's default handling.
     */
    public void getResumePurposeByNet() {

        ServiceGenerator.getService(AiClassApiService.class)
                .getResumeInfo(UserInfoHelper.getUserId(), 2)
                .compose(RxSchedulers.<ResumeJobIntensionBean>compose())
                .subscribe(new BaseObserver<ResumeJobIntensionBean>() {
                    @Override
                    protected void onSuccess(ResumeJobIntensionBean resumeJobIntensionBean) {
                        if (resumeJobIntensionBean != null && view != null) {
                            view.resetResumePurpose(resumeJobIntensionBean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void saveDate(SchoolInfoBean data) {

        // Offline, the wait message is closed with the network error string and no request is
        // sent. view is used without a null check here, so this must run while a view is attached.
        if (!NetWorkUtils.hasNetWorkConection(AppHelper.context())) {
            view.hideWait(AppHelper.context().getString(R.string.str_duia_tc_net_error_tip));
        } else {
            view.showWait("保存中...");
            model.saveDate(data, this);
        }

    }


    /**
     * 获取学员信息
     *
     * @param classStudentId
     */
    public void getStudentName(long classStudentId) {

        // A stored sid is shown at once, before the request. On success the server's sid replaces
        // it, or its id when the sid is empty, and then the full record is shown.
        if (ToolUtils.checkString(UserInfoHelper.getSid())) {
            view.resetStudentNum(UserInfoHelper.getSid());
        }

        AiClassApi.getStudentName(new MVPModelCallbacks<SchoolInfoBean>() {
            @Override
            public void onSuccess(SchoolInfoBean o) {
                if (view != null && o != null) {
                    if (ToolUtils.checkString(o.getSid())) {
                        view.resetStudentNum( o.getSid());
                    } else {
                        view.resetStudentNum( o.getId() + "");
                    }
                    view.showOldData(o);
                }
            }

            @Override
            public void onException(BaseModel model) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void removeView() {
        this.view = null;
    }


    /**
     * Reached from the model's exception and error paths alike, so any failed save shows the same
     * text.
     */
    @Override
    public void noNetCallBack(int code, boolean isUpData) {
        if (view != null) {
            view.hideWait("保存失败");
        }
    }

    @Override
    public void successCallBack(Object data, int code, boolean isUpData) {
        if (view != null) {
            view.hideWait("");
        }
    }

    /**
     * The shown model never calls this, so it does nothing here.
     */
    @Override
    public void noDataCallBack(int code, boolean isUpData) {

    }
}
