/*
 * Implements the class network interface on top of service interfaces obtained from
 * ServiceGenerator and RxJava observables. Each method builds the request, applies the
 * RxSchedulers.compose transformer and subscribes a BaseObserver that passes the outcome to the
 * caller's MVPModelCallbacks. A typed body goes to onSuccess, a BaseModel to onException and a
 * Throwable to onError. In the exception and error handlers, BaseObserver's own handling runs
 * first through super. getBbsRecord uses getBBSService; the other four methods use getService.
 */
package unnamed;

import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.CourseVideoBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ClassNetApiImpl implements ClassNetApi {

    // 获取排课课程信息
    @Override
    public void getScheduleCourse(int productId, int productType, int todayCourseId, int type, final MVPModelCallbacks callBacks) {
        // The four ints are passed to the service unchanged, and the response body is typed as
        // CourseVideoBean.
        ServiceGenerator.getService(AiClassApiService.class).getScheduleCourse(productId, productType, todayCourseId, type)
                .compose(RxSchedulers.<CourseVideoBean>compose())
                .subscribe(new BaseObserver<CourseVideoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This override only calls BaseObserver. The Disposable is not kept in
                        // this class, so it offers no way to cancel the request.
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(CourseVideoBean data) {
                        // The helper forwards the body unchanged, so the caller receives the same
                        // CourseVideoBean instance.
                        deliverCourseVideo(data);
                    }

                    private void deliverCourseVideo(CourseVideoBean courseVideoBean) {
                        callBacks.onSuccess(courseVideoBean);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // super runs before the caller's callback, so BaseObserver's default
                        // exception handling always happens first.
                        super.onException(baseModel);
                        callBacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBacks.onError(e);
                    }
                });
    }

    // 获取考试记录
    @Override
    public void getTikuRecord(int studentId, int todayCourseId, final MVPModelCallbacks callBacks) {
        // Fetches exam records for one student and today's course; the body is a list of
        // TikuRecordBeanV3.
        ServiceGenerator.getService(AiClassApiService.class).getTikuRecord(studentId, todayCourseId)
                .compose(RxSchedulers.<List<TikuRecordBeanV3>>compose())
                .subscribe(new BaseObserver<List<TikuRecordBeanV3>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(List<TikuRecordBeanV3> data) {
                        deliverTikuRecords(data);
                    }

                    private void deliverTikuRecords(List<TikuRecordBeanV3> tikuRecords) {
                        callBacks.onSuccess(tikuRecords);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // The caller receives the same BaseModel that BaseObserver just handled.
                        callBacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBacks.onError(e);
                    }
                });
    }

    // 获取BBS记录
    @Override
    public void getBbsRecord(int studentId, int todayCourseId, final MVPModelCallbacks callBacks) {
        // Uses getBBSService rather than getService, so this request goes through the separate BBS
        // service. The body is a list of BbsRecordBean.
        ServiceGenerator.getBBSService(AiClassApiService.class).getBbsRecord(studentId, todayCourseId)
                .compose(RxSchedulers.<List<BbsRecordBean>>compose())
                .subscribe(new BaseObserver<List<BbsRecordBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(List<BbsRecordBean> data) {
                        deliverBbsRecords(data);
                    }

                    private void deliverBbsRecords(List<BbsRecordBean> bbsRecords) {
                        callBacks.onSuccess(bbsRecords);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callBacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBacks.onError(e);
                    }
                });
    }

    // 获取验证过期信息
    @Override
    public void validateClass(int classId, int classType, int studenId, final MVPModelCallbacks<String> callBacks) {
        // The class id, class type and studenId pass through unchanged. The String body reaches a
        // callback typed MVPModelCallbacks<String>, so onSuccess receives a String with no cast.
        ServiceGenerator.getService(AiClassApiService.class).validateClass(classId, classType, studenId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        deliverClassValidation(data);
                    }

                    private void deliverClassValidation(String s) {
                        callBacks.onSuccess(s);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callBacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBacks.onError(e);
                    }
                });
    }

    // 获取课程状态
    @Override
    public void getCourseState(int studentId, int classType, final MVPModelCallbacks callBacks) {
        // The body is typed String, but the callback is raw, so the receiver gets it as an Object
        // and must cast it.
        ServiceGenerator.getService(AiClassApiService.class)
                .getCourseState(studentId, classType)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        deliverCourseState(data);
                    }

                    private void deliverCourseState(String s) {
                        callBacks.onSuccess(s);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callBacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBacks.onError(e);
                    }
                });
    }
}
