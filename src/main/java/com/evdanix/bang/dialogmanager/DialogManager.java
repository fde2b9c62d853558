/*
 * Builds one fixed-width popup from a layout resource through TDialog2's builder, wires up a close
 * button and a second button, and hands the finished dialog to PuwManager instead of showing it
 * directly. Dismissing it by any route clears a login flag in LoginConstants.
 */
package com.evdanix.bang.dialogmanager;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.bang.R;
import com.evdanix.bang.utils.WXLaunchMini;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.puwmanager.PuwPriority;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

import duia.duiaapp.login.core.constant.LoginConstants;

import com.blankj.utilcode.util.SizeUtils;
import unnamed.OnBindViewListener;
import unnamed.OnViewClickListener;

public class DialogManager {
    public static void showAttentionDialog(FragmentActivity mActivity) {
        // Width is fixed at 295 dp converted to pixels, e.g. 885 px at density 3.0, and a touch
        // outside the dialog dismisses it.
        final TDialog mTDialog = new TDialog2.Builder(mActivity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_wx_attention)
                .setCancelableOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, whether from the close button or a touch
                        // outside, so the flag is reset however the dialog goes away.
                        LoginConstants.is_register_login = false;
                    }
                })
                .setWidth(SizeUtils.dp2px(295))
                .addOnClickListener(R.id.sdv_close,R.id.sdv_gotoweixin)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        // The ids expected here are the two passed to addOnClickListener; the
                        // second branch calls WXLaunchMini and leaves the dialog open.
                        if (view.getId()==R.id.sdv_close){
                            tDialog.dismiss();
                        }else if (view.getId()==R.id.sdv_gotoweixin){
                            WXLaunchMini.LanuchCustonServiceOrgin(22);
                        }
                    }
                })
                .create();
        // Both calls key the entry by TDialog2's canonical class name, and the removal runs first
        // so that any entry under that key is cleared before this one is added with SKU_DOWN
        // priority.
        PuwManager.getInstance().removeDialogFragment(TDialog2.class.getCanonicalName(), false);
        PuwManager.getInstance().add(mActivity.getSupportFragmentManager(), mTDialog, TDialog2.class.getCanonicalName(), PuwPriority.SKU_DOWN.getmPriority());
    }
}
