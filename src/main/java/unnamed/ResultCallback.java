/*
 * Callback that gets either a parsed result or a failure code with its message.
 */
package unnamed;

/**
 * 数据网络回调接口
 */
public interface ResultCallback<T> extends RequestResultCallback<T>, DataCallback2<T> {

	public void onSuccess(T object);

	public void onFailure(int resultCode, String errorMsg);

}
