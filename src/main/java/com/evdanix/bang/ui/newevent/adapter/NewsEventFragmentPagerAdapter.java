/*
 * Supplies a ViewPager with fragments built by the caller and takes each tab title from a parallel
 * list of category labels. The fragment list is kept by reference, while the labels are copied
 * into the adapter's own list. Both lists are read by the same position, so the label list must be
 * at least as long as the fragment list.
 */
package com.evdanix.bang.ui.newevent.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdanix.bang.ui.newevent.NewsEventViewPagerFragment;
import com.evdanix.bang.ui.newevent.bean.NewEventCategoryLabelBean;

import java.util.ArrayList;
import java.util.List;

public class NewsEventFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<com.evdanix.bang.ui.newevent.NewsEventViewPagerFragment> mFragments;
    private List<NewEventCategoryLabelBean> mFragmentLabels = new ArrayList<>();

    /**
     * Constructor.
     *
     * @param fm The fragment manager
     */
    public NewsEventFragmentPagerAdapter(final FragmentManager fm, List<NewsEventViewPagerFragment> mFragments, List<NewEventCategoryLabelBean> list) {
        super(fm);
        this.mFragments = mFragments;
        // addAll copies the label elements, so later changes to the caller's label list do not
        // change the titles. The fragment list, by contrast, is the caller's own object.
        this.mFragmentLabels.addAll(list);
    }

    @Override
    public CharSequence
    getPageTitle(int position) {
        return mFragmentLabels.get(position).getCateName();
    }

    @Override
    public Fragment getItem(final int position) {
        return this.mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragments. A label list shorter than this makes
        // getPageTitle throw IndexOutOfBoundsException for the missing positions.
        return this.mFragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes the pager treat each current page as
        // changed on notifyDataSetChanged, so it re-instantiates pages instead of keeping them at
        // their old positions.
        return POSITION_NONE;
    }
}
