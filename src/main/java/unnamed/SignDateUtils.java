/*
 * Returns the current local date as year, two-digit month and two-digit day joined into one
 * string, all three read from a single Calendar snapshot.
 */
package unnamed;

import java.util.Calendar;

public class SignDateUtils {

    public static String getdate(){

        Calendar calendar = Calendar.getInstance();


        String year = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from 0, so January's 0 becomes 1 before padding.
        int monthValue = calendar.get(Calendar.MONTH) + 1;
        int dayValue = calendar.get(Calendar.DAY_OF_MONTH);
        String month = (monthValue < 10 ? "0" : "") + monthValue;
        String day = (dayValue < 10 ? "0" : "") + dayValue;

        // Parts are zero-padded: month 3 and day 7 append "0307" to the year.
        String key = year+month+day;
        return key;
    }

}
