package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evdanix.frame.SkuInfoHelper;

/**
 * Follows the user's exam subject: a SKU chosen on the community side (SkuHelper) is handed to the
 * frame store that the bang screens, the question bank and the courses read.
 */
public class SkuChangeTracker {

    public static void SkuChange(long skuId, long groupId, String skuName) {
        Context context = AppContext2.getContext();
        SkuInfoHelper.setSkuId(context, skuId);
        SkuInfoHelper.setSkuGroupId(context, groupId);
        SkuInfoHelper.setSkuName(context, skuName);
    }

    /** Opens the system page of this app's permissions. */
    public static void jumpPower(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
