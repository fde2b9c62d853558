/*
 * Hosts a tabbed pager of topic lists, one tab per category label. On start it checks the network:
 * when offline it shows an error layout with a retry button, and otherwise it asks its view model
 * for the labels. When the labels arrive, it puts a label titled "全部" in front of them. It then
 * builds one NewsEventViewPagerFragment per label and attaches the adapter, a page listener and
 * the indicator to the ViewPager. The view model keeps a reference to this activity, which it uses
 * to open the search screen.
 */
package com.evdanix.bang.ui.newevent;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.NewbangActivityNeweventBinding;
import com.evdanix.bang.ui.newevent.adapter.NewsEventFragmentPagerAdapter;
import com.evdanix.bang.ui.newevent.bean.NewEventCategoryLabelBean;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.http.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastHelper;

public class NewsEventActivity extends BaseActivity<NewbangActivityNeweventBinding, NewsEventActivityViewModel> {

    /**
     * The label observer appends to this list and nothing clears it. The same list supplies both
     * the fragments and the pager adapter.
     */
    private List<NewEventCategoryLabelBean> mNewEventCategoryLabelBeans = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.newbang_activity_newevent;
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public NewsEventActivityViewModel initViewModel() {
        // The view model comes from the app factory so that it receives its repository.
        // setActivity must run before searchTopic is used, because that action starts the search
        // screen from the stored activity.
        NewsEventActivityViewModel viewModel = ViewModelProviders.of(this
                , AppViewModelFactory.getInstance(getApplication()))
                .get(NewsEventActivityViewModel.class);
        viewModel.setActivity(this);
        return viewModel;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public boolean statuBarWhite() {
        return true;
    }

    @Override
    public void initData() {
        // Retry checks the network again before changing any views. A tap while still offline only
        // shows a toast, and the error layout stays up.
        binding.svErrorRetry.setOnClickListener(v -> {
            if (!NetworkHelper.isNetworkAvailable(getApplication())) {
                ToastHelper.showShort(getResources().getString(R.string.new_net_error));
            } else {
                binding.svErrorLayout.setVisibility(View.GONE);
                binding.newbangSearchView.setVisibility(View.VISIBLE);
                viewModel.getCategoryLabelList();
            }
        });
        // When offline at start, no request is sent. Data loads only after a retry finds the
        // network available.
        if (!NetworkHelper.isNetworkAvailable(getApplication())) {
            binding.svErrorLayout.setVisibility(View.VISIBLE);
            binding.newbangSearchView.setVisibility(View.GONE);
        } else {
            viewModel.getCategoryLabelList();
        }
    }

    @Override
    public void initViewObservable() {
        viewModel.mCategoryLabelBeanList.observe(this, categoryLabelBeans -> {
            // A null or empty label list leaves the pager without an adapter, so no tabs appear.
            if (categoryLabelBeans == null || categoryLabelBeans.size() == 0)
                return;
            // The extra label always takes page 0. For example, 3 labels from the server give 4
            // pages and 4 fragments.
            mNewEventCategoryLabelBeans.add(new NewEventCategoryLabelBean("全部"));
            mNewEventCategoryLabelBeans.addAll(categoryLabelBeans);
            NewsEventFragmentPagerAdapter mAdapter = new NewsEventFragmentPagerAdapter(getSupportFragmentManager()
                    , creatFragments(mNewEventCategoryLabelBeans), mNewEventCategoryLabelBeans);
            // Keeps one page on each side of the visible page alive.
            binding.viewPager.setOffscreenPageLimit(1);
            binding.viewPager.setAdapter(mAdapter);
            binding.viewPager.addOnPageChangeListener(mPageChangeListener);
            binding.dynamicPagerIndicator.setViewPager(binding.viewPager);
        });

    }

    /**
     * Fragments are created in label order, so fragment i shows the topics for label i.
     */
    private List<NewsEventViewPagerFragment> creatFragments(List<NewEventCategoryLabelBean> categoryLabelBeans) {
        List<NewsEventViewPagerFragment> mFragments = new ArrayList<>();
        for (int i = 0; i < categoryLabelBeans.size(); i++) {
            NewsEventViewPagerFragment fragment = NewsEventViewPagerFragment.createFragment(categoryLabelBeans.get(i));
            mFragments.add(fragment);
        }
        return mFragments;
    }

    /**
     * Registered on the pager in the label observer; all three callbacks are empty.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
