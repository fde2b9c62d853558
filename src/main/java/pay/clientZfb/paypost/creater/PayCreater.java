package pay.clientZfb.paypost.creater;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;

import pay.freelogin.WapUserInfo;

/**
 * The pay module's settings: the app type the wap pages are for, whether the coming page is the
 * book shop's, and callBack, which hands the pages the signed-in user (by default the one
 * UserInfoHelper holds, on this device).
 */
public class PayCreater {

    private static final PayCreater INSTANCE = new PayCreater();

    public int appType = AppInfoHelper.getAppType();

    public PayCallBack callBack = () -> new WapUserInfo(UserInfoHelper.getUserId(), UserInfoHelper.getPassWord(),
            AppInfoHelper.getDeviceId());

    private boolean bookPay;

    public static PayCreater getInstance() {
        return INSTANCE;
    }

    public void setBookPay(boolean bookPay) {
        this.bookPay = bookPay;
    }

    public boolean isBookPay() {
        return bookPay;
    }

    /** Hands the pay pages the signed-in user. */
    public interface PayCallBack {
        WapUserInfo getWapUserInfo();
    }
}
