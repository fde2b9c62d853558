/*
 * Declares the recruit screen's model and view roles. The model fetches ads, job lists, the title
 * badge, newest-app data and fast-recruit state, and reports through DataCallBack or
 * ListLoadCallback. The view exposes the display states a presenter can switch between.
 */
package unnamed;

import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.RecruitJobEntity;
import com.evdanix.recruit.entity.RecruitNewestEntity;
import com.evdanix.recruit.entity.SelectorDemandEntity;
import com.evdanix.recruit.entity.SelectorJobEntity;

import java.util.List;

public interface RecruitContract {
    interface RecruitModel{
        /**
         * 获取招聘模块广告图片
         */
        void getADByCache(DataCallBack callBack);

        /**
         * 发网络请求广告图片
         */
        void getADByNet(DataCallBack callBack);

        /**
         * 缓存拿职位列表数据
         */
        void getListByCache(long cityId, long typeId, long jobId, int expId, int start, int type, String keyWord, ListLoadCallback callback);

        /**
         * 网络请求职位列表
         */

        void getListByNet(long cityId, long typeId, long jobId, int expId, int start, int type, String keyWord, ListLoadCallback callback);

        /**
         * 获取标题右侧的红点
         */
        void getTitleRed(DataCallBack callback);


        void getNewestApp(long serialId, DataCallBack callBack);

        void getNeedShowFastRecruitByNet(long jobId, DataCallBack callback);

        /**
         * The only model method with no callback, so its caller gets no result or error back.
         */
        void postFastRecruitNotipByNet(long jobId, long clazzId);

        void praiseApp(int appId, long userId, int praiseType, long clazzId, DataCallBack callback);
    }

    interface RecruitView{
        void showWait();

        void hideWait();

        /**
         * Takes the list-load filter values except type and keyword, and returns a boolean to the
         * caller.
         */
        boolean judgeChoose(long cityId, long typeId, long jobId, int expId, int start);

        void cancelLoadMore(int key, int start, boolean haveMore);

        void restSpeechView(RecruitNewestEntity newestEntity);

        void restSpeechGoodView(int count);

        void resetAD(List<RecruitAdEntity> adList);

        void noList(int start);

        void noNet();

        void noDate();

        void resetList(List<RecruitJobEntity> jobList, boolean haveMore);

        void showJobSelector(int type,List<SelectorJobEntity> entityList);

        void showDemandSelector(List<SelectorDemandEntity> scaleList,List<SelectorDemandEntity> salaryList);

        void resetTitleRightRed(int isUpdate);

        void showJobSelectorError();

        void showFastRecruitDialog();

        void noFastRecruitDialogByNet();
    }

}
