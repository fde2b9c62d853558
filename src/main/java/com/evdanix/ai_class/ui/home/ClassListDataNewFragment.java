/*
 * Shows one tab of the user's class list, chosen by classIndex from the fragment arguments. It
 * never loads data itself: EventBus subscribers receive the full class list, the banner list and
 * deletions, and they rebuild or patch the shared ClassListNewAdapter. When there is banner data,
 * the adapter's data list holds it as a single List<BannerEntity> at position 0, followed by
 * ClassListBean items, and every handler relies on that layout. Item taps are posted back out as
 * ClassListClickEvent. A long press opens a popup that toggles pinning through ClassTopPresenter,
 * and the presenter's callback posts ClassesTopEvent.
 */
package com.evdanix.ai_class.ui.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.home.adapter.ClassListNewAdapter;
import com.evdanix.ai_class.ui.home.event.ClassListBannerDataEvent;
import com.evdanix.ai_class.ui.home.event.ClassListClickEvent;
import com.evdanix.ai_class.ui.home.event.ClassListDataNewEvent;
import com.evdanix.ai_class.ui.home.event.ClassesTopEvent;
import com.evdanix.ai_class.ui.home.event.DelPastClassEvent;
import com.evdanix.ai_class.ui.home.view.ClassTopHelper;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemLongClickListener;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.recruit.view.BaseBanner;
import com.evdanix.tool_core.view.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClassTopPresenter;
import unnamed.ClassesTopContract;

/**
 * 班级列表数据界面
 */

