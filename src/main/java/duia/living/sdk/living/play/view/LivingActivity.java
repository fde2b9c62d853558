package duia.living.sdk.living.play.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPReflect;

import duia.living.sdk.core.broadcast.LivingBroadcastReceive;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.utils.ToolUtils;

/**
 * Stand-in for the live-class player screen (the realtime video and chat engines are not rebuilt): it shows
 * which room or replay the app asked for, and sends the player's login request ("duia.jump.LOGIN") through the
 * player's relay (LivingBroadcastReceive), which hands it to the app as "duia.living.outside.JUMP_LOGIN".
 */
public class LivingActivity extends Activity {
    public static final String EXTRA_BEAN = "livingVodBean";

    private APPLivingVodBean bean;
    /** Relays the player's requests to the app as duia.living.outside.* broadcasts. */
    private final LivingBroadcastReceive relay = new LivingBroadcastReceive();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LivingJumpAppUtils.setLivingActivity(this);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(relay, ToolUtils.livingIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(relay, ToolUtils.livingIntentFilter());
        }
        bean = (APPLivingVodBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        if (bean == null) bean = new APPLivingVodBean();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText((isReplay() ? "回放：" : "直播：") + (bean.title != null ? bean.title : ""));
        root.addView(title);
        TextView room = new TextView(this);
        room.setText(getRoom());
        root.addView(room);
        if (!bean.isLogin) {
            Button login = new Button(this);
            login.setText("登录");
            login.setOnClickListener(v -> sendBroadcast(new Intent("duia.jump.LOGIN")
                    .setPackage(getPackageName()).putExtra("location", isReplay() ? "回放底部" : "直播底部")));
            root.addView(login);
        }
        setContentView(root);
    }

    public APPLivingVodBean getBean() {
        return bean;
    }

    public boolean isReplay() {
        return bean.containAction(4);
    }

    /** The room the engine would join: the CC or Cast live id, the recording id of a replay, or a local file. */
    public String getRoom() {
        if (bean.filePath != null && !bean.filePath.isEmpty()) return bean.filePath;
        if (isReplay()) return bean.containAction(64) ? bean.vodccRecordId : bean.vodPlayUrl;
        return bean.liveId;
    }

    @Override
    public void finish() {
        super.finish();
        if (!APPReflect.isMainActivityAlive()) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) startActivity(launch);
        }
    }

    @Override
    protected void onDestroy() {
        LivingJumpAppUtils.setLivingActivity(null);
        unregisterReceiver(relay);
        super.onDestroy();
    }
}
