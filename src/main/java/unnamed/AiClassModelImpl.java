/*
 * Loads the data for the AI class home page: the class list (from the local store or the server),
 * check-in status and the check-in action, check-in share text, an unread message count, a sale
 * fission delay and the pinned class ids. Every network method gets a service from
 * ServiceGenerator, applies RxSchedulers.compose and subscribes a BaseObserver, whose onSuccess,
 * onException and onError hooks pass the outcome to the caller's callback. The class list and the
 * pinned ids are also kept in the AiClassFrameHelper singleton, and later replies are compared
 * against it so repeat writes or notices can be skipped. DataCallback calls carry a fixed constant
 * for each method and a flag that is true only on the cache path.
 */
package unnamed;

import com.evdanix.ai_class.entity.ClassListTmpBean;
import com.evdanix.ai_class.entity.ClassesTopEntity;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.DESLGUtils;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * AI课堂主页面数据获取模块
 */
public class AiClassModelImpl implements AiClassContract.AiClassModel {

    /**
     * Serializes the processed class list to JSON before it is handed to DESLGUtils.setDESData, so
     * the stored copy matches what the cache path reads back.
     */
    private Gson gson = new Gson();

    /**
     * Returns whether the cache could serve the list; when it returns false the callback is not
     * called at all, so the caller must fall back to getClassesByNet itself.
     */
    @Override
    public boolean getClassesByCache(DataCallback callback) {
        List<ClassListBean> tmpList = ClassListDataHelper.getClassList();
        if (ToolUtils.checkList(tmpList)) {
            // The true flag marks this reply as coming from the cache; the network path passes
            // false with the same constant, so one callback can tell a cached list from a fresh
            // one.
            callback.successCallBack(tmpList, 16715793, true);
            return true;
        }
        return false;
    }

