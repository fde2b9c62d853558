/*
 * Keeps one lazily created, process-wide list of DActivity instances that callers add to and read
 * back.
 */
package unnamed;

import com.evdanix.tool_core.base.DActivity;

import java.util.ArrayList;

public class DeviceCheckActivityStack {
    private volatile static DeviceCheckActivityStack instance;
    private static ArrayList<DActivity> activities;
    private DeviceCheckActivityStack() {

    }
    /**
     * Double-checked locking on the volatile instance means only the first caller creates the list
     * and the instance.
     */
    public static DeviceCheckActivityStack getInstance() {
        if (instance == null) {
            synchronized (DeviceCheckActivityStack.class) {
                if (instance == null) {
                    activities= new ArrayList<>();
                    instance = new DeviceCheckActivityStack();
                }
            }
        }
        return instance;
    }

    public void addActivity(DActivity activity) {
        // An activity already in the list is ignored.
        if (activities != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }
    /**
     * Returns the live list itself, so changes made by callers affect the stored list.
     */
    public ArrayList<DActivity> getList(){
        if (activities!=null){
            return activities;
        }
        return null;
    }
}
