/*
 * Base activity for class screens that resolves a classBean from the intent, builds the presenter
 * and maps view callbacks onto loading-layout states. It shares classBean, learnParam, presenter
 * and chapterList with subclasses, and several hooks are left empty for them to fill. Course-list
 * loading, interview info requests and chapter refresh events all use the id from
 * getAuditOrClassId. That id prefers learnParam, which is set only in initListener, and falls back
 * to classBean. The activity also guards and routes the jump to the offline-cache screen.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.SharePreHelper;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentView;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ClassCoursePresenter;

public class ClassBaseActivity extends DActivity implements ClassBaseInteraction, ClassBaseView, AppointmentView {
    /**
     * Built in initDataBeforeView with this activity as both arguments, and detached in onDestroy.
     */
    protected ClassCoursePresenter presenter;
    protected ClassListBean classBean;
    protected int primaryColor;
    protected int whiteColor;
    public List<ChapterBean> chapterList;
    /**
     * Read from the "learnParamBean" extra in initListener, and null when the intent carries no
     * such extra.
     */
    LearnParamBean learnParam;

    @Override
    public int getCreateViewLayoutId() {
        return 0;
    }

    @Override
    public void findView(View viewMain, Bundle savedInstanceState) {

    }

    @Override
    public void initView(View viewMain, Bundle savedInstanceState) {

    }

    @Override
    public void initDataBeforeView() {
        //获取初始化传递的参数
        Bundle schemeBundle = getIntent().getBundleExtra("scheme");
        // A classBean inside the "scheme" bundle takes priority over a direct "classBean" extra.
        if (schemeBundle != null) {
            classBean = schemeBundle.getParcelable("classBean");
        } else {
            classBean = getIntent().getParcelableExtra("classBean");
        }
        presenter = new ClassCoursePresenter(this, this);
        primaryColor = ContextCompat.getColor(this, R.color.cl_13110f);
        whiteColor = ContextCompat.getColor(this, R.color.cl_ffffff);

        // The audio player on the shared frame helper is initialised each time a class screen is
        // created.
        AiClassFrameHelper.getInstance().initAudioPlayer();
    }

    @Override
    public void FragmentIsVisible() {
        if (presenter != null) {
            // Passes the id from getAuditOrClassId, and also the audit class id again, or 0 when
            // learnParam is absent.
            presenter.getClassCourseListFromCache((int) UserInfoHelper.getUserId(), getAuditOrClassId(), classBean.getClassStudentId(), (int) UserInfoHelper.getStudentId(), learnParam == null ? 0 : (int) learnParam.getAuditClassId(), 1, classBean.getSkuId());
        }
    }

    @Override
    public void RequestInterfaceAgain() {
        FragmentIsVisible();
    }

    @Override
    public void getClassInterViewInfo() {
        if (presenter == null || classBean == null) {
            return;
        }
        presenter.getClassInterViewInfo(getAuditOrClassId(), (int) UserInfoHelper.getUserId());
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void showEmpty() {
        setLoadingLayoutState(2);
    }

    @Override
    public void showProgress() {
        setLoadingLayoutState(0);
    }

    @Override
    public void hideProgress() {
        setLoadingLayoutState(1);
    }

    @Override
    public void showReload() {
        try {
            // Clicking the error layout re-runs the cached course-list load through
            // RequestInterfaceAgain; any exception thrown while showing the layout is dropped.
            loading_layout.showError(R.drawable.ai_v510_ic_def_nonet,
                    "网络连接失败，点击重新加载", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RequestInterfaceAgain();
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void refreshChapter() {
        if (presenter != null) {
            // The map comes from the presenter for the id chosen by getAuditOrClassId; the event
            // also carries the audit class id, or 0 without learnParam.
            Map<Long, TextDownBean> downMap = presenter.getDownCourseWare(getAuditOrClassId());
            // The event gets a copy made by ToolUtils.deepCopy rather than this activity's
            // chapterList.
            EventBusHelper.post(new ChapterRefreshEvent(downMap, 0, learnParam == null ? 0 : (int) learnParam.getAuditClassId(), ToolUtils.deepCopy(chapterList)));
        }
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> ids) {

    }

    public void jumpToDownload() {
        // Checks run in order: a shown pay-terms dialog stops the jump, then a missing network
        // shows a toast and stops it.
        if (ClassListDataHelper.showPayTermsStatusDialog(this, classBean)) return;
        //网络判断
        if (!NetWorkUtils.hasNetWorkConection(this)) {
            SingleToastHelper.showShort("网络连接异常，请检查您的网络");
            return;
        }

        // Opened from the class home with only its classBean: the cache screen's parameters come from that class.
        if (learnParam == null) {
            AiClassHelper.jumpAddOfflineCacheActivity(this, classBean.getClassId(), classBean, null);
            return;
        }
        Intent intent = new Intent(this, AddOfflineCacheActivity.class);
        // Forwards the intent's original learnParamBean extra, not the learnParam field, to the
        // cache screen.
        intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
        startActivity(intent);

    }

    @Override
    public void setCourseListData(List<ChapterBean> chapterList, int isLivingTheClass) {
        // Keeps the caller's list by reference; isLivingTheClass is ignored here.
        this.chapterList = chapterList;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.cl_13110f)
                .navigationBarEnable(false)
                .fullScreen(false)
                .init();
    }

    @Override
    public void scrollPercent(float percent) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initListener() {
        // Set here rather than in initDataBeforeView, so getAuditOrClassId and FragmentIsVisible
        // fall back to classBean values until this has run.
        learnParam = (LearnParamBean) getIntent().getSerializableExtra("learnParamBean");
    }

    @Override
    public void setClassInterViewBt(ClassInterViewBean classInterViewBean) {

    }

    //旁听班id优先，否则为班级id
    protected int getAuditOrClassId() {
        // Example: auditClassId 0 and classId 42 give 42, while auditClassId 7 gives 7. Without
        // learnParam the result comes from classBean, which must then be non-null.
        if (learnParam != null) {
            return learnParam.getAuditClassId() != 0 ? (int) learnParam.getAuditClassId() : (int) learnParam.getClassId();
        } else {
            return classBean.getClassId();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter, then sets the class-home dialog flag back to true
        // on every destroy.
        presenter.removeView();
        SharePreHelper.setClassShowDialogHomeDimension(true);
    }

}
