/*
 * Two-stage privacy-consent dialog. Stage 0 shows the agreement summary with 不同意/同意 buttons, and
 * declining switches to stage 1, a final notice whose left button becomes 退出应用. The type field
 * picks the visible panel and button labels, is advanced in onClick and is carried across
 * recreation through the saved-instance bundle. Agreeing records the consent flag, posts
 * PrivacyAgreeEvent and shrinks the dialog away before dismissing; leaving from stage 1 posts
 * ExitAppEvent. Each 《用户注册协议》 and 《隐私条款》 title in the texts is a TextPastClick link that opens the
 * matching web page.
 */
package duia.duiaapp.login.core.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.tool_core.base.BaseListeners.ClickCallback;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.waplogin.NormalWebViewActivity;

import duia.duiaapp.login.R;

/**
 *@Description: 隐私协议dialog
 */
public class PrivacyGuideDialog extends BaseDialogHelper implements ClickCallback {
    /**
     *
     * 引导层的类型
     * 0:第一弹
     * 1:第二弹
     */
    private int type;
    private TextView leftTv;
    private TextView rightTv;
    private View rootView;

    private ObjectAnimator rootAnim;

    private View firstV,secondV;

    /**
     * Both cancel options are switched off, so the dialog is left only through its two buttons.
     */
    public static PrivacyGuideDialog getInstance(){
        PrivacyGuideDialog dialog = new PrivacyGuideDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_privacy_guide,parent,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A key absent from the bundle reads as 0, which matches the stage that
        // onSaveInstanceState does not write.
        if(savedInstanceState!=null){
            type = savedInstanceState.getInt("type");
        }
        rootView = getView();
        firstV = rootView.findViewById(R.id.nsv_guide_1);
        secondV = rootView.findViewById(R.id.nsv_guide_2);
        leftTv = rootView.findViewById(R.id.tv_guide_left);
        rightTv = rootView.findViewById(R.id.tv_guide_right);

        BindingClickHelper.setOnClickListener(leftTv,this);
        BindingClickHelper.setOnClickListener(rightTv,this);

        // Same panel and label setup as the reset path in onClick; any type other than 0 or 1
        // leaves the layout defaults untouched.
        if(type==0){
            firstV.setVisibility(View.VISIBLE);
            secondV.setVisibility(View.GONE);
            rightTv.setText("同意");
            leftTv.setText("不同意");
        }else if(type==1){
            firstV.setVisibility(View.GONE);
            secondV.setVisibility(View.VISIBLE);
            leftTv.setText("退出应用");
            rightTv.setText("同意");
        }

        SpannableString spannableString = new SpannableString("感谢您一直以来信任并使用本公司即甲地示例站学习技术股份集团及旗下各分支机构(“示例站”)提供的各项产品和服务！在您使用示例站产品及服务前，请认真阅读并了解我们的《用户注册协议》和《隐私条款》，它们将主要向您阐述如下关键信息：");
        // Offsets are UTF-16 indices into the literal: 80–88 covers the eight characters 《用户注册协议》
        // and 89–95 covers 《隐私条款》, with 和 at 88 between them. Any edit to the sentence before or
        // inside these titles means recounting both ranges.
        spannableString.setSpan(new TextPastClick() {
            @Override
            public void onClick(View widget) {
                jumpRegisterInfo();
            } }, 80, 88, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextPastClick() {
            @Override
            public void onClick(View widget) {
                jumpPrivacyInfo();
            } }, 89, 95, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView firstTv = rootView.findViewById(R.id.tv_first_1);
        firstTv.setText(spannableString);
        // LinkMovementMethod routes touches to the ClickableSpans; without it the coloured titles
        // are not clickable.
        firstTv.setMovementMethod(LinkMovementMethod.getInstance());

        TextView firstTvV = rootView.findViewById(R.id.tv_first_2);
        firstTvV.setText("我们可能收集哪些信息\n"+
                "我们如何收集和使用信息\n"+
                "我们可能共享、转让或披露的信息\n"+
                "我们如何保留、储存和保护信息\n"+
                "您如何管理个人信息");

        TextView firstTv2 = rootView.findViewById(R.id.tv_first_3);
        SpannableString spannableString2 = new SpannableString("请您确保在完全理解并确认接受上述《用户注册协议》和《隐私条款》的前提下继续使用我们提供的各项服务，否则，您的体验可能会受到影响和限制。");
        // In this sentence the titles start right after 上述, at 16–24 and 25–31.
        spannableString2.setSpan(new TextPastClick() {
            @Override
            public void onClick(View widget) {
                jumpRegisterInfo();
            } }, 16, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new TextPastClick() {
            @Override
            public void onClick(View widget) {
                jumpPrivacyInfo();
            } }, 25, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        firstTv2.setText(spannableString2);
        firstTv2.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spannableString3 = new SpannableString("您的信任对我们非常重要！请您查看完整版《用户注册协议》和《隐私条款》，您需要同意我们的用户注册协议、隐私条款后才能继续使用我们提供的产品及服务，否则，我们将无法继续为您提供相关服务。");
        // After 完整版 the titles sit at 19–27 and 28–34.
        spannableString3.setSpan(new TextPastClick() {
            @Override
            public void onClick(View widget) {
                jumpRegisterInfo();
            } }, 19, 27, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(new TextPastClick() {
            @Override
            public void onClick(View widget) {
                jumpPrivacyInfo();
            } }, 28, 34, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView secondTv = rootView.findViewById(R.id.tv_second_1);
        secondTv.setText(spannableString3);
        secondTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 跳转用户协议
     */
    private void jumpRegisterInfo() {
        String url;
        // Two specific environment values pick alternate hosts, and any other value falls through
        // to the default host.
        if (AppInfoHelper.getEnvironment() == 127474) {
            url = "https://list.test.sample.example/userAgreement";
        }else if(AppInfoHelper.getEnvironment() == 193010){
            url = "https://list.rd.sample.example/userAgreement";
        }  else {
            url = "https://list.sample.example/userAgreement";
        }
        // The page opens with the URL under the "url" extra; jumpPrivacyInfo follows the same
        // pattern with the /policy path.
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
    /**
     * 跳转隐私条款
     */
    private void jumpPrivacyInfo() {
        String url;
        if (AppInfoHelper.getEnvironment() == 127474) {
            url = "https://list.test.sample.example/policy";
        }else if(AppInfoHelper.getEnvironment() == 193010){
            url = "https://list.rd.sample.example/policy";
        }  else {
            url = "https://list.sample.example/policy";
        }
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 重置文字时启动动画
     */
    private void startAnim() {
        // Built once and reused. Each call wraps it in a fresh AnimatorSet whose 600 ms duration
        // overrides the animator's own. Scale runs 1 → 0 → 1 on both axes, so the whole dialog
        // collapses and reopens.
        if(rootAnim==null){
            rootAnim = ObjectAnimator.ofPropertyValuesHolder(rootView,
                    PropertyValuesHolder.ofFloat("scaleY",1f,0,1f),
                    PropertyValuesHolder.ofFloat("scaleX",1f,0,1f));
        }
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.play(rootAnim);
        animationSet.setDuration(600);
        animationSet.start();
    }

    @Override
    public void onClick(View view) {
        if(R.id.tv_guide_left==view.getId()){
            // Left button: in stage 1 it means quit, and in stage 0 it advances to stage 1.
            if(type==1){
                //退出应用
                EventBusHelper.post(new ExitAppEvent());
            }else{
                //重置文字内容
                type++;
                // Starting from 0, the increment makes type 1, so the stage-1 branch runs and the
                // panel swap is animated.
                if(type==0){
                    firstV.setVisibility(View.VISIBLE);
                    secondV.setVisibility(View.GONE);
                    rightTv.setText("同意");
                    leftTv.setText("不同意");
                    startAnim();
                }else if(type==1){
                    firstV.setVisibility(View.GONE);
                    secondV.setVisibility(View.VISIBLE);
                    leftTv.setText("退出应用");
                    rightTv.setText("同意");
                    startAnim();
                }
            }
        }else if(R.id.tv_guide_right==view.getId()){
            //退出弹层
            ClassPreferences.setPriacyGuideShow(true);
            // Consent is recorded and announced before the closing animation starts.
            EventBusHelper.post(new PrivacyAgreeEvent());
            //执行动画
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(rootView,
                    PropertyValuesHolder.ofFloat("scaleY",1f,0),
                    PropertyValuesHolder.ofFloat("scaleX",1f,0));
            // Dismissal happens when the shrink finishes or when it is cancelled.
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            AnimatorSet animationSet = new AnimatorSet();
            animationSet.play(anim);
            // A 300 ms one-way shrink from full size to zero, half as long as the 600 ms round
            // trip in startAnim.
            animationSet.setDuration(300);
            animationSet.start();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stage 0 is not written because 0 is the value read back when the key is missing.
        if(type!=0){
            outState.putInt("type", type);
        }
    }
}
