package com.evdanix.tool_core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small helpers the shared modules use everywhere: empty checks, sizes, colours, network state,
 * keyboard, simple validation.
 */
public class ToolUtils {

    /** True when the text holds at least one character other than blanks. */
    public static boolean checkString(CharSequence s) {
        return s != null && s.toString().trim().length() > 0;
    }

    /** True when any of the texts is non-empty. */
    public static boolean hasString(CharSequence... s) {
        if (s == null) return false;
        for (CharSequence one : s) {
            if (checkString(one)) return true;
        }
        return false;
    }

    public static <T> boolean checkList(Collection<T> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean checkList(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean checkList(Object[] array) {
        return array != null && array.length > 0;
    }

    /** Texts are the same when equal, or both empty. */
    public static boolean isStringSame(String a, String b) {
        if (!checkString(a) && !checkString(b)) return true;
        return a != null && a.equals(b);
    }

    /** Lists are the same when they hold equal items in the same order; null and empty match. */
    public static boolean isListSame(List<?> a, List<?> b) {
        if (!checkList(a) && !checkList(b)) return true;
        if (!checkList(a) || !checkList(b)) return false;
        return a.equals(b);
    }

    /** A JSON array as a list of the given type. */
    public static <T> List<T> getObjectList(String json, Class<T> clazz) {
        return new com.google.gson.Gson().fromJson(json,
                com.google.gson.reflect.TypeToken.getParameterized(List.class, clazz).getType());
    }

    /** A copy of a list of serializable items, through serialization. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) {
        if (src == null) return null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
            return (List<T>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return src;
        }
    }

    public static int dip2px(float dp) {
        return (int) (dp * AppHelper.context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppHelper.context(), colorRes);
    }

    public static String getString(int stringRes) {
        return AppHelper.context().getString(stringRes);
    }

    public static int getScreenWidth() {
        return AppHelper.context().getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen width in pixels, or in dp when inPx is false. */
    public static int getScreenWidth(Context context, boolean inPx) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return inPx ? dm.widthPixels : (int) (dm.widthPixels / dm.density);
    }

    public static int getScreenHeight() {
        return AppHelper.context().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNetWorkConection() {
        ConnectivityManager cm = (ConnectivityManager) AppHelper.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device id of this install (the app's unique id). */
    public static String getUniqueID() {
        return AppInfoHelper.getDeviceId();
    }

    public static String getUniqueID(Context context) {
        return getUniqueID();
    }

    /** A file address: a relative path gets the file host of the current environment. */
    public static String getFileUrl(String url) {
        if (url == null) return "";
        if (!url.startsWith("http://") && !url.startsWith("https://") && url.startsWith("/")) {
            url = url.substring(1);
        }
        return EnvironmentUrls.getTuUrl(url);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void closeSoftInput(Context context) {
        if (context instanceof Activity) hideKeyboard((Activity) context);
    }

    /** A rounded rectangle: radius and stroke in dp, colours as resources. */
    public static Drawable setDrawable(int radiusDp, int strokeDp, int solidColorRes, int strokeColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dip2px(radiusDp));
        drawable.setColor(getColor(solidColorRes));
        drawable.setStroke(dip2px(strokeDp), getColor(strokeColorRes));
        return drawable;
    }

    /** As {@link #setDrawable}, rounded on the top-left and top-right corners only. */
    public static Drawable setDrawableLR(int radiusDp, int strokeDp, int solidColorRes, int strokeColorRes) {
        GradientDrawable drawable = (GradientDrawable) setDrawable(radiusDp, strokeDp, solidColorRes, strokeColorRes);
        float r = dip2px(radiusDp);
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        return drawable;
    }

    public static Drawable getDrawable(int radiusDp, int colorRes) {
        return setDrawable(radiusDp, 0, colorRes, colorRes);
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** "138****5678" from an 11-digit number; other input comes back as it is. */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** True when the text holds a character other than letters, digits, CJK and underscore. */
    public static boolean hasSpecialChar(String text) {
        return text != null && !Pattern.matches("^[\\w\\u4e00-\\u9fa5]*$", text);
    }

    /** True when text is made of letters, digits, _ and Chinese characters only (how the roll card, its caller, accepts a name). */
    public static boolean hasOnlyNameChars(String text) {
        return text != null && !hasSpecialChar(text);
    }

    public static boolean containsEmoji(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) return true;
        }
        return false;
    }

    public static void bytesToImageFile(byte[] bytes, File file) {
        if (bytes == null || file == null) return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            file.delete();
            com.tencent.mars.xlog.Log.e("ToolUtils", "bytesToImageFile: " + e.getMessage());
        }
    }

    public static String getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static boolean isInstall(Intent intent) {
        return AppHelper.context().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvilible() {
        return isPackageInstalled(AppHelper.context(), "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isPackageInstalled(context, "com.tencent.mobileqq") || isPackageInstalled(context, "com.tencent.tim");
    }

    /** Opens the app store page of a package. */
    public static void startMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Schedules the background reminder job ("time_job_tag", run by TimeJob) for the entity after
     * delayMillis, replacing the one scheduled before. Without a job manager in the process nothing
     * is scheduled; the in-app timer of TimerManagerHelper still fires.
     */
    public static void scheduleReminderJob(TimeMangerEntity entity, long delayMillis) {
        if (entity == null) return;
        try {
            JobManager manager = JobManager.instance();
            manager.cancel(ClassPreferences.getJobId(AppHelper.context(), 0));
            PersistableBundleCompat extras = new PersistableBundleCompat();
            extras.putString("id", entity.getId());
            extras.putInt("type", entity.getType());
            extras.putString("title", entity.getTitle());
            extras.putString("content", entity.getContent());
            extras.putString("showTime", entity.getShowTime());
            int jobId = new JobRequest.Builder("time_job_tag")
                    .setExact(Math.max(delayMillis, 1L))
                    .setExtras(extras)
                    .build()
                    .schedule();
            ClassPreferences.setJobId(AppHelper.context(), jobId);
        } catch (RuntimeException e) {
            com.tencent.mars.xlog.Log.e("ToolUtils", "scheduleReminderJob: " + e.getMessage());
        }
    }
}
