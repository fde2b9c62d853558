/*
 * Exposes methods to a WebView page through @JavascriptInterface and turns page requests into
 * native navigation, login, sharing, feedback events and the one-tap resume delivery flow.
 * Delivery runs Resumes, then showDialog, then possibly checkSendResume. It picks among the
 * ResumeDialogs using the resume progress stored in preferences and the results of two
 * ResumeRequest calls. The activity, WebPageView and share callback given to the constructor are
 * kept in fields and used by the paths that show UI, share or finish the page.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.recruit.RecruitManager;
import com.evdanix.recruit.api.ShareCallBack;
import com.evdanix.recruit.entity.CheckSendResume;
import com.evdanix.recruit.entity.ResumeIdEntity;
import com.evdanix.recruit.event.JobRecommendFeedbackEvent;
import com.evdanix.recruit.ui.map.view.MapActivity;
import com.evdanix.recruit.ui.resume.view.ResumeActivity;
import com.evdanix.recruit.ui.resume.view.TipResumeActivity;
import com.evdanix.recruit.ui.webview.view.WebPageView;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;

/**
 * H5与Android的交互
 */

public class WebJsBridge {

    /**
     * Host activity used to start activities and show dialogs, and also the context for preference
     * reads.
     */
    private FragmentActivity context;
    private ShareCallBack callBack;
    /**
     * May be null; the sharing and feedback paths check it before use.
     */
    private WebPageView webPage;

    public WebJsBridge(FragmentActivity context, WebPageView webPage, ShareCallBack callBack) {
        this.context = context;
        this.webPage = webPage;
        this.callBack = callBack;
    }


