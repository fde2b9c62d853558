/*
 * Backs an indicator pager from a list of title and fragment pairs. Each pair's title fills an
 * inflated tab view, and its fragment is returned as the page.
 */
package com.evdanix.duia_offline.ui.offlinecache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.duia_offline.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private List<Pair<String, Fragment>> tabs;
    private Context context;

    public TabPagerAdapter(Context context,FragmentManager fragmentManager,List<Pair<String, Fragment>> tabs) {
        super(fragmentManager);
        this.context = context;
        this.tabs=tabs;
    }
    @Override
    public int getCount() {
        // A null list gives no tabs and no pages.
        return tabs == null?0:tabs.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_view_tab_top, container, false);
        }
        // The tab layout's root must be a TextView, or this cast fails.
        TextView textView = (TextView) convertView;
        textView.setText(tabs.get(position).first);
        return convertView;
    }
    @Override
    public Fragment getFragmentForPage(int position) {
        // Returns the same fragment instance from the list on every call; the adapter never
        // creates fragments.
        return tabs.get(position).second;
    }
}
