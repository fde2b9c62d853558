/*
 * Shows the resume detail screen. It loads the cached resume first and then the network copy
 * through the presenter, which calls back into the view methods below. Each of those callbacks
 * stores the bean in resumeDetail and redraws all of it or one section through the
 * ResumeDetailView wrapper. Clicks open an editor activity per section, send or preview the
 * resume, or change the avatar through a permission check and PhotoPicker. Section edits come back
 * as ResumeTypeItem events, which reload only that section and then recompute the completion
 * progress.
 */
package com.evdanix.recruit.ui.resume.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.recruit.R;
import com.evdanix.recruit.RecruitManager;
import com.evdanix.recruit.entity.ResumeDetailBean;
import com.evdanix.recruit.entity.ResumeEduExperienceBean;
import com.evdanix.recruit.entity.ResumeInfoBean;
import com.evdanix.recruit.entity.ResumeIntroduceBean;
import com.evdanix.recruit.entity.ResumeJobIntensionBean;
import com.evdanix.recruit.entity.ResumeQualiCertBean;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;
import com.evdanix.recruit.ui.resume.other.ResumeExperienceItem;
import com.evdanix.recruit.ui.resume.other.ResumeImportDialog;
import com.evdanix.recruit.ui.resume.other.ResumeTypeItem;
import com.evdanix.recruit.ui.resume.other.SendResumeDialog;
import com.evdanix.recruit.ui.resume.other.PhotoSourceDialog;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.PhotoPicker;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.TitleView;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ResumePresenter;
import unnamed.ResumeUtils;
import unnamed.RecruitShareUtils;

/**
 * 简历详情页
 */