    @JavascriptInterface
    public void jumpToMap(double x, double y, String mAddress, String mTitle) {

        // Without a network connection a toast is shown and the map is not opened.
        if (!NetWorkUtils.hasNetWorkConection(AppHelper.context())) {
            SingleToastHelper.showShort("请检查您的网络");
            return;
        }

        Intent intent = new Intent(context, MapActivity.class);
        // x is sent as the lat extra and y as lon, while mAddress goes under name and mTitle under
        // address.
        intent.putExtra("lat", x);
        intent.putExtra("lon", y);
        intent.putExtra("name", mAddress);
        intent.putExtra("address", mTitle);
        // A default category and a new-task flag are set before resolving. If no activity resolves
        // the intent, the call ends without any message.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 判断在APP上能否用该intent处理地图跳转
        if (intent.resolveActivity(AppHelper.context().getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    //跳转至原生页面
    @JavascriptInterface
    public void jumpNativePage(String pageName) {

        // Tags are tested by substring in the order WSJL, SPLB, SPXQ, so a name containing more
        // than one tag takes the first match. Names with no tag do nothing.
        if (pageName.contains("WSJL")) {
            //判断登陆状态
            if (UserInfoHelper.isLogin()) {
                // Progress is read with a null default. An unset value and "0" both go through the
                // first-creation check, while any other value, such as "40", opens ResumeActivity
                // directly.
                String resumeProgress = ClassPreferences.getResumeProgress(context, null);
                int userId = (int) UserInfoHelper.getUserId();
                if (ToolUtils.checkString(resumeProgress)) {

                    if (resumeProgress.equals("0")) {
                        //查询此uid是否为首次创建简历
                        boolean isFirstCreat = ClassPreferences.getCreateResumeIsFirst(context, userId);
                        if (isFirstCreat) {

                            context.startActivity(new Intent(context, TipResumeActivity.class));

                        } else {
                            context.startActivity(new Intent(context, ResumeActivity.class));
                        }
                    } else {
                        context.startActivity(new Intent(context, ResumeActivity.class));
                    }


                } else {
                    boolean isFirstCreat = ClassPreferences.getCreateResumeIsFirst(context, userId);
                    if (isFirstCreat) {
                        context.startActivity(new Intent(context, TipResumeActivity.class));
                    } else {
                        context.startActivity(new Intent(context, ResumeActivity.class));
                    }

                }

            } else { //未登录
                // When the user is not logged in, the login callback gets a bundle whose task is
                // finish. The delivery path instead uses task scheme and passes the sid.
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("resume_from_recruit", "lg");
                bundle.putString("scene", "job_index");
                bundle.putString("position", "r_jylbyzcwz_jobregister");
                RecruitManager.getInstance().getCallBack().toLogin(bundle);
            }
        } else if (pageName.contains("SPLB")) {
            // The list id is the segment after the first "&", so "SPLB&12" gives "12"; the name
            // must contain that segment.
            RecruitManager.getInstance().getCallBack().toVideoList(pageName.split("&")[1]);
        } else if (pageName.contains("SPXQ")) {//视频详情页
            // The detail page takes the next two segments, so "SPXQ&7&3" calls
            // toVideoDetail("7","3").
            String[] cs = pageName.split("&");
            RecruitManager.getInstance().getCallBack().toVideoDetail(cs[1],cs[2]);
        }
    }

    //空实现，保留给H5调用
    @JavascriptInterface
    public void getInformation(int id, String name) {

    }

    //H5分享
    @JavascriptInterface
    public void getNewInformation(int id, String name, String desc, String shareDesc, String categoryId) {
        // Shares the position, then hides the page's progress indicator when a page is attached.
        RecruitShareUtils.showZhiweiContent(context,id,name,desc,shareDesc,categoryId,callBack);
        if (webPage != null) {
            webPage.hideProgress();
        }
    }

    //空实现，保留给H5调用
    @JavascriptInterface
    public void getNewInformation(int id, String name,String desc) {

    }

    //一键投递
    @JavascriptInterface
    public void Resumes(long uid, long sid, long rid) {
        // Network is checked before login, so an offline user gets a toast instead of the login
        // screen.
        if (!NetWorkUtils.hasNetWorkConection(AppHelper.context())) {
            SingleToastHelper.showShort("请检查您的网络");
            return;
        }

        //判断登陆状态
        if (!UserInfoHelper.isLogin()) {
            // The login bundle carries the sid as a string, with task scheme.
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "scheme");
            bundle.putString("sid", sid + "");
            bundle.putString("scene", "job_index");
            bundle.putString("position", "r_zwxqyzcwz_jobregister");
            RecruitManager.getInstance().getCallBack().toLogin(bundle);
            return;
        }
        if (!NetWorkUtils.hasNetWorkConection(AppHelper.context())) {
            SingleToastHelper.showShort("请检查您的网络");
            return;
        }
        String resumeProgress = ClassPreferences.getResumeProgress(context, "");
        int progress = 0;
        // A missing, "0" or unparsable progress stays 0. For example, "80" becomes 80 and "abc"
        // becomes 0.
        if (ToolUtils.checkString(resumeProgress) && !resumeProgress.equals("0")) {
            try {
                progress = Integer.valueOf(resumeProgress);
            } catch (Exception e) {
                progress = 0;
            }
        }
        long userId = (long) UserInfoHelper.getUserId();
        showDialog(userId, sid, rid, progress);
    }

    /**
     * 一键投递时，展示弹框
     *
     * @param progress
     * @param userId
     * @param recordId
     */
    private void showDialog(long userId, long recordId, long rid, int progress) {
        // A progress of 0 or below is treated as no resume, so only the create dialog is shown and
        // no request is made.
        if (progress <= 0) {

            ResumeDialogs.showCreateResumeDialog(context);

        } else {
            //获取resume_id
            new ResumeRequest().getResumeIdByUserId(userId, new MVPModelCallbacks<ResumeIdEntity>() {
                @Override
                public void onSuccess(ResumeIdEntity model) {
                    if (model != null) {
                        // 100 or above shows the send dialog directly, while 1 to 99 asks the
                        // server first. For example, 100 goes to showResumeSendDialog and 60 goes
                        // to checkSendResume.
                        if (progress >= 100) {
                            //展示关联投递
                            ResumeDialogs.showResumeSendDialog(context,webPage, userId, recordId, model.getId());

                        } else {
                            //确认是否可投
                            checkSendResume(userId, recordId, model.getId(), progress);
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onException(BaseModel model) {

                }
            });

        }
    }

    /**
     * 确认简历是否可以一键投递
     *
     * @param sid
     */
    private void checkSendResume(long userId, long sid, long resumeId, int progress) {

        ResumeRequest resumeRequest = new ResumeRequest();
        resumeRequest.checkSendResume(resumeId, new MVPModelCallbacks<CheckSendResume>() {
            @Override
            public void onSuccess(CheckSendResume model) {

                // Only a true isCheckSendResume offers the modify-or-send dialog, with progress as
                // its type. A false result, a null model, an exception and an error all show the
                // cannot-send dialog.
                if (model != null && model.isCheckSendResume()) {
                    //提示修改简历未修改，确认投递
                    ResumeDialogs.showModifyResumeDialog(context,webPage, progress, userId, sid, resumeId);

                } else {
                    //提示不能投
                    ResumeDialogs.showPersonalInfoDialog(context, progress);
                }

            }

            @Override
            public void onException(BaseModel model) {
                ResumeDialogs.showPersonalInfoDialog(context, progress);
            }

            @Override
            public void onError(Throwable e) {
                ResumeDialogs.showPersonalInfoDialog(context, progress);
            }
        });
    }


    /**
     * 推荐职位反馈
     *
     * @param id
     * @param exp
     */
    @JavascriptInterface
    public void positionFeedback(int id,int exp) {

        // The toast and finish happen only when a page is attached, but the feedback event is
        // posted either way.
        if (webPage != null) {
            SingleToastHelper.showCenterMessage("感谢您的反馈");
            webPage.finishActivity();
        }
        JobRecommendFeedbackEvent event = new JobRecommendFeedbackEvent();
        event.setMsgId(id);
        event.setFeedbackId(exp);
        EventBusHelper.postSticky(event);
    }
}
