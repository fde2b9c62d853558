/*
 * Supplies a tab-and-page indicator with one tab and one fragment for each chapter in the list it
 * is given. Each tab is a text view that is reused when one is passed back; it shows the chapter
 * name and gets a right margin. Each page is a new ChapterFragmentNew whose argument bundle
 * carries the chapter, its index, the shared learning parameters and the type. The list, the
 * parameter object and the type come from the constructor and are read on every call, so the page
 * count follows the list's current size.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.ui.aiclass.view.ChapterFragmentNew;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class ChapterPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<ChapterBean> chapters=new ArrayList<>();
    private LearnParamBean learnParam;
    /**
     * Not read by this adapter; it is only forwarded unchanged into each page's arguments.
     */
    private int type;

    public ChapterPagerAdapter(FragmentManager fm, List<ChapterBean> chapters, LearnParamBean learnParam,int type) {
        super(fm);
        this.chapters = chapters;
        this.learnParam=learnParam;
        this.type=type;
    }

    @Override
    public int getCount() {
        return this.chapters.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A new tab is inflated from the application context only when convertView is null. The
        // text is reset every time, because a reused tab may still show another chapter's name.
        TextView textView = (TextView) convertView;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(AppHelper.context()).inflate(R.layout.ai_view_chapter_tab_top, container, false);
        }
        textView.setText(this.chapters.get(position).getChapterName());
        //动态设置pager tab的margin值
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        if(layoutParams instanceof ViewGroup.MarginLayoutParams){
            params= (ViewGroup.MarginLayoutParams) layoutParams;

        }else {
            params=new ViewGroup.MarginLayoutParams(layoutParams);
        }

        // Only a right gap of 20 dp, converted to pixels, is applied to separate each tab from the
        // next; the other three margins are set to 0.
        params.setMargins(0,0,ToolUtils.dip2px(20),0);

        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {

        // A fresh fragment is built on every call, and this adapter keeps no cache of pages.
        ChapterFragmentNew chapterFragmentNew = new ChapterFragmentNew();
        Bundle bundle = new Bundle();
                //章节为空时不设置参数
        if(ToolUtils.checkList(chapters)&& chapters.get(position)!=null){
            // The fragment's arguments carry these values under these key strings, so renaming a
            // key changes what arrives under the old name.
            bundle.putSerializable("chapter", chapters.get(position));
            bundle.putInt("position",position);
            bundle.putSerializable("learnParamBean",learnParam);
            bundle.putInt("type", type);
            chapterFragmentNew.setArguments(bundle);

        }

        return chapterFragmentNew;
    }

    @Override
    public int getItemPosition(Object object) {

        return -1;
    }


    // 计算tab文字的宽度
    private int getTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.left + bounds.width();
        return width;
    }

}
