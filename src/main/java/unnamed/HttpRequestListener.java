package unnamed;

import org.json.JSONObject;

/**
 * 数据请求接口
 */
public interface HttpRequestListener {
    /**
     * 请求成功回调
     *
     * @param obj 请求返回的数据
     */
    void onRequestSuccess(Object obj);

    /**
     * 请求失败后的回调
     *
     * @param errorCode
     * @param msg
     */
    void onRequestFailed(int errorCode, String msg);

    /**
     * 处理错误code
     *
     * @param code
     * @param msg
     * @return true:不触发成功和失败回调 false：继续触发成功和失败回调
     */
    boolean onHandleCode(int code, String msg, Object obj);

    /**
     * 请求成功解析后回调方法
     *
     * @param json
     * @return
     * @throws Exception
     */
    Object onParserBody(JSONObject json) throws Exception;

    /**
     * 取消请求时的回调方法
     */
    void onRequestCancel();
}
