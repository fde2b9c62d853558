/*
 * Shows the result of linking a WeChat account to the logged-in user. The page opens in a conflict
 * state, where the WeChat account is already bound to another account, built from the ids,
 * nickname and data bean passed in the launching intent. One fixed set of views is switched
 * between a failure layout (bound-account card, current-account card, change and keep buttons) and
 * a success layout (current-account card, tip, back button). Tapping change sends one of two
 * rebind requests, chosen by the page origin, and the Rx callbacks then pick the layout. Subtitles
 * embed the WeChat nickname in bold, and the other bound account's login is shown masked.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.WeChatRestApi;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.WeChatBindResult;
import duia.duiaapp.login.core.model.WeChatBindResultDataBean;
import com.evdanix.tool_core.view.TitleView;

/**
 * State lives in the intent values and the view fields; both state methods set the visibility of
 * all eight state views themselves, so neither depends on what was shown before.
 */
public class WeChatBindActivity extends DActivity{
    /**
     * 需要绑定的微信opendId
     */
    private String mOpenId;
    /**
     * 需要绑定的微信unionId
     */
    private String mUnionId;
    /**
     * 微信昵称
     */
    private String mWeChatNickName;
    /**
     * 页面来源
     */
    private String mOrigin;

    //上一个页面需要传递的数据bean
    private WeChatBindResultDataBean mDataBean;

    /*绑定页无变化控件*/
    TitleView mTitleView;
    /**
     * Main heading whose text the state methods swap between the failure and success titles; it is
     * separate from the title bar held in mTitleView and is never hidden.
     */
    TextView mTitle;


  /*  绑定成功或失败页面这部分都要变化*/
    /**
     *  绑定页绑定时多出的一行title用于区分绑定成功失败以及微信名的成功失败文案
     */
    TextView mBindInfoTv;
    /**
     * 当前登录已经绑定账户
     */
    ConstraintLayout mCurrentBindCl;
    /**
     * 已经绑定账户的微信信息(姓名)
     */
    TextView mCurrentBindNickNameTv;
    /**
     * 已经绑定账户的微信信息(登录账号)
     */
    TextView mCurrentBindLoginAccountTv;
    /**
     * 当前登录的账户信息（名称）
     */
    ConstraintLayout mCurrentLoginCl;
    /**
     * 当前登录的账户信息（姓名）
     */
    TextView mCurrentLoginNickNameTv;
    /**
     * 当前登录的账户信息（登录账号）
     */
    TextView mCurrentLoginLoginAccountTv;
    /**
     * 绑定页 显示在绑定失败页的提示信息
     */
    LinearLayout mChangeBindTipLl;
    /**
     * 绑定页 显示在绑定成功页的提示信息
     */
    TextView mBindSuccessTipTv;
    /**
     * 返回 只显示在绑定成功页
     */
    TextView mBackTv;
    /**
     * 更换绑定 只显示在绑定失败页
     */
    TextView mChangeBindTv;
    /**
     * 无需操作 只显示在绑定失败页
     */
    TextView mNotChangeTv;

    //intent参数key
    public static String WECHAT_BIND_REPORT_OPENID_INTENT_KEY = "openId";
    /**
     * The launching screen must put its extras under these names, since initDataBeforeView reads
     * them back with the same keys; the data bean is read as a Serializable extra.
     */
    public static String WECHAT_BIND_REPORT_UNIONID_INTENT_KEY = "unionId";
    public static String WECHAT_BIND_REPORT_ORIGIN = "origin";
    public static String WECHAT_BIND_REPORT_WECHAT_NICKNAME_INTENT_KEY = "wechatNickName";
    public static String WECHAT_BIND_REPORT_DATABEAN_INTENT_KEY = "dataBean";

