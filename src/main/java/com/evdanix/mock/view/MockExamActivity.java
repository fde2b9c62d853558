/*
 * Lists mock exams for either a class member (a nonzero classId extra) or a logged-in user
 * (classId 0), and lets each exam's courseware be opened or downloaded. Every resume asks the
 * presenter for the list, over the network or from cache, and the presenter answers through
 * setListData or setLoadingLayoutState. downloadMap, keyed by exam id, is the same instance held
 * by the adapter and by CourseDownloader, so changing it and notifying the adapter redraws
 * download states. EventBus events drive opening courseware (ClickCourseWareEvent) and marking
 * finished downloads (TextDownEvent); the presenter's view is released in onDestroy.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.mock.adapter.MockExamAdapter;
import com.evdanix.ai_class.dialog.OneBtTitleDialog;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.other.ClickCourseWareEvent;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.mock.utils.CourseDownloader;
import com.evdanix.mock.utils.UrlUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownEvent;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_mock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MockExamManager;
import unnamed.MockExamPresenter;
import unnamed.DaoManager;
import unnamed.TextDownManager;

/**
 * Description 模考大赛 考试估分
 */

public class MockExamActivity extends DActivity implements MockExamListView {


    private MockExamPresenter presenter;
    private int classId;
    TextDownManager downloadManager;
    TextDownBeanDao textDownBeanDao;
    /**
     * Keyed by exam id and shared with the adapter and the downloader, so it is only cleared and
     * refilled in place, never replaced.
     */
    private Map<Long, TextDownBean> downloadMap = new HashMap<>();

