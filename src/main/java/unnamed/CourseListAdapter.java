/*
 * Backs an AdapterView list of downloadable courses, inflating a row layout once and recycling it
 * through a ViewHolder. A row shows its chapter header only when its chapter id differs from the
 * previous row's, so the list must be ordered by chapter for headers to group correctly. Status
 * text and colour come from the bean's download state. The adapter keeps the caller's list
 * reference rather than a copy, so bean changes made elsewhere appear on the next redraw.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程下载页面课程列表adapter
 */
public class CourseListAdapter extends BaseAdapter {

    private Context context;
    private List<CourseBean> courses;


    public CourseListAdapter(Context context, List<CourseBean> courses) {
        this.context = context;
        this.courses = courses;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The ViewHolder stored as the tag saves the findViewById lookups when a row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ai_item_addoffline_cache, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseBean bean = courses.get(position);
        // A null entry hides its row but still takes a position. The next line restores visibility
        // because a recycled view may have been hidden earlier.
        if (bean == null) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        convertView.setVisibility(View.VISIBLE);


        // Example: chapter ids 5, 5, 7 show the header on rows 0 and 2 only; row 0 never shows the
        // top line, later headers do. A null previous entry hides the header.
        if (position > 0) {
            CourseBean previousBean = courses.get(position - 1);
            if (previousBean != null && bean.getChapterId() != previousBean.getChapterId()) {//设置一级标题
                holder.topLine.setVisibility(View.VISIBLE);
                holder.chapterLayout.setVisibility(View.VISIBLE);
            } else {
                holder.chapterLayout.setVisibility(View.GONE);
            }
        } else {
            holder.topLine.setVisibility(View.GONE);
            holder.chapterLayout.setVisibility(View.VISIBLE);
        }

        holder.chapterNameView.setText(bean.getChapterName());
        holder.courseNameView.setText(bean.getCourseName());

        String text = DownloadUtils.getStatusMsg(bean.getDown_state());
        if (TextUtils.isEmpty(text)) {
            holder.downloadStateView.setTextColor(ContextCompat.getColor(context, R.color.cl_666666));
        } else {
            holder.downloadStateView.setTextColor(ContextCompat.getColor(context, R.color.cl_19ae66));
        }
        // The final colour depends only on the state: 300 and 200 each get their own colour, and
        // every other state uses cl_666666. This replaces the colour set just above.
        int currentColor;
        switch (bean.getDown_state()) {
            case 300:
                currentColor = ContextCompat.getColor(context, R.color.cl_ff8b1a);
                break;
            case 200:
                currentColor = ContextCompat.getColor(context, R.color.cl_19ae66);
                break;
            default:
                currentColor = ContextCompat.getColor(context, R.color.cl_666666);
                break;
        }
        holder.downloadStateView.setTextColor(currentColor);
        holder.downloadStateView.setText(text);

        return convertView;
    }


    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(List<CourseBean> courses) {
        this.courses = courses;
    }


    /**
     * With no list set, a new empty list is returned, so adding to it does not reach the adapter.
     */
    public List<CourseBean> getData() {
        if (courses == null) {
            return new ArrayList<>();
        } else {
            return courses;
        }
    }

    /**
     * 视图优化
     */
    class ViewHolder {

        public LinearLayout chapterLayout;
        public TextView chapterNameView;   //章
        public TextView courseNameView;     //课
        public TextView downloadStateView;   //下载状态
        public View topLine;           //顶部线条
        private RelativeLayout contentLayout;

        public ViewHolder(View view) {
            chapterLayout = (LinearLayout) view.findViewById(R.id.ll_chapter_layout);
            chapterNameView = (TextView) view.findViewById(R.id.tv_chapter_name);
            courseNameView = (TextView) view.findViewById(R.id.tv_course_name);
            downloadStateView = (TextView) view.findViewById(R.id.tv_download_state);
            topLine = view.findViewById(R.id.top_line);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        }
    }

}
