/*
 * Opens the daily list screen from any Context. The new-task flag lets non-activity contexts, such
 * as broadcast receivers, start it.
 */
package com.evdanix.everydayprise;

import android.content.Context;
import android.content.Intent;

public class EverydayPriseStarter {
        public static void startEveryDayPriseListActivity(Context context){
            Intent intent = new Intent(context,EverydayPriseListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
}
