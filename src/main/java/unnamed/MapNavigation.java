/*
 * Opens a location in an installed map app. jumpToMap checks the installed packages for
 * com.autonavi.minimap first and com.baidu.BaiduMap second. It then fires that app's URI scheme
 * intent for the given latitude and longitude, or shows a toast when neither is present.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.evdanix.tool_core.helper.SingleToastHelper;

import java.util.ArrayList;
import java.util.List;

public class MapNavigation {
    /**
     * Copies latitude and longitude unchanged from the services point type into the maps model
     * type.
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 判断设备是否安装指定包名的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Lists all installed packages and matches the exact package name. A null list leaves the
        // name list empty, so the result is false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String nn = pinfo.get(i).packageName;
                pName.add(nn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 启动到高德导航
     */
    public static void jumpToGaodeMap(Context context, double lat, double lng) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Coordinates go into the URI as Java's default double text, lat before lon.
        intent.setData(Uri.parse("androidamap://viewReGeo?sourceApplication=示例应用" + "&" + "lat=" + lat + "&lon=" + lng + "&dev=" + 0));
        context.startActivity(intent);
    }

    /**
     * 启动到百度地图
     */
    public static void jumpToBaiduMap(Context context, double lat, double lng) {
        Intent intent = new Intent();
        // The location parameter here is "lat,lng", with latitude first.
        intent.setData(Uri.parse("baidumap://map/geocoder?location=" + lat + "," + lng));
        context.startActivity(intent);
    }

    /**
     * 启动到地图
     */
    public static void jumpToMap(Context context,double lat, double lng){
        if (isAvilible(context, "com.autonavi.minimap")) {
            jumpToGaodeMap(context, lat, lng);
        } else if (isAvilible(context, "com.baidu.BaiduMap")) {
            jumpToBaiduMap(context, lat, lng);
        } else {
            SingleToastHelper.showShort("请安装高德地图或百度地图");
        }
    }
}
