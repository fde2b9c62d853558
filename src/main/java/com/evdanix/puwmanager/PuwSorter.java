/*
 * Sorts PuwManager's queue in place with Collections.sort, which is stable, so entries that
 * compare equal keep their insertion order. One method orders by priority alone. The other orders
 * by display-space rank first and priority second.
 */
package com.evdanix.puwmanager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 对管理对象队列进行排序
 */
public class PuwSorter {

    /**
     * 按优先级的排序规则
     * 升序
     */
    public void prioritySort(List<DuiaManagedPuwObj> duiaManagedPuws) {

        Collections.sort(duiaManagedPuws, new Comparator<DuiaManagedPuwObj>() {
            @Override
            public int compare(DuiaManagedPuwObj lhs, DuiaManagedPuwObj rhs) {

                // Explicit comparisons instead of subtraction avoid int overflow for extreme
                // priorities.
                if (lhs.priority > rhs.priority) {
                    return 1;
                } else if (lhs.priority == rhs.priority) {
                    return 0;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * 按 PuwDisplaySpace 和 优先级的排序规则
     * 升序
     */
    public void puwDisplaySpacePrioritySort(List<DuiaManagedPuwObj> duiaManagedPuws) {

        Collections.sort(duiaManagedPuws, new Comparator<DuiaManagedPuwObj>() {
            @Override
            public int compare(DuiaManagedPuwObj lhs, DuiaManagedPuwObj rhs) {

                // Collections.sort uses only the sign, so 3, 2, -1 and -2 act like 1 and -1.
                // ANY_WHERE (rank 1) against HOME_PAGE (rank 2) gives i = -1 and a result of -1,
                // which puts ANY_WHERE first. Equal ranks fall through to priority, so priority 4
                // against 7 gives -2.
                int i = lhs.displaySpace.getmPriority() - rhs.displaySpace.getmPriority();
                int result = 3;

                if (i != 0) {

                    result = i > 0 ? 3 : -1;

                } else {

                    int j = lhs.priority - rhs.priority;

                    if (j > 0) {
                        result = 2;
                    } else if (j == 0) {
                        result = 0;
                    } else {
                        result = -2;
                    }
                }
                return result;
            }
        });

    }

}
