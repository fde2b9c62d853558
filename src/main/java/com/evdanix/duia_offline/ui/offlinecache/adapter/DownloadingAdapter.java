/*
 * Binds a list of download tasks to rows showing course name, state, size and progress. Each bind
 * attaches a progress listener to the task that redraws the row directly, but only while the row's
 * progress-bar tag still equals the bound position. The check flag lives on each task, so it
 * survives rebinding. In edit mode a tap toggles that flag and posts event codes through
 * EventBusHelper. Otherwise a tap hands the task to TextDownManager and posts event 10. setData
 * keeps check flags across a refresh by matching file paths.
 */
package com.evdanix.duia_offline.ui.offlinecache.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.listener.DownOnNextListener;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.TextDownManager;
import unnamed.DownloadUtils;

public class DownloadingAdapter extends BaseAdapter {

    private Context context;
    private List<TextDownTaskInfo> dataList;

    /**
     * The list is held by reference; setData and setFinishData change that same list object, so
     * the caller's list changes too.
     */
    public DownloadingAdapter(Context context,TextDownManager downloadManager,List<TextDownTaskInfo> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return dataList == null? 0: dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * When true, each row shows a check icon and a tap toggles the check instead of starting or
     * pausing the task.
     */
    private boolean editMode = false;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        DownloadingHolder holder;
        // Reused rows keep their holder in the view tag, so findViewById runs only once per
        // inflated row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.offline_item_offline_downloading, viewGroup, false);
            holder = new DownloadingHolder(view);
            view.setTag(holder);
        } else {
            holder = (DownloadingHolder) view.getTag();
        }

        final TextDownTaskInfo downInfo= dataList.get(position);
        if (editMode){
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setImageResource(downInfo.isOnCheck()? R.drawable.offline_cache_check:R.drawable.offline_cache_uncheck);
        }else{
            holder.checkView.setVisibility(View.GONE);
        }
        final DownloadingHolder holderRef=holder;
        // Each bind replaces the task's listener, so only the row bound most recently gets the
        // progress callbacks. Because a reused view may now show another task, each callback first
        // compares the progress-bar tag with the captured position.
        downInfo.setListener(new DownOnNextListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                // The tag is written at the end of getView, so it always holds the position of the
                // row's latest bind.
                if ((Integer) holderRef.progressBar.getTag() == position) {
                    int progress = 0;
                    if (countLength > 0) {
                        // Example: readLength 5,242,880 and countLength 20,971,520 give 0.25 × 100
                        // = 25. A zero total keeps the progress at 0 and avoids dividing by zero.
                        progress = (int) ((readLength / (double) countLength) * 100);
                    }
                    DecimalFormat df = new DecimalFormat("#0.0");
                    // Bytes are shown in MB with one decimal, for example "5.0M/20.0M" for the
                    // numbers above.
                    holderRef.sizeView.setText(df.format(readLength / 1024.0 / 1024.0) + "M/" + df.format(countLength / 1024.0 / 1024.0) + "M");
                    holderRef.progressBar.setProgress(progress);
                    holderRef.stateIcon.setImageResource(R.drawable.offline_cache_download);
                }
            }

