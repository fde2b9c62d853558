/*
 * Shows downloaded textbooks in a GridView, either exchange PDFs for the class id or textbooks for
 * the class type, and lets the user open one in a reader or check several for deletion.
 * TextDownPresenter is created in initDataAfterView and asked for data there and on each resume
 * after a pause; results land in setTbookDataToList. The inner TextbookAdapter reads the
 * fragment's single dataList object directly, so every change is made to that list in place and
 * then shown through norifyData. Edit-mode states arrive as MyClassRecordEventBean over EventBus,
 * and finished textbook downloads arrive as TextDownEvent, which are marked in the database and in
 * the list.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownEvent;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.DaoManager;
import unnamed.TextDownPresenter;

/**
 * 教材
 */

public class MyTBookFragment extends DFragment implements TbookCacheView {


    private GridView gridView;
    private ProgressFrameLayout stateLayout;
    private TextbookAdapter adapter;
    private TextDownPresenter presenter;
    private String classImg;
    private int classId = 0;
    /**
     * Read from the arguments; textbooks are loaded by this value, and finished downloads join the
     * grid only when their classtype equals it.
     */
    private int classType = 0;
    /**
     * When true, loads use getExchangePdf with the class id instead of getTBookData with the class
     * type.
     */
    private boolean isExchangePdf = false;

