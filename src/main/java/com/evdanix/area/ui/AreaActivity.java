/*
 * Hosts the special-area main fragment below a title bar whose back button finishes the activity.
 * onCreate first looks the fragment up by its class-name tag and creates a new instance only if
 * none exists. It adds and refreshes the fragment only when it is not already attached. The lookup
 * works only because addFragment adds fragments under that same tag.
 */
package com.evdanix.area.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evdanix.area.R;
import com.evdanix.duiba.duiabang_core.view.IconFontTextView;
import com.evdanix.specialarea.view.activity.BaseActivity;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 门户
 */
public class AreaActivity extends BaseActivity {
    private IconFontTextView backButton;
    SpecialAreaMainFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.area_activity_area);

        backButton = (IconFontTextView) findViewById(R.id.note_iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //门户的fragment设置强制刷新标志
        fragment = (SpecialAreaMainFragment) getSupportFragmentManager()
                .findFragmentByTag(SpecialAreaMainFragment.class.getName());
        if (fragment==null) {
            // The static first-start flag is set only on the path where no existing fragment was
            // found, before the new instance is created.
            SpecialAreaMainFragment.firstStart=true;
            fragment = SpecialAreaMainFragment.newInstance(1);
        }
        // Tagged with the fragment class name so it can be found again in the fragment manager.
        // A fragment restored by the system is already added and refreshes itself in its onStart.
        if (!fragment.isAdded()) {
            addFragment(R.id.fl_sa_content, fragment);

            //重新启动门户时刷新数据
            fragment.refreshFragment();
        }

        // The layout may lack this title view; without it the status-bar styling is skipped
        // entirely.
        View viewById = findViewById(R.id.ll_title);
        if (viewById != null) {
            ImmersionBar.with(this)
                    .titleBar(viewById).
                    statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .init();
        }
    }

    //添加fragment
    public void addFragment(int contentId, Fragment fragment) {
        // The tag is always the main fragment's class name, whatever fragment is passed in, so
        // anything added here is what onCreate's tag lookup finds next time.
        getSupportFragmentManager()
                .beginTransaction()
                .add(contentId, fragment, SpecialAreaMainFragment.class.getName())
                .show(fragment)
                .commit();
    }

}
