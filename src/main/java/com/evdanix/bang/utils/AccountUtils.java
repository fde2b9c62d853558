/*
 * Keeps a per-user coupon for each sku, and a per-user marker for the day the coupon dialog was
 * last shown, in the default SharedPreferences. The coupon is stored as Gson JSON and is
 * discarded, and its key removed, once its end date falls before today's local midnight. Every
 * method first checks that the current user id is neither 0 nor -1. Without such a user the
 * setters do nothing, getCoupon returns null and getCouponDialog returns true, so callers treat
 * the dialog as already shown.
 */
package com.evdanix.bang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evdanix.duiba.duiabang_core.bean.CouponInfo;
import com.google.gson.GsonBuilder;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.Calendar;

public class AccountUtils {
    /**
     * 保存用户当前的优惠券信息
     */
    private static final String SSX_CURRENT_COUPON = "ssx_current_coupon";
    /**
     * Prefix for the dialog key, followed directly by the user id; the stored value is the
     * local-midnight millis of the day the dialog was marked.
     */
    private static final String SSX_CURRENT_COUPON_DIALOG = "ssx_current_coupon_dialog";
    public static final String SSX_Is_ENTRYSHOP="ssx_isEntryShop";
    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
    /**
     * 保存优惠券
     * @param context
     * @param coupon
     */
    public static void setCoupon(Context context,String sku ,CouponInfo coupon) {
        final int userId = LoginUserInfoHelper.getInstance().getUserId();
        // A user id of 0 or -1 means no usable user, and nothing is written.
        if(userId != 0&&userId != -1) {
            final SharedPreferences sharedPreferences = getSharedPreferences(context);
            String coupons = new GsonBuilder().create().toJson(coupon);
            // Key example: user 5 and sku "12" give "ssx_current_coupon" + "userId5sku12".
            // getCoupon builds the same key for both reading and removing, so all three places
            // must change together.
            sharedPreferences.edit().putString(SSX_CURRENT_COUPON + "userId"+userId+"sku"+sku, coupons).apply();
        }
    }

    /**
     * 获取优惠券
     * @param context
     * @param sku
     * @return
     */
    public static CouponInfo getCoupon(Context context,String sku) {
        final int userId = LoginUserInfoHelper.getInstance().getUserId();
        if(userId != 0&&userId != -1) {
            final SharedPreferences sharedPreferences = getSharedPreferences(context);
            String coupons = sharedPreferences.getString(SSX_CURRENT_COUPON + "userId"+userId+"sku"+sku,"");
            if(TextUtils.isEmpty(coupons)){
                return null;
            }
            // Truncating the current time to today's midnight means a coupon ending at any time
            // later today is still returned, while one that ended yesterday is expired.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.MILLISECOND,0);
            CouponInfo coupon = new GsonBuilder().create().fromJson(coupons,CouponInfo.class);
            long dialogIme = coupon.getEndDate();
            // Expired coupons are removed from storage as they are read, so later calls return
            // null without parsing.
            if(dialogIme < calendar.getTimeInMillis()){
                sharedPreferences.edit().remove(SSX_CURRENT_COUPON + "userId"+userId+"sku"+sku).apply();
                return null;
            }
            return coupon;
        }else{
            return null;
        }
    }

    /**
     * 保存今天已弹出优惠券弹窗
     * @param context
     */
    public static void setCouponDialog(Context context) {
        final int userId = LoginUserInfoHelper.getInstance().getUserId();
        if(userId != 0&&userId != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.MILLISECOND,0);
            final SharedPreferences sharedPreferences = getSharedPreferences(context);
            // Storing midnight rather than the current instant lets getCouponDialog match with
            // plain equality at any time of the same day.
            sharedPreferences.edit().putLong(SSX_CURRENT_COUPON_DIALOG+userId, calendar.getTimeInMillis()).apply();
        }
    }


    /**
     * 今天是否已弹出优惠券弹窗
     * @param context
     * @return
     */
    public static boolean getCouponDialog(Context context) {
        final int userId = LoginUserInfoHelper.getInstance().getUserId();
        if(userId != 0&&userId != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.MILLISECOND,0);
            final SharedPreferences sharedPreferences = getSharedPreferences(context);
            long dialogIme = sharedPreferences.getLong(SSX_CURRENT_COUPON_DIALOG+userId,0);
            // Only an exact match with today's midnight counts. A value from an earlier day, or
            // the default 0 when nothing was stored, gives false.
            return dialogIme == calendar.getTimeInMillis();
        }else{
            // With no usable user the dialog is reported as already shown, which keeps it from
            // appearing.
            return true;
        }
    }
}
