package duia.living.sdk.core.helper.common;

import java.util.Calendar;

/**
 * Time-of-day checks of the living guides.
 */
public class TimeUtils {

    /**
     * Whether now lies between begin and end (hour, minute), both included; a scope whose end is before its begin
     * runs past midnight (19:00 to 5:30 is the night).
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int begin = beginHour * 60 + beginMin;
        int end = endHour * 60 + endMin;
        if (begin <= end) {
            return current >= begin && current <= end;
        }
        return current >= begin || current <= end;
    }
}