public class ResumeActivity extends DActivity implements ResumeView, BaseListeners.ClickCallback {
    /**
     * Wrapper around the inflated layout, created in findView; it stays null until then, so any
     * earlier use would fail.
     */
    private ResumeDetailView contentView;
    private TitleView titleView;
    private ResumePresenter resumePresenter;
    /**
     * Completion percentage. It is read from preferences at start and replaced by each
     * setFinishProgress call; the value 0 is also one of the conditions for the first-visit import
     * prompt.
     */
    private int resumeProgress = 0;//简历进度
    /**
     * Becomes true on the first single-section refresh and is never reset. The 100% congratulation
     * toast is shown only when it is true, so a resume that is already complete on its first full
     * load shows no toast.
     */
    private boolean partialUpdate = false;//局部更新
    /**
     * Latest resume from the cache or the network; null until the first callback, which is why the
     * click handlers check it before use.
     */
    private ResumeDetailBean resumeDetail;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_resume;
    }

    @Override
    public void initDataBeforeView() {
        resumePresenter = new ResumePresenter(this);
        //赋值
        try {
            // The stored value is parsed as an int, e.g. "80" gives 80; null or non-numeric text
            // throws and is swallowed, leaving progress at 0.
            resumeProgress = Integer.valueOf(ClassPreferences.getResumeProgress(this, null));

        } catch (Exception e) {
        }
        // The picker must exist before the avatar dialog, onActivityResult or the permission
        // handler use it, since each of them dereferences it.
        initLQRPhoto();
    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        // The field is assigned from the layout wrapper here; this activity is also handed in, so
        // the wrapper's clicks reach onClick below.
        this.contentView = new ResumeDetailView(contentView, this, this);
        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        })
                .setMiddleTv("完善简历", 18, R.color.cl_333333)
                .setRightTv("案例", R.color.recruit_cl_core, 14, 16, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the prompt view before leaving, then opens the case URL in the
                        // preview activity without the download flag.
                        ResumeActivity.this.contentView.hidePomptView();
                        String url = RecruitShareUtils.jumpToResumeCase();
                        Intent intent = new Intent(ResumeActivity.this, ResumePreviewActivity.class);
                        intent.putExtra("url", url);
                        ResumeActivity.this.startActivity(intent);
                    }
                });
    }

    @Override
    public void initDataAfterView() {
        // Cache first so something shows at once, then the network request. A null item asks for a
        // full load, which setResumeInfoToView renders as a whole-resume redraw.
        resumePresenter.getResumeInfoFromCache((int) UserInfoHelper.getUserId());
        resumePresenter.getResumeInfo((int) UserInfoHelper.getUserId(), null);

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Remote switch for the send-resume button. It is shown only when the value is exactly
        // "1"; a missing or empty value (failing checkString) or any other value such as "0" hides
        // it.
        String v457_is_recruit = OnlineConfigAgent.getInstance().getConfigParams(this, "v457_fast_recruit_activity");
        boolean b = !ToolUtils.checkString(v457_is_recruit) || !v457_is_recruit.equals("1");
        if (b) {
            contentView.setSendVisOrGone(View.GONE);
        } else {
            contentView.setSendVisOrGone(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Section header ids open the editor for a new entry. The row ids (rl_*) instead carry
        // their bean in the view tag, so that entry opens for editing; a null tag does nothing.
        int id = v.getId();
        if (id == R.id.rl_baseinfo) {//基本信息
            Intent intent = new Intent(ResumeActivity.this, ResumeBaseInfoActivity.class);
            if (resumeDetail != null && resumeDetail.getResumeInfo() != null) {
                // Base info is sent as JSON under "date"; before the resume has loaded, the editor
                // opens without it.
                intent.putExtra("date", new Gson().toJson(resumeDetail.getResumeInfo()));
            }
            startActivity(intent);
        } else if (id == R.id.ll_job_intention) {//求职意向
            startActivity(new Intent(ResumeActivity.this, ResumePurposeActivity.class).putExtra("wherefrom", "resume"));
        } else if (id == R.id.ll_work_experience) {//工作经验
            startActivity(new Intent(ResumeActivity.this, ResumeExperienceActivity.class));
        } else if (id == R.id.ll_edu_experience) {//教育经历
            startActivity(new Intent(ResumeActivity.this, ResumeEducationActivity.class));
        } else if (id == R.id.ll_train_experience) {//培训经历
            startActivity(new Intent(ResumeActivity.this, ResumeTrainActivity.class));
        } else if (id == R.id.ll_certificate) {//证书/资质
            startActivity(new Intent(ResumeActivity.this, ResumeCertificateActivity.class));
        } else if (id == R.id.ll_introduction) {//自我介绍
            Intent intent = new Intent(ResumeActivity.this, ResumeSelfActivity.class);
            // The resume id is added only when it is non-zero, so a resume that is not yet saved
            // opens the editor without one.
            if (resumeDetail != null && resumeDetail.getResumeInfo() != null && resumeDetail.getResumeInfo().getResumeId() != 0) {
                intent.putExtra("resumeId", resumeDetail.getResumeInfo().getResumeId());
            }
            startActivity(intent);
        } else if (id == R.id.sdv_touxiang) {//修改头像
            // Checked before the dialog so no permission prompt or picker appears while offline.
            if (ToolUtils.hasNetWorkConection()) {
                PhotoSourceDialog photoSourceDialog = new PhotoSourceDialog(this, R.style.UIKit_Dialog_Fixed);
                photoSourceDialog.setOnPositionClickListener(new PhotoSourceDialog.PositionClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Position 0 (camera) needs CAMERA plus storage, position 1 (gallery)
                        // needs storage only, and any other position does nothing. A denial shows
                        // a toast and does not open the picker.
                        if (position == 0) {
                            //拍照
                            PermissionHelper.CheckStoragePermission(ResumeActivity.this, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void success() {
                                    clickCameraBt();
                                }

                                @Override
                                public void fail(List<String> deniedPermissions) {
                                    SingleToastHelper.showCenterMessage("权限获取失败");
                                }
                            }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        } else if (position == 1) {
                            //读取
                            PermissionHelper.CheckStoragePermission(ResumeActivity.this, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void success() {
                                    clickPicsBt();
                                }

                                @Override
                                public void fail(List<String> deniedPermissions) {
                                    SingleToastHelper.showCenterMessage("权限获取失败");
                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
                photoSourceDialog.show();
            } else {
                SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.net_error_tip));
            }
        } else if (id == R.id.rl_item_work_content) {//培训经历/工作经历
            // Type 0 opens the work editor and type 1 the training editor, each with the entry
            // under "date"; any other type is ignored.
            ResumeExperienceItem experienceItem = (ResumeExperienceItem) v.getTag();
            if (experienceItem != null) {
                switch (experienceItem.getType()) {
                    case 0://工作
                        Intent it = new Intent(ResumeActivity.this, ResumeExperienceActivity.class);
                        it.putExtra("date", experienceItem.getWorkExperienceBean());
                        startActivity(it);
                        break;
                    case 1://培训
                        Intent itt = new Intent(ResumeActivity.this, ResumeTrainActivity.class);
                        itt.putExtra("date", experienceItem.getTrainExperienceBean());
                        startActivity(itt);
                        break;
                }
            }
        } else if (id == R.id.rl_introduce_layout) {//自我介绍
            ResumeIntroduceBean bean= (ResumeIntroduceBean) v.getTag();
            if (bean!=null){
                Intent i=new Intent(ResumeActivity.this,ResumeSelfActivity.class);
                i.putExtra("date",bean);
                startActivity(i);
            }
        } else if (id == R.id.rl_job_intention) {//求职意向
            ResumeJobIntensionBean bean= (ResumeJobIntensionBean) v.getTag();
            if (bean!=null){
                Intent i=new Intent(ResumeActivity.this,ResumePurposeActivity.class);
                i.putExtra("date",bean);
                i.putExtra("wherefrom", "resume");
                startActivity(i);
            }
        } else if (id == R.id.rl_edu_experience) {//教育经历
            ResumeEduExperienceBean bean= (ResumeEduExperienceBean) v.getTag();
            if (bean!=null){
                Intent i=new Intent(ResumeActivity.this,ResumeEducationActivity.class);
                i.putExtra("date",bean);
                startActivity(i);
            }
        } else if (id == R.id.rl_certificate) {//证书资质
            ResumeQualiCertBean bean= (ResumeQualiCertBean) v.getTag();
            if (bean!=null){
                Intent i=new Intent(ResumeActivity.this,ResumeCertificateActivity.class);
                i.putExtra("date",bean);
                startActivity(i);
            }
        } else if (id == R.id.tv_import_train) {//同步课程经历
            List<ResumeTrainExperienceBean> trains = null;
            if (resumeDetail != null) {
                trains = resumeDetail.getResumeTrainExperience();
            }
            // Passes the current training list, or null if the resume hasn't loaded, to the host
            // callback. The import dialog opens only if checkList accepts the returned list;
            // otherwise a "nothing to sync" toast is shown.
            List<ResumeTrainExperienceBean> allFinishClass = RecruitManager.getInstance().getCallBack().getDuiaFinishClass(trains);
            if (ToolUtils.checkList(allFinishClass)) {
                new ResumeImportDialog().setParams(this, this, allFinishClass).show(getSupportFragmentManager(), "");
            } else {
                SingleToastHelper.showShort("暂无可同步班级");
            }

        } else if (id == R.id.tv_send_resume) {//发送简历
            // The sent state is read from the button label: text equal to "已发送" blocks a resend.
            // The request goes out only once resume info has loaded; otherwise the click is
            // silent.
            if (!NetWorkUtils.hasNetWorkConection(this)) {
                SingleToastHelper.showCenterMessage("网络连接失败，请检查后重试");
                return;
            }
            TextView t = contentView.sendResumeButton;
            if (t.getText().toString().equals("已发送")) {
                SingleToastHelper.showCenterMessage("7天内不可重复发送简历");
                return;
            }
            if (resumePresenter != null && resumeDetail != null && resumeDetail.getResumeInfo() != null) {
                resumePresenter.completeResumeRemind((int) UserInfoHelper.getUserId(), resumeDetail.getResumeInfo().getResumeId());
            }
        } else if (id == R.id.rl_preview) {//简历预览
            // Preview needs a non-empty username, so a resume without base info never reaches the
            // preview page.
            if (resumeDetail == null || resumeDetail.getResumeInfo() == null || !ToolUtils.checkString(resumeDetail.getResumeInfo().getUsername())){
                SingleToastHelper.showShort("请填写基本信息后预览");
                return;
            }
            String                 url    = RecruitShareUtils.getResumePreviewUrl();
            Intent                 intent = new Intent(ResumeActivity.this, ResumePreviewActivity.class);
            intent.putExtra("url", url);
            // Unlike the case page opened from the title bar, this preview gets the download
            // option.
            intent.putExtra("isShowDownload",true);
            startActivity(intent);
        }
    }

    @Override
    public void setCacheResumeInfoToView(ResumeDetailBean resumeInfoList) {
        // Cached data is drawn with the stored progress. The send state is taken from the local
        // flag only when offline, because online the network path fetches it through
        // getSendStatus.
        resumeDetail = resumeInfoList;
        contentView.initResume(resumeInfoList, resumeProgress);
        if (!NetWorkUtils.hasNetWorkConection(this)) {
            if (RecruitShareUtils.getResumeSentState()) {
                changeSendStatus(true);
            } else {
                changeSendStatus(false);
            }
        }
    }

    @Override
    public void setResumeInfoToView(ResumeDetailBean resumeInfoList, ResumeTypeItem item) {
        // Requires resumeInfoList and its getResumeInfo() to be non-null, otherwise this throws
        // before anything is stored or drawn.
        resumePresenter.getSendStatus((int) UserInfoHelper.getUserId(), resumeInfoList.getResumeInfo().getResumeId());
        resumeDetail = resumeInfoList;
        // Runs after each network load; the import prompt itself limits how often it can appear.
        isFirstToResume();
        // A null item means a full redraw. Types 0 to 6 redraw one section and any other type
        // redraws nothing, but both non-null cases go on to request fresh progress.
        if (item == null) {
            contentView.initResume(resumeInfoList, resumeProgress);
        } else {
            partialUpdate = true;
            switch (item.getType()) {
                case 0://基本信息
                    contentView.initResumeBaseInfo(resumeInfoList.getResumeInfo(), resumeProgress);
                    break;
                case 1://求职意向
                    contentView.initJobIntention(resumeInfoList.getResumeJobIntension());
                    break;
                case 2://工作经验
                    contentView.initWorkExperience(resumeInfoList.getResumeWorkExperience());
                    break;
                case 3://教育经历
                    contentView.initEduExperience(resumeInfoList.getResumeEduExperience());
                    break;
                case 4://培训经历
                    contentView.initTrainExperience(resumeInfoList.getResumeTrainExperience());
                    break;
                case 5://资格认证
                    contentView.initQualiCert(resumeInfoList.getResumeQualiCert());
                    break;
                case 6://自我介绍
                    contentView.initIntroduce(resumeInfoList.getResumeIntroduce());
                    break;
            }

            // The new progress arrives in setFinishProgress, which redraws the base-info header
            // with it.
            resumePresenter.getFinishProgress((int) UserInfoHelper.getUserId(), resumeInfoList.getResumeInfo());
        }
    }

    @Override
    public void setFinishProgress(int finishProgress, ResumeInfoBean bean) {
        // Example: a partial edit that moves the progress from 90 to 100 shows the toast; a first
        // full load already at 100 does not, since partialUpdate is still false.
        resumeProgress = finishProgress;
        contentView.initResumeBaseInfo(bean, resumeProgress);
        if (finishProgress >= 100) {
            if (partialUpdate) {
                SingleToastHelper.showCenterMessage("恭喜你，简历完善成功!");
            }
        }
    }

    @Override
    public void importTrainExperience(String json) {
        // Receives the JSON of the entries picked in the import dialog and hands it to the
        // presenter to save.
        resumePresenter.saveDate(json);
    }

    @Override
    public void setHeadPic(ResumeInfoBean url) {
        String picUrl = RecruitShareUtils.getPicUrl(url.getPicUrl());
        // String.replace changes every "//r" into "/r", e.g. ".../img//resume/a.jpg" becomes
        // ".../img/resume/a.jpg".
        String replace = picUrl.replace("//r", "/r");
        SingleToastHelper.showShort("修改成功");
        // The header shows the new image at once, and the progress is then recomputed because a
        // photo can change the completion percentage.
        contentView.setHeaderImage(replace);
        //刷新简历进度
        resumePresenter.getFinishProgress((int) UserInfoHelper.getUserId(), url);
    }

    @Override
    public void changeSendStatus(boolean isSent) {
        // Guarded because a callback may arrive while the wrapper is not set.
        if (contentView != null) {
            contentView.changeSendStatus(isSent);
        }
    }

    @Override
    public void sendResumeCallback(boolean isSuccess) {
        // The dialog is shown only on success; on failure nothing on screen changes here.
        if (isSuccess) {
            contentView.changeSendStatus(false);
            SendResumeDialog.getInstance().show(getSupportFragmentManager(), null);
        }
    }

    /**
     * EventBus delivers this on the main thread; priority 1 places it ahead of lower-priority
     * subscribers in the same thread mode. A null item is ignored.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(ResumeTypeItem item) {
        if (item != null) {
            resumePresenter.getResumeInfo((int) UserInfoHelper.getUserId(), item);
            //请求接口
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter, after super.onDestroy.
        resumePresenter.removeView();
    }


    /**
     * Created in initLQRPhoto and shared by the camera, gallery, activity-result and
     * permission-result paths.
     */
    PhotoPicker photoPicker;

    //拍照  相册修改头像
    public void clickCameraBt() {
        try {
            // Failures are only printed, so the user gets no message when the camera cannot start.
            photoPicker.takePhoto();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickPicsBt() {
        try {
            photoPicker.selectPhoto();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the picker whatever its requestCode, and super is not
        // called.
        photoPicker.attachToActivityForResult(requestCode, resultCode, data);
    }

    /**
     * 判断当前用户是否第一次进入简历页面  如果是弹出同步简历的提示
     */
    private void isFirstToResume() {
        // The prompt needs all four: a connection, progress 0, the per-user first-visit flag, and
        // a non-empty list of finished classes. The flag is written before the dialog opens.
        int userId = (int) UserInfoHelper.getUserId();
        boolean resumeIsFirst = ClassPreferences.getResumeIsFirst(AppHelper.context(), userId);
        boolean connection = NetWorkUtils.hasNetWorkConection(this);
        if (connection && resumeProgress == 0 && resumeIsFirst && ToolUtils.checkList(ResumeUtils.getAllFinishClass(null))) {
            ClassPreferences.setResumeIsFirst(AppHelper.context(), userId);
            new ResumeImportDialog().setParams(this, this, null).show(getSupportFragmentManager(), "");
        }
    }

    private void initLQRPhoto() {
        //拍照  相册修改头像
        photoPicker = new PhotoPicker(this, new PhotoPicker.Callback() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                try {

                    // Uploads only when online and the resume has a username. Otherwise the photo
                    // is only shown locally from its file path and is not uploaded.
                    if (NetWorkUtils.hasNetWorkConection(AppHelper.context()) && resumeDetail != null && resumeDetail.getResumeInfo() != null && ToolUtils.checkString(resumeDetail.getResumeInfo().getUsername())) {
                        resumePresenter.uploadHeadPic(resumeDetail.getResumeInfo(), outputFile, (int) UserInfoHelper.getUserId());
                    } else {
                        //设置本地头像
                        String p = outputUri.getPath();
                        contentView.setHeaderImage(RecruitShareUtils.getLoacalBitmap(p));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true);
    }

    final void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 10001 counts, and only the first permission's result is checked before
        // the camera starts.
        if (requestCode == 10001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            photoPicker.takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the hook rather than straight to a local handler;
        // handlePermissionResult above is package-visible and final.
        PermissionResultHook.hookOnRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
