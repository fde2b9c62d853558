/*
 * Static helpers that open app screens from a Context. Each builds an explicit Intent for one
 * Activity class and starts it. The replay helper hands off to LivingNavigator.jump2Reply, which
 * picks the player by live provider. Every screen jump except the live-list one sets
 * FLAG_ACTIVITY_NEW_TASK, so it can be started from a non-Activity context such as the
 * application.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evdanix.duiabang.mainpage.RankMoreActivity;
import com.evdanix.duiabang.mainpage.mine.ParticipateActivity;
import com.evdanix.duiabang.mainpage.mine.personInfo.head.PersonalInfoActivity;
import com.evdanix.duiabang.mainpage.mine.score.activity.ScoreExchangeActivity;
import com.evdanix.duiabang.mainpage.mine.score.activity.ScoreTaskActivity;
import com.evdanix.duiabang.mainpage.mine.setting.SettingActivity;
import com.evdanix.duiabang.view.ZhiboListActivity;
import com.evdanix.openlive.bean.OpenLive;

public class ActivityJumper {

    /**
     * 跳转直播列表页面
     */
    public static void jumpZhiBoListActivity( Context context) {
        // No NEW_TASK flag is set here, so the caller should pass an Activity context; on Android,
        // starting an activity from a non-Activity context without that flag can fail.
        Intent intent = new Intent(context, ZhiboListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 排行更多页面
     */
    public static void jumpRankMoreActivity( Context context) {
        Intent intent = new Intent(context, RankMoreActivity.class);
        // setFlags replaces the Intent's flags rather than adding to them; the Intent is new, so
        // NEW_TASK ends up as its only flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 设置页面
     */
    public static void jumpSettingActivity( Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 基本信息页面
     */
    public static void jumpPersonalInfoActivity( Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 参与页面
     */
    public static void jumpParticipateActivity( Context context) {
        Intent intent = new Intent(context, ParticipateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 积分任务页面
     */
    public static void jumpScoreTaskActivity( Context context) {
        Intent intent = new Intent(context, ScoreTaskActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 积分兑换页面
     */
    public static void jumpScoreExchangeActivity( Context context) {
        Intent intent = new Intent(context, ScoreExchangeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 通用的跳转回放
     */
    public static void jump2Reply(Context context, OpenLive mOpenLive) {
        // The OpenLive is passed through unchanged; a null value is not checked here.
        LivingNavigator.jump2Reply(context,mOpenLive);
    }

}
