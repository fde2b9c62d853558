/*
 * Pairs the view and model interfaces for the open-course detail screen. OpenCourseDetailPresenter
 * is the one that calls both.
 */
package unnamed;

import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.entity.OpenClassesEntity;

import java.util.ArrayList;

public interface OpenCourseContract {
    interface OpenCourseView {
        /**
         * The list may be null when fetching the copy fails, so implementations must accept null.
         */
        void showLivingRedDialog(ArrayList<String> strings);

        void showWait();
        void hideWait();

        /**
         * Receives the detail object that the presenter casts from the model's success result.
         */
        void resetDetail(OpenCourseInfoEntity openCourseInfoEntity);

        void noNet();

        /**
         * 展示分享加载
         */
        void showShareLoading();
        /**
         * 隐藏分享加载
         */
        void hideShareLoading();

        /**
         * 重新设置预约人数
         */
        void resetOpenCourseNum(int openClassNum, int source, int state);

        /**
         * 修改公开课预约数据源
         * @param curCourse 当前公开课
         */
        void resetOpenCourseEntity(OpenClassesEntity curCourse);
    }

    interface OpenCourseModel {
        /**
         * The result is delivered through callBack, not as a return value.
         */
        void getOpenCourseInfoByNet(long liveId, long uuid, DataCallback callBack);

        void changeOpenClassNum(long liveCourseId, int type, final DataCallback callBack);
    }
}
