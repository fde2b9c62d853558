package com.evdanix.ai_class.ui_new.course_home;

import static com.evdanix.ai_class.ClassTestSupport.signIn;
import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * AIC-24 and AIC-3: the app's bridge (AiClassHelper) opens a class of the user's list on its home, and the home
 * shows the after-sale services that the server leaves for the class type, in their default order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseHomeActivityTest {

    @Test
    public void opensTheClassHomeWithTheServicesOfItsClassType() throws Exception {
        signIn(1);
        AtomicBoolean loaded = new AtomicBoolean();
        AiClassFrameHelper.getClassListByNet(new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object o) {
                loaded.set(true);
            }

            @Override
            public void onException(BaseModel model) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        waitFor(loaded::get);
        ClassListBean bean = AiClassFrameHelper.findClassById(71);
        Application app = RuntimeEnvironment.getApplication();

        AiClassHelper.jumpAiClassActivity(app, new Gson().toJson(bean));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), started.getComponent().getClassName());

        CourseHomeActivity home = Robolectric.buildActivity(CourseHomeActivity.class, started).setup().get();
        RecyclerView list = home.findViewById(R.id.rlv_course_home);
        waitFor(() -> {
            list.scrollToPosition(3);
            return names(list).contains("成绩上传");
        });
        // class type 9 hides the restudy service; the others keep their default order
        List<String> names = names(list);
        assertFalse(names.contains("自主重修"));
        assertTrue(names.indexOf("休学申请") > names.indexOf("成绩上传"));
    }

    /** The names on the service tiles that the home's list shows. */
    private static List<String> names(View root) {
        List<String> names = new ArrayList<>();
        if (root.getId() == R.id.tv_item_service && root.getVisibility() == View.VISIBLE) {
            names.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) names.addAll(names(((ViewGroup) root).getChildAt(i)));
        }
        return names;
    }
}
