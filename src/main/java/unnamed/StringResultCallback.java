/*
 * Save outcome: onSuccess gets a path string; onError carries no detail.
 */
package unnamed;

/**
 * 图片保存回调接口
 */
public interface StringResultCallback {
    void onSuccess(String pathName);

    void onError();
}
