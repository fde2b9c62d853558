/*
 * Declares a single method that receives the operation as a String.
 */
package unnamed;

public interface SwitchOperateListener {
    void onSwitchOperate(String operation);
}
