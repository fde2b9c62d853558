/*
 * Drives the presenter against a view built as a dynamic proxy that records each call by method
 * name and arguments, and against a proxy user session installed through
 * UserInfoHelper.setCustomImpl. The session must be installed before the presenter makes its
 * request. Each step starts a request, then await takes the matching recorded call off the list,
 * polling while idling the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.frame.UserInfoHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * AIC-1, the class home's presenter: the signed-in user's classes reach the screen, a user without classes gets
 * the empty state, today's lesson hands its play info to the screen, and a class whose service ended is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassListPresenterTest {
    /**
     * Shared by the view proxy, which appends, and await, which removes; each entry is the pair of
     * method name and argument array (null when the method takes none).
     */
    private final List<Object[]> calls = new ArrayList<>();

    /**
     * Every view method returns null, so the proxy only records what the presenter reports.
     */
    private final AiClassContract.AiClassView view = (AiClassContract.AiClassView) Proxy.newProxyInstance(
            AiClassContract.AiClassView.class.getClassLoader(), new Class<?>[]{AiClassContract.AiClassView.class},
            (proxy, method, args) -> {
                calls.add(new Object[]{method.getName(), args});
                return null;
            });

    /**
     * Polls up to 200 rounds of 25 ms sleep plus a main-looper idle, about 5 seconds. It returns
     * the arguments of the first matching call and removes that entry, so awaiting the same name
     * twice needs two separate calls. If nothing matches, it throws an AssertionError.
     */
    private Object[] await(String name) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Object[] c : calls) {
                if (c[0].equals(name)) {
                    calls.remove(c);
                    return (Object[]) c[1];
                }
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError(name + " never called");
    }

    /**
     * A logged-in session whose user id and student id are both the given id, with admin id 0 and
     * user type 0; any other method answers false if it returns boolean and null otherwise.
     */
    private static UserSession user(long id) {
        return (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(), new Class<?>[]{UserSession.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isLogin": return true;
                        case "getUserId": case "getStudentId": return id;
                        case "getAdminId": return 0L;
                        case "getUserType": return 0;
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheClassesAndOpensTodaysLesson() throws Exception {
        UserInfoHelper.setCustomImpl(user(1), true);
        ClassListPresenter presenter = new ClassListPresenter(view);
        presenter.getDataByNet();
        // Argument 0 of resetClasses is the class list: user 1 has two classes, and the second
        // carries today's course 8002.
        List<ClassListBean> classes = (List<ClassListBean>) await("resetClasses")[0];
        assertEquals(2, classes.size());
        ClassListBean today = classes.get(1);
        assertEquals(8002, today.getTodayCourseId());

        presenter.getVideoParams(today);
        Object[] jump = await("jumpVideo");
        assertEquals(today, jump[0]);
        assertEquals("第二章 资产", ((CourseExtraInfoBean) jump[1]).getScheduleChapterName());

        // A locally built class with student id 503 and the same course: its refusal shows as two
        // hideLoading calls followed by the retry toast.
        ClassListBean ended = new ClassListBean();
        ended.setClassStudentId(503);
        ended.setTodayCourseId(8002);
        presenter.getVideoParams(ended);
        await("hideLoading");
        await("hideLoading");
        assertEquals("数据获取失败，请点击重试", ShadowToast.getTextOfLatestToast());

        // User 3 has no classes. Because calls is cleared after the request starts, the final
        // check covers only calls recorded after the clear.
        UserInfoHelper.setCustomImpl(user(3), true);
        new ClassListPresenter(view).getDataByNet();
        calls.clear();
        await("nullClasses");
        assertTrue(calls.stream().noneMatch(c -> c[0].equals("resetClasses")));
    }
}
