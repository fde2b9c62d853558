/*
 * Sets up the screen in a fixed order: inflate the layout, inject the model, give it the user and
 * zone ids, wire back and share, then request the last 30 days of calendar entries. The answer is
 * observed with this activity as owner. Only an answer with state 0 and data fills the list, and
 * each row carries its day bean to CalendarActivity in a bundle under "bd".
 */
package com.evdanix.specialarea.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.SpecialAreaHolder;
import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;

import java.util.List;

import unnamed.AreaConfig;
import unnamed.DaggerRecordsActivityComponent;
import unnamed.SpecialAreaModule;

/**
 * The member's learning records: the days of the last 30 with study, newest first, each opening its day in the
 * learning calendar; the page can be shared as a picture.
 */
public class RecordsActivity extends BaseActivity {
    SpecialAreaModel specialAreaModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_records);
        // Injection must come before the next line, which uses the injected specialAreaModel.
        DaggerRecordsActivityComponent.builder().appComponent(SpecialAreaHolder.instance.getComponent())
                .specialAreaModule(new SpecialAreaModule(this)).build().inject(this);
        specialAreaModel.setUserIdAndAreaId(AreaConfig.getInstance().getUserInfo().getId(), AreaConfig.getInstance().getSku());
        findViewById(R.id.sa_records_back).setOnClickListener(v -> finish());
        // Shares the list as it is drawn when tapped; a list not yet laid out still gives a 1 by 1
        // picture.
        findViewById(R.id.sa_records_share).setOnClickListener(v ->
                SpecialShareActivity.sharePicture(this, findViewById(R.id.sa_records_list)));
        long now = System.currentTimeMillis();
        // 30 × 86,400,000 = 2,592,000,000 ms, which is past the int range, so the 30L keeps the
        // sum in long.
        specialAreaModel.getLearnCalendar(now - 30L * 24 * 60 * 60 * 1000, now).observe(this, result -> {
            if (result != null && result.getState() == 0 && result.getResInfo() != null) showDays(result.getResInfo());
        });
    }

    private void showDays(List<SpecialLearnCalendarBean> days) {
        LinearLayout list = findViewById(R.id.sa_records_list);
        // Clears the old rows so that a repeated answer replaces the list instead of adding to it.
        list.removeAllViews();
        // Walks the answer backwards, so an answer that arrives oldest first shows the newest day
        // on top.
        for (int i = days.size() - 1; i >= 0; i--) {
            SpecialLearnCalendarBean day = days.get(i);
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setText(day.getLearnTime() + "  直播" + day.getLiveDayTotal() + "  做题" + day.getTiDayTotal()
                    + "  视频" + day.getVideoDayTotal());
            row.setOnClickListener((View v) -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("SpecialLearnCalendarBean", day);
                startActivity(new Intent(this, CalendarActivity.class).putExtra("bd", bundle));
            });
            list.addView(row);
        }
    }
}
