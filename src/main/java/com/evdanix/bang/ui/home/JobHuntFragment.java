/*
 * Hosts the recruitment screen in a nested container and records whether this page is visible to
 * the user. initData swaps a new RecruitFragment into fl_recruit_root, and setUserVisibleHint
 * copies each visibility change into a static flag.
 */
package com.evdanix.bang.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.databinding.FragmentJobHuntBinding;
import com.evdanix.bangcore.base.BaseFragment;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.recruit.ui.home.RecruitFragment;

/**
 * 求职页面
 */
public class JobHuntFragment extends BaseFragment<FragmentJobHuntBinding, BaseViewModel> {
    /**
     * Static, so every instance shares one value, readable without a reference; it holds the last
     * visibility passed to setUserVisibleHint.
     */
    public static boolean isNeedShowDialog = false;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_job_hunt;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {
        // Uses the child fragment manager, so the nested fragment lives with this fragment's view.
        // commitAllowingStateLoss avoids the exception when state is already saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_recruit_root, new RecruitFragment());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 记录当前是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before calling super, so the flag is already updated while the base class handles
        // the change.
        isNeedShowDialog = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }
}
