/*
 * Shows a list of open classes, built from today's classes and from upcoming classes fetched by
 * RecentNoticePresenter. Today's classes come from the "homeData" intent JSON, or from the network
 * when that is absent. getTodayDate splits them into todayNotices and recentNotices. The
 * presenter's callbacks (resetRecentNotice, resetTodayNotice, nullRecentNotice, noNetRecentNotice)
 * put those lists in front of the network list and create or refresh the adapter. Item clicks lead
 * to detail, subscription, live or replay, and onActivityResult copies a class's subscription
 * count and state back from the detail page. The share loading dialog and the current share
 * Disposable are linked, so closing the dialog cancels the request.
 */
package com.evdanix.opencourse.recent;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.opencourse.OpenCourseManager;
import com.evdanix.opencourse.R;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;
import com.evdanix.opencourse.other.OpenCourseItemListener;
import com.evdanix.opencourse.other.OpenCourseShareUtils;
import com.evdanix.opencourse.other.RecentNoticeItemDecoration;
import com.evdanix.opencourse.recent.adapter.RecentNoticeAdapter;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.RecentNoticeContract;
import unnamed.RecentNoticePresenter;
import unnamed.ShareView;

public class RecentNoticeActivity extends DActivity implements RecentNoticeContract.RecentNoticeView, ShareView, OpenCourseItemListener, TitleView.ClickListener {

    private TitleView titleView;//返回标题
    private View backToTopView;//返回顶部
    private RecyclerView recyclerView;
    private View rightRedDot;//小红点
    private ProgressFrameLayout stateLayout;//缺省页

    /**
     * User id at the time of the last recent-notice request; onResume compares it with the current
     * user to decide whether to reload.
     */
    private long userId;
    /**
     * Set once in initView; true makes the right title button a consult entry (and enables the red
     * dot in onResume), false makes it a share entry.
     */
    private boolean isZxOrShare;//是咨询还是分享

    private RecentNoticeAdapter adapter;
    private RecentNoticePresenter presenter;

