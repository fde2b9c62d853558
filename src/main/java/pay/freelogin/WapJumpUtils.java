/*
 * Builds login-free addresses on the wap site and opens them in PayWebActivity. Each jump method
 * fills a new WapLoginFree with the page's values and hands it to open. open adds the app type
 * from PayCreater and, when UserInfoHelper reports a login, the user id, then asks getWapUrl for
 * the address. The getWapUrl overloads all end in the long-uid form; the shorter ones take the
 * user from PayCreater's callback and pass an empty token. That form appends the values in a fixed
 * order as query parameters of WAP_HOST + "freeLogin".
 */
package pay.freelogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.frame.UserInfoHelper;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;

/**
 * Opens the shop's wap pages (goods list and detail, book shop and book detail, orders, coupons...)
 * in PayWebActivity, logged in without a password prompt: getWapUrl puts the page type, the user and
 * the page's values into the address of the wap site.
 */
public class WapJumpUtils {

    /** The shop's wap site. */
    public static String WAP_HOST = "https://wap.edu.example/";

    // page types (urlType) of the pages opened here
    public static final String URL_TYPE_GOODS_LIST = "1";
    /**
     * These strings go out unchanged as urlType, both in the address and as the activity's extra;
     * the longer jumpToBookShop form accepts any other urlType as well.
     */
    public static final String URL_TYPE_GOODS_DETAIL = "3";
    public static final String URL_TYPE_BOOK_DETAIL = "5";
    public static final String URL_TYPE_BOOK_SHOP = "10";

    /**
     * The user comes from PayCreater's callback, which is asked again for every address built.
     */
    public static String getWapUrl(String urlType, WapLoginFree wapLoginFree) {
        return getWapUrl(urlType, wapLoginFree, PayCreater.getInstance().callBack.getWapUserInfo());
    }

    /**
     * user must not be null, since its getters are called directly; the token is passed as an
     * empty string.
     */
    public static String getWapUrl(String urlType, WapLoginFree wapLoginFree, WapUserInfo user) {
        return getWapUrl(user.getUserId(), user.getPassword(), "", user.getDeviceId(), urlType, wapLoginFree);
    }

    /** The same address for an int user id, as the Kotlin ad jumps hold it. */
    public static String getWapUrl(int uid, String password, String token, String deviceId, String urlType,
                                   WapLoginFree free) {
        // The int id is widened to long, so the address is the same as for the long form.
        return getWapUrl((long) uid, password, token, deviceId, urlType, free);
    }

    public static String getWapUrl(long uid, String password, String token, String deviceId, String urlType,
                                   WapLoginFree free) {
        // WAP_HOST is joined to "freeLogin" by plain concatenation, so a host value without its
        // closing slash would run the two together.
        Uri.Builder url = Uri.parse(WAP_HOST + "freeLogin").buildUpon();
        add(url, "urlType", urlType);
        // A uid of 0 or below becomes null, so it reaches add as null instead of as "0".
        add(url, "uid", uid > 0 ? String.valueOf(uid) : null);
        add(url, "password", password);
        add(url, "token", token);
        add(url, "deviceId", deviceId);
        if (free != null) {
            // appType, xnNum and extType are ints whose 0 means unset, so 0 is turned into null
            // rather than "0".
            add(url, "appType", free.getAppType() != 0 ? String.valueOf(free.getAppType()) : null);
            add(url, "sku", free.getSku());
            // userId wins over uid; uid is sent, under the name userId, only when userId is null.
            // open fills userId whenever the user is logged in.
            add(url, "userId", free.getUserId() != null ? free.getUserId() : free.getUid());
            add(url, "status", free.getStatus());
            add(url, "orderId", free.getOrderId());
            add(url, "classId", free.getClassId());
            add(url, "comId", free.getComId());
            add(url, "contestId", free.getContestId());
            add(url, "mockName", free.getMockName());
            add(url, "paperId", free.getPaperId());
            add(url, "userPaperId", free.getUserPaperId());
            add(url, "cid", free.getCid());
            add(url, "feedback", free.getFeedback());
            add(url, "msgId", free.getMsgId());
            add(url, "saId", free.getSaId());
            add(url, "xnNum", free.getXnNum() != 0 ? String.valueOf(free.getXnNum()) : null);
            add(url, "extType", free.getExtType() != 0 ? String.valueOf(free.getExtType()) : null);
        }
        return url.build().toString();
    }