    private ListView listView;
    private MockExamAdapter adapter;
    private List<ClassMockExamsBean> examList;
    private int skuId;
    private TitleView titleView;
    private RelativeLayout emptyLayout;
    private TextView emptyTv, moreTv;
    private ProgressDialog loadingDialog;
    /**
     * Set in initDataBeforeView: true when classId is 0; it picks the user-history requests and
     * makes downloads use the user id in place of a class id.
     */
    private boolean isUserMode = false;
    /**
     * Stays -1 when the extra is missing; only the value 1 selects the "考试估分" title and empty
     * text, and any other value gives "模考大赛".
     */
    private int mockType = -1;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.mock_activity_banji_mock_exam;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new MockExamPresenter(this);
        classId = getIntent().getIntExtra("classId", 0);// 普通班级用户为班级id 登录用户 为0
        skuId = getIntent().getIntExtra("skuId", 0);// 流程id
        mockType = getIntent().getIntExtra("mockType", -1);
        // For example, classId 25 gives class mode, and a missing extra (0) gives user mode.
        if (classId != 0) {
            isUserMode = false;// 普通班级用户
        } else { // clsId 为0
            isUserMode = true;// 登录用户

        }
        if (skuId == 0) { //流程id为0
            finish();
        }
    }

    @Override
    public void findView(View view, Bundle bundle) {
        listView = FBIA(R.id.lv_mock_exam);
        titleView = FBIA(R.id.title_view);
        emptyLayout = FBIA(R.id.rl_empty);
        emptyTv = FBIA(R.id.tv_empty);
        moreTv = FBIA(R.id.tv_more);
        initLoadingView(R.id.loading_layout);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        String titleMiddle;
        titleMiddle = mockType == 1 ? "考试估分" : "模考大赛";
        titleView.setBgColor(R.color.white).setMiddleTv(titleMiddle, R.color.cl_333333).setLeftImageView(
                R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public void initDataAfterView() {
        textDownBeanDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        downloadManager = TextDownManager.getInstance();//下载接口
        examList = new ArrayList<>();
        // The adapter gets the same examList and downloadMap instances, so setListData only
        // refills them; its callback asks the presenter for getExamQuery(1).
        adapter = new MockExamAdapter(this, examList, downloadMap,
                mockType
                , isUserMode, skuId, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                presenter.getExamQuery(1);
            }
        });
        listView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, so the list and download states are
        // refreshed after leaving it.
        getData();
    }

    private void getData() {

        // Without a network the cached form of the same query is used; the mode chooses user
        // history by mockType or class exams by classId and skuId.
        if (!ToolUtils.hasNetWorkConection()) {
            if (isUserMode) {
                presenter.getUserMockExamHistoryFromCache(mockType);
            } else {
                presenter.getMockExaminationsFromCache(classId, skuId);
            }
        } else {
            if (isUserMode) {
                presenter.getUserMockExamHistory(mockType);
            } else {
                presenter.getMockExaminations(classId, skuId);
            }
        }
    }

    @Override
    public void initListener() {
        if (MockExamManager.getInstance().getMockCallBack().isShowBaoBan()) {
            moreTv.setVisibility(View.VISIBLE);
        } else {
            moreTv.setVisibility(View.GONE);
        }
        BindingClickHelper.clicks(moreTv, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                MockExamManager.getInstance().getMockCallBack().jumpToGoodsList();
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setListData(List<ClassMockExamsBean> list, Map<Long, TextDownBean> downBeanMap) {
        // When the list view is missing or ToolUtils.checkList rejects the list, the empty state 2
        // is shown and the previous rows are left in place.
        if (listView != null && ToolUtils.checkList(list)) {
            // clear followed by putAll keeps the map instance the adapter and downloader hold.
            downloadMap.clear();
            downloadMap.putAll(downBeanMap);
            examList.clear();
            examList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            setLoadingLayoutState(2);
        }
    }

    @Override
    public void setLoadingLayoutState(int state) {
        // State 2 shows the empty layout with a type-specific message, and every other state hides
        // it; the base class still handles each state afterwards.
        if(state==2){
            emptyLayout.setVisibility(View.VISIBLE);
            if (mockType == 1) {
                emptyTv.setText("暂无考试估分");
            } else {
                emptyTv.setText("暂无模考大赛");
            }

        }else{
            emptyLayout.setVisibility(View.GONE);
        }
        super.setLoadingLayoutState(state);
    }

    @Override
    public void RequestInterfaceAgain() {
        // A retry repeats the same network or cache choice as onResume.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the presenter stops calling back into this view.
        presenter.removeView();
    }
    /*
     * PPT/PDF 打开
     *
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCourseWare(ClickCourseWareEvent event) {
        // Events of type 1 are ignored here.
        if (event == null || event.getType() == 1) {
            return;
        }

        final ClassMockExamsBean bean = event.getBean();

        // With no entry the file is downloaded; with a matching url, state 1 opens the stored file
        // and any other state shows a toast; with a different url the old record is deleted and a
        // dialog offers a new download.
        if (downloadMap.get((new Long(bean.getId()))) != null) {//下载信息里存在这个下载项

            // The stored url is compared with UrlUtils.getFileUrl of the current pptUrl, so a
            // changed courseware url on the server makes the cached file stale.
            if (downloadMap.get((long) bean.getId()).getDownUrl().equals(UrlUtils.getFileUrl(bean.getPptUrl()))) {//下载信息里存着的下载地址和下载的地址相同
                if (downloadMap.get((new Long(bean.getId()))).getDownState() == 1) {//是否已下载成功
                    //说明已经下载成功了.直接打开.
                    Intent intent = new Intent(this, OpenTextActivity.class);
                    intent.putExtra("fileName", bean.getName());
                    intent.putExtra("source", 2);
                    intent.putExtra("filePath", downloadMap.get((new Long(bean.getId()))).getFilepath());
                    startActivity(intent);
                } else {//下载中
                    SingleToastHelper.showShort("下载中");
                }
            } else {//下载信息中的url 和 请求的url不同.把旧的删除.重新下载新的.
                //并且重新下载
                MockExamManager.getInstance().getMockCallBack().delRecord(
                        downloadMap.get((new Long(bean.getId()))).getFilepath(),
                        bean.getClassId(),
                        bean.getId(),
                        bean.getName(),
                        bean.getName());
                // The new download starts only when the dialog's button is tapped.
                OneBtTitleDialog.getInstance(false, false, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).setActionTv("知道了").setTitleTv("老师更新了课件内容，需要重新缓存").setOnClickListener(new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        startDownLoadPdf(bean, isUserMode);//同步下载
                    }
                }).show(getSupportFragmentManager(), null);

            }
        } else {//没有下载过
            startDownLoadPdf(bean, isUserMode);//同步下载

        }
    }


    private void startDownLoadPdf(ClassMockExamsBean bean, boolean mode) {
        // In user mode the logged-in user id, cast to int, takes the class-id slot; otherwise the
        // exam's own class id is used.
        int classId = mode ? (int) UserInfoHelper.getUserId() : bean.getClassId();
        // The downloader receives the shared downloadMap, the DAO and the manager; on success only
        // the list is redrawn.
        new CourseDownloader(this).start2Down(bean, textDownBeanDao, bean.getName(),
                "1", "", 1, classId, downloadMap, downloadManager, new DownCallBack() {
                    @Override
                    public void onSuccess() {
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /*
     * 下载完成
     * */
    @Subscribe
    public void onEvent(TextDownEvent event) {
        // Only event type 0 is handled. The entry of the finished file, when no download of its
        // path is still active, is marked done (state 1), saved to the DAO and passed to FileEncoder.
        if (event != null && event.getEventtype() == 0) {
            // Records whether any entry changed, so the adapter is notified once after the loop
            // instead of once per match.
            boolean set = false;
            for (Long id : downloadMap.keySet()) {
                if (event.getCurrentfinishInfo().getFilepath().equals(downloadMap.get(id).getFilepath())
                        && downloadManager.queryDowningByFilepath(downloadMap.get(id).getFilepath()) == null) {
                    //下载管理里没有.说明下载完成
                    //设为下载成功状态
                    downloadMap.get(id).setDownState(1);
                    textDownBeanDao.update(downloadMap.get(id));
                    //加密
                    FileEncoder.encode(downloadMap.get(id).getFilepath());
                    set = true;
                }
            }
            if (set) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showShareLoading() {
        // Created once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog();
            loadingDialog.setBack(true);
            loadingDialog.setTitleTv("加载中...");
        }
        loadingDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> downLoadUrlList) {
        // When ToolUtils.checkList rejects the url list, a network message is shown instead of the
        // dialog.
        if (ToolUtils.checkList(downLoadUrlList)) {
            CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).setData(downLoadUrlList).show(getSupportFragmentManager(), null);
        } else {
            SingleToastHelper.showCenterMessage("网络不给力，请检查网络设置");
        }
    }
}
