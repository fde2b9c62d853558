/*
 * Pairs the view and model interfaces for the recent open-class notice list. RecentNoticePresenter
 * drives both, and RecentNoticeRepository is the model.
 */
package unnamed;

import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;
import java.util.List;

public interface RecentNoticeContract {
    interface RecentNoticeView {
        void showWait();
        void hideWait();

        /**
         * The list mixes String date labels and OpenClassesEntity items in display order, as built
         * by RecentNoticeRepository.setTime. It may also be null.
         */
        void resetRecentNotice(List<Object> result);

        void noNetRecentNotice();

        void nullRecentNotice();

        void showShareLoading();

        void hideShareLoading();

        void resetOpenCourseNum(int openClassNum);

        void resetTodayNotice(List<OpenClassesEntity> notice);

        void showLivingRedDialog(ArrayList<String> strings);
    }

    interface RecentNoticeModel {
        /**
         * The callback is raw. onSuccess receives the grouped list or null.
         */
        void getRecentNoticeByNet(MVPModelCallbacks callback);
    }
}
