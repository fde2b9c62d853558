/*
 * Supplies two tabs, course and homework. Each fragment is created the first time its page is
 * asked for and kept for the adapter's lifetime. Tab widths come from the measured title text.
 * setListData pushes chapters to whichever fragments exist, and the homework fragment gets only
 * the bought chapters.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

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
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.ai_class.ui_new.course.view.work.WorkFragment;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

import unnamed.ClassCoursePresenter;

public class SpecialCoursePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] titles = new String[]{"课程","作业"};

    private SpecialCourseFragment courseFragment;
    private WorkFragment workFragment;

    public SpecialCoursePagerAdapter(FragmentManager fragmentManager){
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if(convertView == null)
            convertView = LayoutInflater.from(AppHelper.context()).inflate(R.layout.ai_view_tab_top,container,false);
        TextView tab = (TextView) convertView;
        tab.setText(titles[position]);
        // Text width times 1.3 plus 20dp; for example, 84px of text at density 3 gives 109 + 60 =
        // 169px.
        tab.setWidth((int) ((getTextWidth(tab)*1.3f)) + ToolUtils.dip2px(20));
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Every position other than 0 maps to the homework fragment.
        if(position == 0){
            if(courseFragment == null){
                courseFragment = new SpecialCourseFragment();
            }
            return courseFragment;
        }
        else{
            if(workFragment == null)
                workFragment = new WorkFragment();
            return workFragment;
        }
    }

    /**
     * Returns null for a page whose fragment getFragmentForPage has not made yet.
     */
    public ClassBaseFragment getFragmentByPosition(int position){
        if(position == 0){
            return courseFragment;
        }else{
            return workFragment;
        }
    }

    /**计算Tab文字的宽度*/
    private int getTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // left plus width is the right edge of the text bounds, so left-side bearing is included.
        int textWidth = bounds.left + bounds.width();
        return textWidth;
    }


    public void setListData(List<ChapterBean> listData, int cacheStatus){
        if(courseFragment!=null){
            courseFragment.setCourseList(listData,cacheStatus);
        }
        if(workFragment!=null)
        {
            // A presenter built without a view, used here only to filter bought chapters.
            ClassCoursePresenter coursePresenter = new ClassCoursePresenter();
            List<ChapterBean> listCourse=coursePresenter.getBoughtCourse(listData);
            int currentCachestatus=cacheStatus;
            // When the bought list is missing or empty, the homework fragment gets cache status 2
            // instead of the caller's value.
            if(!ToolUtils.checkList(listCourse)){
                currentCachestatus=2;
            }
            workFragment.setCourseList(listCourse,currentCachestatus);
        }
    }


}
