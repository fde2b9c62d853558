/*
 * Backs a list of in-progress downloads, one row per ClassDowningBean, showing name, downloaded
 * and total size, a progress bar and a status label. Selection lives in each bean's check flag: in
 * edit mode a row click flips it, otherwise the click goes to clickCallback. Every
 * notifyDataSetChanged redraws and then reports to a MyClassCacheDownloadingActivity host whether
 * all rows are checked. setData carries check flags over to a new list by file name, so selection
 * survives a refresh.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;
import com.evdanix.duia_offline.ui.offlinecache.view.MyClassCacheDownloadingActivity;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DowningCacheAdapter extends BaseAdapter {
    private boolean editMode = false;

    public interface OnItemClickCallback {
        void onClick(View view, ClassDowningBean item);
    }

    /**
     * Null until setData. getCount copes with null, but isSelectAll reads it without a check, and
     * notifyDataSetChanged calls isSelectAll when hosted by MyClassCacheDownloadingActivity, so
     * set data before setEdit or any refresh.
     */
    private List<ClassDowningBean> data;
    private Context context;
    private OnItemClickCallback clickCallback;

    public DowningCacheAdapter(Context context) {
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
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView_, ViewGroup viewGroup) {
        View convertView = convertView_;
        ViewHolder viewHolder = null;
        // Rows are recycled: a new row inflates the layout and stores its ViewHolder as the tag,
        // and a reused one reads it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_item_offline_downloading, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ClassDowningBean item = data.get(position);
        if (editMode) {
            viewHolder.checkImage.setVisibility(View.VISIBLE);
            viewHolder.checkImage.setImageResource(item.getOnCheck() ? R.drawable.offline_cache_check : R.drawable.offline_cache_uncheck);
        } else {
            viewHolder.checkImage.setVisibility(View.GONE);
        }
        // The listener is bound again on every call so a recycled row acts on the bean now at its
        // position, not the one it showed before.
        BindingClickHelper.setOnClickListener(viewHolder.contentLayout, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // Flipping the flag and refreshing redraws the checkbox and updates the host's
                    // select-all control through the overridden notifyDataSetChanged.
                    item.setOnCheck(!item.getOnCheck());
                    DowningCacheAdapter.this.notifyDataSetChanged();
                } else {
                    if (clickCallback != null) {
                        clickCallback.onClick(v, item);
                    }
                }

            }
        });
        viewHolder.courseNameText.setText(item.getCourseName());
        int progress = 0;
        // Progress is start over end as a percentage, truncated, and the guard keeps a zero or
        // negative end at 0. With 5,242,880 of 20,971,520 bytes it is 25.
        if (item.getEnd() > 0) {
            progress = (int) (((double)item.getStart()) / (item.getEnd()) * 100);
        }
        DecimalFormat df = new DecimalFormat("#0.0");

        // Byte counts become megabytes by dividing by 1,048,576, so those sizes read "5.0M/20.0M"
        // with one decimal.
        double currentSize = ((double) item.getStart()) / (1024 * 1024);
        double sizeM = (double) item.getEnd() / (1024 * 1024);
        viewHolder.sizeText.setText(df.format(currentSize) + "M" + "/" + df.format(sizeM) + "M");

        viewHolder.progressBar.setProgress(progress);

        // status codes of the download task
        switch (item.getStatus()) {
            // Statuses 100 and 200 get their own color and icon, while 13, 300 and 500 share the
            // orange pause look. Any other status leaves the color and icon the recycled row
            // already had.
            case 100:
                viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_666666));
                viewHolder.stateImage.setImageResource(R.drawable.offline_cache_time);
                break;
            case 200:
                viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_47c88a));
                viewHolder.stateImage.setImageResource(R.drawable.offline_cache_download);
                break;
            case 13:
            case 300:
                viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_ff8b1a));
                viewHolder.stateImage.setImageResource(R.drawable.offline_cache_pause);
                break;
            case 500:
                viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_ff8b1a));
                viewHolder.stateImage.setImageResource(R.drawable.offline_cache_pause);
                break;
            default:
                break;

        }
        String msg  = DownloadUtils.getStatusMsg(item.getStatus());
        viewHolder.stateText.setText(msg);
        // Only the last row swaps divider cutLine1 for cutLine2; with three items that is position
        // 2.
        if ((position+1)==getCount()){
            viewHolder.cutLine1.setVisibility(View.GONE);
            viewHolder.cutLine2.setVisibility(View.VISIBLE);
        }else {
            viewHolder.cutLine1.setVisibility(View.VISIBLE);
            viewHolder.cutLine2.setVisibility(View.GONE);
        }
        return convertView;
    }

    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dpValue / scale + 0.5f);
    }

    /**
     * Changing mode refreshes so the checkboxes appear or hide at once.
     */
    public void setEdit(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return editMode;
    }

    /**
     * Returns a new list holding the checked bean objects themselves, empty when there is no data.
     */
    public List<ClassDowningBean> getSelectList() {
        List<ClassDowningBean> temp = new ArrayList<>();
        if (data != null) {
            for (ClassDowningBean item : data) {
                if (item.getOnCheck()) {
                    temp.add(item);
                }
            }
        }
        return temp;
    }

    /**
     * Sets flags only; the rows and the host control update on the next notifyDataSetChanged.
     */
    public void selectAll() {
        if (data != null) {
            for (ClassDowningBean item : data) {
                item.setOnCheck(true);
            }
        }
    }

    /**
     * True only when at least one row exists and every row is checked: 3 of 3 gives true, 2 of 3
     * false, and an empty list false.
     */
    public boolean isSelectAll() {
        boolean isAll = false;
        int cot = 0;
        for (ClassDowningBean item : data) {
            if (item.getOnCheck()) {
                cot++;
            }
        }
        if (cot != 0 && getCount() == cot) {
            isAll = true;
        }
        return isAll;
    }

    /**
     * Clears flags without refreshing, like selectAll.
     */
    public void clearAll() {
        if (data != null) {
            for (ClassDowningBean item : data) {
                item.setOnCheck(false);
            }
        }
    }

    public List<ClassDowningBean> getData() {
        return data;
    }

    /**
     * For each checked old bean with a non-empty file name, every new bean with an equal file name
     * is marked checked; for example, a checked old "a.mp4" marks a fresh "a.mp4" bean. Nothing is
     * refreshed here, and when old data exists the new list must be non-null and free of null
     * entries.
     */
    public void setData(List<ClassDowningBean> data) {
        if (this.data != null) {
            for (ClassDowningBean download : this.data) {
                if (download != null && download.getOnCheck()) {
                    if (!TextUtils.isEmpty(download.getFileName())) {
                        for (ClassDowningBean newDownloading : data) {
                            if (TextUtils.equals(download.getFileName(), newDownloading.getFileName())) {
                                newDownloading.setOnCheck(download.getOnCheck());
                            }
                        }
                    }
                }
            }
        }
        this.data = data;
    }


    class ViewHolder {
        public LinearLayout contentLayout;
        public ImageView checkImage;
        public TextView courseNameText;
        public ImageView stateImage;
        public TextView stateText;
        public TextView sizeText;
        public ProgressBar progressBar;
        View cutLine1;
        View cutLine2;

        public ViewHolder(View view) {
            checkImage = (ImageView)view.findViewById(R.id.iv_check);
            stateImage = (ImageView)view.findViewById(R.id.iv_download_state);
            sizeText = (TextView) view.findViewById(R.id.tv_download_size);
            stateText = (TextView) view.findViewById(R.id.tv_download_state);
            courseNameText = (TextView) view.findViewById(R.id.tv_course_name);
            progressBar = (ProgressBar)view.findViewById(R.id.pb_downloading_progress);
            contentLayout = (LinearLayout)view.findViewById(R.id.rl_content_layout);
            cutLine1= (View)view.findViewById(R.id.view_cut_line1);
            cutLine2= (View)view.findViewById(R.id.view_cut_line2);
        }
    }

    /**
     * Runs on every refresh, including setEdit and row clicks, so the host's select-all control
     * follows the flags.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (context != null && context instanceof MyClassCacheDownloadingActivity) {
            ((MyClassCacheDownloadingActivity) context).changeCheckControl(isSelectAll());
        }
    }
}
