package unnamed;

import com.evdanix.tool_core.base.DActivity;

import java.util.ArrayList;

public class ActivityStack2 {
    /**
     * volatile, so other threads see the instance fully built under double-checked locking.
     */
    private volatile static ActivityStack2 instance;
    private static ArrayList<DActivity> activities;
    private ActivityStack2() {

    }
    public static ActivityStack2 getInstance() {
        if (instance == null) {
            synchronized (ActivityStack2.class) {
                if (instance == null) {
                    // The list is created only together with the first instance, inside the lock.
                    activities= new ArrayList<>();
                    instance = new ActivityStack2();
                }
            }
        }
        return instance;
    }

    public void addActivity(DActivity row) {
        // Duplicates are ignored. The list itself is not synchronized.
        if (activities != null && !activities.contains(row)) {
            activities.add(row);
        }
    }
    /**
     * Returns the live list, not a copy, so changes made by callers change the stack.
     */
    public ArrayList<DActivity> getList(){
        if (activities!=null){
            return activities;
        }
        return null;
    }
}
