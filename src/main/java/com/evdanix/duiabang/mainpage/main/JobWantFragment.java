package com.evdanix.duiabang.mainpage.main;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evdanix.duiabang.R;
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment;
import com.evdanix.recruit.ui.home.RecruitFragment;

public class JobWantFragment extends BaseFragment {

    @Override
    public void business() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        RecruitFragment recruitFragment = new RecruitFragment();
        fragmentTransaction.replace(R.id.fl_recruit_root,recruitFragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void click(View v) {

    }

    @Override
    public void handleView() {

    }

    @Override
    public int setLayoutRes() {
        return R.layout.fragment_job_want;
    }

}
