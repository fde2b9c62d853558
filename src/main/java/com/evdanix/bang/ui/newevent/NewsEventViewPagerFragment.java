/*
 * Shows the topics of one category label in a RecyclerView inside a pull-to-refresh layout, as one
 * page of the pager. createFragment stores the label in the arguments, onCreate reads it back, and
 * initData hands it to the view model and starts the first "normal" load once per instance. The
 * view model's completion signals drive the refresh layout and record the last event name, which
 * is passed along with each page to the adapter. Two RxBus subscriptions, one that reloads after
 * login and one that applies vote updates from JSON strings, are held until onDestroyView.
 */
package com.evdanix.bang.ui.newevent;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.NewbangFragmentNeweventViewpagerBinding;
import com.evdanix.bang.entity.bean.LoginSuccessBean;
import com.evdanix.bang.ui.home.bean.HtmlVoteBean;
import com.evdanix.bang.ui.newevent.adapter.NewsEventTopicAdapter;
import com.evdanix.bang.ui.newevent.bean.NewEventCategoryLabelBean;
import com.evdanix.bangcore.base.BaseFragment;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.SizeUtils;
import unnamed.RxBus;

public class NewsEventViewPagerFragment extends BaseFragment<NewbangFragmentNeweventViewpagerBinding, NewsEventFragmentViewModel> {

    private NewEventCategoryLabelBean mNewEventCategoryLabelBean = null;
    private NewsEventTopicAdapter mAdapter = null;
    /**
     * Set to false on the first initData, so any later initData on the same instance skips the
     * initial load.
     */
    private boolean mAllowObserver = true;
    /**
     * The last event from getDataComplete. It starts as "normal", so the first load shows the
     * dialog and its page reaches the adapter tagged "normal".
     */
    private String event = "normal";
    /**
     * Bus subscriptions made in initData; cleared when the view is destroyed.
     */
    private final CompositeDisposable mBusDisposables = new CompositeDisposable();

    public static NewsEventViewPagerFragment createFragment(NewEventCategoryLabelBean beans) {
        NewsEventViewPagerFragment fragment = new NewsEventViewPagerFragment();
        Bundle bundle = new Bundle();
        // Keeping the label in the arguments lets it survive fragment recreation, so
        // NewEventCategoryLabelBean must be Serializable.
        bundle.putSerializable("CategoryLabelBean", beans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through createFragment; otherwise getArguments returns null.
        mNewEventCategoryLabelBean = (NewEventCategoryLabelBean) getArguments().getSerializable("CategoryLabelBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public NewsEventFragmentViewModel initViewModel() {
        //使用ViewModelProviders工具类创建ViewModel对象
        NewsEventFragmentViewModel viewModel = ViewModelProviders.of(this
                , AppViewModelFactory.getInstance(getActivity().getApplication()))
                .get(NewsEventFragmentViewModel.class);
        return viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.newbang_fragment_newevent_viewpager;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Subscriptions are made on each initData and cleared in onDestroyView, so a rebuilt view
        // does not stack duplicates.
        registerRxBusEvent();
        // Must happen before any refresh or loadMore, because those actions read the label from
        // the view model.
        viewModel.setLabelBean(mNewEventCategoryLabelBean);
        mAdapter = new NewsEventTopicAdapter(getActivity(), viewModel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.newseventRecycler.setLayoutManager(layoutManager);
        // Adds 20dp above the first item and 25dp below every other item, with 20dp below the last
        // one. For example, with 3 items, item 0 gets top 20 and bottom 25, and item 2 gets bottom
        // 20.
        binding.newseventRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                if (position == 0) {
                    outRect.top = SizeUtils.dp2px(20);
                }
                outRect.bottom = SizeUtils.dp2px(25);
                if (position == count - 1) {
                    outRect.bottom = SizeUtils.dp2px(20);
                }
            }
        });
        binding.newseventRecycler.setAdapter(mAdapter);
        // The first load uses the stored event, which is "normal" on a new instance.
        if (mAllowObserver) {
            mAllowObserver = false;
            viewModel.getNewsEventTopicList((int) mNewEventCategoryLabelBean.getId(), event);
        }
    }

    private void registerRxBusEvent() {
        mBusDisposables.add(RxBus.getDefault().toObservable(LoginSuccessBean.class)
                .subscribe(loginSuccessBean -> {
                    // Reacts only to a login message with exactly this text. It resets paging to
                    // page 1 and reloads as "normal", which shows the dialog.
                    if (loginSuccessBean.getMessage().equals("登录成功")) {
                        viewModel.resetDataIndex();
                        viewModel.getNewsEventTopicList((int) mNewEventCategoryLabelBean.getId(), "normal");
                    }
                }, throwable -> throwable.getMessage()));

        // Receives every String posted on the bus. Only strings containing both keys are parsed
        // into HtmlVoteBean and sent to the adapter.
        mBusDisposables.add(RxBus.getDefault().toObservable(String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s.contains("topicId") && s.contains("userAlreadyVoted")) {
                        HtmlVoteBean htmlVoteBean = new Gson().newBuilder().create().fromJson(s, HtmlVoteBean.class);
                        if (mAdapter != null && htmlVoteBean != null) {
                            mAdapter.setRefreshVoteBean(htmlVoteBean);
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose, so the same CompositeDisposable can take new subscriptions
        // when the view is created again.
        mBusDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void initViewObservable() {
        viewModel.getDataComplete.observe(this, event -> {
            // A refresh turns loading more back on, undoing any no-more-data state set by an
            // earlier empty loadMore.
            if (event.equals("refresh")) {
                binding.smartRefresh.finishRefresh();
                binding.smartRefresh.setNoMoreData(false);
            } else if (event.equals("loadMore")) {
                binding.smartRefresh.finishLoadMore();
            }
            // Stored after the layout is updated, so the list emission that follows is passed to
            // the adapter with this event.
            this.event = event;
        });
        // Ends the load-more and marks that no more data exists; this lasts until a refresh calls
        // setNoMoreData(false).
        viewModel.getDataCompleteWithNoData.observe(this, o -> binding.smartRefresh.finishLoadMoreWithNoMoreData());
        viewModel.mNewEventTopicBeanList.observe(this, newEventTopicBeans -> {
            // Null or empty lists never reach the adapter.
            if (newEventTopicBeans == null || newEventTopicBeans.size() == 0) {
                return;
            }
            mAdapter.setList(newEventTopicBeans, event);
        });
    }

    @Override
    public int getLoadingPostionId() {
        return R.id.smart_refresh;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }
}
