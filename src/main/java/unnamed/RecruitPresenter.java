/*
 * Links the recruitment view to RecruitDataSourceImpl: public methods start loads, and the
 * presenter itself acts as both callback interfaces, sending each result by its type code to the
 * matching view update. removeView clears the view reference, so every callback checks for null
 * first and late responses are dropped. totalPage is shared by the list callbacks: each successful
 * page sets it, and it is passed to cancelLoadMore. Helpers for scale animations, a highlighted
 * title and opening the job-words web page sit alongside.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.R;
import com.evdanix.recruit.RecruitManager;
import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.recruit.entity.MapJsonEntity;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.RecruitListEntity;
import com.evdanix.recruit.entity.RecruitNewestEntity;
import com.evdanix.recruit.entity.SelectorDemandEntity;
import com.evdanix.recruit.entity.SelectorJobEntity;
import com.evdanix.recruit.ui.webview.view.WebViewActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.unique_id.UniqueIdManager;

import java.util.ArrayList;
import java.util.List;

import pay.freelogin.NewWapLoginUrlUtil;
import pay.freelogin.WapLoginFree;

public class RecruitPresenter implements ListLoadCallback, DataCallBack {

    private RecruitContract.RecruitModel dataSource;
    private RecruitContract.RecruitView view;
    private int totalPage;
    /**
     * Thirty days in seconds: 60 × 60 × 24 × 30 = 2,592,000, sent as the no-notice period when the
     * type is 30.
     */
    private final long noticeInterval = 60 * 60 * 24 * 30;

    public RecruitPresenter(RecruitContract.RecruitView view) {
        this.view = view;
        dataSource = new RecruitDataSourceImpl();
    }

    public void getADByCache() {
        dataSource.getADByCache(this);
    }

    public void getADByNet() {
        dataSource.getADByNet(this);
    }

    public void getTitleRed() {
        if (UserInfoHelper.isLogin()) {
            dataSource.getTitleRed(this);
        }
    }

    public void getListByNet(long city, long scoreId, long jobId, int companyType,
                             final int money, final int page, String searchValue) {
        dataSource.getListByNet(city, scoreId, jobId, companyType, money, page, searchValue, this);
    }

    public void getListByCache(long city, long scoreId, long jobId, int companyType,
                               int money, final int page, String searchValue) {
        // Reset before the cache read, so a cache miss reaches cancelLoadMore with one page until
        // a successful page sets the real count.
        totalPage = 1;
        dataSource.getListByCache(city, scoreId, jobId, companyType, money, page, searchValue, this);
    }

    public void getNeedShowFastRecruitByNet() {
        dataSource.getNeedShowFastRecruitByNet(UserInfoHelper.getUserId(), this);
    }

    public void postFastRecruitNotip(int type) {
        // Type 30 asks for the 30-day period; any other value silences the prompt only for the
        // rest of the current day.
        if (type == 30) {
            dataSource.postFastRecruitNotipByNet(UserInfoHelper.getUserId(), noticeInterval);
        } else {
            //一天-（当前时间距离开始时间的秒数）
            long interval = 24 *60 *60 - (ServerTimeHelper.currentTimeMillis() - DateUtils.getMorningTime(ServerTimeHelper.currentTimeMillis()))/1000;
            // If the morning time is 18 hours earlier, the elapsed time is 64,800 seconds and the
            // interval is 86,400 − 64,800 = 21,600 seconds.
            dataSource.postFastRecruitNotipByNet(UserInfoHelper.getUserId(), interval);
        }
    }


    public void getJobListByNet(final int type) {
        ReuseRecruitApi.getJobListByNet(ServerTimeHelper.currentTimeMillis(), new MVPModelCallbacks<List<SelectorJobEntity>>() {
            @Override
            public void onSuccess(List<SelectorJobEntity> list) {
                // The selector data arrives asynchronously, so the view may already be removed; in
                // that case the result is dropped.
                if (view == null) return;
                view.showJobSelector(type, list);
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view == null) return;
                view.showJobSelectorError();
            }

            @Override
            public void onError(Throwable throwable) {
                if (view == null) return;
                view.showJobSelectorError();
            }
        }, true, false);
    }


    /**
     * 获取招聘需求
     */
    public void getDemandList(){
        List<MapJsonEntity.Bean> academicDemand = EduDataCache.getInstance().getDateList(12035);
        List<MapJsonEntity.Bean> experienceDemand = EduDataCache.getInstance().getDateList(12034);
        List<SelectorDemandEntity>  listAcademic = new ArrayList<>();
        List<SelectorDemandEntity>  listDemand = new ArrayList<>();
        // Both lists are converted only when both are non-null and non-empty; otherwise both
        // selectors end up with just the "全部" entry.
        if (academicDemand!= null&&experienceDemand!=null&&!academicDemand.isEmpty()&&!experienceDemand.isEmpty()){

            for (MapJsonEntity.Bean bean : academicDemand) {
                SelectorDemandEntity selectorDemandEntity = new SelectorDemandEntity();
                selectorDemandEntity.setId(bean.getCode());
                selectorDemandEntity.setContent(bean.getContent());
                listAcademic.add(selectorDemandEntity);
            }

            for (MapJsonEntity.Bean bean : experienceDemand) {
                SelectorDemandEntity selectorDemandEntity = new SelectorDemandEntity();
                selectorDemandEntity.setId(bean.getCode());
                selectorDemandEntity.setContent(bean.getContent());
                listDemand.add(selectorDemandEntity);
            }
        }

        // A "全部" entry with id -1 is inserted at the front of each list, matching the -1 that
        // changeSrcDate treats as an unset filter.
        listAcademic.add(0,new SelectorDemandEntity(-1,"全部",true));
        listDemand.add(0,new SelectorDemandEntity(-1,"全部",true));
        view.showDemandSelector(listAcademic,listDemand);

    }

    @Override
    public void noDataCallBack(int type, boolean max) {
        if (view == null) return;
        switch (type) {
            case 11473153:
                // Only a network no-data result clears the ads; a cache miss (flag true) leaves
                // whatever is already shown.
                if (!max) {
                    view.resetAD(null);
                }
                break;
            case 11473158:
                view.restSpeechView(null);
                break;
        }
    }

    @Override
    public void noNetCallBack(int type, boolean max) {
        if (view == null) return;
        switch (type) {
            // When the fast-recruit check fails, the dialog is still shown, the same as when the
            // server answers "true".
            case 11473156:
                view.showFastRecruitDialog();
                break;
            case 11473158:
                view.restSpeechView(null);
                break;
        }
    }

    @Override
    public void successCallBack(Object object, int type, boolean max) {
        if (view == null) return;
        switch (type) {
            case 11473153:
                List<RecruitAdEntity> adList = (List<RecruitAdEntity>) object;
                List<RecruitAdEntity> adEntityList = RecruitManager.getInstance().getCallBack().handleAD(adList);
                view.resetAD(adEntityList);
                break;
            case 11473158:
                RecruitNewestEntity newestEntity = (RecruitNewestEntity) object;
                view.restSpeechView(newestEntity);
                break;
            case 11473159:
                Integer integer = (Integer) object;
                view.restSpeechGoodView(integer);
                break;
            case 11473156:
                String resInfo = (String) object;
                if (ToolUtils.checkString(resInfo)){
                    // Only the exact string "true" shows the dialog. Any other accepted string
                    // calls noFastRecruitDialogByNet, and a string that checkString rejects shows
                    // the dialog.
                    if (resInfo.equals("true")){
                        view.showFastRecruitDialog();
                    }else {
                        view.noFastRecruitDialogByNet();
                    }
                }else {
                    view.showFastRecruitDialog();
                }
                break;
            case 11473155:
                // The cast assumes the data source sent an Integer for this type code, which
                // getTitleRed only does when the count is non-null.
                view.resetTitleRightRed((Integer) object);
                break;
        }
    }

    @Override
    public void noDataCallBack(long city, long scoreId, long jobId, int companyType,
                               int money, int page, int type, boolean max) {
        if (view == null) return;
        // Loading more is ended first, using the page and the last known totalPage. judgeChoose
        // then decides between noList(page) when it returns false and noDate when it returns true.
        view.cancelLoadMore(page, totalPage, max);
        if (!view.judgeChoose(city, scoreId, jobId, companyType, money)){
            view.noList(page);
        }else {
            view.noDate();
        }
    }

    @Override
    public void noNetCallBack(long city, long scoreId, long jobId, int companyType,
                              int money, int page, int type, boolean max) {
        if (view == null) return;
        view.cancelLoadMore(page, totalPage, max);
        view.noNet();
    }

    @Override
    public void successCallBack(Object object, long city, long scoreId, long jobId, int companyType,
                                int money, int page, int type, boolean max) {
        if (view == null) return;
        switch (type) {
            case 11473154:
                RecruitListEntity moreEntity = (RecruitListEntity) object;
                // totalPage is updated even when this page has no rows, so a later cancelLoadMore
                // sees the server's page count.
                totalPage = moreEntity.getAllPage();
                if (moreEntity.getData() != null && moreEntity.getData().size() > 0) {
                    view.cancelLoadMore(page, totalPage, max);
                    view.resetList(moreEntity.getData(), max);
                } else {
                    // A page with an empty or null data list is handled exactly like a no-data
                    // result for the same filters.
                    this.noDataCallBack(city, scoreId, jobId, companyType,money,page,type,max);
                }
                break;
        }
    }

    /**
     * After this call, every pending callback finds view null and returns without touching the UI.
     */
    public void removeView() {
        view = null;
    }

    public void getNewestApp() {
        dataSource.getNewestApp(UserInfoHelper.getUserId(), this);
    }

    public void praiseApp(int id, long userId, int praiseValue) {
        dataSource.praiseApp(id, userId, praiseValue, UserInfoHelper.getUserId(), this);
    }

    /**
     * X and Y run as two separate animators with their default duration, going 1 → 1.2 → 0.8 →
     * 0.2. startZoomOutAnimation plays the same values in reverse.
     */
    public static void startZoomInAnimation(View view){

        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX",
                1f, 1.2f, 0.8f,0.2f);

        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY",
                1f, 1.2f, 0.8f,0.2f);
        objectAnimatorX.start();
        objectAnimatorY.start();
    }

    public static void startZoomOutAnimation(View view){
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX",
                0.2f,  0.8f, 1.2f,1f);

        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY",
                0.2f,  0.8f, 1.2f,1f);
        objectAnimatorX.start();
        objectAnimatorY.start();
    }


    public void spannableString(TextView tvTitle,String qiugou){
        String content = "喜获" + qiugou + "offer";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(AppHelper.context().getResources().getColor(R.color.recruit_cl_speech_title));
        // The span starts after the two-character prefix "喜获" and ends before the five-character
        // "offer", so only qiugou is coloured. With qiugou "ABC", the content is 10 characters and
        // the span covers 2 to 5.
        spannableString.setSpan(span, 2, content.length() - 5 , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
    }

    public void jumpJobWords() {
        // When logged out, the page opens with only the device's unique id in the query string.
        String loginUrl = EnvironmentUrls.apiRecruitURL() + "wap/g-p/jobWords?deviceId=" + UniqueIdManager.Companion.getINSTANCE().getUniqueID();
        //带登录信息
        if (UserInfoHelper.isLogin()) {
            WapLoginFree wapLoginFree = new WapLoginFree();
            wapLoginFree.setDeviceId(AppInfoHelper.getDeviceId());
            // When logged in, the URL is replaced with the one NewWapLoginUrlUtil builds from code
            // "76" and the device id, so the web page receives the login details.
            loginUrl = NewWapLoginUrlUtil.getWapUrl("76", wapLoginFree);
        }
        Intent intent = new Intent(AppHelper.context(), WebViewActivity.class);
        intent.putExtra("url", loginUrl);
        // The activity is started from the application context rather than an Activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppHelper.context().startActivity(intent);
    }

}