    /**
     * Raw list of today's classes; null means no local data, which decides between the empty state
     * and a list made only of local entries.
     */
    private List<OpenClassesEntity> todayOpenClasses;//今日开课
    /**
     * todayNotices and recentNotices hold setTime output as Object lists, so they can be put
     * straight into the adapter's mixed header/item data.
     */
    private List<Object> todayNotices;
    private List<Object> recentNotices;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.oci_activity_home_recent_notice;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RecentNoticePresenter(this);
        String str = getIntent().getStringExtra("homeData");
        if (ToolUtils.checkString(str)) {
            todayOpenClasses = new Gson().fromJson(str, new TypeToken<List<OpenClassesEntity>>() {
            }.getType());
            // Runs only when the intent carried data; otherwise both split lists stay null until
            // resetTodayNotice supplies classes.
            getTodayDate();
        }
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_recent_notice);
        recyclerView = FBIA(R.id.rlv_recent_notice);
        backToTopView = FBIA(R.id.iv_notice_top);
        rightRedDot = FBIA(R.id.v_right_red);
        stateLayout = FBIA(R.id.state_layout);
    }

    @Override
    public void initDataAfterView() {
        // Today's classes are fetched from the network only when the intent list did not pass
        // ToolUtils.checkList; recent notices are always requested.
        if (!ToolUtils.checkList(todayOpenClasses)) {
            presenter.getTodayOpenClassByNet();
        }
        presenter.getRecentNoticeByNet();

        // Recorded after the request so that onResume reloads only when a different user is signed
        // in.
        userId = UserInfoHelper.getUserId();
    }

    @Override
    public void RequestInterfaceAgain() {
        // Retrying repeats exactly the first-load requests.
        initDataAfterView();
    }


    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.cl_ffffff)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, 10, 17, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setMiddleTv(getString(R.string.oci_home_recent_notice), 18, R.color.cl_333333);

        //若有自定义的咨询或分享按钮
        if (OpenCourseManager.getInstance().getOciCallBack().isShowRecentShareOrZx()) {
            isZxOrShare = OpenCourseManager.getInstance().getOciCallBack().isZxOrShare(SkuInfoHelper.getSkuId(RecentNoticeActivity.this));
            titleView.setRightImageView(isZxOrShare ? R.drawable.oci_v453_ic_home_zx : R.drawable.oci_v489_ic_home_share, 22, 22, new TitleView.ClickListener() {
                @Override
                public void onClick(View view) {
                    if (isZxOrShare) {//咨询
                        OpenCourseManager.getInstance().getOciCallBack().startXN();
                    } else {//分享
                        OpenCourseShareUtils.showHomeContent(RecentNoticeActivity.this, RecentNoticeActivity.this);
                    }
                }
            });
        }

        // getScollYDistance casts this manager to LinearLayoutManager, so it must stay a
        // LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        //自定义小红点显示
        if (OpenCourseManager.getInstance().getOciCallBack().isShowRecentShareOrZx()) {
            // The red dot is handled only in consult mode: type "1" uses getMsgNum, "2" uses
            // getMqMsgNum, and any other type leaves its visibility as it was.
            if (isZxOrShare) {
                String zxType = OpenCourseManager.getInstance().getOciCallBack().getWhichZX();
                if (zxType.equals("1")) {
                    if (OpenCourseManager.getInstance().getOciCallBack().getMsgNum() == 0) {
                        rightRedDot.setVisibility(View.GONE);
                    } else {
                        rightRedDot.setVisibility(View.VISIBLE);
                    }
                } else if (zxType.equals("2")) {
                    if (OpenCourseManager.getInstance().getOciCallBack().getMqMsgNum() == 0) {
                        rightRedDot.setVisibility(View.GONE);
                    } else {
                        rightRedDot.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        //用户变更时重新请求
        if (userId != UserInfoHelper.getUserId()) {
            presenter.getRecentNoticeByNet();
            userId = UserInfoHelper.getUserId();
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(backToTopView, this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button appears once the estimated scroll passes two screen heights. Example:
                // 1920px screen at density 3, first visible position 20 with 2 headers and 19
                // items gives 2*165 + 19*285 = 5745px > 3840px, so it is visible.
                if (getScollYDistance() > ScreenUtil.getScreenHeight(RecentNoticeActivity.this) * 2) {
                    backToTopView.setVisibility(View.VISIBLE);
                } else {
                    backToTopView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * recycleview滑动距离
     */
    public int getScollYDistance() {
        // Estimates the offset by adding fixed row heights for every position up to and including
        // the first visible one: 55dp for String group headers and 95dp for anything else. The
        // partly scrolled-off top row is counted in full, and real view heights are ignored. On an
        // empty list the position is RecyclerView.NO_POSITION (-1), so the loop does not run and
        // the result is 0.
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        List<Object> datas = adapter.getDatas();
        int height = 0;
        for (int i = 0; i <= position; i++) {
            if (datas.get(i) instanceof String) {
                height += ScreenUtil.dip2px(RecentNoticeActivity.this, 55);
            } else {
                height += ScreenUtil.dip2px(RecentNoticeActivity.this, 95);
            }
        }
        return height;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_notice_top) {
            // Posted so the scroll runs after the current click dispatch finishes.
            backToTopView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(0);
                    recyclerView.scrollTo(0, 0);
                }
            });
        }
    }

    //将今天开课和未来开课分类
    private void getTodayDate() {
        // Start of today by server time; a class counts as today only if its startDate equals this
        // value exactly, and every other class goes into the future list.
        long today = DateUtils.getMorningTime(ServerTimeHelper.currentTimeMillis());//今天开课
        List<OpenClassesEntity> todayList = new ArrayList<>();//今天
        List<OpenClassesEntity> recentList = new ArrayList<>();//未来
        if (todayOpenClasses != null) {
            for (OpenClassesEntity openClassesEntity : todayOpenClasses) {
                if (openClassesEntity.getStartDate() == today) {
                    todayList.add(openClassesEntity);
                } else {
                    recentList.add(openClassesEntity);
                }
            }

            //今日公开课展示规则
            if (todayList.size() > 0) {
                // Today's classes use the shared ordering rule, and setTime turns them into the
                // Object list the adapter shows.
                List<OpenClassesEntity> listTmp = OpenCourseShareUtils.sortTodayOpenClassForRecent(todayList);
                todayNotices = OpenCourseShareUtils.setTime(listTmp);
            } else {
                todayNotices = null;
            }

            //未来公开课
            if (recentList.size() > 0) {
                // Future classes are ordered by startDate, then by getHourMinute(startTime) when
                // dates are equal. The pre-KitKat branches give the same order without
                // Integer.compare and Long.compare, which need API 19.
                Collections.sort(recentList, new Comparator<OpenClassesEntity>() {
                    @Override
                    public int compare(OpenClassesEntity openClassesEntity, OpenClassesEntity t1) {
                        if (openClassesEntity.getStartDate() == t1.getStartDate()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                return Integer.compare(DateUtils.getHourMinute(openClassesEntity.getStartTime()), DateUtils.getHourMinute(t1.getStartTime()));
                            } else {
                                return DateUtils.getHourMinute(openClassesEntity.getStartTime()) - DateUtils.getHourMinute(t1.getStartTime());
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                return Long.compare(openClassesEntity.getStartDate(), t1.getStartDate());
                            } else {
                                // The long difference is reduced to its sign, because casting a
                                // large long difference to int could flip the result.
                                return openClassesEntity.getStartDate() == t1.getStartDate() ? 0 : (openClassesEntity.getStartDate() - t1.getStartDate()) > 0 ? 1 : -1;
                            }
                        }
                    }
                });
                recentNotices = OpenCourseShareUtils.setTime(recentList);
            } else {
                recentNotices = null;
            }
        } else {
            // With no today data, both split lists are cleared so later merges add nothing stale.
            todayNotices = null;
            recentNotices = null;
        }
    }

    /**
     * 加载公开课数据
     */
    @Override
    public void resetRecentNotice(final List<Object> dataList) {
        hideWait();
        // A null list means the network gave no recent data. The list is then built from local
        // data alone; otherwise the given list is changed in place.
        List<Object> mDataList = dataList;
        if (mDataList == null) {
            if (todayOpenClasses == null) {
                // Nothing from the network and nothing local, so the empty page is shown and the
                // adapter is left untouched.
                stateLayout.showEmpty(R.drawable.oci_v3_0_ic_openclass_empty, "暂无公开课", "", null);
                return;
            }
            mDataList = new ArrayList<>();
            // Both lists are inserted at index 0, today first and then recent, so the final order
            // is recent notices, today notices, then any network entries.
            if (todayNotices != null)
                mDataList.addAll(0, todayNotices);
            if (recentNotices != null)
                mDataList.addAll(0, recentNotices);
        } else {
            if (todayOpenClasses != null) {
                if (todayNotices != null)
                    mDataList.addAll(0, todayNotices);
                if (recentNotices != null)
                    mDataList.addAll(0, recentNotices);
            }
        }

        if (adapter == null) {
            // The first call creates the adapter and the sticky header decoration; later calls
            // only refresh the existing adapter.
            adapter = new RecentNoticeAdapter(this, mDataList, this);
            recyclerView.setAdapter(adapter);
            final List<Object> finalDataList = mDataList;
            recyclerView.addItemDecoration(new RecentNoticeItemDecoration(this, new RecentNoticeItemDecoration.TextProvider() {
                @Override
                public String getText(int position) {
                    // Walks backward from the position to the nearest String entry, which is that
                    // group's title; it returns "" if no header comes before it.
                    String text = "";
                    //向前查找当前位置所属的分组标题
                    for (int i = position; i >= 0; i--) {
                        if (finalDataList.get(i) instanceof String) {
                            text = (String) finalDataList.get(i);
                            break;
                        }
                    }
                    return text;
                }
            }));
        } else {
            // resetTodayNotice passes adapter.getDatas() itself; clearing that list and then
            // adding it to itself would empty it, so the copy is skipped when both are the same
            // list.
            if (mDataList != adapter.getDatas()) {
                adapter.getDatas().clear();
                adapter.getDatas().addAll(mDataList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resetTodayNotice(List<OpenClassesEntity> openClassesEntities) {//更新今日公开课
        // Stores the new classes and splits them again, then rebuilds the list only if the first
        // load has finished and an adapter exists. While loading, the pending recent-notice
        // response does the merge.
        todayOpenClasses = openClassesEntities;
        getTodayDate();
        if (!stateLayout.isLoading()) {
            if (adapter != null)//刷新
                resetRecentNotice(adapter.getDatas());
        }
    }

    @Override
    public void nullRecentNotice() {
        // No recent notices: the empty page is shown only when there are also no today classes;
        // otherwise the list shows local entries alone.
        if (todayOpenClasses == null) {
            stateLayout.showEmpty(R.drawable.oci_v3_0_ic_openclass_empty, "暂无公开课", "", null);
        } else {
            resetRecentNotice(null);
        }
    }

    @Override
    public void noNetRecentNotice() {
        if (todayOpenClasses == null) {
            // State 3 shows the no-network page, but only when there is nothing local to display
            // instead.
            setLoadingLayoutState(3);//无网络
        } else {
            resetRecentNotice(null);
        }
    }

    @Override
    public void showWait() {
        setLoadingLayoutState(0);//加载中
    }

    @Override
    public void hideWait() {
        setLoadingLayoutState(1);//加载完成
    }

    @Override
    public void resetOpenCourseNum(int number) {
        // The number is not used; the whole list is redrawn from the entities already updated in
        // place.
        adapter.notifyDataSetChanged();
    }

    //item点击事件，跳转至详情页等
    @Override
    public void OnItemClick(int position, Object object, int type) {
        if (type == 0) {
            // Request code 27 is what onActivityResult checks to sync the class after the detail
            // page closes.
            startActivityForResult(new Intent(RecentNoticeActivity.this,
                    OpenCourseDetailActivity.class)
                    .putExtra("open_course", new Gson().toJson((OpenClassesEntity) object)), 27);
        } else if (type == 1) {//公开课预约
            if (UserInfoHelper.isLogin()) {
                // Reads the entity from the adapter list at position rather than from object, and
                // passes 1 when its state is 1, otherwise 0.
                boolean isTmp = ((OpenClassesEntity) adapter.getDatas().get(position)).getState() == 1;
                presenter.changeOpenNum((OpenClassesEntity) adapter.getDatas().get(position), isTmp ? 1 : 0);
            } else {
                // When the user is not logged in, subscribing is replaced by a jump through
                // ActivityJumpHelper, with a bundle describing the source scene.
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "home_page");
                bundle.putString("position", "r_syzcwz_homeregister");
                ActivityJumpHelper.startActivity(61591, bundle);
            }
        } else if (type == 2) {//进入直播间
            OpenCourseManager.getInstance().getOciCallBack().toOciLiving((OpenClassesEntity) object);
        } else if (type == 3) {//回看
            OpenCourseManager.getInstance().getOciCallBack().toOciRecord((OpenClassesEntity) object);
        } else if (type == 4) {
            presenter.getExamQuery();
        }
    }

    /**
     * The dialog is created once and reused; disposable is the share request in progress, if any.
     */
    private ProgressDialog dialog;
    private Disposable disposable;

    @Override
    public void showShareLoading() {//加载
        if (dialog == null) {
            dialog = new ProgressDialog();
            // Closing the dialog, including by back press since setBack(true), cancels the share
            // request.
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                }
            });
            dialog.setBack(true);
            dialog.setTitleTv("加载中...");
        }
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {//隐藏加载
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onShareSubscribe(Disposable d) {
        // Only the newest share subscription is kept; an older one is cancelled so its result
        // cannot arrive late.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        disposable = d;
    }

    //页面跳转监听
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 72 is the result code the detail page returns for request 27; any other pair is ignored.
        if (requestCode == 27
                && resultCode == 72) {
            OpenClassesEntity openClassesEntity = null;
            // Without a readable "open_course" extra, openClassesEntity stays null and the loop
            // below is skipped.
            String str = data.getStringExtra("open_course");
            if (ToolUtils.checkString(str)) {
                openClassesEntity = new Gson().fromJson(str, OpenClassesEntity.class);
            }

            if (adapter == null) {
                return;
            }
            //详情页返回后，同步列表中对应公开课的预约人数和状态
            List<Object> datas = adapter.getDatas();
            if (openClassesEntity != null && ToolUtils.checkList(datas)) {
                for (Object o : datas) {
                    if (o instanceof OpenClassesEntity) {
                        OpenClassesEntity e = (OpenClassesEntity) o;
                        // Matches by id, copies subscribeNum and state into the listed entity,
                        // redraws, and stops at the first match.
                        if (e.getId() == openClassesEntity.getId()) {
                            e.setSubscribeNum(openClassesEntity.getSubscribeNum());
                            e.setState(openClassesEntity.getState());
                            resetOpenCourseNum(e.getSubscribeNum());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> urls) {
        // Non-empty urls open the dialog; an empty or null list shows the network-error toast
        // instead.
        if (ToolUtils.checkList(urls)) {
            CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER).setData(urls).show(getSupportFragmentManager(), null);
        } else {
            SingleToastHelper.showCenterMessage(getString(R.string.str_duia_tc_net_error_tip));
        }
    }
}