    /**
     * appendQueryParameter encodes the name and the value, so a value holding spaces or & stays
     * one parameter; whether a value is added is left to CommonUtils.checkString.
     */
    private static void add(Uri.Builder url, String name, String value) {
        if (CommonUtils.checkString(value)) {
            url.appendQueryParameter(name, value);
        }
    }

    /**
     * skuId goes out as its decimal text in sku, e.g. 12 gives sku=12.
     */
    public static void jumpToGoodsList(Context context, int skuId, String scene) {
        WapLoginFree free = new WapLoginFree();
        free.setSku(String.valueOf(skuId));
        open(context, URL_TYPE_GOODS_LIST, free, scene);
    }

    /**
     * Opens the same page as the three-argument form.
     */
    public static void jumpToGoodsList(Context context, int skuId, String scene, String channel, String source,
                                       boolean fromLogin) {
        jumpToGoodsList(context, skuId, scene);
    }

    /**
     * The goods id goes out as comId with urlType "3"; jumpToBookDetail sends its id in the same
     * field with "5".
     */
    public static void jumpToGoodsDetail(Context context, String goodsId, String scene) {
        WapLoginFree free = new WapLoginFree();
        free.setComId(goodsId);
        open(context, URL_TYPE_GOODS_DETAIL, free, scene);
    }

    public static void jumpToBookDetail(Context context, String bookId, String scene) {
        WapLoginFree free = new WapLoginFree();
        free.setComId(bookId);
        open(context, URL_TYPE_BOOK_DETAIL, free, scene);
    }

    /**
     * Same as the longer form with urlType "10", no flash sale and tab 0, so no extType parameter
     * is sent.
     */
    public static void jumpToBookShop(Context context, String skuId, String scene) {
        jumpToBookShop(context, skuId, scene, URL_TYPE_BOOK_SHOP, "", 0, -1);
    }

    public static void jumpToBookShop(Context context, String skuId, int tabType, String scene) {
        jumpToBookShop(context, skuId, scene, URL_TYPE_BOOK_SHOP, "", tabType, -1);
    }

    /** The book shop (a flash sale's page when urlType and flashSaleId name one), on tab tabType. */
    public static void jumpToBookShop(Context context, String skuId, String scene, String urlType, String flashSaleId,
                                      int tabType, int bookShop) {
        // The flag is set on PayCreater before the page opens and is not reset here.
        PayCreater.getInstance().setBookPay(true);
        WapLoginFree free = new WapLoginFree();
        free.setSku(skuId);
        free.setSaId(flashSaleId);
        // A tabType of 0 gives no extType parameter in getWapUrl.
        free.setExtType(tabType);
        open(context, urlType, free, scene);
    }

    private static void open(Context context, String urlType, WapLoginFree free, String scene) {
        // appType and userId must be set before getWapUrl below reads them.
        free.setAppType(PayCreater.getInstance().appType);
        if (UserInfoHelper.isLogin()) {
            free.setUserId(String.valueOf(UserInfoHelper.getUserId()));
        }
        Intent intent = new Intent(context, PayWebActivity.class);
        // Needed because context may be an Application or another non-Activity context, from which
        // Android starts an activity only with a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The address takes uid and password from PayCreater's callback, while userId comes from
        // UserInfoHelper through open.
        intent.putExtra("url", getWapUrl(urlType, free));
        intent.putExtra("urlType", urlType);
        intent.putExtra("scene", scene);
        context.startActivity(intent);
    }
}
