/*
 * Runs an onboarding chat in which scripted roles take turns talking, popups collect the user's
 * answers, and those answers are reported once login succeeds. Start-up races a frame animation
 * against the guide-info request, and pendingSave plus the null check on guideInfo let whichever
 * finishes last call saveDataAndGoAni, which leads through showGifAnimation into headAnimation.
 * headAnimation walks the script list by the shared index, plays consecutive talk items two
 * seconds apart, then opens the popup chosen by the next item's module id. Each popup callback
 * advances index and calls headAnimation again until the list is used up and startLogin runs.
 * Location lookup, address-to-adcode conversion and a 15 second load timeout run beside this flow,
 * and Rx subscriptions are collected in disposables so onDestroy can end them.
 */
package com.evdanix.guide.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.guide.GuideSdk;
import com.evdanix.guide.R;
import com.evdanix.guide.adapter.ChatAdapter;
import com.evdanix.guide.base.BaseActivity;
import com.evdanix.guide.bean.ChatBean;
import com.evdanix.guide.bean.DistrictBean;
import com.evdanix.guide.bean.GuideInfoBean;
import com.evdanix.guide.bean.GuideTotalBean;
import com.evdanix.guide.bean.PopWindowBean;
import com.evdanix.guide.bean.XnTongjiStartBean;
import com.evdanix.guide.event.LoginTypeEvent;
import com.evdanix.guide.popwindow.AddressSelectListener;
import com.evdanix.guide.popwindow.IntSelectListener;
import com.evdanix.guide.popwindow.PopWindowFactory;
import com.evdanix.guide.utils.GuideGlobals;
import com.evdanix.guide.utils.GuideSpHelper;
import com.evdanix.guide.utils.PicUrlUtils;
import com.evdanix.guide.utils.XnTongjiBridge;
import com.evdanix.guide.viewmodel.GuideViewModel;
import com.evdanix.guide.widget.FrameAnimLoader;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.xntongji.XnTongjiCall;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in the fields below and is shared by many nested callbacks; those callbacks
 * reach it through Handler posts, animator listeners and observeOn(mainThread) chains rather than
 * through parameters.
 */