public class ClassListDataNewFragment extends DFragment implements
        OnItemClickListener,
        OnItemLongClickListener<ClassListBean>,
        BaseBanner.OnBannerClickListener, ClassesTopContract.ClassesTopView {
    private RecyclerView recyclerView;
    /**
     * Kept so resetDate can put the banners back at the front after each reload. A null value
     * means no banner row.
     */
    private List<BannerEntity> banners;
    /**
     * Built on the first non-empty data set and null until then, which is why every event handler
     * checks it first.
     */
    private ClassListNewAdapter adapter;
    /**
     * Read from the "intent_int_index" argument. Values 0 to 3 pick both the filter in
     * onClassListDataNewEvent and the empty-state text.
     */
    private int classIndex;
    private ClassTopPresenter topPresenter;
    /**
     * Only one of listDataLayout and scrollView is visible: noDatas shows scrollView, and
     * resetDate shows listDataLayout.
     */
    private View listDataLayout;
    private View scrollView;
    private TextView tipText;
    /**
     * Created on the first long press and reused afterwards; popRoot is the view that gets the
     * scale animation.
     */
    private PopupWindow popupWindow;
    private View popRoot;
    private ProgressDialog loadingDialog;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_class_list_data_new;
    }

    @Override
    public void initDataBeforeView() {
        // Needs arguments containing "intent_int_index"; a missing key gives 0, which means the
        // unfiltered tab.
        classIndex = getArguments().getInt("intent_int_index");
        topPresenter = new ClassTopPresenter(this);
    }

    @Override
    public void findView(View mainView, Bundle bundle) {
        recyclerView = (RecyclerView) FBIF(R.id.rlv_class_list_data);
        listDataLayout = FBIF(R.id.fl_list_data);
        scrollView = FBIF(R.id.nsv_class_list_data);
        tipText = (TextView) FBIF(R.id.tv_tip);
    }

    @Override
    public void initView(View mainView, Bundle bundle) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusableInTouchMode(false);
        // Any classIndex outside 0 to 3 keeps the tip text from the layout.
        switch (classIndex) {
            case 0:
                tipText.setText("暂无课程");
                break;
            case 1:
                tipText.setText("未购买系统班");
                break;
            case 2:
                tipText.setText("未购买专题课");
                break;
            case 3:
                tipText.setText("暂无加课");
                break;
        }
        // Starts in the empty state until a data event arrives.
        this.noDatas();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases this fragment as the presenter's view, so later presenter callbacks do not
        // reach a detached fragment.
        topPresenter.removeView();
    }

    /**
     * 列表点击
     *
     * @param position
     * @param mData
     */
    @Override
    public void OnItemClick(int position, Object mData, int viewType) {
        // The cast expects a ClassListBean. The tap is posted as an event so that another
        // subscriber handles it.
        EventBusHelper.post(new ClassListClickEvent(position, (ClassListBean) mData, viewType));
    }

    /**
     * 删除过期班级
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelPastClassEvent(DelPastClassEvent event) {
        if (adapter == null) {
            return;
        }
        // removeList returns a count. The empty state is shown when that count equals the banner
        // list size, or 0 when there are no banners.
        int size = adapter.removeList(event.getClassStudentId());
        int sizea = banners != null ? banners.size() : 0;
        if (size == sizea) {
            noDatas();
        }
    }

    /**
     * banner列表
     *
     * @param event: 通过eventBus传递过来的值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassListBannerDataEvent(ClassListBannerDataEvent event) {
        List<BannerEntity> datass = event.getDatas();
        // Null data removes the banners. Element 0 is removed only if it is not a ClassListBean,
        // so a class item is never dropped by mistake.
        if (datass == null) {
            if (banners != null) {
                banners = null;
                if (adapter != null && !(adapter.getmDataArrayList().get(0) instanceof ClassListBean)) {
                    adapter.getmDataArrayList().remove(0);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            banners = datass;
            if (adapter != null) {
                // An empty list, or a class at the front, means no banner row yet, so one is
                // inserted. Otherwise the old row is replaced only if its toString text differs,
                // which avoids a full refresh for the same banners.
                if (adapter.getmDataArrayList().isEmpty() || adapter.getmDataArrayList().get(0) instanceof ClassListBean) {
                    adapter.getmDataArrayList().add(0, banners);
                    adapter.notifyDataSetChanged();
                } else {
                    if (!adapter.getmDataArrayList().get(0).toString().equals(banners.toString())) {
                        adapter.getmDataArrayList().remove(0);
                        adapter.getmDataArrayList().add(0, banners);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 列表数据源
     *
     * @param event: 通过eventBus传递过来的值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassListDataNewEvent(ClassListDataNewEvent event) {
        List<ClassListBean> datas = event.getDatas();
        List<ClassListBean> datas2 = new ArrayList<>();
        List<ClassListBean> datas3 = new ArrayList<>();
        List<ClassListBean> datas4 = new ArrayList<>();
        // classCourseType 12 is checked first. For example, a bean with classCourseType 12 and
        // courseType 1 goes to datas4 (tab 3), not datas2 (tab 2).
        for (ClassListBean bean : datas) {
            if (bean.getClassCourseType() == 12) {
                datas4.add(bean);
            } else if (bean.getCourseType() == 1) {
                datas2.add(bean);
            } else {
                datas3.add(bean);
            }
        }
        // Tab 0 shows the whole list; tabs 1, 2 and 3 show datas3, datas2 and datas4.
        if (classIndex == 0) {
            if (ToolUtils.checkList(datas)) {
                resetDate(datas);
            } else {
                noDatas();
            }
        } else if (classIndex == 1) {
            if (ToolUtils.checkList(datas3)) {
                resetDate(datas3);
            } else {
                noDatas();
            }
        } else if (classIndex == 2) {
            if (ToolUtils.checkList(datas2)) {
                resetDate(datas2);
            } else {
                noDatas();
            }
        } else if (classIndex == 3) {
            if (ToolUtils.checkList(datas4)) {
                resetDate(datas4);
            } else {
                noDatas();
            }
        }
    }

    /**
     * 无数据
     */
    private void noDatas() {
        scrollView.setVisibility(View.VISIBLE);
        listDataLayout.setVisibility(View.GONE);
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    private void resetDate(List<ClassListBean> datas) {
        scrollView.setVisibility(View.GONE);
        listDataLayout.setVisibility(View.VISIBLE);
        // The banner list counts as one item. For example, 2 classes plus banners give 3 adapter
        // items.
        List<Object> objects = new ArrayList<>();
        if (banners != null) {
            objects.add(banners);
        }
        objects.addAll(datas);

        if (adapter == null) {
            adapter = new ClassListNewAdapter(activity, objects, this, this, this);
            recyclerView.setAdapter(adapter);
        } else {
            // If the size is unchanged, only a range change is notified; otherwise the whole data
            // set is reported as changed.
            if (adapter.getmDataArrayList().size() == objects.size()) {
                adapter.getmDataArrayList().clear();
                adapter.getmDataArrayList().addAll(objects);
                adapter.notifyItemRangeChanged(0, objects.size());
            } else {
                adapter.getmDataArrayList().clear();
                adapter.getmDataArrayList().addAll(objects);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 广告点击
     *
     * @param obj
     * @param position
     */
    @Override
    public void onItemClick(Object obj, int position) {
        BannerEntity bannerEntity = (BannerEntity) obj;
        // If getType throws, type stays -1 and is still passed to handleClassAdJump.
        int type = -1;
        try {
            type = bannerEntity.getType();
        } catch (Exception e) {
            e("banner的类型配置异常！");
        }
        AiClassFrameHelper.getInstance().handleClassAdJump(activity.getApplicationContext(), type, bannerEntity, "vip班级列表",false);
        UmengEvents.tjADUmg("vip班级列表", null);
    }

    /**
     * 长按置顶
     *
     * @param position
     * @param mData
     * @param viewType
     */
    @Override
    public void OnItemLongClick(int position, final ClassListBean mData, int viewType) {
        if (popupWindow == null) {
            popupWindow = ClassTopHelper.Companion.initPop(activity, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AiClassFrameHelper.getInstance().resetImmersionBar(-1);
                }
            });
            popRoot = popupWindow.getContentView().findViewById(R.id.cl_pop_root);
        }
        // Each long press binds the shared popup to the pressed item. Confirming sends the
        // opposite pin state: 0 becomes 1, and anything else becomes 0.
        ClassTopHelper.Companion.resetPopData(activity, popupWindow.getContentView(), mData, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View mainView) {
                topPresenter.saveTopStatus(mData.getClassStudentId(), mData.isTop() == 0 ? 1 : 0);
                popupWindow.dismiss();
            }
        });
        // Anchors to the activity's content view, so the popup is centred over the whole screen.
        Window window = activity.getWindow();
        View view = window.getDecorView();
        View container = view.findViewById(android.R.id.content);
        popupWindow.showAtLocation(container, Gravity.CENTER, 0, 0);
        // Grows the popup from 80% to full size over 200 ms.
        PropertyValuesHolder va1 = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.0f);
        PropertyValuesHolder va2 = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(popRoot, va1, va2).setDuration(200).start();

        // Tints the bars while the popup is shown; the dismiss listener resets them with -1.
        AiClassFrameHelper.getInstance().resetImmersionBar(R.color.cl_99000000);
    }

    @Override
    public void resetClassesTop(List<Integer> classStudentIds) {
        // The returned ids are not used; the event tells other subscribers to refresh the pinned
        // state.
        EventBusHelper.post(new ClassesTopEvent());
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused for later loads.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog();
            loadingDialog.setBack(true);
            loadingDialog.setTitleTv("加载中...");
        }
        loadingDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
