/*
 * Supplies the tabs and pages of an IndicatorViewPager on the download screen: the title array
 * sets the tab count, each tab is a TextView showing its title, and each page fragment is picked
 * by comparing the title text with two string resources.
 */
package com.evdanix.duia_offline.ui.offlinecache.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadedFragment;
import com.evdanix.duia_offline.ui.offlinecache.view.CacheingFragment;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 下载页面顶部tab适配器
 */
public class OfflineTabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] tabTitles;

    public OfflineTabPagerAdapter(FragmentManager fragmentManager, String[] tabTitles) {
        super(fragmentManager);
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused as it is; only its text is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(AppHelper.context()).inflate(R.layout.offline_view_tab_top, container, false);
        }
        // The cast relies on offline_view_tab_top having a TextView as its root.
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles[position]);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        // Pages are chosen by title text, not by position, so the order of the title array alone
        // decides which tab shows DownloadedFragment and which shows CacheingFragment.
        if (tabTitles[position].equals(ToolUtils.getString(R.string.offline_cache_finish))){
            fragment = new DownloadedFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
        }else if (tabTitles[position].equals(ToolUtils.getString(R.string.offline_cache_caching))){
            fragment = new CacheingFragment();
        }
        return fragment;
    }
}
