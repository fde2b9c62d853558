package com.evdanix.xiaoneng;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.j;

import java.util.HashMap;

import unnamed.ImageLoader;
import unnamed.ImageLoaderRegistry;

/**
 * The Meiqia chat screen. The Meiqia conversation screen it builds on is an outside chat service that can't be had
 * here: this stand-in shows the visitor it was opened for (avatar through the registered image loader, customized id)
 * and no messages.
 */
public class MeiQiaActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView visitor = new TextView(this);
        visitor.setText(getIntent().getStringExtra(j.CUSTOMIZED_ID));
        root.addView(visitor);
        HashMap<String, String> clientInfo = (HashMap<String, String>) getIntent().getSerializableExtra(j.CLIENT_INFO);
        ImageLoader loader = ImageLoaderRegistry.getImageLoader();
        if (loader != null && clientInfo != null && !TextUtils.isEmpty(clientInfo.get("avatar"))) {
            ImageView avatar = new ImageView(this);
            root.addView(avatar);
            loader.displayImage(this, avatar, clientInfo.get("avatar"), 0, 0, 100, 100, null);
        }
        setContentView(root);
    }
}
