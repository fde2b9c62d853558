package com.evdanix.ai_class.ui.devicecheck.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdanix.ai_class.ui.devicecheck.view.SoundCheckFragment;
import com.evdanix.ai_class.ui.devicecheck.view.VideoCheckFragment;

/**
 * The two pages of the device check: the camera first (page 0), then the microphone (page 1).
 */
public class DecivePageradapter extends FragmentPagerAdapter {

    public DecivePageradapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new VideoCheckFragment() : new SoundCheckFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
