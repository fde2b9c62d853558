/*
 * Lists finished courseware downloads, each row with a course name and, on some rows, a chapter
 * header. The check state is an int flag on each bean: 1 means checked, 0 means not checked.
 * toModifyState, clearAll and setEdit switch edit mode. delCache removes the checked beans from
 * the DAO, the disk and the list. When a deleted row carries the chapter header, delCache passes
 * that header on to the next row.
 */
package com.evdanix.duia_offline.ui.offlinecache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DaoManager;

public class OfflineCacheAdapter extends BaseAdapter {

    private Context context;
    private List<TextDownBean> beanList;
    private boolean editFlag=false;
    /**
     * Fetched from DaoManager the first time something is deleted, then reused.
     */
    TextDownBeanDao beanDao=null;
    private boolean editMode;

    /**
     * The context comes from AppHelper, not from the caller, and is used only to inflate rows.
     */
    public OfflineCacheAdapter(List<TextDownBean> list) {
        this.beanList = list;
        this.context = AppHelper.context();
    }

    @Override
    public int getCount() {
        return beanList == null? 0: beanList.size();
    }
    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final CacheViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.offline_item_addoffline_cache, null);
            holder = new CacheViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CacheViewHolder) view.getTag();
        }
        TextDownBean bean=beanList.get(i);
        // The download-state text is always hidden in this list.
        holder.stateView.setVisibility(View.GONE);
        if(null!=bean){
            // Only beans with a non-empty chapterNameSource show the chapter header. The other
            // rows hide it.
            if(ToolUtils.checkString(bean.getChapterNameSource())){
                holder.chapterLayout.setVisibility(View.VISIBLE);
                holder.chapterNameView.setText(bean.getChapterNameSource());
            }else{
                holder.chapterLayout.setVisibility(View.GONE);
            }
            if (editMode) {
                holder.checkView.setVisibility(View.VISIBLE);
                if (bean.getOnCheck() == 1) {
                    holder.checkView.setImageResource(R.drawable.offline_cache_check);
                } else {
                    holder.checkView.setImageResource(R.drawable.offline_cache_uncheck);
                }
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
            holder.courseNameView.setText(bean.getCourseName());
        }
        holder.kjIconView.setImageResource(R.drawable.offline_cache_courseware);
        return view;
    }

    /**
     * Changes the mode without redrawing; rows update on the next refresh.
     */
    public void setEdit(boolean isEdit) {
        editMode = isEdit;
    }
    public boolean isEdit() {
        return editMode;
    }
    public  List<TextDownBean> getSelectList(){
        List<TextDownBean> selectList=new ArrayList<>();
        if(beanList!=null){
            for(TextDownBean item:beanList){
                if(item!=null&&item.getOnCheck()==1){
                    selectList.add(item);
                }
            }
        }
        return selectList;
    }

    /**
     * Always reports false, whatever the flags are.
     */
    public boolean isSelectAll(){
        return false;
    }


    public List<TextDownBean> unselectAll(){
        if(beanList!=null){
            for(int i=0;i<beanList.size();i++){
                beanList.get(i).setOnCheck(0);
            }
        }
        notifyDataSetChanged();
        return beanList;
    }
    public List<TextDownBean> selectAll(){
        if(beanList!=null){
            for(int i=0;i<beanList.size();i++){
                beanList.get(i).setOnCheck(1);
            }
        }
        notifyDataSetChanged();
        return beanList;
    }

    /**
     * The first pass collects checked beans. When a checked bean carries the header, the next bean
     * gets chapterNameSource from its own chapterName and chapterId from chapterOrder. Example:
     * rows A (header), B and C, with A and B checked. At i=0, B gains the header. At i=1, B is
     * checked and now carries the header, so C gains it as well. Both A and B are then deleted.
     */
    public List<TextDownBean> delCache(){
        List<TextDownBean> delList=new ArrayList<>();
        if(beanList!=null){
            for(int i=0;i< beanList.size();i++){
                if(beanList.get(i).getOnCheck()==1){
                    delList.add(beanList.get(i));
                    if(ToolUtils.checkString(beanList.get(i).getChapterNameSource())){
                        if(beanList.size()>(i+1)){
                            beanList.get(i+1).setChapterNameSource(beanList.get(i+1).getChapterName());
                            beanList.get(i+1).setChapterId(beanList.get(i+1).getChapterOrder());
                        }
                    }
                }
            }
            // For each collected bean, the database row, the plain file and the encrypted copy
            // from FileEncoder's path are deleted.
            for(int i=0;i<delList.size();i++){
                if(null==beanDao){
                    beanDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
                }
                beanDao.delete(delList.get(i));
                FileUtils.deleteFile(delList.get(i).getFilepath());
                FileUtils.deleteFile(FileEncoder.getEncryptFilePath(delList.get(i).getFilepath()));
            }
            // Removal happens after both passes so that the indexes used in the first pass stay
            // valid.
            beanList.removeAll(delList);
            // With nothing checked, a toast asks the user to choose items, and the list is still
            // redrawn.
            if(delList.size()==0){
                SingleToastHelper.showShort("请选择需要删除的内容！");
            }
            notifyDataSetChanged();
        }
        return beanList;
    }
    /**
     * Leaves edit mode and unchecks every bean.
     */
    public List<TextDownBean> clearAll(){
        editMode=false;
        if(beanList!=null){
            for(int i=0;i<beanList.size();i++){
                beanList.get(i).setOnCheck(0);
            }
        }
        notifyDataSetChanged();
        return beanList;
    }
    /**
     * Enters edit mode with every bean unchecked, so a new selection always starts empty.
     */
    public List<TextDownBean> toModifyState(){
        editMode=true;
        if(beanList!=null){
            for(int i=0;i<beanList.size();i++){
                beanList.get(i).setOnCheck(0);
            }
        }
        notifyDataSetChanged();
        return beanList;
    }
    /**
     * Swaps the list reference without redrawing; norifyData should follow.
     */
    public void setData(List<TextDownBean> itemList) {
        this.beanList=itemList;
    }

    /**
     * Shows the empty placeholder when there are no beans, otherwise the content, then redraws the
     * rows.
     */
    public void norifyData(ProgressFrameLayout frameLayout,boolean showload){
        if(beanList==null||beanList.size()<=0){
            frameLayout.showEmpty(R.drawable.v454_ic_offline_empty, "暂无缓存", "", null);
        }else{
            frameLayout.showContent();
        }
        notifyDataSetChanged();
    }

    class CacheViewHolder {
        //课件图标
        public ImageView kjIconView;
        //缓存状态
        public TextView stateView;
        //章节名称
        public TextView chapterNameView;
        //课程名称
        public TextView courseNameView;
        //章节布局
        public LinearLayout chapterLayout;
        //选中标志
        public ImageView checkView;

        public CacheViewHolder(View view) {
            courseNameView = (TextView) view.findViewById(R.id.tv_course_name);
            stateView = (TextView) view.findViewById(R.id.tv_download_state);
            chapterNameView = (TextView) view.findViewById(R.id.tv_chapter_name);
            checkView = view.findViewById(R.id.iv_check);
            kjIconView = (ImageView) view.findViewById(R.id.icon_kj);
            chapterLayout = (LinearLayout) view.findViewById(R.id.ll_chapter_layout);
        }
    }

}