    @Override
    public void getClassesByNet(final DataCallback callback) {
        // Fetches the list for the current user. It updates the shared list and the stored copy
        // only when the reply differs from what is held in memory.
        ServiceGenerator.getService(AiClassApiService.class)
                .getClassList((int) UserInfoHelper.getUserId())
                .compose(RxSchedulers.<ClassListTmpBean>compose())
                .subscribe(new BaseObserver<ClassListTmpBean>() {
                    @Override
                    protected void onException(BaseModel responseBean) {
                        // The super call runs first so the base observer's own handling happens
                        // before the caller is told. The reply reports no network but leaves the
                        // cached list and stored data alone, unlike the empty-result branches
                        // below.
                        super.onException(responseBean);
                        //抛出异常了还是用缓存的数据 不清
                        callback.noNetCallBack(16715793, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport failure is handled the same way as a server exception: the
                        // cache stays in place.
                        callback.noNetCallBack(16715793, false);
                    }

                    @Override
                    protected void onSuccess(ClassListTmpBean data) {
                        handleClassList(data);
                    }

                    /**
                     * 处理班级列表
                     * @param data
                     */
                    private void handleClassList(ClassListTmpBean data) {
                        // A null reply, an empty raw list and a list that becomes empty after
                        // handleCustomClassList all end the same way: the shared list is set to
                        // null, the stored copy is deleted and noDataCallBack is sent.
                        if (data != null) {
                            if (ToolUtils.checkList(data.getClassList())) {
                                List<ClassListBean> tmpList = AiClassFrameHelper.getInstance().handleCustomClassList(data.getClassList());
                                if (ToolUtils.checkList(tmpList)) {
                                    //两个列表是否一样
                                    List<ClassListBean> classLists = AiClassFrameHelper.getInstance().getClassLists();
                                    // The compare skips the store write when nothing changed. For
                                    // example, if memory holds classes [A, B] and the server sends
                                    // [A, B] again, nothing is written; if memory is empty or
                                    // holds [A], the new list is saved and shared.
                                    if (ToolUtils.checkList(classLists) && classLists.equals(tmpList)) {
                                        //do nothing
                                    } else {
                                        // The store is written before the singleton is updated, so
                                        // the stored copy is already current by the time other
                                        // readers see the new list.
                                        DESLGUtils.setDESData(AppHelper.context(), gson.toJson(tmpList));
                                        AiClassFrameHelper.getInstance().setClassLists(tmpList);
                                    }
                                    // Runs whether or not the list changed, so the view is always
                                    // refreshed after a successful fetch with classes.
                                    callback.successCallBack(tmpList, 16715793, false);
                                } else {
                                    // The processed list came back empty, so the old list is
                                    // cleared from memory and from storage to keep both from
                                    // showing classes the server no longer returns.
                                    AiClassFrameHelper.getInstance().setClassLists(null);
                                    DESLGUtils.delData(AppHelper.context());
                                    callback.noDataCallBack(16715793, false);
                                }
                            } else {
                                AiClassFrameHelper.getInstance().setClassLists(null);
                                DESLGUtils.delData(AppHelper.context());
                                callback.noDataCallBack(16715793, false);
                            }
                        } else {
                            AiClassFrameHelper.getInstance().setClassLists(null);
                            DESLGUtils.delData(AppHelper.context());
                            callback.noDataCallBack(16715793, false);
                        }
                    }
                });
    }

    @Override
    public void getDakaInfo(int crmId, final MVPModelCallbacks<DakaInfoEntity> callback) {
        // Passes the check-in status straight through with no local state; errors reach the
        // callback only after the base observer has seen them.
        ServiceGenerator.getService(AiClassApiService.class)
                .getSignInStatus(crmId)
                .compose(RxSchedulers.<DakaInfoEntity>compose())
                .subscribe(new BaseObserver<DakaInfoEntity>() {
                    @Override
                    protected void onSuccess(DakaInfoEntity data) {
                        handleDakaInfo(data);
                    }

                    private void handleDakaInfo(DakaInfoEntity data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onException(BaseModel responseBean) {
                        super.onException(responseBean);
                        callback.onException(responseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Asks the server to delete expired classes for the given id and forwards the raw string
     * reply; the local class list is not touched here.
     */
    @Override
    public void delPastClass(long crmId, final MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(AiClassApiService.class)
                .delPastClass(crmId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        handleDelResult(data);
                    }

                    private void handleDelResult(String data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onException(BaseModel responseBean) {
                        super.onException(responseBean);
                        callback.onException(responseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Fetches the check-in share text and forwards it unchanged.
     */
    @Override
    public void getDakaShareMsg(final MVPModelCallbacks<DakaShareMsgEntity> callback) {
        ServiceGenerator.getService(AiClassApiService.class)
                .getDakaShareMsg()
                .compose(RxSchedulers.<DakaShareMsgEntity>compose())
                .subscribe(new BaseObserver<DakaShareMsgEntity>() {
                    @Override
                    protected void onSuccess(DakaShareMsgEntity data) {
                        handleDakaShareMsg(data);
                    }

                    private void handleDakaShareMsg(DakaShareMsgEntity data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onException(BaseModel responseBean) {
                        super.onException(responseBean);
                        callback.onException(responseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Performs the check-in for the given id and forwards the server's string reply unchanged.
     */
    @Override
    public void goDaka(int crmId, final MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(AiClassApiService.class)
                .signIn(crmId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        handleDelResult(data);
                    }

                    private void handleDelResult(String data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onException(BaseModel responseBean) {
                        super.onException(responseBean);
                        callback.onException(responseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Reduces the message count to a yes/no flag: any count other than zero sends true.
     */
    @Override
    public void getMessageNum(final DataCallback callback) {
        // Sent as the second query argument together with the user id.
        int bzId = 1;
        ServiceGenerator.getService(AiClassApiService.class)
                .getMessageNum(UserInfoHelper.getUserId(), bzId)
                .compose(RxSchedulers.<Integer>compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer integer) {
                        handleMessageNum(integer);
                    }

                    private void handleMessageNum(Integer number) {
                        // For example, a count of 3 or of -1 gives true, and 0 gives false.
                        if (number != 0) {
                            callback.successCallBack(true, 16715794, false);
                        } else {
                            callback.successCallBack(false, 16715794, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel responseBean) {
                        super.onException(responseBean);
                        // Failures send false instead of an error, so to the caller a failed
                        // request looks the same as having no messages.
                        callback.successCallBack(false, 16715794, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.successCallBack(false, 16715794, false);
                    }
                });
    }

    /**
     * A non-empty string reply goes to successCallBack; an empty reply is treated the same as a
     * failed request and goes to noNetCallBack.
     */
    @Override
    public void getSaleFissionDelayByNet(long crm, final DataCallback callback) {
        ServiceGenerator.getService(AiClassApiService.class)
                .getSaleFissionDelay(crm)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        handleDelResult(data);
                    }

                    private void handleDelResult(String data) {
                        // checkString decides whether the reply counts as usable data; anything it
                        // rejects is reported as a network failure.
                        if (ToolUtils.checkString(data)) {
                            callback.successCallBack(data, 16715796, false);
                        } else {
                            callback.noNetCallBack(16715796, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel responseBean) {
                        super.onException(responseBean);
                        // Exceptions and errors use the same constant as the success path, so the
                        // caller only has to tell the two outcomes apart by which callback method
                        // runs.
                        callback.noNetCallBack(16715796, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.noNetCallBack(16715796, false);
                    }
                });
    }

    /**
     * Refreshes the pinned class ids and notifies the caller only when they differ from the ids
     * held in AiClassFrameHelper; callback may be null, and every call to it is guarded.
     */
    @Override
    public void getClassTopList(final DataCallback callback) {
        final long userId = UserInfoHelper.getUserId();
        ServiceGenerator.getService(AiClassApiService.class).getClassTopList(userId)
                .compose(RxSchedulers.<ClassesTopEntity>compose())
                .subscribe(new BaseObserver<ClassesTopEntity>() {
                    @Override
                    protected void onSuccess(ClassesTopEntity data) {
                        handleClassTop(data);
                    }

                    private void handleClassTop(ClassesTopEntity data) {
                        if (data != null) {
                            List<Integer> topIds = data.getClassStudentIdList();
                            // If the ids are the same as those already held, nothing is stored and
                            // the callback is not called, so an unchanged pin list never causes a
                            // reset.
                            if (!ToolUtils.isListSame(topIds, AiClassFrameHelper.getInstance().getClassTopIds())){
                                AiClassFrameHelper.getInstance().setClassTopIds(topIds);
                                // The shared ids are updated even when there is no callback, so a
                                // null callback still refreshes the stored state.
                                if (callback != null){
                                    callback.successCallBack(topIds, 16715797, false);
                                }
                            }
                        } else {
                            // A null reply counts as an empty pin set: the shared ids are cleared
                            // and null is sent only if some ids were held before.
                            if (!ToolUtils.isListSame(null, AiClassFrameHelper.getInstance().getClassTopIds())){
                                AiClassFrameHelper.getInstance().setClassTopIds(null);
                                if (callback != null){
                                    callback.successCallBack(null, 16715797, false);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onException(BaseModel responseBean) {
                        super.onException(responseBean);
                        // On failure null is sent even though the shared ids are left as they
                        // were, so the callback's argument can differ from the stored state.
                        if (callback != null){
                            callback.successCallBack(null, 16715797, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null){
                            callback.successCallBack(null, 16715797, false);
                        }
                    }
                });
    }

}
