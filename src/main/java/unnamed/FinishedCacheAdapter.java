/*
 * Backs the list of finished caches, one row per CacheDownBean, picking cover, title and file
 * count by the bean's cache type. Selection is kept in each bean's check flag, which row clicks
 * flip in edit mode. Every notifyDataSetChanged reports to an OfflineCacheActivity host whether
 * all rows are checked. setData, setEdit, selectAll and clearAll do not refresh, so the caller
 * must call notifyDataSetChanged afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import unnamed.PicUrlHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FinishedCacheAdapter extends BaseAdapter {
    private boolean editMode = false;
    /**
     * Null until setData; getItem, getView and isSelectAll read it without a null check.
     */
    private List<CacheDownBean> data;
    private Context context;
    private OnItemClickCallback clickCallback;

    public FinishedCacheAdapter(Context context) {
        this.context = context;
    }

    public void setClickCallback(OnItemClickCallback callback) {
        this.clickCallback = callback;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row inflates the layout and keeps its ViewHolder in the tag, and a recycled row
        // reads it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_item_finish_download, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CacheDownBean item = data.get(position);
        // The first row hides lineView, and all others show it.
        if (position==0){
            viewHolder.lineView.setVisibility(View.GONE);
        }else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        if (editMode) {
            viewHolder.checkImage.setVisibility(View.VISIBLE);
            viewHolder.checkImage.setImageResource(item.getOnCheck() ? R.drawable.offline_cache_check : R.drawable.offline_cache_uncheck);
        } else {
            viewHolder.checkImage.setVisibility(View.GONE);
        }
        // Bound again on every call so a recycled row acts on its current bean: in edit mode a
        // click flips the flag and refreshes, otherwise it goes to clickCallback if one is set.
        BindingClickHelper.setOnClickListener(viewHolder.contentLayout, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    item.setOnCheck(!item.getOnCheck());
                    FinishedCacheAdapter.this.notifyDataSetChanged();
                } else {
                    if (clickCallback != null) {
                        clickCallback.onClick(v, item);
                    }
                }

            }
        });
        // The cover is set from a valid image string and cleared otherwise. Cache types 3, 4 and 5
        // then replace it with a fixed drawable.
        if (ToolUtils.checkString(item.getItemImg())){
            FrescoImageUtils.setImageUri(viewHolder.coverImage, PicUrlHelper.getPicUrl(item.getItemImg()));
        } else {
            // Clearing keeps a recycled row from showing the previous bean's cover.
            viewHolder.coverImage.setImageURI((String) null);
        }
        viewHolder.classNameText.setText(""+item.getItemName());
        // Type 1 counts four kinds of file, so 2 videos, 1 textbook, 0 tk and 3 courses show
        // "已缓存：6个文件".
        if (item.getCacheType()==1){
            int num = item.getCountVideo()+item.getCountTextbook()+item.getCountTk()+item.getCountCourse();
            viewHolder.cacheDetailText.setText("已缓存：" + num + "个文件");
        }else if (item.getCacheType()==2){
            viewHolder.cacheDetailText.setText("已缓存：" + item.getCountVideo() + "个文件");
        }else if (item.getCacheType()==3){
            // Types 3 and 4 replace both cover and title: type 3 uses a fixed title and the course
            // count, and type 4 uses the sku name plus a suffix and the textbook count.
            FrescoImageUtils.setImageUri(viewHolder.coverImage, R.drawable.offline_cache_mock_cover);
            viewHolder.classNameText.setText("模考大赛");
            viewHolder.cacheDetailText.setText("已缓存：" + item.getCountCourse() + "个文件");
        }else if (item.getCacheType()==4){
            FrescoImageUtils.setImageUri(viewHolder.coverImage, R.drawable.offline_cache_integral_cover);
            viewHolder.classNameText.setText(item.getSkuName()+"电子教材");
            viewHolder.cacheDetailText.setText("已缓存：" + item.getCountTextbook() + "个文件");
        }
        else if (item.getCacheType()==5){
            // Type 5 keeps the item name. For a type outside 1 to 5 the detail text is not set, so
            // a recycled row keeps the old one.
            FrescoImageUtils.setImageUri(viewHolder.coverImage, R.drawable.offline_cache_tk_sku_ed);
            int count = item.getCountTextbook();
            // With a zero count the detail text is cleared.
            if (count>0){
                viewHolder.cacheDetailText.setText("已缓存：" + count + "个文件");
            } else {
                viewHolder.cacheDetailText.setText("");
            }
        }
        return convertView;
    }


    /**
     * Replaces the list as is; check flags from the old list are not carried over.
     */
    public void setData(List<CacheDownBean> data) {
        this.data=data;
    }

    public void setEdit(boolean edit) {
        editMode = edit;
    }

    public boolean isEdit() {
        return editMode;
    }

    public List<CacheDownBean> getSelectList() {
        List<CacheDownBean> temp = new ArrayList<>();
        if (data != null) {
            for (CacheDownBean item : data) {
                if (item.getOnCheck()) {
                    temp.add(item);
                }
            }
        }
        return temp;
    }

    /**
     * Toggles: if every row is checked, all are cleared and false is returned; otherwise all are
     * checked and true is returned. With 2 of 3 checked, all become checked and true is returned.
     * Null data changes nothing and returns true.
     */
    public boolean selectAll() {
        boolean selectAllValue = false;
        if (data != null) {
            selectAllValue = isSelectAll();
            for (CacheDownBean item : data) {
                item.setOnCheck(!selectAllValue);
            }
        }
        return !selectAllValue;
    }

    /**
     * True only when at least one row exists and all are checked; an empty list gives false.
     */
    public boolean isSelectAll() {
        boolean isAll = false;
        int cot = 0;
        for (CacheDownBean item : data) {
            if (item.getOnCheck()) {
                cot++;
            }
        }
        if (cot != 0 && getCount() == cot) {
            isAll = true;
        }
        return isAll;
    }

    public void clearAll() {
        if (data != null) {
            for (CacheDownBean item : data) {
                item.setOnCheck(false);
            }
        }
    }


    public static interface OnItemClickCallback {
        public void onClick(View view, CacheDownBean item);
    }

    class ViewHolder {
        public RelativeLayout contentLayout;
        public SimpleDraweeView coverImage;
        public TextView classNameText;
        public TextView cacheDetailText;
        public ImageView checkImage;
        public View lineView;

        public ViewHolder(View view) {
            lineView = view.findViewById(R.id.view_driving);
            coverImage = (SimpleDraweeView)view.findViewById(R.id.sdv_class_bg);
            classNameText = (TextView)view.findViewById(R.id.tv_classname);
            cacheDetailText = (TextView)view.findViewById(R.id.tv_cache_detail);
            checkImage = (ImageView)view.findViewById(R.id.iv_check);
            contentLayout = (RelativeLayout)view.findViewById(R.id.rl_content_layout);
        }
    }

    /**
     * After redrawing, tells an OfflineCacheActivity host whether all rows are checked, so row
     * clicks keep its select-all control current.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (context != null && context instanceof OfflineCacheActivity) {
            ((OfflineCacheActivity) context).changeCheckControl(isSelectAll());
        }
    }
}