    /**
     * All three buttons are routed here by initListener; back and keep both just close the page,
     * and only the change button starts a request.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_tv_bind_report_back) {
            finish();
        } else if (id == R.id.login_tv_bind_report_change_bind) {
            // An origin of exactly "integral" sends the cash-withdrawal rebind with the mobile,
            // user id, nickname and both ids; any other origin, including a missing one, sends the
            // general rebind with the union id only.
            if (mOrigin != null && mOrigin.equals("integral")) {
                changeCashBind(UserInfoHelper.getMobile(), UserInfoHelper.getUserId(), mWeChatNickName, mOpenId, mUnionId);
            } else {
                // Every state view is hidden while the change request runs, and the request's
                // callbacks fill the page again.
                allGone();
                changeBind(mUnionId);
            }
        } else if (id == R.id.login_tv_bind_report_not_change) {
            finish();
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_wechat_bind_report;
    }


    @Override
    public void initDataBeforeView() {
        // A missing extra leaves its field null, and initDataAfterView closes the page when either
        // id fails the check.
        mOpenId = getIntent().getStringExtra(WECHAT_BIND_REPORT_OPENID_INTENT_KEY);
        mUnionId = getIntent().getStringExtra(WECHAT_BIND_REPORT_UNIONID_INTENT_KEY);
        mOrigin = getIntent().getStringExtra(WECHAT_BIND_REPORT_ORIGIN);
        mWeChatNickName = getIntent().getStringExtra(WECHAT_BIND_REPORT_WECHAT_NICKNAME_INTENT_KEY);
        mDataBean = (WeChatBindResultDataBean)getIntent().getSerializableExtra(WECHAT_BIND_REPORT_DATABEAN_INTENT_KEY);
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        // Every field set here is used later by the state methods without a null check, so each id
        // must exist in activity_login_wechat_bind_report.
        mTitleView = FBIA(R.id.login_titleview_wechat_bind_report);
        mTitle = FBIA(R.id.login_title_wechat_bind_report);
        mBindInfoTv = FBIA(R.id.login_tv_bind_info_subtitle);
        mCurrentBindCl = FBIA(R.id.login_cl_current_bind);
        mCurrentBindNickNameTv = FBIA(R.id.login_tv_current_bind_nick_name);
        mCurrentBindLoginAccountTv = FBIA(R.id.login_tv_current_bind_login_account);
        mCurrentLoginCl = FBIA(R.id.login_cl_current_login);
        mCurrentLoginNickNameTv = FBIA(R.id.login_tv_current_login_nick_name);
        mCurrentLoginLoginAccountTv = FBIA(R.id.login_tv_current_login_login_account);
        mChangeBindTipLl = FBIA(R.id.login_ll_change_bind_tip);
        mBindSuccessTipTv = FBIA(R.id.login_tv_bind_report_success_tip);
        mBackTv = FBIA(R.id.login_tv_bind_report_back);
        mChangeBindTv = FBIA(R.id.login_tv_bind_report_change_bind);
        mNotChangeTv = FBIA(R.id.login_tv_bind_report_not_change);
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        // The left title icon closes the page just like the back and keep buttons.
        mTitleView.setBgColor(R.color.cl_ffffff).setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View view) {
                WeChatBindActivity.this.finish();
            }
        });
    }

    @Override
    public void initDataAfterView() {
        // The page only opens in the failure layout; the success layout is reached only from a
        // rebind callback.
        if (!ToolUtils.checkString(mOpenId) || !ToolUtils.checkString(mUnionId)) {
            finish();
        }else {
            // The bound-account card is filled from the intent's data bean, so that bean describes
            // the account the WeChat id is already bound to.
            setBindFailView(mDataBean);
        }
    }

    @Override
    public void initListener() {
        // Passing this activity makes onClick the single handler for the three buttons.
        BindingClickHelper.clicks(mBackTv, this);
        BindingClickHelper.clicks(mChangeBindTv, this);
        BindingClickHelper.clicks(mNotChangeTv, this);
    }

    private void bindWeChat(String openId,String unionId) {
        ServiceGenerator.getService(WeChatRestApi.class).
                wechatBind(LoginUserInfoHelper.getInstance().getUserId(), Constants.APPTYPE, unionId, openId,mWeChatNickName)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<WeChatBindResult>() {
                    @Override
                    protected void onSuccess(WeChatBindResult weChatBindResult) {
                        if (weChatBindResult.getCode() == 2) {
                            setBindFailView(weChatBindResult.getData());
                        } else {
                            setBindSuccessView(mDataBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.me_setting_bind_wechat_fail));
                        clearWeChatAccountInfo();
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.me_setting_bind_wechat_fail));
                        clearWeChatAccountInfo();
                    }
                });
    }

    /**
     * Hides the bound-account card and change tip, then shows the current-account card, the
     * success tip and the back button as the only action.
     */
    private void setBindSuccessView(WeChatBindResultDataBean weChatBindResultDataBean) {
        mTitle.setText(getString(R.string.me_wechat_bind_report_change_bind_success_title));
        mBindInfoTv.setVisibility(View.VISIBLE);
        setBindSuccessInfo();
        mCurrentBindCl.setVisibility(View.GONE);
        mChangeBindTipLl.setVisibility(View.GONE);
        mCurrentLoginCl.setVisibility(View.VISIBLE);
        mBindSuccessTipTv.setVisibility(View.VISIBLE);
        mBindSuccessTipTv.setText(getString(R.string.me_wechat_bind_report_bind_success_tip_new));
        mBackTv.setVisibility(View.VISIBLE);
        mChangeBindTv.setVisibility(View.GONE);
        mNotChangeTv.setVisibility(View.GONE);
        setCurrentLoginView();
    }
    /**
     * 设置绑定失败时页面显示
     */
    private void setBindFailView(WeChatBindResultDataBean weChatBindResultDataBean) {
        // Mirrors setBindSuccessView with the opposite visibility for each state view, leaving
        // change and keep as the only actions.
        mTitle.setText(getString(R.string.me_wechat_bind_report_bind_fail_title));
        mBindInfoTv.setVisibility(View.VISIBLE);
        setBindFailInfo();
        mCurrentBindCl.setVisibility(View.VISIBLE);
        mChangeBindTipLl.setVisibility(View.VISIBLE);
        mCurrentLoginCl.setVisibility(View.VISIBLE);
        mBindSuccessTipTv.setVisibility(View.GONE);
        mBackTv.setVisibility(View.GONE);
        mChangeBindTv.setVisibility(View.VISIBLE);
        mNotChangeTv.setVisibility(View.VISIBLE);
        // The bound-account card comes from the given bean, while the current-account card always
        // comes from LoginUserInfoHelper.
        setCurrentBindView(weChatBindResultDataBean);
        setCurrentLoginView();
    }

