/*
 * Builds a study-area dashboard screen and fills it from a model whose request methods return
 * observable results, each observed here with the fragment as lifecycle owner. onActivityCreated
 * injects the model, registers it as a lifecycle observer and finds the views, so the views exist
 * before onStart, onResume or a visibility change start any request. Each result handler treats
 * state 0 as success and writes into views: the banner, avatars of up to three ranked users
 * behind, user values, logistics, a five-day histogram and a my/average comparison. The comparison
 * is drawn on the radar only once the user scrolls its bottom edge into view. The latest user bean
 * and today's calendar entry sit in static fields, so other classes can read them through the
 * static getters.
 */
package com.evdanix.specialarea.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.specialarea.R;
import com.evdanix.specialarea.SpecialAreaHolder;
import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.model.bean.HistogramBean;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SignInBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean;
import com.evdanix.specialarea.model.bean.SpecialCompareRadarBean;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.model.bean.UserSign;
import com.evdanix.specialarea.view.activity.RankActivity;
import com.evdanix.specialarea.view.activity.RecordsActivity;
import com.evdanix.specialarea.view.activity.SpecialShareActivity;
import com.evdanix.specialarea.view.dialog.SpecialSignDialog;
import com.evdanix.specialarea.view.widget.CustomScrollView;
import com.evdanix.specialarea.view.widget.HistogramView;
import com.evdanix.specialarea.view.widget.RadarView;
import com.evdanix.specialarea.view.widget.main.SpecialMainBannerView;
import com.evdanix.specialarea.view.widget.main.SpecialMainTopView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.DaggerSpecialAreaMainFragmentComponent;
import unnamed.SpecialAreaModule;
import unnamed.ImageUrlHelper;
import unnamed.ShareFlagHelper;
import unnamed.AreaConfig;

public class SpecialAreaMainFragment extends Fragment {

    View rootView;
    SpecialAreaModel specialAreaModel;
    HistogramView histogramView;
    RadarView radarView;
    CustomScrollView scrollView;
    /**
     * Read from the arguments in onActivityCreated; when it is 1, onResume signs in on every
     * resume, while any other value leaves signing to visibility changes and refreshFragment.
     */
    private int autoSignType = 0;

    /**
     * True while the latest comparison data has not been drawn; the scroll listener draws it and
     * clears the flag, and setRadarViewData sets it again for each new result.
     */
    Boolean radarDataPending = true;
    /**
     * Lets setUserVisibleHint load data only once per visible spell; it is reset to true whenever
     * the fragment is hidden.
     */
    private Boolean netDataPending = true;
    /**
     * Set true before each calendar request so the observer handles only the first successful
     * result after it, even if the same data is delivered again.
     */
    private Boolean calendarPending = true;
    /**
     * Static and shared by every instance; onStart clears it, and no code here reads it.
     */
    public static boolean firstStart = true;
    /**
     * Replaced on every successful user request, with null too if the result carries none;
     * autoGoShareActivity and getSpecialUserBean read whatever value is current.
     */
    public static SpecialUserBean userBean;
    List<HistogramBean> histogramList;
    /**
     * The calendar entry that matched the last histogram slot, which is today.
     */
    private static SpecialLearnCalendarBean todayRecord;
    SpecialCompareRadarBean compareData;
    TextView noHistogramText;
    CircleImageView firstAvatar;
    CircleImageView secondAvatar;
    CircleImageView thirdAvatar;
    SpecialMainTopView topView;
    SpecialMainBannerView bannerView;
    /**
     * Runs the delayed share-screen launch on the main thread; onDestroy drops any launch still
     * pending.
     */
    private final Handler shareHandler = new Handler(Looper.getMainLooper());

    public SpecialAreaMainFragment() {
    }

    public static SpecialAreaMainFragment newInstance() {
        return new SpecialAreaMainFragment();
    }