            @Override
            public void onPuase() {
                super.onPuase();
                // A pause switches only the state colour and icon. The state text is refreshed on
                // the next bind.
                if ((Integer) holderRef.progressBar.getTag() == position) {
                    holderRef.stateView.setTextColor(ContextCompat.getColor(context, R.color.cl_ff8b1a));
                    holderRef.stateIcon.setImageResource(R.drawable.offline_cache_pause);
                }
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        BindingClickHelper.setOnClickListener(holder.itemView, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                if(editMode){
                    // Unchecking posts event 6. Checking posts event 7 only when every row is now
                    // checked; in any other case it posts nothing.
                    if(downInfo.isOnCheck()){
                        downInfo.setOnCheck(false);
                        EventBusHelper.post(new DownloadingEventBean(6));
                    }else{
                        downInfo.setOnCheck(true);
                        // selectedList is a scratch field rebuilt from every row's flag on each
                        // check. Its size is compared with the full list to detect "all checked".
                        selectedList.clear();
                        for(int i=0;i<dataList.size();i++){
                            if(dataList.get(i).isOnCheck()){
                                selectedList.add(dataList.get(i));
                            }
                        }
                        if(selectedList.size()==dataList.size()){
                            EventBusHelper.post(new DownloadingEventBean(7));
                        }
                    }
                    // Only this row's icon is redrawn; the other rows are left as they are.
                    holderRef.checkView.setImageResource(downInfo.isOnCheck()? R.drawable.offline_cache_check:R.drawable.offline_cache_uncheck);
                }else{
                    // If no manager instance exists, the tap does nothing. Without a network
                    // connection a toast is shown and the method returns before the task is
                    // touched.
                    if(TextDownManager.getInstance()!=null){
                        boolean netVisible=NetWorkUtils.hasNetWorkConection(context);
                        if (!netVisible) {
                            SingleToastHelper.showCenterMessage("当前网络不可用");
                            return ;
                        }
                        TextDownManager.getInstance().clickAction(downInfo);
                        EventBusHelper.post(new DownloadingEventBean(10));
                    }
                }

            }
        });
        holder.courseNameView.setText(downInfo.getCourseName());
        // State codes 0, 1, 2 and 4 each set a text colour and icon. Codes 2 and 4 share the pause
        // look. Any other code leaves whatever the reused row already showed.
        if (downInfo.getStateInte() == 0) {
            holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.cl_666666));
            holder.stateIcon.setImageResource(R.drawable.offline_cache_time);
        }
        if (1 == downInfo.getStateInte()) {
            holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.cl_47c88a));
            holder.stateIcon.setImageResource(R.drawable.offline_cache_download);
        }
        if (2 ==downInfo.getStateInte()) {
            holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.offline_pause_cl));
            holder.stateIcon.setImageResource(R.drawable.offline_cache_pause);
        }
        if (4 == downInfo.getStateInte()) {
            holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.offline_pause_cl));
            holder.stateIcon.setImageResource(R.drawable.offline_cache_pause);
        }

        // The state label comes from DownloadUtils for the same state code.
        String text = DownloadUtils.getStatusRetrofitMsg(downInfo.getStateInte());
        holder.stateView.setText(text);
        int progress = 0;
        if (downInfo.getCountLength() > 0) {
            progress = (int) ((downInfo.getReadLength() / (double) downInfo.getCountLength()) * 100);
        }

        DecimalFormat df = new DecimalFormat("#0.0");
        double readLength = downInfo.getReadLength() / 1024.0 / 1024.0;
        double countLength = downInfo.getCountLength() / 1024.0 / 1024.0;
        holder.sizeView.setText(df.format(readLength)+ "M/" + df.format(countLength) +"M");

        holder.progressBar.setProgress(progress);
        // Set last, after the row is fully bound, because the listener callbacks above rely on
        // this value.
        holder.progressBar.setTag(position);

        return view;
    }

    /**
     * Redraws all rows so that check icons appear or disappear together.
     */
    public void setEdit(boolean isEdit) {
        editMode = isEdit;
        notifyDataSetChanged();
    }

    public boolean isEdit(){
        return editMode;
    }

    List<TextDownTaskInfo> selectedList=new ArrayList<>();

    /**
     * Builds a new list from the check flags each time; it does not read selectedList.
     */
    public  List<TextDownTaskInfo> getSelectList(){
        List<TextDownTaskInfo> selectList=new ArrayList<>();
        if(dataList!=null){
            for(TextDownTaskInfo item:dataList){
                if(item.isOnCheck()){
                    selectList.add(item);
                }
            }
        }
        return selectList;
    }

    /**
     * Sets flags only and does not redraw; the caller must refresh the rows, for example through
     * setEdit or norifyData.
     */
    public void selectAll(){
        if(dataList!=null){
            for(TextDownTaskInfo item:dataList){
                item.setOnCheck(true);
            }
        }
    }

    /**
     * An empty list gives 0 == 0 and reports true.
     */
    public boolean isSelectAll(){
        int count=0;
        for(TextDownTaskInfo item:dataList){
            if(item.isOnCheck()){
                count++;
            }
        }
        if(getCount()==count){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Like selectAll, this clears flags without redrawing.
     */
    public void clearAll(){
        if(dataList!=null){
            for (TextDownTaskInfo item : dataList) {
                item.setOnCheck(false);
            }
        }
    }

    /**
     * 返回当前的数据源
     */
    public List<TextDownTaskInfo> getData() {
        return dataList;
    }

    /**
     * For each old task that is checked and has a non-empty course name, the check is copied to
     * every new task with the same file path. The old list's contents are then replaced in place,
     * so the object the caller holds stays the same.
     */
    public void setData(List<TextDownTaskInfo> itemList) {
        if(dataList!=null){
            for(TextDownTaskInfo item:dataList){
                if(item!=null&&item.isOnCheck()&&!TextUtils.isEmpty(item.getCourseName())){
                    for(TextDownTaskInfo it:itemList){
                        if(TextUtils.equals(item.getFilepath(),it.getFilepath())){
                            it.setOnCheck(item.isOnCheck());
                        }
                    }
                }
            }
        }
        dataList.clear();
        dataList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first task whose file path matches. It does not redraw, so norifyData
     * should follow.
     */
    public void setFinishData(TextDownTaskInfo data){
        if(dataList!=null){
            for(int i=0;i< dataList.size();i++){
                if(dataList.get(i).getFilepath().equals(data.getFilepath())){
                    dataList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Shows the empty placeholder when there are no tasks, otherwise the content, then redraws the
     * rows.
     */
    public void norifyData(ProgressFrameLayout frameLayout,boolean showload){
        if(dataList==null||dataList.size()<=0){
            frameLayout.showEmpty(R.drawable.v454_ic_offline_empty, "暂无缓存", "", null);
        }else{
            frameLayout.showContent();
        }
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views plus the row itself, which is used as the click target.
     */
    class DownloadingHolder {

        //缓存状态图片
        public ImageView stateIcon;
        //已缓存的大小
        public TextView sizeView;
        //缓存状态，已暂停,缓存中等
        public TextView stateView;
        //课程名称
        public TextView courseNameView;
        //加载进度
        public ProgressBar progressBar;
        //选中标志
        public ImageView checkView;
        //整个条目
        public View itemView;


        public DownloadingHolder(View view) {
            checkView = view.findViewById(R.id.iv_check);
            stateIcon = (ImageView) view.findViewById(R.id.iv_download_state);
            sizeView = (TextView) view.findViewById(R.id.tv_download_size);
            stateView = (TextView) view.findViewById(R.id.tv_download_state);
            courseNameView = (TextView) view.findViewById(R.id.tv_course_name);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_downloading_progress);
            itemView = view;
        }
    }
}