    /**
     * Only the state views are hidden; the title bar and heading stay, so the page is never fully
     * blank while a change request runs.
     */
    private void allGone() {
        mBindInfoTv.setVisibility(View.GONE);
        mCurrentBindCl.setVisibility(View.GONE);
        mChangeBindTipLl.setVisibility(View.GONE);
        mCurrentLoginCl.setVisibility(View.GONE);
        mBindSuccessTipTv.setVisibility(View.GONE);
        mBackTv.setVisibility(View.GONE);
        mChangeBindTv.setVisibility(View.GONE);
        mNotChangeTv.setVisibility(View.GONE);
    }

    private void setCurrentBindView(WeChatBindResultDataBean weChatBindResultDataBean) {
        // setText runs on the bean with no null check, so every caller passes a non-null bean.
        mCurrentBindNickNameTv.setText(weChatBindResultDataBean.getNickName());
        // 账号中间部分用****遮挡
        String strAccount = "";
        // Masks the account by keeping the first three characters and everything from index 7,
        // putting "****" between them; for example "13812345678" becomes "138" + "****" + "5678" =
        // "138****5678".
        if (!TextUtils.isEmpty(weChatBindResultDataBean.getAccount())) {
            String reseatAccount = weChatBindResultDataBean.getAccount();
            // A 5-character account "abcde" gives "abc****" with no tail because the second check
            // fails; an account under three characters shows an empty string.
            if (reseatAccount.length() >= 3) {
                strAccount += weChatBindResultDataBean.getAccount().substring(0, 3)+"****";
            }
            if (reseatAccount.length() >= 7) {
                strAccount += weChatBindResultDataBean.getAccount().substring(7);
            }
        }
        mCurrentBindLoginAccountTv.setText(strAccount);
    }

