package com.evdanix.recruit.ui.map.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the job's place on a map (the map SDK and its tiles can't be had here): shows the place's name,
 * address and coordinates as the job page hands them on (extras name, address, lat, lon).
 */
public class MapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeText = new TextView(this);
        placeText.setGravity(Gravity.CENTER);
        placeText.setPadding(48, 48, 48, 48);
        placeText.setText(getIntent().getStringExtra("name") + "\n" + getIntent().getStringExtra("address") + "\n"
                + getIntent().getDoubleExtra("lat", 0) + ", " + getIntent().getDoubleExtra("lon", 0));
        setContentView(placeText);
    }
}
