/*
 * Builds its single view in code: a black SimpleDraweeView that fits the picture inside the screen
 * and closes on tap. startActivity is the entry point and stores the string under the extra key
 * that onCreate reads back.
 */
package com.evdanix.note.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Shows a note's picture full screen (a local file path or a picture address); a tap closes it.
 */
public class PhotoDraweeActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "photo_url";

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, PhotoDraweeActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Outside an Activity there is no task to join, and Android expects FLAG_ACTIVITY_NEW_TASK
        // when starting an activity from such a context.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView photo = new SimpleDraweeView(this);
        photo.setBackgroundColor(Color.BLACK);
        photo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // An existing local file wins. Any other non-null string goes through
        // HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion and is loaded as an address. With no
        // extra the screen stays black, but a tap still closes it.
        if (url != null && new File(url).exists()) {
            photo.setImageURI(Uri.fromFile(new File(url)));
        } else if (url != null) {
            photo.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(url));
        }
        photo.setOnClickListener(v -> finish());
        setContentView(photo);
    }
}
