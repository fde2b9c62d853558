package com.evdanix.specialarea.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.model.bean.SpecialUserBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The sign-in milestone page the member zone opens on some sign-in days: the days signed in and the diligence
 * rank, shared as a picture.
 */
public class SpecialShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_share);
        SpecialUserBean bean = (SpecialUserBean) getIntent().getSerializableExtra("SpecialUserBean");
        if (bean != null) {
            ((TextView) findViewById(R.id.sa_share_days)).setText("已坚持签到" + bean.getSignInDay() + "天，勤奋值排名第" + bean.getRank());
        }
        findViewById(R.id.sa_share_back).setOnClickListener(v -> finish());
        findViewById(R.id.sa_share_button).setOnClickListener(v -> sharePicture(this, findViewById(R.id.sa_share_content)));
    }

    /**
     * Draws the view into a PNG in the cache folder and hands its path to the program's share (the area receiver's
     * share-picture action). Nothing is sent when the picture can't be written.
     */
    static void sharePicture(Activity activity, View content) {
        int width = Math.max(content.getWidth(), 1), height = Math.max(content.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        File file = new File(activity.getCacheDir(), "special_area_share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        activity.sendBroadcast(new Intent("com.evdanix.specialarea.intent_share_picture")
                .setPackage(activity.getPackageName())
                .putExtra("special_area_extra_share_picture_path", file.getPath()));
    }
}
