/*
 * Shows a dialog for choosing between phone storage and SD card storage, each row with its own
 * space text, and forwards row taps to a listener. The chained setters fill plain fields before
 * the dialog is shown. onActivityCreated then binds the inflated views and applies those fields,
 * and it colours the row that matches the storage location saved in ClassPreferences.
 * onSaveInstanceState writes the same fields to the bundle, so a recreated dialog can restore them
 * before its views are filled. The close icon runs the optional cancel callback and then dismisses
 * the dialog.
 */
package com.evdanix.ai_class.ui.addofflinecache.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;

/**
 * The dialog registers itself as the click callback for its own views, and onClick tells the
 * sources apart by view id.
 */
public class StorageLocationDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {
    private TextView sdCardSpaceView;
    private TextView phoneSpaceView;
    private TextView titleView;
    private TextView phoneStorageView;
    private TextView sdCardStorageView;
    private LinearLayout sdCardLayout;
    private LinearLayout phoneLayout;
    private View centreLine;

    private String phoneSpace;
    private String sdCardSpace;
    private String title;
    /**
     * Only false hides the SD card row and the divider. True leaves both shown, and so does null,
     * though null also logs an error.
     */
    private Boolean sdCardInvisible;//判断是否显示SD卡存储

    private BaseListeners.ClickCallback cancelListener;
    private StorageLocationListener storageOnClickListener;

    /**
     * Sets the base dialog's cancel behaviour and gravity. The returned instance can then be
     * configured through the chained setters below.
     */
    public static StorageLocationDialog getInstance(boolean isCanceledBack, boolean cancelOnTouchOutside, int gravity) {
        StorageLocationDialog storageLocationDialog = new StorageLocationDialog();
        storageLocationDialog.setCanceledBack(isCanceledBack);
        storageLocationDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        storageLocationDialog.setGravity(gravity);
        return storageLocationDialog;
    }

    public StorageLocationDialog setCancelOnClickListener(BaseListeners.ClickCallback cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public StorageLocationDialog setPhoneSpace(String phoneSpace) {
        this.phoneSpace = phoneSpace;
        return this;
    }

    /**
     * Passing null instead of true or false leaves the SD card row visible but causes an error log
     * when the views are set up.
     */
    public StorageLocationDialog setSDCardIsInvisible(Boolean sDCardInvisible) {
        this.sdCardInvisible = sDCardInvisible;
        return this;
    }

    public StorageLocationDialog setSDCardSpace(String sdCardSpace) {
        this.sdCardSpace = sdCardSpace;
        return this;
    }

    public StorageLocationDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Same effect as calling setPhoneSpace and setSDCardSpace together.
     */
    public StorageLocationDialog setSecondTitle(String phoneSpace, String sdCardSpace) {
        this.phoneSpace = phoneSpace;
        this.sdCardSpace = sdCardSpace;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // The view is not attached to the container here, since the fragment attaches the returned
        // view itself.
        return inflater.inflate(R.layout.ai_dialog_storage_location, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // getBoolean yields false when the key is absent, and the key is saved only when the
            // flag was non-null. So an absent key is restored as null, as the flag was shown.
            sdCardInvisible = savedInstanceState.containsKey("sdCardInvisible")
                    ? Boolean.valueOf(savedInstanceState.getBoolean("sdCardInvisible")) : null;
            // Strings that were not saved come back as null, and the isEmpty checks below treat
            // null as unset.
            phoneSpace =  savedInstanceState.getString("phoneSpace");
            sdCardSpace =  savedInstanceState.getString("sdCardSpace");
            title =  savedInstanceState.getString("title");
        }
        // The fields have to be restored before this point so the checks that follow see the
        // restored values.
        View view = getView();
        sdCardSpaceView = view.findViewById(R.id.tv_sdcard_storage_space);
        phoneSpaceView = view.findViewById(R.id.tv_phone_storage_space);
        sdCardLayout = view.findViewById(R.id.ll_sdcard_storage);
        phoneLayout = view.findViewById(R.id.ll_phone_storage);
        titleView = view.findViewById(R.id.tv_title);
        phoneStorageView = view.findViewById(R.id.tv_phone_storage);
        sdCardStorageView = view.findViewById(R.id.tv_sdcard_storage);
        centreLine = view.findViewById(R.id.centre_line);
        // A null or empty value leaves whatever text the layout already defines.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(phoneSpace)) {
            phoneSpaceView.setText(phoneSpace);
        }
        if(!TextUtils.isEmpty(sdCardSpace)){
            sdCardSpaceView.setText(sdCardSpace);
        }
        // Any stored value other than these two constants highlights neither row.
        if (ClassPreferences.getStorageLocation().equals("SDCARD_STORAGE")) {
            sdCardStorageView.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_47c88a));
        } else if (ClassPreferences.getStorageLocation().equals("PHONE_STORAGE")) {
            phoneStorageView.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_47c88a));
        }
        // For example, setSDCardIsInvisible(false) hides both the SD card row and the divider,
        // while true skips this block and the rows stay as laid out.
        if (sdCardInvisible != null) {
            if (!sdCardInvisible) {
                sdCardLayout.setVisibility(View.GONE);
                centreLine.setVisibility(View.GONE);
            }
        } else {
            Log.e("StorageLocationDialog", "sdCardInvisible:NULL ");
        }
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.iv_close), this);
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.tv_content), this);
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.fl_title_second), this);
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.ll_sdcard_storage), this);
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.ll_phone_storage), this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel callback runs before dismiss, so it is called while the dialog is still open.
        if (id == R.id.iv_close) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        } else if (id == R.id.ll_sdcard_storage) {
            if (storageOnClickListener != null) {
                storageOnClickListener.SDCardStorageOnClick();
            }
        } else if (id == R.id.ll_phone_storage) {
            if (storageOnClickListener != null) {
                storageOnClickListener.PhoneStorageOnClick();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Empty strings are not saved, so on restore they come back as null, which the view setup
        // treats the same way as empty.
        if (!TextUtils.isEmpty(phoneSpace)){
            savedInstanceState.putString("phoneSpace",phoneSpace);
        }
        if (!TextUtils.isEmpty(sdCardSpace)){
            savedInstanceState.putString("sdCardSpace",sdCardSpace);
        }
        // A null flag is not written, so the restore code's containsKey check brings it back as
        // null rather than false.
        if (sdCardInvisible != null){
            savedInstanceState.putBoolean("sdCardInvisible",sdCardInvisible);
        }
        if(!TextUtils.isEmpty(title)){
            savedInstanceState.putString("title",title);
        }
    }

    /**
     * 存储位置点击监听
     */
    public interface StorageLocationListener {
        /**
         * Called when the SD card row is tapped.
         */
        void SDCardStorageOnClick();

        /**
         * Called when the phone storage row is tapped.
         */
        void PhoneStorageOnClick();
    }

    /**
     * Replaces any earlier listener. Unlike the other setters it does not return the dialog, so it
     * cannot be chained.
     */
    public void setStorageOnClick(StorageLocationListener sDCardStorageOnClickListener) {
        this.storageOnClickListener = sDCardStorageOnClickListener;
    }
}
