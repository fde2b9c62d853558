/*
 * Returns today's date in the default time zone as a yyyyMMdd string.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

    /**
     * 获取当天日期
     */
    public String getyyyyMMddToday() {
        Date day=new Date();
        return new SimpleDateFormat("yyyyMMdd").format(day);
    }

}
