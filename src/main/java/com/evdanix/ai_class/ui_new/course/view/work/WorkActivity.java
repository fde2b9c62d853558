/*
 * Hosts the homework screen: it looks up the title-bar views, ties the two back icons to a
 * scroll-driven animation, and places one WorkFragment in fl_container. findView has to run before
 * initView and scrollPercent, because both use the views it fills in. As content scrolls,
 * scrollPercent blends the title bar, its text and the status bar between primaryColor and
 * whiteColor. Course data from setCourseListData toggles the loading view and is passed on to the
 * fragment.
 */
package com.evdanix.ai_class.ui_new.course.view.work;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import unnamed.AnimHelper;

/**
 * 家庭作业new
 */
public class WorkActivity extends ClassBaseActivity {

    /**
     * Each icon comes as a black and a white variant. The download pair is hidden in initView, and
     * the back pair is driven by expectAnim.
     */
    private ImageView backBlackView, backWhiteView, downloadBlackView, downloadWhiteView;
    private TextView titleView;
    private ConstraintLayout titleLayout;
    private ExpectAnim expectAnim;
    // 家庭作业
    private WorkFragment fragment;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_course;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // The order matters: initExpectAnim reads backWhiteView and backBlackView, and these stay
        // null until initTitle has set them.
        initTitle();
        initExpectAnim();
        initFragment(savedInstanceState);
    }

    /**
     * 初始化fragments
     *
     * @param savedInstanceState
     */
    private void initFragment(Bundle savedInstanceState) {
        // Only a fresh start builds the fragment. On restore the fragment manager brings it back
        // itself, and `fragment` is then looked up from it so setCourseListData can forward data.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (fm.findFragmentById(R.id.fl_container) == null) {
                fragment = new WorkFragment();
            } else {
                // A fragment already in the container is removed, the top back stack entry is
                // popped and the removal is committed. The same instance is then added again
                // below.
                fragment = (WorkFragment) fm.findFragmentById(R.id.fl_container);
                transaction.remove(fragment);
                fm.popBackStack();
                transaction.commit();
                // A transaction can be committed only once, so a new one is begun for the add.
                transaction = fm.beginTransaction();
            }
            transaction.add(R.id.fl_container, fragment);
            transaction.commit();
        } else {
            fragment = (WorkFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Relies on findView having run first, since titleView and the download icons are set
        // there.
        initLoadingView(R.id.progress_layout);
        titleView.setText("家庭作业");
        downloadBlackView.setVisibility(View.GONE);
        downloadWhiteView.setVisibility(View.GONE);
    }


    /**
     * 初始化topview
     */
    private void initTitle() {
        titleLayout = FBIA(R.id.rl_top_layout);
        titleView = FBIA(R.id.tv_title);
        backBlackView = FBIA(R.id.iv_back_black);
        backWhiteView = FBIA(R.id.iv_back_white);
        downloadBlackView = FBIA(R.id.iv_download_black);
        downloadWhiteView = FBIA(R.id.iv_download_white);
    }


    @Override
    public void initListener() {
        super.initListener();
        BindingClickHelper.clicks(backBlackView, this);
        BindingClickHelper.clicks(backWhiteView, this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Either back icon closes the screen, whichever one the scroll animation currently shows.
        if (i == R.id.iv_back_black || i == R.id.iv_back_white) {
            finish();

        }
    }

    private void initExpectAnim() {
        expectAnim = new ExpectAnim().expect(backWhiteView)
                .toBe(AnimHelper.visible(), AnimHelper.invisible())
                .expect(backBlackView)
                .toBe(AnimHelper.invisible(), AnimHelper.visible()).toAnimation();
    }


    @Override
    public void scrollPercent(float percent) {
        // ArgbEvaluator goes from the first colour to the second. At percent 0 the bar is
        // primaryColor with whiteColor text, at 1 the colours are swapped, and at 0.5 each is
        // halfway.
        titleLayout.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(percent, primaryColor, whiteColor));
        titleView.setTextColor((Integer) new ArgbEvaluator().evaluate(percent, whiteColor, primaryColor));
        // The status bar is recoloured on every call so that it matches the title bar background.
        ImmersionBar.with(this)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .statusBarColorInt((Integer) new ArgbEvaluator().evaluate(percent, primaryColor, whiteColor))
                .init();
        expectAnim.setPercent(percent);
    }

    @Override
    public void setCourseListData(List<ChapterBean> cs, int courseSkuId) {
        super.setCourseListData(cs, courseSkuId);
        // The loading view stays up until ToolUtils.checkList accepts the list, and it comes back
        // if a later call brings a list it rejects.
        if (ToolUtils.checkList(cs)) {
            hideProgress();
        } else {
            showProgress();
        }
        // fragment is null if nothing was found in fl_container on restore. The base class still
        // receives the data first.
        if (fragment != null) {
            fragment.setCourseList(cs,courseSkuId);
        }
    }

}
