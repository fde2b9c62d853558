/*
 * Wraps the message endpoints of AiClassApiService: fetching a page of messages, deleting, marking
 * all as read, and reading a single message. Each method builds the request, applies
 * RxSchedulers.compose and subscribes a BaseObserver. That observer forwards success, errors and
 * server exceptions to the caller's MVPModelCallbacks, running the superclass failure handling
 * first. Results arrive only through the callback.
 */
package unnamed;

import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

/**
 * Description：提供接口网络获取数据
 */

public class MyNewsModel {

    /**
     * Returns null; the messages for the given page and count reach the caller only through
     * callback.onSuccess.
     */
    public List<MyNewsBean> getAllMassage(int page, int count, final MVPModelCallbacks callback) {
        ServiceGenerator.getService(AiClassApiService.class).getAllMassage(page, count).compose(RxSchedulers.<List<MyNewsBean>>compose())
                .subscribe(new BaseObserver<List<MyNewsBean>>() {
                    @Override
                    protected void onSuccess(List<MyNewsBean> data) {
                        deliverList(data);
                    }

                    protected void deliverList(List<MyNewsBean> list) {
                        // The callback is a raw type, so list and string results are delivered as
                        // Object and callers must cast them.
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before the caller is told, so BaseObserver's own
                        // handling always comes before callback.onError; onException follows the
                        // same order.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel<List<MyNewsBean>> baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                });
        return null;
    }

    /**
     * 删除全部消息
     */
    public void delAllMessage(int messageId, final MVPModelCallbacks callback) {
        // Sends messageId to the delAllMessage endpoint and forwards the server's string result
        // unchanged.
        ServiceGenerator.getService(AiClassApiService.class).delAllMessage(messageId).compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        deliverResult(data);
                    }

                    protected void deliverResult(String data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel<String> baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                });
    }

    public void readAllMessage(int userId, final MVPModelCallbacks callback) {
        // Sends userId to mark messages read; the string result is forwarded as is, and failures
        // use the same superclass-then-callback order.
        ServiceGenerator.getService(AiClassApiService.class).readAllMessage(userId).compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        deliverResult(data);
                    }

                    protected void deliverResult(String data) {
                       callback.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel<String> baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                });
    }

    /**
     * @param id 消息ID
     * @return 始终为null,结果通过callback返回
     */
    public MyNewsBean readMessage(int id, final MVPModelCallbacks callback) {
        // Requests a single message by id and forwards the returned MyNewsBean through
        // callback.onSuccess.
        ServiceGenerator.getService(AiClassApiService.class).readMessage(id).compose(RxSchedulers.<MyNewsBean>compose())
                .subscribe(new BaseObserver<MyNewsBean>() {
                    @Override
                    protected void onSuccess(MyNewsBean data) {
                        deliverMessage(data);
                    }

                    protected void deliverMessage(MyNewsBean bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel<MyNewsBean> baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                });
        return null;
    }
}
