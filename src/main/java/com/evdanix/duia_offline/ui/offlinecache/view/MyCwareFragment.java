/*
 * Shows the downloaded courseware of one class in a ListView, or a mock set when isMockCWare is
 * set, and lets the user open an item in a viewer or check items for deletion. TextDownPresenter
 * is created in initDataAfterView, asked for data in initListener, and asked again on each resume
 * after a pause; results arrive in setDataToList. Edit-mode changes come in as
 * MyClassRecordEventBean states over EventBus, and most of that work is handed to
 * OfflineCacheAdapter, whose returned list the fragment adopts. Item clicks post states 6 and 7
 * back. Finished downloads reach onEvent, which marks the database row done and splices the row
 * into the list under its chapter.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duia_offline.ui.offlinecache.adapter.OfflineCacheAdapter;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownEvent;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.DaoManager;
import unnamed.TextDownPresenter;

/**
 * 课件
 */

public class MyCwareFragment extends DFragment implements TbookCacheView{

    private ListView listView;
    /**
     * Header row inflated in initView and kept hidden; item positions shift by one only while a
     * ListView header is attached, and setDataToList detaches it when the result is empty.
     */
    View headView;
    private RelativeLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;
    private OfflineCacheAdapter adapter;
    private ProgressFrameLayout stateLayout;
    private TextDownPresenter presenter;
    /**
     * Rows read by item clicks and by chapter splicing; the edit-state handlers replace this
     * reference with the list the adapter returns, so it and the adapter's rows are meant to stay
     * the same rows.
     */
    List<TextDownBean> dataList = new ArrayList<>();
    private String classImg;
    private int classId = 0;
    /**
     * Read from the arguments; when true, both the first load and later reloads ask the presenter
     * for mock courseware instead of this class's downloads.
     */
    private boolean isMockCWare = false;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_text_downloaded;
    }

    @Override
    public void initDataBeforeView() {
        // Without arguments classId stays 0 and the mock flag stays false.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            classId = bundle.getInt("classId");
            classImg = bundle.getString("classImg");
            isMockCWare = bundle.getBoolean("isMockCWare");
        }
    }


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        listView = FBIF(R.id.lv_download);
        stateLayout = FBIF(R.id.state_layout);
    }


    /**
     * Creates the presenter that initListener and onResume call, so this must run before them; the
     * adapter starts on the shared, still empty dataList and the state layout is refreshed at
     * once.
     */
    @Override
    public void initDataAfterView() {
        presenter = new TextDownPresenter(this);
        adapter = new OfflineCacheAdapter(dataList);
        listView.setAdapter(adapter);
        adapter.norifyData(stateLayout, true);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // listView is passed only for layout params, since attach is false; the header and its
        // control layout are then hidden.
        headView = LayoutInflater.from(activity).inflate(R.layout.offline_item_downloading_top_layout, listView, false);
        initHeadView(headView);
        adapter = new OfflineCacheAdapter(dataList);
        listView.setAdapter(adapter);
    }

    private void initHeadView(View headView) {
        headView.setVisibility(View.GONE);
        controlLayout = headView.findViewById(R.id.rl_download_control_layout);
        controlIcon = headView.findViewById(R.id.iv_download_control);
        controlText = headView.findViewById(R.id.tv_download_control);
        controlLayout.setVisibility(View.GONE);
    }


    /**
     * Registers the header control click and starts the first data load; presenter is dereferenced
     * here, so initDataAfterView must already have run.
     */
    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(controlLayout, this);
        if (isMockCWare) {
            presenter.getMockCWareData();
        } else {
            presenter.getClassDownData(String.valueOf(classId));
        }
        //监听 ListView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // With one header attached, position 0 is the header, so a row maps to dataList index
            // position minus one; for example, a tap on position 3 reads dataList.get(2). In edit
            // mode a tap toggles the row's check flag; outside it, the course name and file path
            // are sent through a scheme intent with source 2.
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                //判断是否有 HeadView 带 hearview 的时候
                if (listView.getHeaderViewsCount() == 1) {
                    //判断是否添加头部边缘，
                    if (adapter.isEdit()) {
                        //加了 0 position
                        if (dataList.get(arg2 - 1).getOnCheck() == 0) {
                            dataList.get(arg2 - 1).setOnCheck(1);
                            // Checked rows are counted from scratch after each check, so state 7
                            // is posted only when the count equals the list size, e.g. 4 checked
                            // of 4; any uncheck posts state 6.
                            List<TextDownBean> checkList = new ArrayList<TextDownBean>();
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getOnCheck() == 1) {
                                    checkList.add(dataList.get(i));
                                }
                            }
                            if (checkList.size() == dataList.size()) {
                                MyClassRecordEventBean msg = new MyClassRecordEventBean(7);
                                EventBusHelper.post(msg);
                            }

                        } else {
                            dataList.get(arg2 - 1).setOnCheck(0);
                            MyClassRecordEventBean msg = new MyClassRecordEventBean(6);
                            EventBusHelper.post(msg);
                        }
                        // Redraws the rows so the changed check icon shows.
                        adapter.norifyData(stateLayout, false);
                    } else {
                        //putExtral数据
                        Intent intent = ActivityJumpHelper.getSchemeIntent(61569, null);
                        intent.putExtra("fileName", dataList.get(arg2 - 1).getCourseName());
                        intent.putExtra("source", 2);
                        intent.putExtra("filePath",
                                dataList.get(arg2 - 1).getFilepath());
                        getActivity().startActivity(intent);
                    }
                } else {
                    // No header attached, so positions match dataList indices directly.
                    if (adapter.isEdit()) {
                        if (dataList.get(arg2).getOnCheck() == 0) {
                            dataList.get(arg2).setOnCheck(1);
                            List<TextDownBean> checkList = new ArrayList<TextDownBean>();
                            //判断是否全部选中
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getOnCheck() == 1) {
                                    checkList.add(dataList.get(i));
                                }
                            }
                            if (checkList.size() == dataList.size()) {
                                MyClassRecordEventBean msg = new MyClassRecordEventBean(7);
                                EventBusHelper.post(msg);
                            }

                        } else {
                            dataList.get(arg2).setOnCheck(0);
                            MyClassRecordEventBean msg = new MyClassRecordEventBean(6);
                            EventBusHelper.post(msg);
                        }
                        adapter.norifyData(stateLayout, false);
                    } else {
                        Intent intent = ActivityJumpHelper.getSchemeIntent(61569, null);
                        intent.putExtra("fileName", dataList.get(arg2).getCourseName());
                        intent.putExtra("source", 2);
                        intent.putExtra("filePath", dataList.get(arg2).getFilepath());
                        getActivity().startActivity(intent);

                    }
                }
            }


        });
    }

    /**
     * The header control opens the add-offline screen only outside edit mode, so taps during
     * selection are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_download_control_layout && !adapter.isEdit()) {
            toAddOfflineActivity(classId);
        }
    }

    /**
     * Runs on the main thread with priority 100. States 1, 2, 3, 5 and 9 switch to normal mode,
     * switch to edit mode, check all, uncheck all and delete the checked rows; any other state is
     * ignored, including 6 and 7, which this fragment posts itself.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MyClassRecordEventBean event) {
        Log.e("MyCwareFragment", "MyClassRecordEventBean" + event.getState());
        switch (event.getState()) {
            case 1:
                toNormalState();
                break;
            case 2:
                toModifyState();
                break;
            case 3:
                selectAll();
                break;
            case 5:
                unselectAll();
                break;
            case 9:
                delCache();
                break;
        }
    }

    /**
     * Each of these handlers adopts the list the adapter returns, keeping dataList in step with
     * the adapter; only delCache refreshes the state layout afterwards.
     */
    public void unselectAll() {
        dataList = adapter.unselectAll();
    }

    @Override
    public void delCache() {
        dataList = adapter.delCache();
        adapter.norifyData(stateLayout, false);
    }

    @Override
    public void selectAll() {
        dataList = adapter.selectAll();
    }

    @Override
    public void toModifyState() {
        dataList = adapter.toModifyState();
    }

    @Override
    public void toNormalState() {
        dataList = adapter.clearAll();
    }

    /**
     * An empty result detaches the header. The rows are then copied into the existing dataList
     * object instead of adopting the caller's list, so the adapter keeps pointing at the same
     * list.
     */
    @Override
    public void setDataToList(List<TextDownBean> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            listView.getHeaderViewsCount();
        } else {
            listView.removeHeaderView(headView);
        }

        this.dataList.clear();
        this.dataList.addAll(dataList);
        adapter.setData(this.dataList);
        adapter.norifyData(stateLayout, false);
    }

    /**
     * Passes this class's id and image so the add-offline screen targets the same class.
     */
    @Override
    public void toAddOfflineActivity(int classId) {
        Intent intent = ActivityJumpHelper.getSchemeIntent(61574, null);
        intent.putExtra("classId", classId);
        intent.putExtra("classImg", classImg);
        startActivity(intent);
    }

    @Override
    public void setTbookDataToList(List<TextDownBean> tbookDataToList) {
    }
    /**
     * Created on the first finished-download event and reused after that.
     */
    TextDownBeanDao dao = null;

    /**
     * 课件下载完成：更新数据库中的下载状态，属于当前班级时加入列表
     * @param event
     */
    @Subscribe
    public void onEvent(TextDownEvent event) {
        // Accepts only event type 0 with download type 0. The row is looked up by the finished
        // file's path, and only its first match is marked and saved.
        if (event != null && 0 == event.getEventtype()) {
            if (event.getCurrentfinishInfo().getDownType() == 0) {
                if (dao == null) {
                    dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
                }

                QueryBuilder<TextDownBean> qb = dao.queryBuilder();
                qb.where(TextDownBeanDao.Properties.Filepath.eq(event.getCurrentfinishInfo().getFilepath()));
                if (qb.list() != null && qb.list().size() > 0) {
                    qb.list().get(0).setDownState(1);
                    dao.update(qb.list().get(0));
                    if (qb.list().get(0).getClassId() == classId) {
                        //handleFinishData 处理数据
                        handleFinishData(qb.list().get(0));
                    }
                }
            }
        }
    }
    /**
     * Inserts a finished item right after the first row whose chapterNameSource passes checkString
     * and whose chapterId equals the item's chapterOrder. For example, with rows [chapter 2 head,
     * file a] and a finished item of chapterOrder 2, it lands at index 1, before file a. With no
     * such row, the item becomes its own chapter head: chapterName and chapterOrder are copied
     * into chapterNameSource and chapterId, and the item is appended.
     */
    private void handleFinishData(TextDownBean textDownBean) {
        boolean isNeedRefresh = false;
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (ToolUtils.checkString(dataList.get(i).getChapterNameSource()) && textDownBean.getChapterOrder() == dataList.get(i).getChapterId()) {
                    dataList.add(i + 1, textDownBean);
                    isNeedRefresh = true;
                    break;
                }
            }
        } else {
            // An empty list is replaced by a new object, so the adapter is pointed at it with
            // setData before the refresh below.
            dataList = new ArrayList<>();
            textDownBean.setChapterNameSource(textDownBean.getChapterName());
            textDownBean.setChapterId(textDownBean.getChapterOrder());
            dataList.add(textDownBean);
            adapter.setData(dataList);
            isNeedRefresh = true;
        }
        if (!isNeedRefresh) {
            textDownBean.setChapterNameSource(textDownBean.getChapterName());
            textDownBean.setChapterId(textDownBean.getChapterOrder());
            dataList.add(textDownBean);
            isNeedRefresh = true;
        }
        if (isNeedRefresh) {
            adapter.norifyData(stateLayout, false);
        }
    }
    /**
     * Set by onPause and never cleared, so the first resume skips the reload that initListener
     * already did, and every resume after a pause reloads.
     */
    boolean paused = false;
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && paused) {
            if (isMockCWare) {
                presenter.getMockCWareData();
            } else {
                presenter.getClassDownData(String.valueOf(classId));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }
}