    /**
     * Shows the logged-in user's username and mobile as stored in LoginUserInfoHelper, unmasked,
     * unlike the bound-account card.
     */
    private void setCurrentLoginView() {
        mCurrentLoginNickNameTv.setText(LoginUserInfoHelper.getInstance().getUserInfo().username);
        mCurrentLoginLoginAccountTv.setText(LoginUserInfoHelper.getInstance().getUserInfo().mobile);
    }

    private void setBindSuccessInfo() {
        // The nickname is formatted into the subtitle resource and then bolded starting at
        // character 7, so the resource text must place the placeholder at that index.
        mBindInfoTv.setText(getBoldStr(getString(R.string.me_wechat_bind_report_bind_success_subtitle, mWeChatNickName),
                mWeChatNickName,7));
    }

    private void setBindFailInfo() {
        mBindInfoTv.setText(
                getBoldStr(getString(R.string.me_wechat_bind_report_bind_fail_subtitle, mWeChatNickName),
                        mWeChatNickName,7));
    }

    /**
     * Bolds boldStr.length() characters starting at startOffSet; with offset 7 and nickname "Tom"
     * the span covers characters 7 to 9 of wholeStr.
     */
    private SpannableString getBoldStr(String wholeStr,String boldStr,int startOffSet) {
        SpannableString spannableString = new SpannableString(wholeStr);
        // A null or empty nickname returns the text with no span, which also avoids a zero-length
        // span.
        if (TextUtils.isEmpty(boldStr)) {
            return spannableString;
        } else {
            spannableString.setSpan(new StyleSpan(
                            Typeface.BOLD), startOffSet,
                    startOffSet + boldStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * 请求更换微信绑定
     */
    private void changeBind(String unionId) {
        // Success switches to the success state and shows the success toast. A failure restores
        // the failure state, so the user can try again.
        ServiceGenerator.getService(WeChatRestApi.class).
                wechatBindChange(LoginUserInfoHelper.getInstance().getUserId(),unionId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        setBindSuccessView(mDataBean);
                        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.me_setting_bind_wechat_success));
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        setBindFailView(mDataBean);
                        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.me_setting_bind_wechat_fail));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setBindFailView(mDataBean);
                        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.me_setting_bind_wechat_fail));
                    }
                });
    }

    /**
     * 更换微信提现绑定
     * @param mobile 手机号
     * @param userId 用户userId
     * @param wxUserName 微信用户名称
     * @param openId  用户openId
     * @param unionId 用户unionId
     */
    private void changeCashBind(String mobile,long userId,String wxUserName,String openId,String unionId) {
        // Unlike changeBind, the page is not hidden first, so on failure only a toast appears and
        // the failure layout stays in place for another try.
        ServiceGenerator.getService(WeChatRestApi.class).changeCashBind(mobile,userId,wxUserName,openId,unionId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // allGone runs before setBindSuccessView here; the success method already
                        // sets every state view, so the final layout matches the one changeBind
                        // shows.
                        allGone();
                        setBindSuccessView(mDataBean);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // Both the server-reported failure and the transport error show the same
                        // failure toast after the base observer's own handling.
                        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.me_setting_bind_wechat_fail));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.me_setting_bind_wechat_fail));
                    }
                });
    }
    /**
     * 清除微信账号授权信息
     */
    private void clearWeChatAccountInfo() {
        // Removes the WeChat authorization that ShareSDK has stored, and only when isAuthValid
        // reports that one is still valid.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
    }
}
