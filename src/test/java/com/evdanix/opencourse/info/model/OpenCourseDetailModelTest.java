/*
 * Calls OpenCourseDetailModel directly and turns each callback call into a blocking value through
 * await. Each of the three callback outcomes stores a different value, so the failure path can be
 * asserted as the string "failed". The single test reads the detail, tries a subscription signed
 * out, signs in, subscribes and reads the detail again, then asks for a class that does not exist.
 */
package com.evdanix.opencourse.info.model;

import static com.evdanix.ai_class.ClassTestSupport.signIn;
import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DataCallback;

/**
 * OC-2: an open class's detail (teacher, coming lesson, replays of the teacher's past lessons) and subscribing
 * to it, which the detail then reports with the new subscriber count; a class that does not exist fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenCourseDetailModelTest {

    /**
     * Stores whatever the first callback outcome delivers and polls with waitFor until it is set;
     * a success that delivered null would leave the wait condition false.
     */
    private static Object await(java.util.function.Consumer<DataCallback<Object>> call) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(new DataCallback<Object>() {
            @Override
            public void successCallBack(Object data, int pageNumer, boolean isRefresh) {
                result.set(data);
            }

            @Override
            public void noDataCallBack(int pageNumer, boolean isRefresh) {
                // Distinct from "failed", so an empty answer cannot pass for a network failure.
                result.set("no data");
            }

            @Override
            public void noNetCallBack(int pageNumer, boolean isRefresh) {
                result.set("failed");
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void showsTheDetailAndCountsASubscription() throws Exception {
        OpenCourseDetailModel model = new OpenCourseDetailModel();
        OpenCourseInfoEntity before = (OpenCourseInfoEntity) await(cb -> model.getOpenCourseInfoByNet(9004, 7, cb));
        assertEquals("张老师", before.getNickName());
        assertEquals(0, before.getCourseLiveNew().getSubscribeStatus());
        assertEquals(2, before.getPastCourses().size());
        assertEquals("报考指南公开课", before.getPastCourses().get(0).getTitle());

        // Before signIn the model reports through noNetCallBack.
        assertEquals("signed out: refused", "failed", await(cb -> model.changeOpenClassNum(9004, 0, cb)));
        signIn(5);
        // The count comes back as a string; if this first reply is "12", the next call must return
        // "13".
        int none = Integer.parseInt((String) await(cb -> model.changeOpenClassNum(9004, 1, cb)));
        String count = (String) await(cb -> model.changeOpenClassNum(9004, 0, cb));
        assertEquals(String.valueOf(none + 1), count);
        OpenCourseInfoEntity after = (OpenCourseInfoEntity) await(cb -> model.getOpenCourseInfoByNet(9004, 5, cb));
        // Re-reading the detail after signing in shows the subscription and the same count the
        // subscribe call returned.
        assertEquals(1, after.getCourseLiveNew().getSubscribeStatus());
        assertEquals(none + 1, after.getCourseLiveNew().getSubscribeCount());

        // A class that does not exist ends in the failure callback, not in noDataCallBack.
        assertEquals("failed", await(cb -> model.getOpenCourseInfoByNet(1, 7, cb)));
    }
}
