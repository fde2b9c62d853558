/*
 * Wraps the mock-exam endpoints of RestClassApi. Each call builds a service for a host chosen by
 * MockExamManager, fills the user and SKU ids from the app helpers, and applies
 * RxSchedulers.compose(). It then subscribes a BaseObserver that casts the payload and hands it to
 * the caller's MVPModelCallbacks. Failures go to the BaseObserver handler first and then to the
 * callback's onException or onError. The history and examinations results pass through convert,
 * and the share calls read MockExamManager's callback, so MockExamManager.init must have run
 * first.
 */
package unnamed;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.mock.api.RestClassApi;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.MockExamBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.mock.utils.AiMockStatistic;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockExamRepository {


    /**
     * 预约模考接口
     */
    public void appointmentMockExam(int skuId, int classId, MVPModelCallbacks callback) {
        // The user id is narrowed from getUserId() to int, and this endpoint takes user, SKU and
        // class id in that order. Other endpoints here use different orders, so check RestClassApi
        // before reordering arguments.
        ServiceGenerator.getCustomService(MockExamManager.getInstance().getMockHost(), RestClassApi.class).appointmentMockExam((int) UserInfoHelper.getUserId(), skuId, classId).compose(RxSchedulers.compose()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                // The cast assumes the endpoint yields a String; a payload of another type throws
                // ClassCastException here.
                appointmentSuccess((String) o);

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            protected void appointmentSuccess(String s) {
                callback.onSuccess(s);

            }

            @Override
            protected void onException(BaseModel model) {
                // In every observer in this class, the base handler runs before the caller is
                // told, so whatever it does happens first.
                super.onException(model);
                callback.onException(model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 保存用户练习模考信息
     */
    public void saveUserMockExam(int wordTypeId, MVPModelCallbacks callback) {
        // Unlike appointmentMockExam, the SKU id is read from SkuInfoHelper with the application
        // context, not passed in, and it goes last after the word type id.
        ServiceGenerator.getCustomService(MockExamManager.getInstance().getMockHost(), RestClassApi.class).saveUserMockExam((int) UserInfoHelper.getUserId(), wordTypeId, (int) SkuInfoHelper.getSkuId(AppHelper.context())).compose(RxSchedulers.compose()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                saveSuccess((String) o);

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            protected void saveSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callback.onException(model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });

    }

    /**
     * 根据skuId和wordTypeId查询开启的模考
     */
    public void getOpenMockExam(int wordTypeId, MVPModelCallbacks callback) {
        // Argument order here is word type, user, SKU.
        ServiceGenerator.getCustomService(MockExamManager.getInstance().getMockHost(), RestClassApi.class).getOpenMockExam(wordTypeId, (int) UserInfoHelper.getUserId(), (int) SkuInfoHelper.getSkuId(AppHelper.context())).compose(RxSchedulers.compose()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                // Delivers the same bean type as getOpenMockExamById; only the lookup keys differ.
                openMockExamSuccess((OpenMockExamBean) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            protected void openMockExamSuccess(OpenMockExamBean bean) {
                callback.onSuccess(bean);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callback.onException(model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 获取用户模考历史信息
     */
    public void getUserMockExamHistory(int wordTypeId, MVPModelCallbacks callback) {
        // Argument order here is user, SKU, word type.
        ServiceGenerator.getCustomService(MockExamManager.getInstance().getMockHost(), RestClassApi.class).getUserMockExamHistory((int) UserInfoHelper.getUserId(), (int) SkuInfoHelper.getSkuId(AppHelper.context()), wordTypeId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // A null body passes this cast and is handled in historySuccess.
                        historySuccess((MockExamBean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void historySuccess(MockExamBean bean) {
                        // A null body is reported as a null success rather than an error, so
                        // callers must handle onSuccess(null).
                        if (bean==null){
                            callback.onSuccess(null);
                            return;
                        }
                        // convert runs before the callback, so the caller receives exams that
                        // already carry their records.
                        convert(bean);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * 查询开启的模考信息
     *
     * @param openExamId 开启的模考ID
     */
    public void getOpenMockExamById(int openExamId,  MVPModelCallbacks callback) {
        // Only the open exam id and user id are sent; no SKU is involved.
        ServiceGenerator.getCustomService(MockExamManager.getInstance().getMockHost(), RestClassApi.class).getOpenMockExamById(openExamId, (int) UserInfoHelper.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        openMockExamByIdSuccess((OpenMockExamBean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void openMockExamByIdSuccess(OpenMockExamBean bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * 获取开启的模考信息
     */
    public void getOpenMockExamList(int wordTypeId, MVPModelCallbacks<List<OpenMockExamListBean>> callback) {
        // Argument order here is SKU, word type, user.
        ServiceGenerator.getCustomService(MockExamManager.getInstance().getMockHost(), RestClassApi.class)
                .getOpenMockExamList((int) SkuInfoHelper.getSkuId(AppHelper.context()), wordTypeId, (int) UserInfoHelper.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // Unchecked cast: element types are not verified here, so a list of
                        // another bean type fails only where its elements are read.
                        openMockExamListSuccess((List<OpenMockExamListBean>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void openMockExamListSuccess(List<OpenMockExamListBean> bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * 记录用户分享模考大赛的数据
     */
    public void saveShare(int classId) {
        // When the host callback asks to hide sharing, no record is sent. getMockCallBack() is
        // dereferenced here, so MockExamManager.init must have run.
        if (MockExamManager.getInstance().getMockCallBack().hideShareDialog()){
            return;
        }
        ServiceGenerator.getCustomService(MockExamManager.getInstance().getMockHost(), RestClassApi.class).saveShareRecord((int) UserInfoHelper.getUserId(), classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        shareSuccess((String) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    // The result is dropped and there is no callback, so callers get no notice of
                    // success or failure.
                    protected void shareSuccess(String bean) {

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

    /**
     * 是否显示模考分享按钮
     * 1不显示，0显示
     */
    public void isShare(int classId, MVPModelCallbacks callback) {
        // Answers 1, the value that means the button stays hidden, without a network call. In this
        // case the callback fires synchronously on the calling thread.
        if (MockExamManager.getInstance().getMockCallBack().hideShareDialog()){
            callback.onSuccess(1);
            return;
        }
        ServiceGenerator.getCustomService(MockExamManager.getInstance().getMockHost(), RestClassApi.class)
                .isShare((int) UserInfoHelper.getUserId(), classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        isShareSuccess((Integer) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void isShareSuccess(Integer bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Attaches to each exam the record whose getMockId() equals the exam id, then swaps the exam list
     * for a new ArrayList holding the same items.
     */
    public void convert(MockExamBean bean) {

        if (bean == null) return;
        // Records are matched only when the record list passes ToolUtils.checkList; otherwise the
        // exams are left as they are.
        if (ToolUtils.checkList(bean.getClassMockExamRecord())) {
            // When two records share the same getMockId(), the later one in the list replaces the
            // earlier.
            Map recordMap = new HashMap<>();
            // Example: records with mock ids 5 and 7 and exams with ids 5 and 6 leave exam 5
            // holding record 5, exam 6 unchanged, and record 7 unused.
            for (ClassMockExamRecordBean recordBean : bean.getClassMockExamRecord()) {
                recordMap.put(recordBean.getMockId(), recordBean);
            }

            // Exams without a matching record keep whatever record they already had.
            for (int i = 0; i < bean.getClassMockExams().size(); i++) {
                ClassMockExamsBean examBean = bean.getClassMockExams().get(i);

                // The lookup uses equals on boxed keys, so getMockId() and getId() must box to the same
                // type. For example, Integer 5 never equals Long 5, and the exam would get no
                // record.
                if (recordMap.keySet().contains(examBean.getId())) {
                    examBean.setClassMockExamRecordBean((ClassMockExamRecordBean) recordMap.get(examBean.getId()));
                }
            }

        }
        // This step does not depend on the record step above, so a bean with exams but no records
        // still gets its list replaced.
        if (ToolUtils.checkList(bean.getClassMockExams())) {
            List<ClassMockExamsBean> list = new ArrayList<>();
            list.addAll(bean.getClassMockExams());
            bean.setClassMockExams(list);

        }

    }

    /**
     * Unlike the other calls, this one is static and aimed at the AI host. The entity goes through
     * AiMockStatistic.setData before sending. callback may be null, and each forwarding step
     * checks for that, so the call can be used without a listener.
     */
    public static void mockAIStatistic(AIMockStatisticRequestEntity entity, MVPModelCallbacks<String> callback){
        // getAIHost picks its base URL by the same environment rule as getMockHost.
        ServiceGenerator.getCustomService(MockExamManager.getInstance().getAIHost(), RestClassApi.class).mockAiStatistic(AiMockStatistic.setData(entity)).compose(RxSchedulers.compose()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                aiStatisticSuccess((String) o);
            }

            protected void aiStatisticSuccess(String bean) {
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                if (callback != null) {
                    callback.onException(model);
                }
            }

        });
    }

    /**
     * type, sku and classId are sent as given rather than read from the helpers, and no user id is
     * sent. The bean reaches callback only after convert.
     */
    public MockExamBean getMockExaminations(int type, int sku,int classId, MVPModelCallbacks callback) {
        ServiceGenerator.getCustomService(MockExamManager.getInstance().getMockHost(), RestClassApi.class)
                .getMockExaminations(type,sku,classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        examinationsSuccess((MockExamBean) o);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void examinationsSuccess(MockExamBean bean) {
                        if (bean == null) {
                            callback.onSuccess(null);
                            return;
                        }
                        convert(bean);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }



                });
        // The request is asynchronous, so no bean exists yet at this point. This method always
        // returns null, and callers must take the result from callback.
        return null;

    }

}
