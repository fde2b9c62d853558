/*
 * Collects static helpers for the app. They cover environment-dependent hosts and flags chosen
 * from the environment code in AppInfoHolder, badge and mask formatting, live-room and
 * video-player launches, a WeChat mini-program launch, status and navigation bar measurements, an
 * order-list web page, exam titles per sku id, and RSA encryption. Every environment getter
 * switches on the same code and falls to a test host by default, so getEnvironment, the base URLs
 * and the header flags stay in step. Launching a live room takes two calls: conver2Bundle packs a
 * LiveBean plus current user and sku data under fixed keys, and jumpToliving reads those keys back
 * to fill the SDK bean.
 */
package com.evdanix.bang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.home.bean.LiveBean;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.SystemUtils;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.signature.MD5;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.unique_id.UniqueIdManager;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

import unnamed.AppContext2;
import unnamed.AppInfoHolder;

public class AppUtils {
    public static final String COURSE_SKU_LIST_KEY = "course_sku_list_key";

    public static String getPackageName(){
        return  AppContext2.getContext().getPackageName();
    }
    // 环境值：127474 测试，193010 研发测试，258546 正式
    public static String getEnvironment(){
        // Any code other than the three listed falls to default and is reported as "test", so an
        // unset or unknown code behaves like the test environment.
        switch (AppInfoHolder.getInstance().getEnvironment()) {
            case 127474:
                return "test";
            case 193010:
                return "rdtest";
            case 258546:
                return "release";
            default:
                return "test";
        }

    }

    /**
     * Each environment gets its own API host; getBangHeaderFlag embeds this value, so changing a
     * case here changes that flag too.
     */
    public static String getBangBaseUrl(){
        switch (AppInfoHolder.getInstance().getEnvironment()) {
            case 127474:
                return "http://bang.test.edu.example/api/";
            case 193010:
                return "https://bang.rd.edu.example/api/";
            case 258546:
                return "https://bang.edu.example/api/";
            default:
                return "http://bang.test.edu.example/api/";
        }
    }
    public static String getKeTangBaseUrl(){
        switch (AppInfoHolder.getInstance().getEnvironment()) {
            case 127474:
                return "http://ketang.api.test.edu.example/";
            case 193010:
                return "http://ketang.api.rd.edu.example/";
            case 258546:
                return "https://ketang.api.edu.example/";
            default:
                return "http://ketang.api.test.edu.example/";
        }
    }
    public static String getSsxBaseUrl(){
        switch (AppInfoHolder.getInstance().getEnvironment()) {
            case 127474:
                return "http://ssxyp.api.test.edu.example/";
            case 193010:
                return "http://ssxyp.api.rd.edu.example/";
            case 258546:
                return "http://ssxyp.api.edu.example/";
            default:
                return "http://ssxyp.api.test.edu.example/";
        }
    }
    public static String getImageUrl(){
        switch (AppInfoHolder.getInstance().getEnvironment()) {
            case 127474:
                return "http://tu.test.edu.example/";
            case 193010:
                return "http://tu.rd.edu.example/";
            case 258546:
                return "http://tu.edu.example/";
            default:
                return "http://ssxyp.api.test.edu.example/";
        }
    }
    public static String resolvImageUrl(String url){
        // Only values starting with the exact lowercase "http:" or "https:" pass through
        // unchanged; anything else, such as a relative path "img/a.png", is prefixed with the
        // image host of the current environment, case for case as in getImageUrl.
        if ((null!=url&&url.startsWith("http:"))||(null!=url&&url.startsWith("https:"))){
            return url;
        }else {
            switch (AppInfoHolder.getInstance().getEnvironment()) {
                case 127474:
                    return "http://tu.test.edu.example/"+url;
                case 193010:
                    return "http://tu.rd.edu.example/"+url;
                case 258546:
                    return "http://tu.edu.example/"+url;
                default:
                    return "http://ssxyp.api.test.edu.example/"+url;
            }

        }
    }
    /**
     * Caps a badge count for display: 100 becomes "99+", while 99, 0 and negative values are
     * printed as they are.
     */
    public static String dealWithNum(int num){
         if (num>99){
             return "99+";
         }
        return String.valueOf(num);
    }
    /**
     * Prefixes the environment's Bang base URL with a fixed marker, so the flag string differs
     * between release and test builds.
     */
    public static String getBangHeaderFlag(){
        return "BANG_HEADER"+getBangBaseUrl();
    }
    public static String getKeTangHeaderFlag(){
        return "KETANG_HEADER"+getKeTangBaseUrl();
    }

