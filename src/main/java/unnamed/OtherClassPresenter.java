/*
 * Fetches the other classes through AiClassApiService with the current student id added, runs the
 * call on the threads RxSchedulers gives, and hands the result to the attached OtherClassView.
 * removeView detaches the view, and every callback checks for a null view first, so a result that
 * arrives after that is dropped.
 */
package unnamed;

import com.evdanix.ai_class.entity.OtherClassListBean;
import com.evdanix.ai_class.ui.otherclassdialog.view.OtherClassView;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * Loads the other classes of a class's type for the student: running, ended, and the ones sat in on; a
 * refusal or a failed call shows the empty page.
 */
public class OtherClassPresenter {
    private OtherClassView view;

    public OtherClassPresenter(OtherClassView view) {
        this.view = view;
    }

    /**
     * The class type, class id and startDate are passed through to the service unchanged.
     */
    public void getSitInOnClasses(int classTypeId, int classId, long startDate) {
        ServiceGenerator.getService(AiClassApiService.class)
                .getSitInOnClasses(classTypeId, classId, startDate, UserInfoHelper.getStudentId())
                .compose(RxSchedulers.<OtherClassListBean>compose())
                .subscribe(new BaseObserver<OtherClassListBean>() {
                    @Override
                    protected void onSuccess(OtherClassListBean data) {
                        // The view may have been removed while the request was running.
                        if (view == null) return;
                        if (data != null) {
                            // Any non-null body goes to setListData; only a null body shows the
                            // empty page.
                            view.setListData(data);
                        } else {
                            view.showEmptyView();
                        }
                    }

                    @Override
                    protected void onException(BaseModel<OtherClassListBean> model) {
                        // A server refusal and a transport error both end in the empty page, so
                        // the view cannot tell them apart.
                        if (view != null) view.showEmptyView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) view.showEmptyView();
                    }
                });
    }

    public void removeView() {
        // The request is not cancelled; only its results stop reaching the view.
        view = null;
    }
}
