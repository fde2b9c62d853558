/*
 * Decides whether a share page opens by itself: only positions whose remainder mod 7 is 0, 3 or 5
 * qualify, e.g. 10 does and 8 does not. A qualifying position returns true at most once per
 * calendar day, tracked by saving the day in preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * position 对 7 取余为 0、3、5 时，每天最多自动升起一次分享页面
 */
public class ShareFlagHelper {


    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public Boolean getShareFlag(int position, Context context){
        if(position%7==5||position%7==3||position%7==0){

            // prefs and prefsEditor are set only here, so getFlag and saveFlag work only after
            // this branch runs.
            prefs = context.getApplicationContext().getSharedPreferences("specialAreaSharePageFlag", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();

            if(!getFlag().equals(getToday())){
                saveFlag();
                return true;
            }
        }
        return false;
    }

    private String getFlag(){
        // The default never equals a day string, so the first qualifying call returns true.
        return prefs.getString("shareFlag","initFlag");
    }

    private void saveFlag() {
        prefsEditor.putString("shareFlag", getToday());
        prefsEditor.commit();
    }

    private String getToday(){
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; the parts are not zero-padded.
        return calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
    }
}
