/*
 * Shows one network image in a dialog with a close control, and records in shared preferences that
 * the dialog has been shown. newInstance puts the image URL and id into the fragment arguments,
 * onCreate reads them back, and onCreateView loads the image and wires the clicks. Clicking the
 * image posts an OnClickNewUserWelfareEvent with the id, then dismisses the dialog. Both show
 * overloads write the shown flag. If show(FragmentManager, String) runs before the fragment has a
 * context, saveShowedOnAttach defers the write to onAttach.
 */
package com.evdanix.puwmanager.newuserwelfare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.library.duia_utils.FrescoUtils;
import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.puwmanager.PuwHttpClient;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.evdanix.puwmanager.puwmanager.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

/**
 * 新人福利图片的弹窗
 */
public class NewUserWelfareDialogFragmennt extends DialogFragment {

    public static final String TAG = NewUserWelfareDialogFragmennt.class.getName();
    /**
     * Filled from the arguments in onCreate, so they stay empty until then.
     */
    String imgUrl = "";
    String xiaoNengId = "";
    /**
     * Set only when show runs without a context, and cleared in onAttach, so the deferred flag is
     * written at most once per request.
     */
    private boolean saveShowedOnAttach = false;

    /**
     * Keeps both values in the arguments bundle rather than in fields, because the framework hands
     * the arguments back to a fragment it re-creates.
     */
    public static NewUserWelfareDialogFragmennt newInstance(String imgUrl, String xiaoNengId) {
        NewUserWelfareDialogFragmennt newUserWelfareDialogFragmennt = new NewUserWelfareDialogFragmennt();
        Bundle args = new Bundle();
        args.putString("newUserWelfareImgUrl", imgUrl);
        args.putString("xiaoNengId", xiaoNengId);
        newUserWelfareDialogFragmennt.setArguments(args);
        return newUserWelfareDialogFragmennt;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Clearing first keeps a later re-attach from writing the flag again.
        if (saveShowedOnAttach) {
            saveShowedOnAttach = false;
            SharePreUtil.saveBooleanDataAsync(context, "newUserWelfareDialogFragmenntShowed", true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate because the style has to be set before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.puwUserWelfareDialog);
        Bundle bundle = getArguments();
        // These keys have to match the ones written in newInstance.
        imgUrl = bundle.getString("newUserWelfareImgUrl");
        xiaoNengId = bundle.getString("xiaoNengId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The DialogFragment has already created the dialog by the time onCreateView runs, so its
        // window can be sized here.
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);//dialog里面的布局区域以外区域可点击
        // The width is 80% of the screen width, for example 1080 px becomes 864 px, and the height
        // follows the content.
        window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽高
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.puw_dialog_new_user_welfare, container, false);
        SimpleDraweeView simpleDraweeView = v.findViewById(R.id.puw_message_img);
        View close_sdv = v.findViewById(R.id.puw_message_close_sdv);
        close_sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Context context = getContext();
        Uri uri = FrescoUtils.getUriByNetUrl(PuwHttpClient.formatTuUrl(imgUrl));
        int roundedPx = ScreenUtil.dip2px(getContext(), 5);
        // The decode size comes from the layout params declared in the inflated layout, so
        // changing the layout changes how the image is requested.
        int width = simpleDraweeView.getLayoutParams().width;
        int height = simpleDraweeView.getLayoutParams().height;
        FrescoUtils.loadNetImageByWH(context, simpleDraweeView, uri, width, height, null, null, false, roundedPx, 0, 0);

        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //注意，有可能为null
                EventBus.getDefault().post(new OnClickNewUserWelfareEvent(xiaoNengId));

                // The dialog closes only after the click has been reported with the id.
                dismiss();
            }
        });
        return v;
    }

    /**
     * Unlike the FragmentManager overload, this one writes the flag with getContext()
     * unconditionally and never defers it.
     */
    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        //标记 已显示过
        SharePreUtil.saveBooleanDataAsync(getContext(), "newUserWelfareDialogFragmenntShowed", true);
        return super.show(transaction, tag);
    }

    /**
     * A freshly built fragment usually has no context yet, so this path often sets
     * saveShowedOnAttach instead.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        //标记 已显示过
        if (getContext() != null) {
            SharePreUtil.saveBooleanDataAsync(getContext(), "newUserWelfareDialogFragmenntShowed", true);
        } else {
            saveShowedOnAttach = true;
        }
        super.show(manager, tag);
    }
}
