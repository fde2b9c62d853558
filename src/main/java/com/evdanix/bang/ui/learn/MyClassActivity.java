/*
 * Hosts one content fragment in fl_content: either a courses host limited to the sku ids cached on
 * the device, or the AI class home. initData registers for EventBus events, reuses any fragment
 * the system restored and otherwise adds the chosen one. Login and tab-switch events act only on
 * coursesMainFragment, which is null whenever the AI class home is shown. onDestroy ends the
 * EventBus registration that initData began.
 */
package com.evdanix.bang.ui.learn;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.duia.courses.ui.CoursesMainFragment;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.ui.home.ClassListNewFragment;
import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.databinding.NewbangActivityMyclassBinding;
import com.evdanix.bang.entity.event.CourseSwitchTabEvent;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.LocalCacheStore;

/**
 * 我的上课
 */
public class MyClassActivity extends BaseActivity<NewbangActivityMyclassBinding, BaseViewModel> {

    /**
     * The same tag finds a restored courses host and tags a newly added one, so recreation reuses
     * it.
     */
    final String SSX_COURSE="SSX_COURSE";
    /**
     * Null whenever the AI class home is on screen; both event handlers check this before use.
     */
    private CoursesMainFragment coursesMainFragment;
    @Override
    public int initContentView(@Nullable Bundle savedInstanceState) {
        return R.layout.newbang_activity_myclass;
    }

    @Override
    public int initVariableId() {
       return BR.viewModel;
    }

    @Override
    public void initData() {
        // Registers before super.initData and is paired with the unregister in onDestroy. EventBus
        // throws if the same object registers twice without unregistering.
        EventBus.getDefault().register(this);
        super.initData();
        // After recreation the fragment manager has already restored the tagged host, and this
        // lookup picks it up instead of building a second one.
        coursesMainFragment = (CoursesMainFragment) getSupportFragmentManager().findFragmentByTag(SSX_COURSE);
        if (coursesMainFragment == null) {
            // These companion flags are global settings applied before newInstance, and they are
            // set even when no sku list is cached.
            CoursesMainFragment.Companion.setEnableSystemClassFragment(false);
            CoursesMainFragment.Companion.setEnableSpecialCoursesFragment(false);
            CoursesMainFragment.Companion.setEnableSpecialSystemCoursesFragment(true);
            // Passing null as the default makes a missing key come back as null, which the next
            // check handles.
            Set<String> skuIds = LocalCacheStore.getInstance().getStringSet("SP_SKU_LIST", null);
            if (skuIds != null && skuIds.size() > 0) {
                List<Integer> sku = new ArrayList<>();
                Iterator<String> iter = skuIds.iterator();
                while (iter.hasNext()) {
                    String kw = iter.next();
                    // Integer.parseInt throws NumberFormatException on any non-numeric entry,
                    // which stops initData. A set of "3" and "7" gives [3, 7], or [7, 3], in the
                    // set's iteration order.
                    int sk = Integer.parseInt(kw);
                    sku.add(sk);
                }
                coursesMainFragment = CoursesMainFragment.Companion.newInstance(sku);
                CoursesMainFragment.Companion.setSpecialSystemClassAdPosition(14);
            }
        }
        // Without the app's sku list there is nothing to limit the courses host to: the AI class
        // home (the user's classes) shows instead.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (restored != null && restored != coursesMainFragment) {
            // A restored AI class home stays, so a courses host made above is never added.
            coursesMainFragment = null;
        }
        // Order of choice: a restored fragment, then the courses host built above, then a new
        // ClassListNewFragment. On a first launch with skus cached, the courses host shows; with
        // no cached skus, the AI class list shows.
        Fragment content = restored != null ? restored
                : coursesMainFragment != null ? coursesMainFragment : new ClassListNewFragment();
        // Adding only when nothing was restored keeps a second fragment from stacking over the
        // restored one.
        if (restored == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, content, content == coursesMainFragment ? SSX_COURSE : null)
                    .commitAllowingStateLoss();
        }
        // The flag is true only when the content shown is a ClassListNewFragment, whether new or
        // restored.
        AiClassFrameHelper.getInstance().setClassFragmentShow(content instanceof ClassListNewFragment);
    }
    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        // With the AI class home shown there is no courses host, and the login event does nothing.
        if (coursesMainFragment != null) {
            coursesMainFragment.refresh();
        }
    }


    @Subscribe
    public void switchTab(CourseSwitchTabEvent tabevent) {
        // Defers the tab change until the activity is resumed. If it is already resumed, adding
        // the observer replays ON_RESUME at once.
        // The observer removes itself once it has run, so later resumes leave the tab alone.
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Other lifecycle events are ignored, and the observer waits, still attached,
                // until a resume arrives.
                if (event == Lifecycle.Event.ON_RESUME) {
                    source.getLifecycle().removeObserver(this);
                    // The event's index reaches the host unchanged; with no courses host the
                    // deferred switch is dropped.
                    if (coursesMainFragment != null) {
                        coursesMainFragment.setCurrentTab( tabevent.getIndex());
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
