/*
 * Shows a coupon popup as a dialog fragment: the factory packs the coupon type, value and date
 * into the fragment arguments, and onCreateView reads them back to fill the text and pick the
 * background and button label. onStart then sizes the window, and onActivityCreated wires the two
 * buttons. The use button either hands off to a caller-supplied WebViewCallback or opens the book
 * shop for the current SKU, and a click on either button dismisses the dialog.
 */
package com.evdanix.duiabang.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.duiabang.R;
import com.evdanix.frame.SkuInfoHelper;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import pay.freelogin.WapJumpUtils;
import pay.webview.WebViewCallback;

public class FreeCouponDialog extends RxDialogFragment {

    FrameLayout container;
    ImageView closeButton;
    TextView valueView;
    TextView useButton;
    TextView dateView;
    /**
     * Optional hook the caller sets after getInstance; when it is non-null it takes over the
     * use-button click instead of the book-shop jump.
     */
    public WebViewCallback webViewCallback;

    /**
     * Values go into the arguments bundle rather than fields so the framework can restore them
     * when it recreates the fragment; the keys must match the ones read in onCreateView.
     */
    public static FreeCouponDialog getInstance(int type, String couponValue, String couponDate) {
        FreeCouponDialog dialog = new FreeCouponDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type",type);
        bundle.putString("extra_coupon_value",couponValue);
        bundle.putString("extra_coupon_date",couponDate);
        dialog.setArguments(bundle);
        return dialog;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature is only accepted before the dialog's content is set, and DialogFragment
        // sets it after onCreateView returns, so the title bar is removed here.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }


        View rootView = inflater.inflate(R.layout.ssx_dialog_free_coupon,container,false);
        this.container = rootView.findViewById(R.id.fl_ssx_free_coupon);
        closeButton = rootView.findViewById(R.id.ssx_tv_close);
        valueView = rootView.findViewById(R.id.ssx_symbol_value);
        useButton = rootView.findViewById(R.id.ssx_tv_coupon_use);
        dateView = rootView.findViewById(R.id.ssx_tv_coupon_date);

        Bundle bundle = getArguments();
        int type = bundle.getInt("extra_type", 0);
        String couponValue = bundle.getString("extra_coupon_value", "");
        String couponDate = bundle.getString("extra_coupon_date", "");
        valueView.setText(couponValue);
        dateView.setText(couponDate);
        // Types 0 and 1 each pick a background and a label; any other type keeps the layout's own
        // background and button text.
        if(type == 0){
            useButton.setText("点击使用");
            this.container.setBackgroundResource(R.drawable.ssx_free_coupon_use);
        }else if(type == 1){
            this.container.setBackgroundResource(R.drawable.ssx_free_coupon_send);
            useButton.setText("已收下，点击使用");
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Width is converted from 300dp to pixels, e.g. 600 at density 2.0 or 825 at density 2.75;
        // the height keeps whatever the attributes already held.
        attributes.width = (int) (300 * getResources().getDisplayMetrics().density);
        window.setAttributes(attributes);
        setCancelable(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // The views were bound in onCreateView, which runs before this callback, so the listeners
        // can be attached to non-null fields.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(webViewCallback != null){
                    webViewCallback.toOrder();
                }else{
                    FragmentActivity activity= getActivity();
                    // Falls back to the book shop for the current SKU id, passed as a string
                    // together with the "home" source tag.
                    WapJumpUtils.jumpToBookShop(activity, String.valueOf(SkuInfoHelper.getSkuId(activity)),"home");

                }

                dismiss();
            }
        });

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

}
