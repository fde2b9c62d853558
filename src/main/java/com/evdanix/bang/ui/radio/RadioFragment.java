/*
 * Builds the radio home screen as one RecyclerView of stacked sections fed by
 * RadioFragmentViewModel: a banner, a top list, a rotating group of radio items, featured albums
 * and lessons. Each section observer only prepares or clears its own adapter, and nothing changes
 * on screen until the view model's delegateAdapterComplete event. That event empties the shared
 * DelegateAdapter, refills it in a fixed order and may open the first-show login prompt. Loads
 * start from initData, from the error view's retry button and from skuChange, and each calls
 * loadDataNew(false).
 */
package com.evdanix.bang.ui.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.compont.IOpenDrawerListener;
import com.evdanix.bang.compont.ISkuChangeListener;
import com.evdanix.bang.databinding.FragmentRadioBinding;
import com.evdanix.bang.entity.resentity.ResBannerBean;
import com.evdanix.bang.entity.resentity.ResLessonBean;
import com.evdanix.bang.entity.resentity.ResRadioBean;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.ui.radio.adapter.itemAdapter.LessonAdapter;
import com.evdanix.bang.ui.radio.adapter.itemAdapter.RadioFeatureAdapter;
import com.evdanix.bang.ui.radio.adapter.itemAdapter.RadioItemAdapter;
import com.evdanix.bang.ui.radio.adapter.itemAdapter.RadioTitleAdapter;
import com.evdanix.bang.ui.radio.adapter.itemAdapter.TopAdapter;
import com.evdanix.bang.ui.radio.adapter.vlayoutHelper.BannerAdapter;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bangcore.base.BaseFragment;
import com.evdanix.bangcore.widget.statumanager.StatusViewConvertListener;
import com.evdanix.bangcore.widget.statumanager.ViewHolder;
import com.evdanix.frame.UserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.LogUtils;
import unnamed.LocalCacheStore;

/**
 * Section adapters are recreated on every load. A null adapter field means that section had no
 * data, and the next rebuild leaves it out together with its title row.
 */
public class RadioFragment extends BaseFragment<FragmentRadioBinding,RadioFragmentViewModel> implements ISkuChangeListener {
    /**
     * Cursor over groupData for the rotate button of the first titled section. It is replaced
     * whenever groupData is refilled and restarted from the beginning once exhausted.
     */
    private Iterator<List<ResRadioBean>> iterable;
    private DelegateAdapter adapters;
    private TopAdapter mTopAdapter;
    private RadioItemAdapter mRadioItemAdapter;
    private RadioFeatureAdapter mRadioFeatureAdapter;
    private LessonAdapter mLessonAdapter;
    private BannerAdapter mBannerAdapter;
    /**
     * Title rows are created once in initRecylerView and reused on every rebuild. Each is added
     * only directly before its matching content adapter.
     */
    private RadioTitleAdapter radioTitleAdapter, radioTitleAdapter1, radioTitlesetion3;
    private IOpenDrawerListener skuChangeListener;//侧滑监听

