package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.evdanix.library.duia_utils.StringUtil;

import java.io.File;

public class IntentFileUtils {

    /**
     * 根据文件信息生成Uri
     */
    public static Uri uriFromFile(Activity context, File file) {
        // The authority must match a provider declared for this package, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context,
                    StringUtil.appendStrings(context.getPackageName(), ".luntan.sel.pic.fileprovider"), file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 添加访问权限并为 Intent 设置文件信息
     */
    public static void setIntentDataAndType(Activity context,Intent intent, String type, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(uriFromFile(context, file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * 添加访问权限并为 Intent 设置文件信息
     */
    public static void setIntentDataAndType(Context context,Intent intent, String type, Uri uri, boolean writeAble) {
        // The given Uri is used as is on both branches; only the grant flags differ by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(uri, type);
        }
    }
}
