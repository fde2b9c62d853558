/*
 * Shows downloaded class items as a list with chapter headers and, in edit mode, check icons for
 * choosing several items. The caller supplies the beans through setData and then refreshes.
 * getView binds each row and wires its click, which either toggles the bean's check flag or passes
 * the bean to ItemClickCallback. The check state lives on the beans themselves, so the selection
 * methods all read or change the same shared list. Each refresh through notifyDataSetChanged also
 * reports the select-all state to the hosting activity when that activity is MyClassCacheActivity.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.MyClassCacheActivity;
import com.evdanix.offline.frame.ClassDownedBean;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;

import java.util.ArrayList;
import java.util.List;

public class OfflineCacheAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, and also the activity that notifyDataSetChanged reports the select-all
     * state to.
     */
    private Context context;
    /**
     * When true, rows show check icons and a click toggles selection instead of calling
     * clickCallback.
     */
    private boolean editMode = false;
    /**
     * Held by reference, so check flags set here change the caller's beans.
     */
    private List<ClassDownedBean> list;
    private ItemClickCallback clickCallback;

    public OfflineCacheAdapter(Context context) {
        this.context = context;
    }

    public void setClickCallback(ItemClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, as it does before setData is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A recycled row reuses the holder stored in its tag, so findViewById runs once per
        // inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_item_addoffline_cache, null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final ClassDownedBean bean = list.get(position);
        // A null entry collapses to a hidden row but still takes up a position.
        if (bean == null) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }

        convertView.setVisibility(View.VISIBLE);

        // A chapter header appears only where the chapter name changes from the previous row. For
        // example, names A, A, B show headers on rows 0 and 2. A null previous bean or null
        // previous chapter name hides the header.
        if (position > 0) {
            ClassDownedBean preBean = list.get(position - 1);
            if (preBean == null || preBean.getChapterName() == null || preBean.getChapterName().equals(bean.getChapterName())) {
                holder.chapterLayout.setVisibility(View.GONE);
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.chapterLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // The first row always has a header but no top separator line.
            holder.topLine.setVisibility(View.GONE);
            holder.chapterLayout.setVisibility(View.VISIBLE);
        }

        if (editMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(bean.getOnCheck() ? R.drawable.offline_cache_check : R.drawable.offline_cache_uncheck);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        holder.chapterName.setText(bean.getChapterName());
        holder.courseName.setText(bean.getCourseName());

        // The listener is rebound on every getView call, so a recycled row acts on the bean now at
        // its position.
        BindingClickHelper.setOnClickListener(holder.contentLayout, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // Toggling and then refreshing redraws the icon and, through
                    // notifyDataSetChanged, updates the activity's select-all control.
                    bean.setOnCheck(!bean.getOnCheck());
                    notifyDataSetChanged();
                } else {
                    if (clickCallback != null) {
                        clickCallback.onClick(v, bean);
                    }
                }
            }
        });
        return convertView;
    }

    class ItemViewHolder {
        public LinearLayout chapterLayout;
        public TextView chapterName;
        public TextView courseName;
        public TextView downloadState;
        public View topLine;
        private RelativeLayout contentLayout;
        public ImageView checkIcon;

        public ItemViewHolder(View convertView) {
            chapterLayout = (LinearLayout) convertView.findViewById(R.id.ll_chapter_layout);
            chapterName = (TextView) convertView.findViewById(R.id.tv_chapter_name);
            courseName = (TextView) convertView.findViewById(R.id.tv_course_name);
            downloadState = (TextView) convertView.findViewById(R.id.tv_download_state);
            topLine = convertView.findViewById(R.id.top_line);
            contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
        }
    }

    /**
     * Does not refresh; call notifyDataSetChanged afterwards to show or hide the check icons.
     */
    public void setEdit(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEdit() {
        return editMode;
    }

    public List<ClassDownedBean> getSelectList() {
        List<ClassDownedBean> selectList = new ArrayList<>();
        if (list != null) {
            for (ClassDownedBean bean : list) {
                if (bean != null && bean.getOnCheck()) {
                    selectList.add(bean);
                }
            }
        }
        return selectList;
    }

    /**
     * Toggles selection: if every item is checked, all are cleared; otherwise all are checked. For
     * example, with 2 of 3 checked, all 3 become checked and the result is true. Returns the new
     * all-checked state, and the caller must refresh.
     */
    public boolean selectAll() {
        boolean isSelectAll = false;
        if (list != null) {
            isSelectAll = isSelectAll();
            for (ClassDownedBean bean : list) {
                if (bean != null) {
                    bean.setOnCheck(!isSelectAll);
                }
            }
        }
        return !isSelectAll;
    }

    public boolean isSelectAll() {
        if (list == null) {
            return false;
        }
        int nums = 0;
        for (ClassDownedBean bean : list) {
            if (bean != null && bean.getOnCheck()) {
                nums = nums + 1;
            }
        }
        // An empty list never counts as fully selected, because nums must be nonzero.
        boolean isSelectAll = nums != 0 && getCount() == nums ? true : false;
        return isSelectAll;
    }

    /**
     * Clears every check flag without refreshing the view.
     */
    public void clearAll() {
        if (list != null) {
            for (ClassDownedBean bean : list) {
                if (bean != null) {
                    bean.setOnCheck(false);
                }
            }
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh to show the new list.
     */
    public void setData(List<ClassDownedBean> list) {
        this.list = list;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the base refresh, so the activity's select-all control matches the current
        // check flags.
        if (context != null && context instanceof MyClassCacheActivity) {
            ((MyClassCacheActivity) context).changeCheckControl(isSelectAll());
        }
    }

    /**
     * Receives row clicks made outside edit mode.
     */
    public static interface ItemClickCallback {
        void onClick(View v, ClassDownedBean bean);
    }
}