public class GuideActivity extends BaseActivity {
    private ConstraintLayout mastView = null;
    private RecyclerView recyclerView = null;
    private ChatAdapter chatAdapter = null;
    private ImageView gifGuide = null;
    private View robotView = null;
    /**
     * Screen position of the robot avatar, measured in initRecyclerView and used as the fly-in
     * target in showGifAnimation.
     */
    private int robotX = 0;
    private int robotY = 0;
    private int gifEndX = 0;
    private int gifEndY = 0;
    private ImageView gifGuideEnd = null;
    private List<GuideTotalBean> guideTotalBeans = new ArrayList<>();
    /**
     * Position in guideInfo's script list of the item being handled. headAnimation moves it onto
     * the next popup item, and popup callbacks and doNextSpeeChcraftBean add one to step past that
     * popup; when it equals the list size the script is over.
     */
    private int index = 0;
    /**
     * Set when headAnimation's talk run reaches the last list item, telling its completion action
     * to start login instead of opening a popup; onResume reads it too.
     */
    private boolean indexTheEnd = false;
    private GuideViewModel viewModel;
    /**
     * Answer fields start at "-1" and keep it for any question that is not answered, so the
     * startup statistics still get a value. province, city and zone first hold names and
     * filterCode then replaces them with adcodes.
     */
    private String province = "-1";
    private String city = "-1";
    private String zone = "-1";
    private String gender = "-1";
    private String ageGroup = "-1";
    private String occupation = "-1";
    private String isFirstExamination = "-1";
    private String skuName = "-1";
    /**
     * Stays -1 until the subject popup sets it; passed unchanged to selectSkuId and
     * XnTongjiCall.startup after login.
     */
    private int skuId = -1;
    /**
     * Null until getData's request passes checkData; the timeout, the frame animation stop
     * listener and onResume all test it to tell whether loading has finished.
     */
    private GuideInfoBean guideInfo = null;
    private SimpleDraweeView backgroundView = null;
    /**
     * Rx subscriptions are added here so cancelDispose can end them together; the one-shot timers
     * remove themselves after their single tick.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private Disposable netListenDisposable = null;
    private Disposable guideInfoDisposable = null;
    private LinearLayout timeoutLayout = null;
    private TextView reconnectView = null;

    private View toolbarView = null;

    /**
     * Set when the frame animation ends before guideInfo has arrived, so the request's success
     * path starts saveDataAndGoAni instead.
     */
    private Boolean pendingSave = false;
    /**
     * Zero at the start of each doNextSpeeChcraftBean run so only its first child gets the short
     * 500 ms delay; reset to zero when that run ends.
     */
    private int delayCount = 0;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private Disposable locationDisposable = null;
    /**
     * Makes the address dialog open at most once, whether it comes from a geocode result, a denied
     * permission, a disabled provider or the 3 second fallback.
     */
    private boolean locationDialogShown = false;
    /**
     * Set true in onResume and false in onPause, so inside onResume's delayed check it is true
     * only if no pause happened during the 1.5 second wait.
     */
    private boolean isPaused = false;
    /**
     * District tree from getCityCode, searched by filterCode; empty until that request succeeds,
     * in which case filterCode finds no match and leaves the names in place.
     */
    private List<DistrictBean> districts = new ArrayList<>();
    /**
     * Static, so it outlives this instance; it becomes true on the first onPause, and from then on
     * every onResume schedules the login check.
     */
    public static boolean allowShowLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown, so the timed chat is not interrupted by
        // the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public boolean isImmersive() {
        // Sets the inherited statusBarColor field as a side effect before reporting immersive
        // mode; the setStatusBarColor override below does not use that value.
        statusBarColor = R.color.guide_bg;
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        initAllView();
    }

    private void initAllView() {
        // initLocation has to run before a permission grant can pass locationListener to
        // requestLocationUpdates, and the EventBus registration here is matched by unregister in
        // onDestroy.
        initLocation();
        EventBus.getDefault().register(this);
        mastView = findViewById(R.id.mast_view);
        recyclerView = findViewById(R.id.recycler_view);
        gifGuide = findViewById(R.id.gif_guide);
        gifGuideEnd = findViewById(R.id.gif_guide_end);
        backgroundView = findViewById(R.id.iv_bg);
        timeoutLayout = findViewById(R.id.guide_timeout_layout);
        reconnectView = findViewById(R.id.guide_timeout_reconnect);
        toolbarView = findViewById(R.id.toolbar);
        // Views are looked up first because initListener and initRecyclerView use timeoutLayout,
        // recyclerView and the other fields straight away.
        initListener();
        initRecyclerView();
    }

    /**
     * Reconnect undoes the timeout screen: it restores the views netWorkListen hid and calls
     * getData again, which restarts the 15 second timer along with the request.
     */
    private void initListener() {
        reconnectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeoutLayout.setVisibility(View.GONE);
                backgroundView.setVisibility(View.VISIBLE);
                toolbarView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                mastView.setVisibility(View.VISIBLE);
                getData();
            }
        });
    }

    private void initLocation() {
        // The listener turns a position fix into a prefilled address dialog. It receives updates
        // only after the module 4 permission grant registers it, and each dialog path unregisters
        // it again.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Longitude and latitude are turned into strings and passed to getGeocode in that
                // order. Any error, including an exception thrown inside the success consumer such
                // as one from an empty districts list, reaches the error consumer, which opens the
                // blank manual dialog instead.
                viewModel.getGeocode(location.getLongitude() + "", location.getLatitude() + "").subscribe(new Consumer<DistrictBean>() {
                    @Override
                    public void accept(DistrictBean districtBean) throws Exception {
                        List<GuideInfoBean.GuidePopOptionBean> list = new ArrayList<>();
                        Log.d("GuideActivity", "districtBean.name = " + districtBean.name  + ", districtBean.districts.get(0).name = " + districtBean.districts.get(0).name + ", districtBean.districts.get(0).districts.get(0).name = " + districtBean.districts.get(0).districts.get(0).name);
                        // Builds three prefill entries in order: province name, city name, then
                        // the first child's first child name. For names containing one of the four
                        // municipalities, the second entry is the municipality's own name rather
                        // than the geocode's first child.
                        list.add(new GuideInfoBean.GuidePopOptionBean(districtBean.name));
                        if (districtBean.name.contains("北京")) {
                            list.add(new GuideInfoBean.GuidePopOptionBean("北京市"));
                        } else if (districtBean.name.contains("上海")) {
                            list.add(new GuideInfoBean.GuidePopOptionBean("上海市"));
                        } else if (districtBean.name.contains("天津")) {
                            list.add(new GuideInfoBean.GuidePopOptionBean("天津市"));
                        } else if (districtBean.name.contains("重庆")) {
                            list.add(new GuideInfoBean.GuidePopOptionBean("重庆市"));
                        } else {
                            list.add(new GuideInfoBean.GuidePopOptionBean(districtBean.districts.get(0).name));
                        }
                        list.add(new GuideInfoBean.GuidePopOptionBean(districtBean.districts.get(0).districts.get(0).name));
                        // If the manual dialog already opened, for example from the 3 second
                        // fallback, this geocode result is dropped here.
                        if (locationDialogShown) return;
                        // The dialog's titles and image come from the script item at index, which
                        // at this point is the module 4 item that headAnimation stopped on.
                        getSupportFragmentManager().beginTransaction()
                                .add(PopWindowFactory.INSTANCE.provideStyleAddressWindow(
                                        new PopWindowBean<>(guideInfo.getVerbalTrickJson().get(index).getWindowUrl(),
                                                guideInfo.getVerbalTrickJson().get(index).getCn(),
                                                guideInfo.getVerbalTrickJson().get(index).getEn(), list),
                                        new AddressSelectListener() {
                                            @Override
                                            public void selectCallBackProvince(String selectResult) {
                                                province = selectResult;
                                                index++;
                                                chatAdapter.restData();
                                                recyclerView.setTranslationY(0);
                                                headAnimation();
                                            }

                                            @Override
                                            public void selectCallBackCity(String selectResult) {
                                                city = selectResult;
                                            }

                                            @Override
                                            public void selectCallBackArea(String selectResult) {
                                                // Converts whatever names province, city and zone
                                                // hold at this moment into adcodes.
                                                zone = selectResult;
                                                filterCode();
                                            }
                                        }
                                ), getLocalClassName()).commitNowAllowingStateLoss();
                        // Updates stop once a dialog has been added, and the flag keeps any later
                        // fix from adding a second one.
                        locationManager.removeUpdates(locationListener);
                        locationDialogShown = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLocationDialog();
                        throwable.printStackTrace();
                    }
                });
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.e("guide", "获取系统所在经纬度，onStatusChanged");
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.e("guide", "获取系统所在经纬度，onProviderEnabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.e("guide", "获取系统所在经纬度，onProviderDisabled");
                // Losing the provider also falls back to manual entry, still subject to the
                // locationDialogShown guard.
                showLocationDialog();
            }
        };
    }

    /**
     * Adds a placeholder robot message only so that an avatar view exists to be measured in
     * initRecyclerView; its fixed values are never shown as real chat.
     */
    private void initHeadView() {
        chatAdapter.addData(new ChatBean("1", "111", "#b2d235", "#b2d235", "", false));
    }

    /**
     * Called through the adapter's ScrollTopListener; scrolls to the last item so the newest
     * message is visible.
     */
    public void scrollToBottom() {
        recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);//滚动到底部
    }

    @Override
    protected void setStatusBarColor(int statusBarColor) {
        // Ignores the requested color and sets up ImmersionBar directly: dark status bar text, the
        // toolbar used as the title bar and a transparent bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(findViewById(R.id.toolbar), false).transparentBar().init();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, messages appear without the default add animation.
        recyclerView.setItemAnimator(null);
        List<ChatBean> mMultChatDatas = new ArrayList<>();
        chatAdapter = new ChatAdapter(mMultChatDatas);
        chatAdapter.bindToRecyclerView(recyclerView);
        chatAdapter.setScrollListner(new ChatAdapter.ScrollTopListener() {
            @Override
            public void scrollTop() {
                scrollToBottom();
            }
        });
        chatAdapter.isFirstOnly(true);
        recyclerView.setAdapter(chatAdapter);
        initHeadView();
        // Remember the robot avatar's screen position as the target of the intro animation
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after the placeholder is added, by which time its view holder should
                // be laid out; if it is not, robotX and robotY stay 0 and the fly-in targets the
                // screen origin.
                if (chatAdapter.getItemCount() > 0) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
                    if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
                        int[] robot = new int[2];
                        robotView = ((BaseViewHolder) viewHolder).getView(R.id.sdv_robot);
                        robotView.getLocationOnScreen(robot);
                        robotX = robot[0];
                        robotY = robot[1];
                        // Once measured, the placeholder has served its purpose and the adapter's
                        // restData is called so the real chat starts afresh.
                        chatAdapter.restData();
                    }
                }
            }
        }, 500);
        // Started in the same pass as the measurement post, so both run while the guide data is
        // still loading.
        showFrameAnimation();
    }

    public void showGifAnimation() {
        // Hides the frame animation view and shows the final still image, which then flies into
        // the robot avatar's place.
        gifGuide.setAlpha(0f);
        gifGuideEnd.setAlpha(1f);
        // Posted so that the end image has been laid out before its screen position is read.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int[] endLocation = new int[2];
                gifGuideEnd.getLocationOnScreen(endLocation);
                gifEndX = endLocation[0];
                gifEndY = endLocation[1];
                // With the pivot at the top-left, scaling keeps that corner fixed, so translating
                // by the difference of the two positions puts it on the avatar's top-left.
                // Example: end image at (300, 900) and avatar at (40, 200) give translations of
                // -260 and -700 while the image shrinks to 0.347 of its size.
                gifGuideEnd.setPivotX(0);
                gifGuideEnd.setPivotY(0);
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator animX = ObjectAnimator.ofFloat(gifGuideEnd, "translationX", robotX - gifEndX);
                ObjectAnimator animY = ObjectAnimator.ofFloat(gifGuideEnd, "translationY", robotY - gifEndY);
                ObjectAnimator animSX = ObjectAnimator.ofFloat(gifGuideEnd, "scaleX", 1.0f, 0.347f);
                ObjectAnimator animSY = ObjectAnimator.ofFloat(gifGuideEnd, "scaleY", 1.0f, 0.347f);
                animSX.setTarget(gifGuideEnd);
                animSY.setTarget(gifGuideEnd);
                // All four animators play together over 500 ms.
                animatorSet.play(animX).with(animY).with(animSX).with(animSY);
                animatorSet.setDuration(500);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // On arrival the overlay is hidden, the adapter reset and the first script
                        // line of role "1" shown again, the same line saveDataAndGoAni added,
                        // before headAnimation continues the script.
                        mastView.setVisibility(View.GONE);
                        chatAdapter.restData();
                        recyclerView.setTranslationY(0);
                        for (GuideInfoBean.Role role : guideInfo.getParamRoleJson()) {
                            if (role.getRoleType().equals("1")) {
                                chatAdapter.addData(new ChatBean(role.getRoleType(), role.getHeadUrl(),
                                        role.getBoxColor(), role.getFontColor(),
                                        guideInfo.getVerbalTrickJson().get(0).getRoleTalk(), false));
                                break;
                            }
                        }
                        headAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animatorSet.start();
            }
        });
    }

    public void showFrameAnimation() {
        // The frame animation comes from the guide_anim array; its stop listener is one half of
        // the hand-off with getData's success consumer.
        FrameAnimLoader.FrameAnimator frameAnimator = FrameAnimLoader.getInstance(R.array.guide_anim, 20).createProgressDialogAnim(gifGuide);
        frameAnimator.setOnAnimStopListener(new FrameAnimLoader.AnimStopListener() {
            @Override
            public void AnimationStopped() {
                // If the data arrived first it is used at once; otherwise pendingSave passes the
                // next step to getData's success consumer.
                if (guideInfo != null) {
                    saveDataAndGoAni();
                } else {
                    pendingSave = true;
                }
            }
        });
        frameAnimator.start();
    }

    private void saveDataAndGoAni() {
        // Needs guideInfo to be loaded; the background URL is built by PicUrlUtils from the
        // configured value.
        backgroundView.setImageURI(PicUrlUtils.getSSJPicUrl(guideInfo.getParamChatBackground()));
        // Shows the first script line under the first role whose type is "1"; if no such role
        // exists, nothing is added.
        for (GuideInfoBean.Role role : guideInfo.getParamRoleJson()) {
            if (role.getRoleType().equals("1")) {
                chatAdapter.addData(new ChatBean(role.getRoleType(), role.getHeadUrl(),
                        role.getBoxColor(), role.getFontColor(),
                        guideInfo.getVerbalTrickJson().get(0).getRoleTalk(), false));
                break;
            }
        }
        // The seven theme colors are stored in shared preferences under fixed keys, so any reader
        // has to use the same key strings.
        GuideSpHelper.saveStringData(this, "paramColorButton", guideInfo.getParamColorButton());
        GuideSpHelper.saveStringData(this, "paramColorButtonFont", guideInfo.getParamColorButtonFont());
        GuideSpHelper.saveStringData(this, "paramColorButtonClick", guideInfo.getParamColorButtonClick());
        GuideSpHelper.saveStringData(this, "paramColorButtonClickFont", guideInfo.getParamColorButtonClickFont());
        GuideSpHelper.saveStringData(this, "paramColorCardBackground", guideInfo.getParamColorCardBackground());
        GuideSpHelper.saveStringData(this, "paramColorCardCn", guideInfo.getParamColorCardCn());
        GuideSpHelper.saveStringData(this, "paramColorCardEn", guideInfo.getParamColorCardEn());
        // The fly-in animation starts last, after the background and colors are in place.
        showGifAnimation();
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        viewModel = ViewModelProviders.of(this).get(GuideViewModel.class);
        // Both requests start together; the district tree may arrive after the guide data, and
        // filterCode only needs it once an address is picked.
        getCityCode();
        getData();
    }

    private void getCityCode() {
        // Errors while loading districts are swallowed, which leaves districts empty.
        viewModel.getAmapDistrict().subscribe(new Consumer<List<DistrictBean>>() {
            @Override
            public void accept(List<DistrictBean> districtBeans) throws Exception {
                districts = districtBeans;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    // Shows the timeout layout if the guide data has not arrived after 15 seconds
    private void netWorkListen() {
        // interval(15, SECONDS) first emits at 15 seconds, and the consumer disposes the
        // subscription on that first tick, which makes this a one-shot timer.
        netListenDisposable = Observable
                .interval(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Still no data after 15 seconds: the pending request is disposed and
                        // removed from disposables before the timeout screen replaces the chat
                        // views.
                        if (guideInfo == null) {
                            guideInfoDisposable.dispose();
                            disposables.remove(guideInfoDisposable);
                            guideInfoDisposable = null;
                            timeoutLayout.setVisibility(View.VISIBLE);
                            backgroundView.setVisibility(View.GONE);
                            toolbarView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            mastView.setVisibility(View.GONE);
                        }
                        // Runs whether or not data arrived, ending the timer after its single
                        // tick.
                        netListenDisposable.dispose();
                        disposables.remove(netListenDisposable);
                        netListenDisposable = null;
                    }
                });
        disposables.add(netListenDisposable);
    }

    private void getData() {
        // Before a view model exists this only creates one and starts no request. initViewModel
        // assigns viewModel before calling here, so its call and the reconnect button take the
        // else branch.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(GuideViewModel.class);
        } else {
            // The timer starts before the request so that a request that never answers still ends
            // on the timeout screen.
            netWorkListen();
            guideInfoDisposable = viewModel.getGuideInfo().subscribe(new Consumer<GuideInfoBean>() {
                @Override
                public void accept(GuideInfoBean guideInfoBean) throws Exception {
                    // Data that fails checkData is not used; the user is sent to the main screen
                    // instead.
                    if (checkData(guideInfoBean)) {
                        guideInfo = guideInfoBean;
                        // pendingSave means the frame animation already ended and is waiting for
                        // this data.
                        if (pendingSave) {
                            saveDataAndGoAni();
                        }
                    } else {
                        callBackToMain();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Request errors are only printed; the 15 second timer then shows the timeout
                    // screen because guideInfo is still null.
                    throwable.printStackTrace();
                }
            });
            disposables.add(guideInfoDisposable);
        }
    }

    /**
     * Returns false on the first bad entry: a role without a type or head URL, a talk item (type
     * 1) without a role id or text, or a module item (type 2) whose moduleId is -1. Empty lists
     * pass, and items of other types are not checked.
     */
    private boolean checkData(GuideInfoBean guideInfoBean) {
        for (GuideInfoBean.Role role : guideInfoBean.getParamRoleJson()) {
            if (TextUtils.isEmpty(role.getRoleType()) || TextUtils.isEmpty(role.getHeadUrl()))
                return false;
        }
        for (GuideInfoBean.VCerbalTrickJson json : guideInfoBean.getVerbalTrickJson()) {
            if (json.getType() == 1 && (TextUtils.isEmpty(json.getRoleId()) || TextUtils.isEmpty(json.getRoleTalk()))) {
                return false;
            } else if (json.getType() == 2) {
                if (json.getModuleId() == -1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Plays the next run of talk items from index, then opens the popup for the item after them,
     * or starts login when nothing is left. Example: with items [talk, talk, module, talk] and
     * index 0, it shows the two talks at 2 and 4 seconds, sets index to 2 and opens that module's
     * popup; after the pick index becomes 3, the last talk is shown, indexTheEnd is set and login
     * starts 2 seconds later.
     */
    public void headAnimation() {
        // A null script stops here without scheduling anything.
        if (guideInfo.getVerbalTrickJson() == null) {
            return;
        } else if (guideInfo.getVerbalTrickJson().size() != 0) {
            // While index is 0, each call removes the list's first item; that item is the line
            // showGifAnimation already displayed, and later indexes count from the item after it.
            if (index == 0) {
                guideInfo.getVerbalTrickJson().remove(0);
            }
        }
        List<GuideInfoBean.VCerbalTrickJson> verbalTrickJsonList = new ArrayList<>();
        // index equal to the size means every item has been handled, so login opens after 2
        // seconds and nothing else is queued.
        if (index == guideInfo.getVerbalTrickJson().size()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLogin();
                }
            }, 2000);
            return;
        } else {
            // Collect the consecutive talk items up to the next popup module
            for (int i = index; i < guideInfo.getVerbalTrickJson().size(); i++) {
                // Talk items (type 1) are queued; the first other item stops the scan and leaves
                // index on it, which the completion action uses to pick the popup. If the item at
                // index is already a popup item, the queue stays empty and the popup follows
                // directly after its 2 second delay.
                if (guideInfo.getVerbalTrickJson().get(i).getType() == 1) {
                    verbalTrickJsonList.add(guideInfo.getVerbalTrickJson().get(i));
                    // Reaching the last item while queuing talk means the script ends with these
                    // lines, which the completion action turns into a login.
                    if (i == guideInfo.getVerbalTrickJson().size() - 1) {
                        indexTheEnd = true;
                        break;
                    }
                } else {
                    index = i;
                    break;
                }
            }

        }
        // concatMap waits for each 2 second delay before starting the next, so messages appear 2,
        // 4, 6 seconds after the call rather than all at once after 2 seconds.
        disposables.add(Observable.fromIterable(verbalTrickJsonList)
                .concatMap(new Function<GuideInfoBean.VCerbalTrickJson, ObservableSource<GuideInfoBean.VCerbalTrickJson>>() {
                    @Override
                    public ObservableSource<GuideInfoBean.VCerbalTrickJson> apply(GuideInfoBean.VCerbalTrickJson bean) throws Exception {
                        return Observable.just(bean).delay(2, TimeUnit.SECONDS);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on the main thread once the queue finishes. At the end of the
                        // script it starts login; otherwise the moduleId of the item at index
                        // picks the popup: 1 first style, 2 sku list, 3 profession, 4 location.
                        // Any other value opens nothing.
                        if (indexTheEnd) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startLogin();
                                }
                            }, 2000);
                            return;
                        }
                        if (guideInfo.getVerbalTrickJson().get(index).getModuleId() == 1) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Popups are added 2 seconds after the last message with
                                    // commitNowAllowingStateLoss, so the add does not throw if the
                                    // activity's state was saved during the delay.
                                    getSupportFragmentManager().beginTransaction()
                                            .add(PopWindowFactory.INSTANCE.provideStyleFirstWindow(
                                                    new PopWindowBean<>(guideInfo.getVerbalTrickJson().get(index).getWindowUrl(),
                                                            guideInfo.getVerbalTrickJson().get(index).getCn(),
                                                            guideInfo.getVerbalTrickJson().get(index).getEn(),
                                                            guideInfo.getVerbalTrickJson().get(index).getChildren()),
                                                    new IntSelectListener() {
                                                        @Override
                                                        public void selectCallBackInt(int selectResult) {
                                                            // The chosen option's statisticsParam names which
                                                            // answer field it fills (occupation,
                                                            // is_first_examination or gender), and its optionId,
                                                            // stored as a string, also picks the analytics
                                                            // event. An id with no listed event is still stored;
                                                            // an unlisted param stores nothing.
                                                            if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getStatisticsParam().equals("occupation")) {
                                                                if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 1) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "student_button");
                                                                } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 2) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "staff_button");
                                                                } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 3) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "other_button");
                                                                }
                                                                occupation = guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() + "";
                                                            } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getStatisticsParam().equals("is_first_examination")) {
                                                                if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 1) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "YES_button");
                                                                } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 2) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "NO_button");
                                                                }
                                                                isFirstExamination = guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() + "";
                                                            } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getStatisticsParam().equals("gender")) {
                                                                if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 1) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "Male_button");
                                                                } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 2) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "Female_button");
                                                                } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 3) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "Gender_confidentiality_button");
                                                                }
                                                                gender = guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() + "";
                                                            }
                                                            // An option with child lines plays them through
                                                            // doNextSpeeChcraftBean, which then advances index
                                                            // itself; otherwise index steps past this popup
                                                            // right away. Both paths end in one headAnimation
                                                            // call.
                                                            if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getChildren() != null) {
                                                                if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getChildren().size() != 0) {
                                                                    doNextSpeeChcraftBean(guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult));
                                                                } else {
                                                                    index++;
                                                                    headAnimation();
                                                                }
                                                            } else {
                                                                index++;
                                                                headAnimation();
                                                            }
                                                        }
                                                    }), getLocalClassName()).commitNowAllowingStateLoss();
                                }
                            }, 2000);
                        } else if (guideInfo.getVerbalTrickJson().get(index).getModuleId() == 2) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // For app type 8, options whose optionId is 768 are taken out
                                    // of the list before it is shown.
                                    if (GuideGlobals.getAPPTYPE() == 8) {
                                        for (int i = 0; i < guideInfo.getVerbalTrickJson().get(index).getChildren().size(); i++) {
                                            if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(i).getOptionId() == 768) {
                                                guideInfo.getVerbalTrickJson().get(index).getChildren().remove(i);
                                            }
                                        }
                                    }
                                    getSupportFragmentManager().beginTransaction()
                                            .add(PopWindowFactory.INSTANCE.provideStyleSkuWindow(
                                                    new PopWindowBean<>(guideInfo.getVerbalTrickJson().get(index).getWindowUrl(),
                                                            guideInfo.getVerbalTrickJson().get(index).getCn(),
                                                            guideInfo.getVerbalTrickJson().get(index).getEn(),
                                                            guideInfo.getVerbalTrickJson().get(index).getChildren()),
                                                    new IntSelectListener() {
                                                        @Override
                                                        public void selectCallBackInt(int selectResult) {
                                                            // The chosen option's optionId becomes skuId and its
                                                            // text skuName; both go into the startup statistics
                                                            // after login.
                                                            skuId = guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId();
                                                            MobclickAgent.onEvent(GuideActivity.this, skuId + "_button");
                                                            // App type 12 skips the SDK callback here, while
                                                            // XnTongjiBridge still records the id.
                                                            if (GuideGlobals.getAPPTYPE() != 12) {
                                                                GuideSdk.getInstance().getmGuideTalkingCallback().selectSkuId(skuId);
                                                            }
                                                            XnTongjiBridge.setXnTjSkuId(getApplicationContext(), skuId);
                                                            skuName = guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionText();
                                                            if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getChildren()
                                                                    != null) {
                                                                if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getChildren()
                                                                        .size() != 0) {
                                                                    doNextSpeeChcraftBean(guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult));
                                                                } else {
                                                                    index++;
                                                                    headAnimation();
                                                                }
                                                            } else {
                                                                index++;
                                                                headAnimation();
                                                            }
                                                        }
                                                    }), getLocalClassName()).commitNowAllowingStateLoss();
                                }
                            }, 2000);
                        } else if (guideInfo.getVerbalTrickJson().get(index).getModuleId() == 3) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getSupportFragmentManager().beginTransaction()
                                            .add(PopWindowFactory.INSTANCE.provideStyleProfessionWindow(
                                                    new PopWindowBean<>(guideInfo.getVerbalTrickJson().get(index).getWindowUrl(),
                                                            guideInfo.getVerbalTrickJson().get(index).getCn(),
                                                            guideInfo.getVerbalTrickJson().get(index).getEn(),
                                                            guideInfo.getVerbalTrickJson().get(index).getChildren()),
                                                    new IntSelectListener() {
                                                        @Override
                                                        public void selectCallBackInt(int selectResult) {
                                                            // Answer handling matches the module 1 popup:
                                                            // statisticsParam picks the field, optionId the
                                                            // value and analytics event.
                                                            if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getStatisticsParam().equals("occupation")) {
                                                                if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 1) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "student_button");
                                                                } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 2) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "staff_button");
                                                                } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 3) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "other_button");
                                                                }
                                                                occupation = guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() + "";
                                                            } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getStatisticsParam().equals("is_first_examination")) {
                                                                if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 1) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "YES_button");
                                                                } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 2) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "NO_button");
                                                                }
                                                                isFirstExamination = guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() + "";
                                                            } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getStatisticsParam().equals("gender")) {
                                                                if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 1) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "Male_button");
                                                                } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 2) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "Female_button");
                                                                } else if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() == 3) {
                                                                    MobclickAgent.onEvent(GuideActivity.this, "Gender_confidentiality_button");
                                                                }
                                                                gender = guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getOptionId() + "";
                                                            }
                                                            if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getChildren()
                                                                    != null) {
                                                                if (guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult).getChildren()
                                                                        .size() != 0) {
                                                                    doNextSpeeChcraftBean(guideInfo.getVerbalTrickJson().get(index).getChildren().get(selectResult));
                                                                } else {
                                                                    index++;
                                                                    headAnimation();
                                                                }
                                                            } else {
                                                                index++;
                                                                headAnimation();
                                                            }
                                                        }
                                                    }), getLocalClassName()).commitNowAllowingStateLoss();
                                }
                            }, 2000);
                        } else if (guideInfo.getVerbalTrickJson().get(index).getModuleId() == 4) {
                            // Module 4 asks for both location permissions; RxPermissions emits one
                            // combined result that is true only when both are granted.
                            new RxPermissions(GuideActivity.this)
                                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean granted) throws Exception {
                                            if (granted) {
                                                // Network provider, at least 10 seconds between
                                                // updates and no minimum distance; the first fix
                                                // fills the address dialog through locationListener.
                                                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0, locationListener);
                                                // Started right after registering, so the manual
                                                // dialog appears if no geocoded fix has opened one
                                                // within 3 seconds.
                                                startLoactionListen();
                                            } else {
                                                showLocationDialog();
                                            }
                                        }
                                    });
                        }
                    }
                })
                .subscribe(new Consumer<GuideInfoBean.VCerbalTrickJson>() {
                    @Override
                    public void accept(GuideInfoBean.VCerbalTrickJson vCerbalTrickJson) throws Exception {
                        // Finds the role whose type equals the item's roleId; role "1" messages
                        // are added with the last flag true and role "2" with false, while items
                        // of any other role are not shown.
                        for (GuideInfoBean.Role role : guideInfo.getParamRoleJson()) {
                            if (vCerbalTrickJson.getRoleId().equals(role.getRoleType()) && role.getRoleType().equals("1")) {
                                chatAdapter.addData(new ChatBean(role.getRoleType(), role.getHeadUrl(),
                                        role.getBoxColor(), role.getFontColor(), vCerbalTrickJson.getRoleTalk(), true));
                                break;
                            } else if (vCerbalTrickJson.getRoleId().equals(role.getRoleType()) && role.getRoleType().equals("2")) {
                                chatAdapter.addData(new ChatBean(role.getRoleType(), role.getHeadUrl(),
                                        role.getBoxColor(), role.getFontColor(), vCerbalTrickJson.getRoleTalk(), false));
                                break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    // Falls back to the manual address dialog if no location arrived within 3 seconds
    private void startLoactionListen() {
        // One-shot timer like netWorkListen: the first tick arrives at 3 seconds and disposes the
        // subscription.
        locationDisposable = Observable
                .interval(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!locationDialogShown) showLocationDialog();
                        locationDisposable.dispose();
                        disposables.remove(locationDisposable);
                        locationDisposable = null;
                    }
                });
        disposables.add(locationDisposable);
    }

    private void showLocationDialog() {
        // The flag is set before the dialog is built, so a geocode result that arrives later
        // returns at its own check.
        if (locationDialogShown) return;
        locationDialogShown = true;
        // Three identical placeholder entries leave province, city and area for the user to
        // choose.
        List<GuideInfoBean.GuidePopOptionBean> list = new ArrayList<>();
        list.add(new GuideInfoBean.GuidePopOptionBean("——"));
        list.add(new GuideInfoBean.GuidePopOptionBean("——"));
        list.add(new GuideInfoBean.GuidePopOptionBean("——"));
        getSupportFragmentManager().beginTransaction()
                .add(PopWindowFactory.INSTANCE.provideStyleAddressWindow(
                        new PopWindowBean<>(guideInfo.getVerbalTrickJson().get(index).getWindowUrl(),
                                guideInfo.getVerbalTrickJson().get(index).getCn(),
                                guideInfo.getVerbalTrickJson().get(index).getEn(), list),
                        new AddressSelectListener() {
                            @Override
                            public void selectCallBackProvince(String selectResult) {
                                province = selectResult;
                                index++;
                                chatAdapter.restData();
                                recyclerView.setTranslationY(0);
                                headAnimation();
                            }

                            @Override
                            public void selectCallBackCity(String selectResult) {
                                city = selectResult;
                            }

                            @Override
                            public void selectCallBackArea(String selectResult) {
                                zone = selectResult;
                                filterCode();
                            }
                        }
                ), getLocalClassName()).commitNowAllowingStateLoss();
        // Stops location updates that may still be registered.
        locationManager.removeUpdates(locationListener);
    }

    private void callBackToMain() {
        // Invalid guide data ends the guide: the SDK callback opens the main screen and this
        // activity finishes a second later.
        GuideSdk.getInstance().getmGuideTalkingCallback().jumpToMain(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    private void doNextSpeeChcraftBean(GuideInfoBean.GuidePopOptionBean guideTableBeans) {
        chatAdapter.restData();
        recyclerView.setTranslationY(0);
        // Plays the chosen option's child lines, then moves past the popup. Example: three
        // children show at 0.5, 2.5 and 4.5 seconds after the call, then index goes up by one and
        // delayCount returns to 0.
        disposables.add(Observable.fromIterable(guideTableBeans.getChildren())
                .concatMap(new Function<GuideInfoBean.GuidePopOptionTextBean, ObservableSource<GuideInfoBean.GuidePopOptionTextBean>>() {
                    @Override
                    public ObservableSource<GuideInfoBean.GuidePopOptionTextBean> apply(GuideInfoBean.GuidePopOptionTextBean optionTextBean) throws Exception {
                        if (delayCount == 0) {
                            delayCount++;
                            return Observable.just(optionTextBean).delay(500, TimeUnit.MILLISECONDS);
                        } else {
                            return Observable.just(optionTextBean).delay(2, TimeUnit.SECONDS);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doAfterTerminate also runs after an error, so the script moves on either
                        // way.
                        index++;
                        delayCount = 0;
                        headAnimation();
                    }
                })
                .subscribe(new Consumer<GuideInfoBean.GuidePopOptionTextBean>() {
                    @Override
                    public void accept(GuideInfoBean.GuidePopOptionTextBean guideNextBean) throws Exception {
                        for (GuideInfoBean.Role role : guideInfo.getParamRoleJson()) {
                            // getRoleId is converted with String.valueOf before being compared to
                            // the role's type.
                            if (String.valueOf(guideNextBean.getRoleId()).equals(role.getRoleType()) && role.getRoleType().equals("1")) {
                                chatAdapter.addData(new ChatBean(role.getRoleType(), role.getHeadUrl(),
                                        role.getBoxColor(), role.getFontColor(), guideNextBean.getRoleTalk(), true));
                                break;
                            } else if (String.valueOf(guideNextBean.getRoleId()).equals(role.getRoleType()) && role.getRoleType().equals("2")) {
                                chatAdapter.addData(new ChatBean(role.getRoleType(), role.getHeadUrl(),
                                        role.getBoxColor(), role.getFontColor(), guideNextBean.getRoleTalk(), false));
                                break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogStatusChange(LoginTypeEvent event) {
        // Only login type 1 counts as success; other events are ignored.
        if (event.getLoginType() == 1) {
            // Marks the guide finished and reports skuId, still -1 if no subject was picked,
            // before the delayed statistics call.
            GuideSdk.getInstance().setGuidingFinished(getApplicationContext());
            GuideSdk.getInstance().getmGuideTalkingCallback().selectSkuId(skuId);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 1 second the collected answers, "-1" for any unanswered one, go into
                    // the startup statistics together with the current time in milliseconds and
                    // the user id, and then the activity finishes.
                    XnTongjiStartBean xnTongjiStartBean = new XnTongjiStartBean();
                    xnTongjiStartBean.gender = gender;
                    xnTongjiStartBean.age_group = ageGroup;
                    xnTongjiStartBean.occupation = occupation;
                    xnTongjiStartBean.provinces = province;
                    xnTongjiStartBean.city = city;
                    xnTongjiStartBean.zone = zone;
                    xnTongjiStartBean.is_first_examination = isFirstExamination;
                    xnTongjiStartBean.skuName = skuName;
                    XnTongjiCall.startup(getApplicationContext(),
                            skuId,
                            System.currentTimeMillis() + "",
                            LoginUserInfoHelper.getInstance().getUserId() + "",
                            xnTongjiStartBean
                    );
                    finish();
                }
            }, 1000);
        }
    }

    private void startLogin() {
        // The same fixed bundle and jump target are used by every path that ends the script,
        // including the onResume check.
        Bundle bundle = new Bundle();
        bundle.putString("type", "duiaapp");
        bundle.putString("task", "finish");
        bundle.putString("scene", "other");
        bundle.putString("position", "r_ydyzc_otherregister");
        bundle.putString("sjjFastLogin", "sjjFastLogin");
        ActivityJumpHelper.startActivity(61591, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EventBus registration and location listener set up earlier, then ends the
        // subscriptions.
        EventBus.getDefault().unregister(this);
        locationManager.removeUpdates(locationListener);
        cancelDispose();
    }

    @Override
    protected void onResume() {
        // After the first pause, each resume schedules a check 1.5 seconds later that opens login
        // again if the script has finished and no pause happened in between.
        Log.d("GuideTrace", "111 onResume() , allowShowlogin = " + allowShowLogin);
        if (allowShowLogin) {
            isPaused = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (guideInfo != null) {
                        Log.e("GuideTrace", "是否允许弹起登录弹框" + (isPaused ? " : 允许, 没有经过onPause" : " : 禁止, 有onPause经过"));
                        Log.i("GuideTrace", "isPause = " + isPaused + ", indexTheEnd = " + indexTheEnd + ", index = " + index
                                + ", mGuideInfoBean.getVerbalTrickJson().size() = " + guideInfo.getVerbalTrickJson().size());
                        // Finished means indexTheEnd or index at the end of the list, the same two
                        // cases in which headAnimation calls startLogin.
                        boolean track = isPaused && (indexTheEnd || (guideInfo != null && index == guideInfo.getVerbalTrickJson().size()));
                        Log.i("GuideTrace", "track = " + track);
                        if (track) {
                            startLogin();
                        }
                    }
                }
            }, 1500);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.i("GuideTrace", "onPause() ");
        // Records that a pause happened since the last resume, which cancels a pending onResume
        // check, and turns that check on for later resumes.
        allowShowLogin = true;
        isPaused = false;
        super.onPause();
    }

    public void cancelDispose() {
        // Disposes the tracked subscriptions and clears their fields, then disposes the composite;
        // per RxJava, anything added to a disposed CompositeDisposable afterwards is disposed at
        // once, so late headAnimation chains do not run.
        if (netListenDisposable != null && !netListenDisposable.isDisposed() ||
                guideInfoDisposable != null && !guideInfoDisposable.isDisposed()) {
            netListenDisposable.dispose();
            netListenDisposable = null;
            guideInfoDisposable.dispose();
            guideInfoDisposable = null;
        }
        if (locationDisposable != null && !locationDisposable.isDisposed()) {
            locationDisposable.dispose();
            locationDisposable = null;
        }
        disposables.dispose();
        disposables.clear();
    }

    // Replaces the chosen province, city and area names with their district adcodes
    public void filterCode() {
        // An empty province turns all three codes into "0".
        if (TextUtils.isEmpty(province)) {
            province = "0";
            city = "0";
            zone = "0";
            return;
        }
        // Names are matched by their first two characters, so province, city and zone each need at
        // least two characters or substring throws. Example: province "江苏省" matches the district
        // whose name contains "江苏" and is replaced by its adcode, and the city is then searched
        // only among that district's children.
        XL:
        for (DistrictBean districtBean : districts) {
            if (districtBean.name.contains(province.substring(0, 2))) {
                province = districtBean.adcode;
                // A province whose name contains "台湾" uses its own adcode for city and zone as
                // well.
                if (districtBean.name.contains("台湾")) {
                    city = districtBean.adcode;
                    zone = districtBean.adcode;
                    return;
                }
                for (DistrictBean districtBean1 : districtBean.districts) {
                    if (districtBean1.name.contains(city.substring(0, 2))) {
                        city = districtBean1.adcode;
                        // A city with no children uses its own adcode as the zone.
                        if (districtBean1.districts.size() == 0) {
                            zone = districtBean1.adcode;
                            return;
                        }
                        for (DistrictBean districtBean2 : districtBean1.districts) {
                            if (districtBean2.name.contains(zone.substring(0, 2))) {
                                zone = districtBean2.adcode;
                                return;
                            } else if (zone.equals("其他")) {
                                zone = districtBean1.adcode;
                                return;
                            }
                        }
                        // When no child matched, zone takes the city's adcode and the whole search
                        // stops; if no city matched, city and zone are not changed by this loop.
                        zone = districtBean1.adcode;
                        break XL;
                    }
                }
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
