package unnamed;

import java.util.Calendar;

public class DateUtils3 {

    public static String getdate(){

        Calendar calendar = Calendar.getInstance();


        String year = calendar.get(Calendar.YEAR) + "";
        String month = (calendar.get(Calendar.MONTH) + 1) + "";
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "";

        // Parts are not zero-padded: month 3 and day 7 append "37" to the year.
        String key = year+month+day;
        return key;
    }

}
