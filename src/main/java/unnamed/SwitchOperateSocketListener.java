/*
 * A callback that receives a switch-operate message's data as a string.
 */
package unnamed;

public interface SwitchOperateSocketListener {
    void onSwitchOperate(String data);
}
