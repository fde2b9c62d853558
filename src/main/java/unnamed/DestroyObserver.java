/*
 * Lets a self-managed class with onDestroy be told to tear down.
 */
package unnamed;

/**
 * 如果自己控制的类，并且有onDestroy
 * 通过它通知销毁
 */
public interface DestroyObserver {
    void onDestroy();
}
