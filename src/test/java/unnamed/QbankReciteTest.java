package unnamed;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;

import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.recite.QbankRecitePageActivity;
import com.evdanix.qbank.ui.recite.QbankReciteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * QB-14: from the start, the lessons of class 71 (the class home's "课程" tile); the recitation button of the lesson
 * 会计要素 lists its AI exam points that the back-end stand-in holds cards for; a point pages through its cards, and
 * one is collected on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankReciteTest {

    @Test
    public void aLessonsExamPointsArePagedAndACardIsCollected() throws Exception {
        QbankReciteActivity list = QbankWalk.open(QbankReciteActivity.class, ClassHome.tap(ClassHome.course(1, "初级会计实务精讲班"),
                "会计要素", com.evdanix.ai_class.R.id.rl_recite), "资产的确认");
        assertNotNull(QbankWalk.find(QbankWalk.laidOut(list.findViewById(R.id.rc_recite_list)), "2条"));
        QbankWalk.tap(list, "资产的确认");
        QbankRecitePageActivity page = QbankWalk.open(QbankRecitePageActivity.class, QbankWalk.next(), "1/2");
        page.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
