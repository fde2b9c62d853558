/*
 * Routes flash broadcasts to book or goods detail pages. A null action is ignored, and the home
 * action does nothing. The goods-detail action opens a book detail page for an integer id. The
 * paid-user action opens a goods page or a book page depending on the commodity type.
 */
package com.evdanix.bang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import pay.clientZfb.SceneType;
import pay.freelogin.WapJumpUtils;

public class SSXFlashReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // The bundle is read before the action check, and each branch that uses it checks it for
        // null itself.
        Bundle bundle = intent.getBundleExtra("FLASH_BUNDLE_NAME");
        if (intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals("FLASH_HOME_ACTION")) {
            // nothing to do for the home action
        } else if (intent.getAction().equals("FLASH_GOODS_DETAIL_ACTION")) {

            if (bundle != null) {
                // A missing id becomes 0 and is still passed on as "0".
                int bookId = bundle.getInt("FLASH_JUMP_DETAIL_ID", 0);
                WapJumpUtils.jumpToBookDetail(context, String.valueOf(bookId), SceneType.Scene.other.getType());

            }

        }else if(intent.getAction().equals("FLASH_PAID_USER_JUMP_ACTION")){
            if (bundle != null) {
                long id = bundle.getLong("PAID_COMMODITY_ID",0);
                // The empty-string default keeps the string switch from throwing on a missing
                // type. Unknown types match no case, so no jump happens.
                String type = bundle.getString("PAID_COMMODITY_TYPE","");
                //商品类型（thematic:专题，system:体系，book:书籍）
                switch (type) {
                    case "thematic":
                    case "system":
                        WapJumpUtils.jumpToGoodsDetail(context, String.valueOf(id), "home_page");
                        break;
                    case "book":
                        WapJumpUtils.jumpToBookDetail(context, String.valueOf(id), "home_page");
                        break;
                }
            }
        }
    }
}
