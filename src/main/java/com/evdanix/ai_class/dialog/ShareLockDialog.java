/*
 * Shows a centred dialog with the unlock price. On the action button, it sends a text link built
 * from WapJumpUtils.WAP_HOST and the sku, commodity id, share token and picture through the system
 * share chooser. The dialog closes either way. setClickListen must be called before the view is
 * created, because createView reads the stored values.
 */
package com.evdanix.ai_class.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

import pay.freelogin.WapJumpUtils;

/**
 * Unlocking a special class's sale by sharing it: shows the sale price and shares the sale's page (by its
 * share token and commodity) through the system's share sheet.
 */
public class ShareLockDialog extends BaseDialogHelper {
    private Activity activity;
    private int skuId;
    private String picUrl;
    private String price;
    private String shareToken;
    private String comId;

    public static ShareLockDialog getInstance() {
        ShareLockDialog dialog = new ShareLockDialog();
        dialog.setGravity(Gravity.CENTER);
        // 0.8f is passed as the dialog width factor to BaseDialogHelper.
        dialog.setWidth(0.8f);
        return dialog;
    }

    public ShareLockDialog setClickListen(Activity activity, int skuId, String picUrl, String price, String shareToken, String comId) {
        this.activity = activity;
        this.skuId = skuId;
        this.picUrl = picUrl;
        this.price = price;
        this.shareToken = shareToken;
        this.comId = comId;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup container) {
        View view = layoutInflater.inflate(R.layout.ai_dialog_share_lock, container, false);
        ((TextView) view.findViewById(R.id.tv_share_lock_price)).setText("分享给好友，即可以 ¥" + price + " 解锁");
        view.findViewById(R.id.iv_share_lock_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_share_lock_action).setOnClickListener(v -> {
            if (activity != null) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // The three string values are URI-encoded so characters such as & or = can't break
                // the query; skuId is an int and goes in as its decimal text.
                send.putExtra(Intent.EXTRA_TEXT, WapJumpUtils.WAP_HOST + "aiclass/shareLock?skuId=" + skuId
                        + "&comId=" + Uri.encode(comId) + "&shareToken=" + Uri.encode(shareToken) + "&pic=" + Uri.encode(picUrl));
                activity.startActivity(Intent.createChooser(send, "分享"));
            }
            // Runs after the share attempt as well as when no activity was given, so the button
            // always closes the dialog.
            dismiss();
        });
        return view;
    }
}