    /**
     * Hashes the device id concatenated directly with the user id, so the same user gets a
     * different serial on another device.
     */
    public static String getSerialNumber(Context context, String userId) {
        return MD5.GetMD5Code(SystemUtils.getDeviceId() + userId);
    }
    /**
     * Gathers the name of every installed package and returns true only when one equals
     * passwordName exactly; a null package list yields false.
     */
    public static boolean isAppInstalled(Context context, String passwordName) {
        List<PackageInfo> packageArr = context.getPackageManager().getInstalledPackages(0);
        List<String> temp = new ArrayList<>();
        if (packageArr!= null) {
            for (PackageInfo tempPackageInfo : packageArr) {
                temp.add(tempPackageInfo.packageName);
            }
        }
        return temp.contains(passwordName);
    }

    /*转化直播跳转参数的*/
    public static Bundle conver2Bundle(LiveBean bean, Context context) {
        Bundle bundle;
        bundle = new Bundle();
        // The keys written here, including the spelling "skuNmae", are the ones jumpToliving reads
        // back, so renaming a key on one side alone silently gives null or 0 on the other.
        bundle.putString("startTime", bean.getStartTime());
        bundle.putString("endTime", bean.getEndTime());
        bundle.putString("liveId", bean.getLiveId());
        bundle.putString("title", bean.getTitle());
        bundle.putInt("id", bean.getId());
        bundle.putInt("showRedpacket", bean.getRedpackNotice());
        bundle.putInt("livetype", bean.getOperatorCompany());
        //需要使用的参数
        bundle.putString("userImage", UserInfoHelper.getUserPic() );
        bundle.putString("username", UserInfoHelper.getUserName());
        bundle.putString("skuNmae", SkuInfoHelper.getSkuName(context));
        // User and sku ids are long values narrowed to int here; jumpToliving reads both back with
        // getInt.
        bundle.putInt("userId",(int)UserInfoHelper.getUserId());
        bundle.putInt("skuId",(int)SkuInfoHelper.getSkuId(context));
        bundle.putString("env", getEnvironment());
        bundle.putString("teacherId",bean.getAuthorityUserId());
        // isSkuvip is computed once here for the current sku and later decides whether
        // jumpToliving sets action 512 and the course fields.
        bundle.putBoolean("isSkuvip",UserInfoHelper.isSkuVip(SkuInfoHelper.getSkuId(context)));
        return bundle;
    }

    /**
     * Fills an APPLivingVodBean from a Bundle built by conver2Bundle and hands it to the living
     * SDK. Flags are added with setAction and tested later with containAction, so order matters:
     * 512 must already be set when the check near the end chooses between adding only 1024 or both
     * 1024 and 2048.
     */
    public static void jumpToliving(Context context, Bundle bundle) {
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();
        //初始化视频传入的参数
        if (UserInfoHelper.isLogin()) {
            appLivingVodBean.isLogin =UserInfoHelper.isLogin();
            appLivingVodBean.userID = (int) UserInfoHelper.getUserId();
            appLivingVodBean.picUrl = bundle.getString("userImage");
            appLivingVodBean.username = bundle.getString("username");
            // This overwrites the id set a few lines above with the bundle's value, so the
            // bundle's userId is what the SDK receives.
            appLivingVodBean.userID = bundle.getInt("userId");
            appLivingVodBean.studentId = (int) UserInfoHelper.getUserId();
            if (bundle.getBoolean("isSkuvip")){
                appLivingVodBean.setAction(512);
                appLivingVodBean.courseId=bundle.getInt("id");
                appLivingVodBean.courseName=bundle.getString("title");
            }
        } else {
            appLivingVodBean.isLogin = false;
        }
        appLivingVodBean.setAction(16);
        appLivingVodBean.classID = bundle.getInt("id");
        appLivingVodBean.courseId = bundle.getInt("id");
        appLivingVodBean.startTime = bundle.getString("startTime");
        appLivingVodBean.endTime = bundle.getString("endTime");
        appLivingVodBean.teacherId=bundle.getString("teacherId");
        appLivingVodBean.showRedpacket=bundle.getInt("showRedpacket");
        // 直播类型 1 与其他类型使用不同的 action
        if (bundle.getInt("livetype")==1){
            appLivingVodBean.setAction(64);
            appLivingVodBean.liveId = ""+bundle.getString("liveId");
        }else {
            appLivingVodBean.setAction(32);
            appLivingVodBean.liveId = bundle.getString("liveId");
        }
        appLivingVodBean.title = bundle.getString("title");
        appLivingVodBean.skuID = bundle.getInt("skuId");
        appLivingVodBean.skuName = bundle.getString("skuNmae");
        // Reached for logged-in users and guests alike; only a logged-in sku VIP has 512 at this
        // point, so guests and non-VIP users get both 1024 and 2048.
        if (appLivingVodBean.containAction(512)) {
            appLivingVodBean.setAction(1024);
        } else {
            appLivingVodBean.setAction(1024);
            appLivingVodBean.setAction(2048);
        }
        appLivingVodBean.setAction(1);
        APPLivingVodHelper.jumpLivingSDK(appLivingVodBean);
    }

