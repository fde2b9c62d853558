/*
 * Orders homework beans by dotime, largest first, so sorting puts the newest entries at the head.
 */
package unnamed

import com.evdanix.ai_class.entity.ClassLearnHWorkBean

import java.util.Comparator

class DotimeComparator: Comparator<ClassLearnHWorkBean>{
    override fun compare(o1: ClassLearnHWorkBean, o2: ClassLearnHWorkBean): Int {
        // Example: dotime 200 against 100 returns -1, so 200 sorts ahead.
        if (o1.dotime > o2.dotime) {
            return -1
        }else if(o1.dotime == o2.dotime){
            return 0
        }else if(o1.dotime < o2.dotime){
            return 1
        }else{
            return 0
        }
    }
}