    /**
     * The one list object the adapter reads. It is only cleared, filled, appended to and trimmed,
     * never reassigned, which keeps the grid in step with it.
     */
    private List<TextDownBean> dataList = new ArrayList<>();
    /**
     * Scratch list that the item click and delCache rebuild from the check flags before each use.
     */
    List<TextDownBean> checkedList = new ArrayList<TextDownBean>();

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_downed_textbook;
    }

    @Override
    public void initDataBeforeView() {
        //获取各种参数
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            classId = bundle.getInt("classId");
            classType = bundle.getInt("classType");
            classImg = bundle.getString("classImg");
            isExchangePdf = bundle.getBoolean("isExchangePdf");
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        gridView = FBIF(R.id.gv_textbooks_content);
        stateLayout = FBIF(R.id.state_layout);
    }

    /**
     * Creates the presenter and starts the first load; onResume needs presenter to be non-null
     * before it reloads.
     */
    @Override
    public void initDataAfterView() {
        presenter = new TextDownPresenter(this);
        if (isExchangePdf) {
            presenter.getExchangePdf(classId + "");
        } else {
            presenter.getTBookData(classType);
        }
        // initView also builds an adapter. TextbookAdapter reads the fragment's dataList directly, so
        // either instance shows the same items.
        adapter = new TextbookAdapter(getActivity(), dataList);
        gridView.setAdapter(adapter);
        adapter.norifyData(stateLayout, true);
    }



    /**
     * In check mode a tap toggles the item's flag; otherwise the item's title, file path and pack
     * id are sent with the class id to the reader through a scheme intent.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //初始化Adapter的状态
        adapter = new TextbookAdapter(getActivity(), dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                if (adapter.checkMode) {
                    if (dataList.get(arg2).getOnCheck() == 0) {
                        dataList.get(arg2).setOnCheck(1);
                        checkedList.clear();
                        //判断是否全部选中
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getOnCheck() == 1) {
                                checkedList.add(dataList.get(i));
                            }
                        }
                        // Checked items are counted afresh on each check, e.g. the third tap of
                        // three gives 3, which equals size 3 and posts state 7; any uncheck posts
                        // state 6.
                        if (checkedList.size() == dataList.size()) {
                            MyClassRecordEventBean msg = new MyClassRecordEventBean(7);
                            EventBusHelper.post(msg);
                        }

                    } else {
                        dataList.get(arg2).setOnCheck(0);
                        MyClassRecordEventBean msg = new MyClassRecordEventBean(6);
                        EventBusHelper.post(msg);
                    }
                    adapter.norifyData(stateLayout, true);
                } else {
                    Intent intent = ActivityJumpHelper.getSchemeIntent(61569, null);
                    intent.putExtra("fileName", dataList.get(arg2).getTitle());
                    intent.putExtra("classId", classId);
                    intent.putExtra("filePath", dataList.get(arg2).getFilepath());
                    intent.putExtra("packId", dataList.get(arg2).getPackId());
                    getActivity().startActivity(intent);

                }
            }
        });
    }


    /**
     * No view ids are matched, so clicks routed here do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }

    }

    /**
     * Uses the same state codes as the courseware list, except that deletion is state 10; other
     * states are ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MyClassRecordEventBean event) {
        Log.e("MyTBookFragment", "MyClassRecordEventBean" + event.getState());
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
            case 10:
                delCache();
                break;
        }
    }

    /**
     * Collects the checked items, then for each one deletes its database row, its file, and the
     * file at the encrypted path from FileEncoder. With nothing checked it only shows the toast;
     * otherwise the deleted items leave the list and the grid refreshes.
     */
    @Override
    public void delCache() {
        checkedList.clear();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getOnCheck() == 1) {
                    checkedList.add(dataList.get(i));
                }
            }
            for (int i = 0; i < checkedList.size(); i++) {
                // Shares the lazily created DAO with onEvent.
                if (dao == null) {
                    dao = DaoManager.getInstance().getDaoSession()
                            .getTextDownBeanDao();
                }
                // dao 删除
                dao.delete(checkedList.get(i));
                FileUtils.deleteFile(checkedList.get(i).getFilepath());
                FileUtils.deleteFile(FileEncoder.getEncryptFilePath(checkedList.get(i).getFilepath()));
            }
            if (checkedList.size() == 0) {
                SingleToastHelper.showShort("请选择需要删除的内容！");
            }
            dataList.removeAll(checkedList);
            adapter.norifyData(stateLayout, true);
        }
    }

    @Override
    public void selectAll() {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setOnCheck(1);
            }
        }
        adapter.norifyData(stateLayout, true);
    }

    public void unselectAll() {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setOnCheck(0);
            }
        }
        adapter.norifyData(stateLayout, true);
    }

    /**
     * Entering check mode clears every flag so no item starts checked; toNormalState clears them
     * too, so re-entering never keeps an old selection.
     */
    @Override
    public void toModifyState() {
        adapter.checkMode = true;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setOnCheck(0);
            }
        }
        adapter.norifyData(stateLayout, true);
    }

    @Override
    public void toNormalState() {
        adapter.checkMode = false;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setOnCheck(0);
            }
        }
        adapter.norifyData(stateLayout, true);
    }


    /**
     * Replaces the list contents in place; input that fails ToolUtils.checkList leaves the list
     * empty, so norifyData shows the empty state.
     */
    @Override
    public void setTbookDataToList(List<TextDownBean> tbookDataToList) {
        dataList.clear();
        if (ToolUtils.checkList(tbookDataToList)) {
            dataList.addAll(tbookDataToList);
        }
        adapter.setData(dataList);
        adapter.norifyData(stateLayout, true);
    }


    TextDownBeanDao dao = null;

    /**
     * Accepts only event type 0 with download type 1. The first database row with the finished
     * file's path is marked downState 1 and saved. If its classtype matches, a listed item with
     * the same path is marked done in place; otherwise the row is appended, so a file already
     * listed is not added twice.
     */
    @Subscribe
    public void onEvent(TextDownEvent event) {
        if (event != null && 0 == event.getEventtype()) {
            if (event.getCurrentfinishInfo().getDownType() == 1) {
                if (dao == null) {
                    dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
                }

                QueryBuilder<TextDownBean> qb = dao.queryBuilder();
                qb.where(TextDownBeanDao.Properties.Filepath.eq(event.getCurrentfinishInfo().getFilepath()));
                List<TextDownBean> list = qb.list();
                if (list != null && list.size() > 0) {
                    list.get(0).setDownState(1);
                    dao.update(list.get(0));
                    if (list.get(0).getClasstype() == classType) {
                        boolean listed = false;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (list.get(0).getFilepath().equals(dataList.get(i).getFilepath())) {
                                dataList.get(i).setDownState(1);
                                listed = true;
                                break;
                            }
                        }
                        if (!listed) {
                            dataList.add(list.get(0));
                        }
                        adapter.norifyData(stateLayout, true);
                    }
                }
            }
        }
    }

    /**
     * Adapter over the outer fragment's dataList; checkMode decides whether each cell shows its
     * check icon.
     */
    class TextbookAdapter extends BaseAdapter {
        private Context context;
        private boolean checkMode;


        /**
         * Picks content or the empty view by list size, then redraws the cells.
         */
        public void norifyData(ProgressFrameLayout stateLayout, boolean loadmore) {
            if (dataList != null && dataList.size() > 0) {
                stateLayout.showContent();
            } else {
                stateLayout.showEmpty(R.drawable.v454_ic_offline_empty, "暂无缓存", "", null);
            }
            notifyDataSetChanged();
        }

        /**
         * Keeps only the context for inflating cells; the items come from the outer dataList.
         */
        public TextbookAdapter(Context context, List<TextDownBean> dataList) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }


        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled cells through the ViewHolder stored in the view tag, so each cell's
         * views are found only once.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.offline_classdown_view_textbook_gridview_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TextDownBean data = dataList.get(position);
            if (data != null) {
                if (checkMode) {
                    viewHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkIcon.setVisibility(View.GONE);
                }
                if (checkMode) {
                    if (data.getOnCheck() == 1) {
                        viewHolder.checkIcon
                                .setImageResource(R.drawable.offline_cache_check);
                    } else {
                        viewHolder.checkIcon
                                .setImageResource(R.drawable.offline_cache_uncheck);
                    }
                }
                viewHolder.titleView.setText(data.getTitle());
                String coverUrl = ToolUtils.getFileUrl(data.getCoverUrl());
                FrescoImageUtils.setImageUri(viewHolder.coverImage, coverUrl, R.drawable.offline_tbook_def);
                if (data != null) {
                    // A value above -1 means reading has started, and the last read page is shown
                    // counted from one, e.g. lastReadPageNum 4 gives 第5页 in green. Otherwise an
                    // item not in downState 1 shows 下载中 and a finished one shows 已缓存.
                    if (data.getMaxReadPageNum() >-1) {
                        String lastPage = "已读到第" + (data.getLastReadPageNum() + 1) + "页";
                        viewHolder.pageView.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_47c88a));
                        viewHolder.pageView.setText(lastPage);
                    } else {
                        if (data.getDownState() != 1) {
                            viewHolder.pageView.setText("下载中");
                            viewHolder.pageView.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                        }else if(data.getDownState() == 1&&data.getMaxReadPageNum()==-1){
                            viewHolder.pageView.setText("已缓存");
                            viewHolder.pageView.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                        }


                    }
                } else {
                    viewHolder.pageView.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                    viewHolder.pageView.setText("未读");
                }
            }

            return convertView;
        }

        public void setData(List<TextDownBean> newData) {
        }

        public void setCheck(boolean checkMode) {
            this.checkMode = checkMode;
        }

        class ViewHolder {


            SimpleDraweeView coverImage;
            ImageView checkIcon;
            TextView titleView;
            TextView pageView;

            public ViewHolder(View view) {
                coverImage = (SimpleDraweeView) view.findViewById(R.id.sdv_textbook_img);
                checkIcon = (ImageView) view.findViewById(R.id.iv_check);
                titleView = (TextView) view.findViewById(R.id.tv_textbook_name);
                pageView = (TextView) view.findViewById(R.id.tv_textbook_page);
            }
        }

    }

    /**
     * Set on pause and never cleared, so only resumes after a pause reload; the first resume does
     * not repeat the load started in initDataAfterView.
     */
    boolean paused = false;

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && paused) {
            if (isExchangePdf) {
                presenter.getExchangePdf(classId + "");
            } else {
                presenter.getTBookData(classType);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Textbook data arrives only through setTbookDataToList, so this callback and the two
     * TbookCacheView callbacks below it have no body.
     */
    @Override
    public void initListener() {
    }

    @Override
    public void setDataToList(List<TextDownBean> dataList) {
    }

    @Override
    public void toAddOfflineActivity(int classId) {
    }
}
