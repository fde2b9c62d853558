package com.evdanix.bang.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseInteraction;
import com.evdanix.bang.R;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;
import com.evdanix.tool_core.api.TimerCallBack;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.TopActivityManager;
import com.evernote.android.job.Job;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import io.reactivex.ObservableOnSubscribe;

/**
 * What the class reminders (TimerManagerHelper and its background TimeJob) ask of the app. The reminder's
 * "进入教室" enters the lesson's live room the way the class's lesson list does (type 2/3: AiClassHelper by the
 * lesson id) or opens the open class by its id (type 1); the lead-time tip reloads the class's course screen on
 * top, so that its lessons show their state at the start; the job's run posts the reminder as a notification and
 * hands on the next lesson of the class database (AiClassHelper.handleCourseTimeTip), while it is still ahead.
 */
public class AppTimerCallback implements TimerCallBack {
    private static final String CHANNEL = "class_tip";
    private final Context context;

    public AppTimerCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void sendNotification(Job.Params params) {
        PersistableBundleCompat extras = params.getExtras();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "上课提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent open = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(params.getId(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(extras.getString("title", ""))
                .setContentText(extras.getString("content", "") + " " + extras.getString("showTime", ""))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }

    @Override
    public ObservableOnSubscribe<TimeMangerEntity> getNextJob() {
        return emitter -> {
            long now = ServerTimeHelper.currentTimeMillis();
            TimeMangerEntity next = AiClassHelper.handleCourseTimeTip(now);
            if (next != null && next.getRealTime() > now) emitter.onNext(next);
            emitter.onComplete();
        };
    }

    @Override
    public void onCustomTimeTip(TimeMangerEntity entity) {
        FragmentActivity top = TopActivityManager.getInstance().getTopActivity();
        if (top instanceof ClassBaseInteraction) ((ClassBaseInteraction) top).RequestInterfaceAgain();
    }

    @Override
    public void onDialogClick(TimeMangerEntity entity) {
        if (entity.getType() == 1) {
            context.startActivity(new Intent(context, OpenCourseDetailActivity.class)
                    .putExtra("open_course_id", entity.getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            AiClassHelper.playCourseVideoByCourseId(Integer.parseInt(entity.getId()));
        }
    }
}
