/*
 * Lists a class's lessons for offline caching and queues a chosen lesson's video for download. The
 * intent's LearnParamBean supplies the class and student ids. CourseDownloadPresenter loads the
 * lessons into setChapterList. After a tap on a lesson not yet cached, the presenter fetches its
 * extra info and answers in downLoad, which builds a DownTaskEntity for DownManager. Both paths
 * refill or redraw the one courses list the adapter shares, and the storage dialog writes the
 * static NetConfig.storageType that the label reads back.
 */
package com.evdanix.ai_class.ui.addofflinecache.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.ui.addofflinecache.dialog.StorageLocationDialog;
import com.evdanix.duiadown.DownManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.SingleToastHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CourseDownloadContract;
import unnamed.CourseDownloadPresenter;
import unnamed.CourseListAdapter;
import unnamed.NetConfig;

/**
 * Caching a class's lessons for offline watching: the class's bought lessons by chapter with their download
 * state; a tap on one fetches its video info and adds its video to the downloads. The storage (phone or SD card)
 * is chosen in the storage dialog.
 */
public class AddOfflineCacheActivity extends DActivity implements CourseDownloadContract.CourseDownloadView, View.OnClickListener {

    private LearnParamBean learnParam;
    private CourseDownloadPresenter presenter;
    private CourseListAdapter adapter;
    /**
     * Shared with CourseListAdapter by reference, so it is changed in place with clear and addAll
     * and then announced with notifyDataSetChanged rather than replaced.
     */
    private final List<CourseBean> courses = new ArrayList<>();
    private TextView storageView;
    private TextView emptyView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_add_offline_cache;
    }

    @Override
    public void initDataBeforeView() {
        learnParam = (LearnParamBean) getIntent().getSerializableExtra("learnParamBean");
        // Without the intent extra the screen closes, but a blank bean is still set so the later
        // steps that read learnParam find an object instead of null.
        if (learnParam == null) {
            learnParam = new LearnParamBean();
            finish();
        }
        presenter = new CourseDownloadPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        storageView = FBIA(R.id.tv_storage);
        emptyView = FBIA(R.id.tv_empty);
        ListView listView = FBIA(R.id.lv_courses);
        adapter = new CourseListAdapter(this, courses);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                CourseBean bean = courses.get(position);
                // Any down_state other than 0 counts as already queued: it shows a toast and sends
                // no request, so a lesson is not added twice.
                if (bean.getDown_state() != 0) {
                    SingleToastHelper.showCenterMessage("已在缓存列表中");
                    return;
                }
                presenter.getCourseExtraInfo(bean, learnParam.getClassStudentId(), learnParam.getClassTypeId());
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ((TextView) FBIA(R.id.tv_title)).setText(learnParam.getClassName());
        showStorage();
    }

    @Override
    public void initDataAfterView() {
        // The same class id goes in as both of the first two arguments, and the last is 1 for an
        // audited class and 0 otherwise. For example, auditClassId 30 sends 30 twice and a final
        // 1, while auditClassId 0 with classId 12 sends 12 twice and a final 0.
        presenter.getClassCourse(classId(), classId(), learnParam.getClassStudentId(), learnParam.getUserId(),
                learnParam.getAuditClassId() != 0 ? 1 : 0);
    }

    @Override
    public void initListener() {
        FBIA(R.id.tv_back).setOnClickListener(this);
        storageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        } else if (v.getId() == R.id.tv_storage) {
            final StorageLocationDialog dialog = StorageLocationDialog.getInstance(true, true, Gravity.BOTTOM)
                    .setTitle("选择存储位置")
                    .setSDCardIsInvisible(false);
            dialog.setStorageOnClick(new StorageLocationDialog.StorageLocationListener() {
                @Override
                public void SDCardStorageOnClick() {
                    // The choice is kept in a static field, so it outlives this screen;
                    // showStorage reads it right away to update the label.
                    NetConfig.storageType = 3;
                    showStorage();
                    dialog.dismiss();
                }

                @Override
                public void PhoneStorageOnClick() {
                    NetConfig.storageType = 1;
                    showStorage();
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    /** The audit class's lessons when the class is audited, else the class's own. */
    private int classId() {
        // Example: auditClassId 0 and classId 12 give 12, while auditClassId 30 gives 30 whatever
        // classId is. The lesson request and each download task both use this id.
        return learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId();
    }

    private void showStorage() {
        // Only 3 shows the SD card label; every other value shows the phone label.
        storageView.setText(NetConfig.storageType == 3 ? "存储位置：SD卡" : "存储位置：手机");
    }

    @Override
    public void setChapterList(List<CourseBean> courseDatas) {
        courses.clear();
        if (courseDatas != null) courses.addAll(courseDatas);
        // The refilled list goes to changeDownStatus before the redraw, so whatever the presenter
        // sets on the beans is shown in the same pass; the empty label shows for a null or empty
        // answer.
        presenter.changeDownStatus(courses);
        emptyView.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void downLoad(CourseBean courseBean, CourseExtraInfoBean extraInfoBean) {
        DownTaskEntity entity = new DownTaskEntity();
        entity.setClassID(String.valueOf(classId()));
        entity.setClassName(learnParam.getClassName());
        entity.setClassImg(learnParam.getClassImg());
        entity.setSkuId(String.valueOf(learnParam.getSkuId()));
        entity.setChapterId(courseBean.getChapterId());
        entity.setChapterName(courseBean.getChapterName());
        entity.setCourseId(courseBean.getCourseId());
        entity.setCourseName(courseBean.getCourseName());
        entity.setVideoId(String.valueOf(extraInfoBean.getVideoId()));
        entity.setDownUrl(String.valueOf(extraInfoBean.getVideoId()));
        entity.setDownType(99);
        entity.setStatus(100);
        // Only a return of 10 shows the confirmation toast; the list is redrawn after every call
        // whatever the result.
        if (DownManager.getInstance().addTask(entity) == 10) {
            SingleToastHelper.showCenterMessage("已加入缓存");
        }
        presenter.changeDownStatus(courses);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this screen from the presenter once it is destroyed.
        presenter.removeView();
    }
}