    /**
     * 调转到小程序
     *
     * @param context
     * @param url 小程序页面路径
     */
    public static void launchMiniProgram(Context context, String url) {
        String path = url;
        // The WeChat app id comes from a string resource; when WeChat is not installed a toast is
        // shown and no request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getString(R.string.diff_ali_wechat_appid));
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "下载微信后可跳转", Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "gh_placeholder"; // 填小程序原始id

        req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Only the "release" environment opens the released mini program; test, rdtest and any
        // unknown code open the preview version.
        if ("release".equals(getEnvironment())){
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        }else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
    }

    /**
     * Replaces the characters from index start up to, but not including, index len with one copy
     * of mask each; len is an end index clamped to the string length. Example: "13812345678", "*",
     * 3, 7 gives "138****5678". A null input returns "" and a start beyond the length returns the
     * input unchanged.
     */
    public static String getMaskSelf(String str, String mask, int start, int len) {
        if (str == null) {
            return "";
        }
        int leng = str.length();
        if (leng < start) {
            return str;
        }
        if (leng < len) {
            len = leng;
        }
        String mid = str.substring(start, len);
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < len; i++) {
            builder.append(mask);
        }
        // 只替换 start 到 len 之间的部分
        return str.substring(0, start) + builder.toString() + str.substring(start + mid.length());
    }

    /**
     * 通过资源id获取状态栏高度
     * @param context
     * @return
     */
    public int getStatusBarHeight(Context context) {
        // Looks up the platform dimen status_bar_height by name and returns it in pixels for this
        // context's density.
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return  resources.getDimensionPixelSize(resourceId);

    }

    /**
     * 这里通过两种方式获取是否有虚拟按键
     *
     * 通过qemu.hw.mainkeys字段来判断是否有虚拟导航栏，mainkeys为0时候说明有虚拟按键，为1的时候说明无虚拟按键。
     *
     * @param context
     * @return
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // A zero id means the platform resource was not found, which leaves the default false.
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // The hidden android.os.SystemProperties.get is reached by reflection; any value other
        // than "1" or "0", or any exception, keeps the resource-based answer.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    /**
     * Compares the full screen size with the size available to the app: real 1080x2340 against
     * display 1080x2210 gives a 130-pixel difference and returns true. Below API 17 the real
     * metrics are never filled and stay 0, so neither difference is positive and the result is
     * false.
     */
    public static boolean checkHasNavigationBar(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            d.getRealMetrics(realDisplayMetrics);
        }

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    /**
     * Returns the platform navigation_bar_height dimen in pixels, whether or not a bar is
     * currently shown.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(id);
    }

    /**
     * Calls Display.getRealMetrics by reflection and subtracts the app-visible height from the
     * real height, e.g. 2340 − 2210 = 130; if the call fails the exception is printed and 0 is
     * returned.
     */
    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * Walks the direct children of the window's decor view and returns true when one has an id
     * whose resource entry name is navigationBarBackground; children without an id are skipped.
     */
    public static boolean isNavigationBarExist(Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != View.NO_ID) {
                    if ("navigationBarBackground".equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                        Log.d("navbar", "vp.getChildAt(i).getId() = " + activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()));

                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Creates each missing external files directory first, skipping null entries for storage that
     * is not available, then opens the video player for the given course and video under the
     * current sku.
     */
    public static void jumpVideoPlayActivity(Context context, int videoId, int courseId, String videoName) {
        File[] files = ContextCompat.getExternalFilesDirs(context, "");
        for (File file : files
        ) {
            if (file != null) {
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }

        int skuId = (int) SkuInfoHelper.getSkuId(context);
        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, courseId, videoId, skuId, 1, videoName);
    }
    /**
     * SimpleDateFormat.format receives the long boxed as a Long and reads it as milliseconds since
     * the epoch in the default time zone, so a seconds value has to be multiplied by 1000 first; 0
     * gives "1970.01.01" in UTC.
     */
    public static String getTimeYYmmDDBySeconds(long mTime) {
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy.MM.dd");
        String mDateString = mFormat.format(mTime);
        return mDateString;
    }

    /**
     * Same millisecond input rule, printed as 24-hour time, e.g. 90000000 in UTC gives "01:00".
     */
    public static String getHandMByMilliseconds(long mTime) {
        SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm");
        String mDateString = mFormat.format(mTime);
        return mDateString;
    }
    /**
     * Reads the id from UniqueIdManager, a different source from the SystemUtils device id that
     * getSerialNumber hashes.
     */
    public static String getDeviceId() {
        return UniqueIdManager.Companion.getINSTANCE().getUniqueID();
    }

    /**
     * Builds a free-login web URL for page type "46" from the logged-in user's id and password,
     * the exemption token and the device id, then opens it in PayWebActivity.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
     */
    public static void gotoMyOrderList(Context context) {
        int uid = LoginUserInfoHelper.getInstance().getUserId();
        String passWord = LoginUserInfoHelper.getInstance().getUserInfo().password;
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setAppType(AppTypeHelper.INSTANCE.getAPP_TYPE());
        wapLoginFree.setStatus("2");
        wapLoginFree.setSku(String.valueOf(SkuInfoHelper.getSkuId(context)));
        String deviceId = "";
        // A failure while reading the device id is ignored and leaves it empty.
        try {
            deviceId = SystemUtils.getDeviceId();
        } catch (Exception e) {
        }
        String url = WapJumpUtils.getWapUrl(uid, passWord, ClassPreferences.getExemptToken(), deviceId, "46", wapLoginFree);
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("urlType", 46);
        intent.putExtra("scene", "my_index");
        intent.putExtra("url", url);  //url  getWapUrl拼接后的地址
        // The page opens only when the device id in the pay callback's user info passes
        // checkString; otherwise a toast asks for permission to read device information.
        if (CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId())) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "请打开读取手机设备信息权限", Toast.LENGTH_SHORT).show();
        }
    }

    public static void SkuChange() {
    }

    /*获取当前的sku名字*/
    public static String getSkuNameBySkuId(int SkuId){
        // Ids outside the twelve cases, including 0 and negatives, fall through to "".
        switch (SkuId){
            case 8:
                return "会计初级职称考试";
            case 133:
                return "会计中级职称考试";
            case 1:
                return "会计从业资格考试";
            case 31:
                return "注册会计师考试";
            case 361:
                return "证券从业资格考试";
            case 503:
                return "基金从业资格考试";
            case 201:
                return "中学教师资格证考试";
            case 200:
                return "小学教师资格证考试";
            case 118:
                return "幼儿教师资格证考试";
            case 522:
                return "幼儿教师招聘考试";
            case 523:
                return "小学教师招聘考试";
            case 524:
                return "中学教师招聘考试";

        }
        return "";
    }

    /*用于视频列表的一些参数*/
    public static String getTitleforVideoListBySkuId(int SkuId){
        // Covers the same twelve ids as getSkuNameBySkuId, but id 1 maps to a different title
        // here; unmatched ids return "".
        switch (SkuId){
            case 1:
                return "会计实操";
            case 8:
                return "会计初级职称";
            case 133:
                return "会计中级职称";
            case 31:
                return "注册会计师";
            case 361:
                return "证券从业资格";
            case 503:
                return "基金从业资格";
            case 201:
                return "中学教师资格证";
            case 200:
                return "小学教师资格证";
            case 118:
                return "幼儿教师资格证";
            case 522:
                return "幼儿教师招聘";
            case 523:
                return "小学教师招聘";
            case 524:
                return "中学教师招聘";

        }
        return "";
    }

    /**
     * The text encrypted with the given RSA public key (X.509, Base64), as Base64; "" when it can't be encrypted.
     */
    public static String encryptWithRSA(String data, String publicKey) {
        try {
            // Decodes the Base64 key as an X.509 public key spec; a malformed key, or any failure
            // further down, returns "" instead of throwing.
            java.security.PublicKey key = java.security.KeyFactory.getInstance("RSA").generatePublic(
                    new java.security.spec.X509EncodedKeySpec(android.util.Base64.decode(publicKey, android.util.Base64.DEFAULT)));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
            byte[] plain = data.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // PKCS#1 padding takes at most the key size less 11 bytes a block
            int block = ((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // Each chunk is encrypted on its own and the ciphertexts are concatenated: 500 UTF-8
            // bytes under a 2048-bit key become chunks of 245, 245 and 10 bytes and 3 × 256 = 768
            // output bytes. Empty input runs no chunks and returns "".
            for (int off = 0; off < plain.length; off += block) {
                out.write(cipher.doFinal(plain, off, Math.min(block, plain.length - off)));
            }
            // NO_WRAP keeps the Base64 on one line with no trailing newline.
            return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
