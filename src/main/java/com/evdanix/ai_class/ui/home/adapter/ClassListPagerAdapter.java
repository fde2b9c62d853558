/*
 * Builds the class-list tabs and their pages for an IndicatorViewPager. TITLES sets both the
 * number of tabs and their labels, and each page's index is handed to its fragment.
 */
package com.evdanix.ai_class.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.ui.home.ClassListDataNewFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * The four tabs of the class list: all classes, system classes, free (topic) classes and added classes; each
 * page is the class list filtered by its index ("intent_int_index").
 */
public class ClassListPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private static final String[] TITLES = {"全部", "体系课", "专题课", "加课"};

    private final Context context;

    public ClassListPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the recycled tab view only when it is a TextView; otherwise it makes a new one in
        // the stored context.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(TITLES[position]);
        return view;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Makes a new fragment per call, whose only argument is the page position, so reordering
        // TITLES changes which list each tab shows.
        ClassListDataNewFragment fragment = new ClassListDataNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_int_index", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
