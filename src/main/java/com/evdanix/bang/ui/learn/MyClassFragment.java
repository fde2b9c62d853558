/*
 * Adjusts the empty state of the inherited AI class fragment. For the no-data drawable, it shows
 * its own message and drops the button. For any other empty state, it keeps the caller's button
 * and, once per fragment, subscribes to RxBus login messages so a later successful login refreshes
 * the list.
 */
package com.evdanix.bang.ui.learn;

import android.view.View;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import com.android.duia.courses.ui.SSXCourseAIClassFragment;
import com.evdanix.bang.R;
import com.evdanix.bang.entity.bean.LoginSuccessBean;

import unnamed.RxBus;

/**
 * 我的上课
 */
public class MyClassFragment extends SSXCourseAIClassFragment {

    /**
     * Keeps the RxBus subscription to at most one per fragment instance.
     */
    private boolean loginRegistered;

    @Override
    public void displayEmpty(int resDraw, int resTipMsg, int resBtnName, @Nullable View.OnClickListener btnClick) {
        if (resDraw == R.drawable.ssx_course_ic_ai_class_empty_data) {
            // Passing 0 and null removes the button and its click action.
            super.displayEmpty(resDraw, R.string.newbang_no_special_class, 0, null);
        } else {
            //注册监听
            reigsterLogoutOrInMessage();
            super.displayEmpty(resDraw, resTipMsg, resBtnName, btnClick);
        }

    }


    //注册监听
    private void reigsterLogoutOrInMessage() {
        // Only the first call of the else branch adds a subscription. Only the exact message "登录成功"
        // triggers refresh(); errors are ignored.
        if (loginRegistered) {
            return;
        }
        loginRegistered = true;
        // The weak reference keeps the subscription from holding the fragment in memory. takeWhile
        // ends the stream at the first event that arrives after the fragment has been collected.
        final WeakReference<MyClassFragment> ref = new WeakReference<>(this);
        RxBus.getDefault().toObservable(LoginSuccessBean.class).takeWhile(bean -> ref.get() != null).subscribe(loginSuccessBean -> {
            String msg = loginSuccessBean.getMessage();
            MyClassFragment fragment = ref.get();
            // isAdded skips the refresh while the fragment is detached from its activity.
            if (fragment != null && fragment.isAdded() && msg.equals("登录成功")) {
                fragment.refresh();
            }

        }, throwable -> throwable.getMessage());
    }
}