    /**
     * The most-listened list is split into chunks of at most six items, so 14 items give groups of
     * 6, 6 and 2.
     */
    private List<List<ResRadioBean>> groupData=new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_radio;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // The layout manager, DelegateAdapter and title rows are set up before loadData starts the
        // requests, because the rebuild observer adds these title row objects by reference.
        initRecylerView();
        loadData();
        // The host activity must implement IOpenDrawerListener, otherwise this cast throws
        // ClassCastException.
        skuChangeListener = (IOpenDrawerListener) getActivity();
        binding.ivSkuchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skuChangeListener != null) {
                    skuChangeListener.openDrawer();
                }
            }
        });
        // The retry listener is attached each time the status manager converts the error view.
        // Retry reloads with isrefresh false, so the loading dialog is shown again.
        statusView.setOnErrorViewConvertListener(new StatusViewConvertListener() {
            @Override
            public void onConvert(ViewHolder viewHolder) {
                viewHolder.setOnClickListener(R.id.sv_error_retry,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.loadDataNew(false);
                    }
                });
            }
        });
    }

    private void loadData() {
        viewModel.loadDataNew(false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Lets the login prompt open only on the first list rebuild of this fragment instance.
     */
    private boolean isFirstShowThisFragment = true;

    private void initRecylerView() {
        VirtualLayoutManager manager = new VirtualLayoutManager(getActivity());
        binding.mainView.setLayoutManager(manager);
        adapters = new DelegateAdapter(manager, false);

        radioTitleAdapter = new RadioTitleAdapter("大家都在听", "换一换", 101);
        radioTitleAdapter.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with groups A, B and C: the observer already showed A, so clicks show B,
                // then C, and then the iterator is recreated and A is shown again. The inner
                // hasNext check covers an empty groupData.
                if(iterable.hasNext()){
                    mRadioItemAdapter.setDatas(iterable.next());
                }else {
                    iterable = groupData.iterator();
                    if(iterable.hasNext()){
                        mRadioItemAdapter.setDatas(iterable.next());
                    }
                }
            }
        });
        radioTitleAdapter1 = new RadioTitleAdapter("精选专辑", "更多", 102);

        radioTitleAdapter1.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.startActivity(AlbumCollectionActivity.class);
            }
        });
        // This title has no right-hand text, and no click listener is set for it.
        radioTitlesetion3 = new RadioTitleAdapter("精品课程", null, 103);


        // The DelegateAdapter stays attached for the fragment's lifetime. Later loads only clear
        // and refill its sub-adapters.
        binding.mainView.setAdapter(adapters);

    }

    @Override
    public RadioFragmentViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(RadioFragmentViewModel.class);
    }

    @Override
    public void initViewObservable() {
        viewModel.mUIChangeOberable.banerOberable.observe(this, new Observer<List<ResBannerBean>>() {
            @Override
            public void onChanged(List< ResBannerBean> listBaseResponse) {
                // A null or empty banner list drops the section by nulling the adapter, and the
                // next rebuild skips it. The observers below follow the same pattern.
                if (null == listBaseResponse || listBaseResponse.isEmpty()
                        ) {
                    mBannerAdapter = null;
                } else {

                    mBannerAdapter = new BannerAdapter(getActivity());
                    mBannerAdapter.setBanerData(listBaseResponse);
                }
            }
        });
        viewModel.mUIChangeOberable.topMonthOberable.observe(this, new Observer<List<ResRadioBean>>() {

            @Override
            public void onChanged(List<ResRadioBean> resLessonBeans) {
                if (null == resLessonBeans || resLessonBeans.isEmpty()
                        ) {
                    mTopAdapter = null;
                } else {
                    mTopAdapter = new TopAdapter(getActivity());
                    mTopAdapter.setDatas(resLessonBeans);
                }
            }
        });
        viewModel.mUIChangeOberable.topThreeMonthOberable.observe(this, new Observer<List<ResRadioBean>>() {

            @Override
            public void onChanged(List<ResRadioBean> resLessonBeans) {
                if (null == resLessonBeans || resLessonBeans.isEmpty()
                        ) {
                    // Only the adapter is nulled here; groupData and the iterator keep the groups
                    // from the previous load.
                    mRadioItemAdapter= null;
                } else {
                    // Cleared first so groups from an earlier load are not mixed in. fromIterable
                    // with no scheduler emits synchronously, so groupData is fully filled before
                    // the iterator is created below.
                    groupData.clear();
                    //每6条分为一组，供“换一换”轮流显示
                    Observable.fromIterable(resLessonBeans).buffer(6).subscribe(new Consumer<List<ResRadioBean>>() {
                        @Override
                        public void accept(List<ResRadioBean> resRadioBeans) throws Exception {
                            groupData.add(resRadioBeans);
                            LogUtils.d("发射",resRadioBeans.size());

                        }
                    });

                    mRadioItemAdapter=new RadioItemAdapter(getActivity());
                     // The first group is shown at once, which leaves the iterator at the second
                     // group for the first rotate click.
                     iterable = groupData.iterator();
                    if(iterable.hasNext()){
                        mRadioItemAdapter.setDatas(iterable.next());

                    }

                }
            }
        });
        viewModel.mUIChangeOberable.album.observe(this, new Observer<List<CompilationBean>>() {
            @Override
            public void onChanged(List<CompilationBean> compilationBeans) {

                if (null == compilationBeans || compilationBeans.isEmpty()
                        ) {
                    mRadioFeatureAdapter = null;
                } else {
                    mRadioFeatureAdapter = new RadioFeatureAdapter();
                    mRadioFeatureAdapter.setDatas(compilationBeans);
                }
            }
        });
        viewModel.mUIChangeOberable.lesson.observe(this, new Observer<List<ResLessonBean>>() {
            @Override
            public void onChanged(List<ResLessonBean> resLessonBeans) {

                if (null == resLessonBeans || resLessonBeans.isEmpty()
                        ) {
                    mLessonAdapter = null;
                } else {
                    mLessonAdapter = new LessonAdapter();
                    mLessonAdapter.setActivity(getActivity());
                    // The lessons are copied into the list the adapter returns from
                    // getResLessonBeans rather than handed over as a new list.
                    mLessonAdapter.getResLessonBeans().clear();
                    mLessonAdapter.getResLessonBeans().addAll(resLessonBeans);
                }
            }
        });
        viewModel.mUIChangeOberable.refreshComplete.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Sent only when a pull-to-refresh load ends, on success or failure, to stop the
                // refresh animation.
                binding.smartRefresh.finishRefresh();
            }
        });
        viewModel.mUIChangeOberable.delegateAdapterComplete.observe(this, new Observer() {

            @Override
            public void onChanged(Object o) {
                // Rebuild order is fixed: banner, top list, then each titled section. For example,
                // if only lessons loaded, the list holds just the lesson title row and the lesson
                // adapter.
                if (adapters != null) {
                    adapters.clear();
                }
                if (null != mBannerAdapter) {
                    adapters.addAdapter(mBannerAdapter);
                }
                if (null != mTopAdapter) {
                    adapters.addAdapter(mTopAdapter);
                }
                if (mRadioItemAdapter != null) {
                    adapters.addAdapter(radioTitleAdapter);
                    adapters.addAdapter(mRadioItemAdapter);
                }
                if (mRadioFeatureAdapter != null) {
                    adapters.addAdapter(radioTitleAdapter1);
                    adapters.addAdapter(mRadioFeatureAdapter);

                }
                if (mLessonAdapter != null) {
                    adapters.addAdapter(radioTitlesetion3);
                    adapters.addAdapter(mLessonAdapter);
                }


                // A full notify is needed because the set of sub-adapters itself has changed.
                adapters.notifyDataSetChanged();
                if (isFirstShowThisFragment) {//首次进入界面才可以弹登录
                    if (!UserInfoHelper.isLogin()) {//未登录
                        // The prompt needs all three conditions: this is the first rebuild, the
                        // user is not logged in, and the cached flag string equals "true". The
                        // flag defaults to "false" when it is absent.
                        if (LocalCacheStore.getInstance().getString("isOpen_Half_ScrLogin", "false").equals("true")) {

                            AppJumpUtils.startDuiaLoginActivity(getActivity(),"","",null);
                        }
                    }
                    // Cleared even when no prompt opened, so later rebuilds on this fragment never
                    // prompt, whatever the login state or flag becomes.
                    isFirstShowThisFragment = false;//第一次登录弹掉之后就置为false
                }

            }
        });

    }

    @Override
    public void skuChange() {
        // Reloads every section for the newly selected sku, showing the loading dialog.
        viewModel.loadDataNew(false);
    }

    @Override
    public int getLoadingPostionId() {
        return R.id.ll_loading;
    }

}
