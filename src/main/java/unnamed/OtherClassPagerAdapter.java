/*
 * Supplies a three-tab indicator pager from one ClassListBean. Each tab title comes from TABS.
 * Each page is a new OtherClassFragmentNew whose arguments carry the tab position as pageTag,
 * together with the class's ids, start time, sku, title and cover and the jumpType given here. The
 * page count is TABS.length, so adding a title adds a page.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.otherclassdialog.view.OtherClassFragmentNew;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * The pages of the class home's "other classes" panel: the running classes, the ended ones and the audited ones
 * of the same class type (OtherClassFragmentNew's pageTag 0, 1, 2).
 */
public class OtherClassPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * The index is the page position and becomes pageTag 0, 1 or 2.
     */
    private static final String[] TABS = {"进行中", "已结课", "旁听"};
    private final ClassListBean classListBean;
    private final int jumpType;

    public OtherClassPagerAdapter(FragmentManager fragmentManager, ClassListBean classListBean, int jumpType) {
        super(fragmentManager);
        this.classListBean = classListBean;
        this.jumpType = jumpType;
    }

    @Override
    public int getCount() {
        return TABS.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The inflated root is cast to TextView below, so the tab layout's root must be a
            // TextView.
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.ai_view_tab_top, container, false);
        }
        ((TextView) convertView).setText(TABS[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new Bundle and a new fragment are built on each call. pageTag equals the position, so
        // the second tab ("已结课") gets pageTag 1.
        Bundle args = new Bundle();
        args.putInt("pageTag", position);
        args.putInt("classId", classListBean.getClassId());
        args.putInt("classTypeId", classListBean.getClassTypeId());
        // Stored as a long, like the long startDate that OtherClassPresenter.getSitInOnClasses
        // takes.
        args.putLong("startDate", classListBean.getClassStartTime());
        args.putInt("skuId", classListBean.getSkuId());
        args.putInt("jumpType", jumpType);
        args.putString("title", classListBean.getClassTypeTitle());
        args.putString("coverUrl", classListBean.getClassTypeCoverAppUrl());
        OtherClassFragmentNew fragment = new OtherClassFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }
}
