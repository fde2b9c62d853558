/*
 * Supplies the two tabs and their pages. Each tab is a TextView sized from its measured text.
 * Pages are one OtherFragment and one WorkFragment, created lazily and kept in fields so the
 * activity can push course-list data to them later. Data sent before a fragment exists is dropped,
 * not queued.
 */
package com.evdanix.ai_class.ui_new.course.view.other;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.ui_new.course.view.work.WorkFragment;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class OtherPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * The length of this array sets the page count. Index 0 is the course page, and every other
     * index maps to the homework page.
     */
    private String[] tabTitles = new String[] { "课程", "作业" };
    private OtherFragment otherFragment;
    private WorkFragment workFragment;

    public OtherPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(AppHelper.context()).inflate(R.layout.ai_view_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles[position]);
        // Width is the measured text width scaled by 1.3 plus 20dp of padding. For example, text
        // measuring 40px gives 52px plus dip2px(20).
        int width = (int) (getTextWidth(textView)*1.3f) + ToolUtils.dip2px(20);
        textView.setWidth(width);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Any position other than 0 returns the single cached WorkFragment.
        if(position==0){
            if(otherFragment==null){
                otherFragment=new OtherFragment();
            }
            return otherFragment;
        }else{
            if(workFragment==null){
                workFragment=new WorkFragment();
            }
            return workFragment;
        }
    }

    private int getTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // left plus width equals bounds.right, so any leading offset of the glyphs is included in
        // the measured width.
        int width = bounds.left + bounds.width();
        return width;
    }

    /**
     * 设置课程列表数据
     */
    public void setOtherListData(List<ChapterBean> courseList, int classMode) {
        // The null check means list data is lost if this page's fragment has not been requested by
        // the pager yet.
        if (otherFragment != null) {
            otherFragment.setCourseList(courseList, classMode);
        }
    }

    /**
     * 设置课程列表数据
     */
    public void setWorkListData(List<ChapterBean> courseList, int classMode) {
        if (workFragment != null) {
            workFragment.setCourseList(courseList, classMode);
        }
    }
}