    /**
     * The sign type goes into the arguments bundle, which the framework keeps when it recreates
     * the fragment, and onActivityCreated reads it back with a default of 0.
     */
    public static SpecialAreaMainFragment newInstance(int autoSignType) {
        SpecialAreaMainFragment specialAreaMainFragment = new SpecialAreaMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sa_extra_auto_sign_type", autoSignType);
        specialAreaMainFragment.setArguments(bundle);
        return specialAreaMainFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_special_area_main, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dagger fills specialAreaModel here, so nothing may use the model before this line; the
        // next line would fail with a null model otherwise.
        DaggerSpecialAreaMainFragmentComponent.builder().appComponent(SpecialAreaHolder.instance.getComponent()).specialAreaModule(new SpecialAreaModule(this)).build().inject(this);
        // The model now follows this fragment's lifecycle until onDestroy removes it.
        getLifecycle().addObserver(specialAreaModel);
        Bundle bundle = getArguments();
        if (bundle != null) {
            autoSignType = bundle.getInt("sa_extra_auto_sign_type", 0);
        }
        // Runs after injection and before onStart, so every view field that the result handlers
        // write to is already set.
        initView();

    }

    private void initView() {

        histogramView = rootView.findViewById(R.id.histogramView);
        radarView = rootView.findViewById(R.id.radarview);
        scrollView = rootView.findViewById(R.id.sa_scrollview);
        noHistogramText = rootView.findViewById(R.id.tv_noHistogram);
        firstAvatar = rootView.findViewById(R.id.circle_image_view);
        secondAvatar = rootView.findViewById(R.id.circle_image_view1);
        thirdAvatar = rootView.findViewById(R.id.circle_image_view2);
        topView = rootView.findViewById(R.id.special_main_top_view);
        bannerView = rootView.findViewById(R.id.special_main_banner_view);
        bannerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setOnScollChangedListener(new CustomScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                //如果数据没加载的话，在滚动到指定位置时，加载数据，
                if (radarDataPending) {
                    // getLocalVisibleRect returns true if any part of the radar is on screen and
                    // puts the visible part into scrollBounds in the radar's own coordinates.
                    Rect scrollBounds = new Rect();
                    boolean b = radarView.getLocalVisibleRect(scrollBounds);
                    if (b) {
                        // A bottom equal to the height means the radar's lower edge is on screen;
                        // with a 600 px radar showing only its top 200 px, bottom is 200 and
                        // nothing is drawn yet.
                        if (scrollBounds.bottom == radarView.getHeight()) {
                            // If the comparison result has not arrived, the flag stays true and a
                            // later scroll tries again.
                            if (compareData != null) {
                                radarView.setData(compareData.getMyData(), compareData.getAvgData());
                                radarDataPending = false;
                            }
                        }
                    }
                }

            }
        });


        rootView.findViewById(R.id.tl_rank).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The rank screen opens only when a network is available; otherwise
                        // isNetworkConnected has already shown a toast if there is no active
                        // network.
                        if (isNetworkConnected(rootView.getContext())) {
                            startActivity(new Intent(getActivity(), RankActivity.class));
                        }
                    }
                }
        );

        rootView.findViewById(R.id.rl_to_record).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), RecordsActivity.class));
                    }
                }
        );

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both the hint and actual visibility are needed; when the hint arrives before the view
        // exists, isVisible is false, nothing loads and netDataPending stays true for the next
        // call.
        if (getUserVisibleHint() && isVisible() && netDataPending) {
            netDataPending = false;
            initNetData();
            topView.setSpecialUserName(AreaConfig.getInstance().getUserInfo().getName());
            autoSign();
        }

        // Hiding re-arms the load so the next time the page becomes visible it reloads.
        if (!isVisibleToUser) {
            netDataPending = true;
        }
    }

    /**
     * Does a full reload, but only while the fragment is attached to an activity.
     */
    public void refreshFragment() {
        if (isAdded()) {
            initNetData();
            requestUserData();
            topView.setSpecialUserName(AreaConfig.getInstance().getUserInfo().getName());
            autoSign();
            // Uses userBean as it is at call time, which may come from an earlier request, because
            // the requestUserData result above is handled in its own callback.
            autoGoShareActivity();
            loadLogstics();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads the banner, the rank avatars and user values; the histogram and
        // comparison are reloaded in onResume instead.
        firstStart = false;
        initNetData();
        requestUserData();
        topView.setSpecialUserName(AreaConfig.getInstance().getUserInfo().getName());


    }

    /**
     * Returns false for a null context and, after showing a toast, when there is no active
     * network; otherwise it returns whether the active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo == null) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
            }
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Each call adds a new observer to the result returned by requestSign.
     */
    public void autoSign() {
        specialAreaModel.requestSign().observe(SpecialAreaMainFragment.this,
                new Observer<ResultBean<UserSign>>() {
                    @Override
                    public void onChanged(ResultBean<UserSign> signResultBean) {
                        // Only a successful sign-in shows the dialog, with the diligence value
                        // from the result.
                        if (signResultBean != null && signResultBean.getState() == 0) {
                            showSignDialog(signResultBean.getResInfo().getDiligenceValue());
                        }

                        //无论是否签到成功，都刷新一下签到
                        EventBus.getDefault().post(new SignInBean());
                        // Runs even for a null or failed result, so user values and the histogram
                        // are refreshed after every sign-in attempt.
                        requestUserData();
                        doNetOfDiagram();
                    }
                }
        );
    }

    private void loadLogstics() {
        specialAreaModel.requestUserLogstics().observe(
                this, new Observer<ResultBean<UserLogsticsBean>>() {
                    @Override
                    public void onChanged(ResultBean<UserLogsticsBean> userLogsticsBeanResultBean) {
                        if (userLogsticsBeanResultBean != null && userLogsticsBeanResultBean.getState() == 0) {
                            // The top view receives the model and this fragment so it can act on
                            // the logistics data itself; a failed or null result clears it
                            // instead.
                            topView.setLogistics(userLogsticsBeanResultBean.getResInfo(),
                                    specialAreaModel, SpecialAreaMainFragment.this);
                        } else {
                            topView.clearLogtics();
                        }
                    }
                }
        );
    }


    private void initNetData() {
        // The user id is passed on under this name, together with the sku as the area id.
        int videoNum = AreaConfig.getInstance().getUserInfo().getId();
        int skuId = AreaConfig.getInstance().getSku();

        // Stores the ids in the model before the requests below are made.
        specialAreaModel.setUserIdAndAreaId(videoNum, skuId);


        specialAreaModel.getVideoAndQuestion(videoNum, skuId).observe(
                this, new Observer<ResultBean<SpecialVideoAndQuestionBean>>() {
                    @Override
                    public void onChanged(ResultBean<SpecialVideoAndQuestionBean> specialVideoAndQuestionBeanResultBean) {


                        if (specialVideoAndQuestionBeanResultBean != null && specialVideoAndQuestionBeanResultBean.getState() == 0) {
                            bannerView.setQuesttionList(specialVideoAndQuestionBeanResultBean.getResInfo().getResourceList(), specialVideoAndQuestionBeanResultBean.getResInfo());
                            bannerView.setVideoList(specialVideoAndQuestionBeanResultBean.getResInfo().getAppCourseDtos());
                        } else {
                            bannerView.clear();
                        }
                    }
                }
        );



        specialAreaModel.getRankAfter().observe(
                this, new Observer<ResultBean<List<String>>>() {
                    @Override
                    public void onChanged(ResultBean<List<String>> rankAfterBean) {
                        // The array is indexed by position in the rank list, so entry i goes into
                        // avatar i.
                        CircleImageView[] avatarImageViews = {firstAvatar, secondAvatar, thirdAvatar};
                        if (rankAfterBean != null && rankAfterBean.getState() == 0) {
                            List<String> rankAfterList = rankAfterBean.getResInfo();
                            if (rankAfterList != null && rankAfterList.size() > 0) {
                                String url = ImageUrlHelper.getImgUrl();
                                ((TextView) rootView.findViewById(R.id.tv_pursuit)).setText("别灰心,相信自己是最棒的!");
                                // All three slots are hidden first and then one is shown per
                                // entry, so with two entries the third avatar stays hidden.
                                avatarImageViews[0].setVisibility(View.INVISIBLE);
                                avatarImageViews[1].setVisibility(View.INVISIBLE);
                                avatarImageViews[2].setVisibility(View.INVISIBLE);
                                for (int i = 0; i < rankAfterList.size(); i++) {
                                    avatarImageViews[i].setVisibility(View.VISIBLE);
                                    ((TextView) rootView.findViewById(R.id.tv_pursuit)).setText("紧紧追赶我的家伙们");
                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions.error(R.mipmap.live_pla_photo01);
                                    // Each entry is appended to the image base URL; a failed load
                                    // shows the placeholder image.
                                    Glide.with(rootView.getContext()).load(url + rankAfterList.get(i)).apply(requestOptions).into(avatarImageViews[i]);
                                }
                            }
                        } else {
                            // A failed or null result hides every avatar and shows the fallback
                            // text.
                            firstAvatar.setVisibility(View.INVISIBLE);
                            secondAvatar.setVisibility(View.INVISIBLE);
                            thirdAvatar.setVisibility(View.INVISIBLE);
                            ((TextView) rootView.findViewById(R.id.tv_pursuit)).setText("别灰心,相信自己是最棒的!");
                        }
                    }
                }
        );
    }

    public void requestUserData() {

        specialAreaModel.requestUserBean().observe(this,
                new Observer<ResultBean<SpecialUserBean>>() {
                    @Override
                    public void onChanged(ResultBean<SpecialUserBean> userBeanResultBean) {

                        if (userBeanResultBean != null && userBeanResultBean.getState() == 0) {

                            // The static field is set before the null check, so a success without
                            // data clears it to null.
                            userBean = userBeanResultBean.getResInfo();
                            topView.setSpecialUserBean(userBean);
                            if (userBean == null) return;
                            ((TextView) rootView.findViewById(R.id.hard_work_value)).setText(rank2String(userBean.getRank()));
                            ((TextView) rootView.findViewById(R.id.tv_percent)).setText(userBean.getOnTop() + "%");
                            // The pay time is unboxed for getDistanceDays only when present, so
                            // the join-days text keeps its old value otherwise.
                            if (userBean.getPayTime() != null) {
                                ((TextView) rootView.findViewById(R.id.tv_join_days)).setText("已入住" + getDistanceDays(userBean.getPayTime()) + "天");
                            }
                        } else {
                            topView.clearSpecialValue();
                        }
                    }
                }
        );


    }

    /**
     * ShareFlagHelper decides from the sign-in day count whether to show the share screen; if so
     * it opens 2000 ms later with the user bean as an extra.
     */
    private void autoGoShareActivity() {
        if (userBean == null) {
            return;
        }
        if (new ShareFlagHelper().getShareFlag(userBean.getSignInDay(), rootView.getContext())) {
            shareHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), SpecialShareActivity.class);
                    intent.putExtra("SpecialUserBean", userBean);
                    startActivity(intent);
                }
            }, 2000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The histogram and comparison reload on every resume.
        doNetOfDiagram();
        if (autoSignType == 1) {
            autoSign();
        }
    }


    private void doNetOfDiagram() {

        Calendar calendar = Calendar.getInstance();
        long eTime = calendar.getTimeInMillis();
        // Five days of 86,400,000 ms each, that is 432,000,000 ms before now.
        long sTime = eTime - (long) 5 * 24 * 60 * 60 * 1000;
        // Offline, the histogram is shown empty and not clickable with its no-data text, and the
        // comparison request is skipped.
        if (!isNetworkConnected(rootView.getContext())) {
            setHistogramEmpty();
            histogramView.setClickable(false);
            noHistogramText.setVisibility(View.VISIBLE);
            return;
        }

        noHistogramText.setVisibility(View.GONE);
        histogramView.setClickable(true);
        calendarPending = true;
        specialAreaModel.getLearnCalendar(sTime, eTime).observe(this, new Observer<ResultBean<List<SpecialLearnCalendarBean>>>() {
            @Override
            public void onChanged(ResultBean<List<SpecialLearnCalendarBean>> listResultBean) {
                // Clearing calendarPending at once means a later delivery of the same result does
                // not rebuild the histogram.
                if (listResultBean != null && listResultBean.getState() == 0 && calendarPending) {
                    calendarPending = false;
                    List<SpecialLearnCalendarBean> resInfoList = listResultBean.getResInfo();
                    // An empty list shows the same empty state as the offline case.
                    if (resInfoList.size() > 0) {
                        setHistogramData(resInfoList);
                    } else {
                        setHistogramEmpty();
                        histogramView.setClickable(false);
                        noHistogramText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        //数据对比
        specialAreaModel.requestDataCompare().observe(
                this, new Observer<ResultBean<SpecialCompareBean>>() {
                    @Override
                    public void onChanged(ResultBean<SpecialCompareBean> compareBeanResultBean) {
                        if (compareBeanResultBean != null && compareBeanResultBean.getState() == 0) {
                            SpecialCompareBean specialCompareBean = compareBeanResultBean.getResInfo();
                            // This only stores and shows the numbers; the radar itself is drawn
                            // later by the scroll listener.
                            setRadarViewData(specialCompareBean);

                        }
                    }
                }
        );
    }


    /**
     * Both times are cut to midnight, so only calendar days count; rounding takes up a 23- or
     * 25-hour day across a clock change, for example 0.958 rounds to 1.
     */
    public int getDistanceDays(long time) {
        Calendar calendar = Calendar.getInstance();
        //clear hour
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar orderCalendar = Calendar.getInstance();
        orderCalendar.setTimeInMillis(time);
        orderCalendar.set(Calendar.HOUR_OF_DAY, 0);
        orderCalendar.set(Calendar.MINUTE, 0);
        orderCalendar.set(Calendar.SECOND, 0);
        orderCalendar.set(Calendar.MILLISECOND, 0);

        // 同一天算作第1天
        double days = (calendar.getTimeInMillis() - orderCalendar.getTimeInMillis()) / 1000.0 / 3600.0 / 24.0;
        // Counting starts at 1: a pay time earlier today gives 0 + 1 = 1, and one from yesterday
        // evening gives 1 + 1 = 2.
        return (int) Math.round(days) + 1;
    }

    public void showSignDialog(int diligenceValue) {
        new SpecialSignDialog.Builder(getActivity()).setContent(diligenceValue).create().show();
    }


    /**
     * Each text shows mine/average, for example 12 sign-ins against an average of 8 shows as
     * "12/8".
     */
    private void setRadarViewData(SpecialCompareBean bean) {
        ((TextView) rootView.findViewById(R.id.tv_punch)).setText(bean.getMySignInTotal() + "/" + bean.getAvgSignInTotal());
        ((TextView) rootView.findViewById(R.id.tv_do_question_ratio))
                .setText(bean.getMyMakeTitleTotal() + "/" + bean.getAvgMakeTitleTotal());
        ((TextView) rootView.findViewById(R.id.tv_mistake_ratio))
                .setText(bean.getMyErrorTitleTotal() + "/" + bean.getAvgErrorTitleTotal());
        ((TextView) rootView.findViewById(R.id.tv_video_ratio)).setText(bean.getMyVideoTotal() + "/" + bean.getAvgVideoTotal());

        compareData = new SpecialCompareRadarBean();
        compareData.setDataConversion(bean);

        // Re-arms the scroll listener so the new data is drawn next time the radar's bottom is on
        // screen.
        radarDataPending = true;
    }

    /**
     * Builds five slots, oldest first, so index 4 is today, keyed by day of month as text without
     * leading zeros.
     */
    private void setHistogramData(List<SpecialLearnCalendarBean> resInfoList) {
        String day;
        int value;

        histogramList = new ArrayList<>();

        //初始化柱形图
        for (int i = 4; i > -1; i--) {
            HistogramBean bean = new HistogramBean();
            Calendar c = Calendar.getInstance();
            int x = c.get(Calendar.DAY_OF_MONTH);
            // The calendar is lenient, so a day below 1 rolls back into the previous month; on the
            // 2nd, i = 4 gives -2, which becomes a late day of the previous month.
            c.set(Calendar.DATE, x - i);
            bean.setWeek(c.get(Calendar.DAY_OF_WEEK));
            bean.setDay(c.get(Calendar.DAY_OF_MONTH) + "");
            histogramList.add(bean);
        }


        //从服务器取值更新柱形图数据
        for (int i = 0; i < resInfoList.size(); i++) {

            SpecialLearnCalendarBean bean = resInfoList.get(i);
            // Takes the characters from index 8 on as the day and parses them, so a trailing "07"
            // becomes "7" to match the slot keys.
            day = bean.getLearnTime().substring(8);
            day = String.valueOf(Integer.valueOf(day));

            // Slots are matched by day of month only, and the value counts the active kinds (live,
            // questions, video), from 0 to 3.
            for (int p = 0; p < 5; p++) {
                if (histogramList.get(p).getDay().equals(day)) {
                    value = 0;
                    if (bean.getLiveDayTotal() > 0) {
                        histogramList.get(p).setLiveFlag(true);
                        value++;
                    }
                    if (bean.getTiDayTotal() > 0) {
                        histogramList.get(p).setQuestionFlag(true);
                        value++;
                    }
                    if (bean.getVideoDayTotal() > 0) {
                        histogramList.get(p).setVideoFlag(true);
                        value++;
                    }
                    histogramList.get(p).setValue(value);

                    // A match in the last slot is today's entry and becomes the value
                    // getTodayRecord returns.
                    if (p == 4) {
                        todayRecord = bean;
                    }
                }
            }
        }
        histogramView.setData(histogramList);
    }

    /**
     * Makes the same five day slots as setHistogramData but with no values, and hands them to the
     * view's empty state.
     */
    private void setHistogramEmpty() {
        histogramList = new ArrayList<>();

        //初始化柱形图
        for (int i = 4; i > -1; i--) {
            HistogramBean bean = new HistogramBean();
            Calendar c = Calendar.getInstance();
            int x = c.get(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DATE, x - i);
            bean.setWeek(c.get(Calendar.DAY_OF_WEEK));
            bean.setDay(c.get(Calendar.DAY_OF_MONTH) + "");
            histogramList.add(bean);
        }

        histogramView.setEmpty(histogramList);
    }


    public static SpecialUserBean getSpecialUserBean() {
        return userBean;
    }

    public static SpecialLearnCalendarBean getTodayRecord() {
        return todayRecord;
    }

    /**
     * Ranks up to 100000 are shown in full; larger ones are shown in ten-thousands with a "w"
     * suffix, rounded down, so 123456 becomes "12w".
     */
    private String rank2String(int rank) {

        String rankString;
        if (rank <= 100000) {
            rankString = String.valueOf(rank);
        } else {
            rankString = String.valueOf(rank / 10000) + "w";
        }
        // Strings shorter than four characters are padded on the left to four, so 7 becomes "   7"
        // and 100000 stays "100000".
        if (rankString.length() == 1) {
            rankString = "   " + rankString;
        } else if (rankString.length() == 2) {
            rankString = "  " + rankString;
        } else if (rankString.length() == 3) {
            rankString = " " + rankString;
        }
        return rankString;
    }

    /**
     * Drops any pending share launch so it cannot start an activity after destruction, and stops
     * the model from following the lifecycle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        shareHandler.removeCallbacksAndMessages(null);
        getLifecycle().removeObserver(specialAreaModel);
    }
}
