/*
 * Read-only view of the current user's session: login state, ids, profile fields, credentials and
 * token, and VIP checks overall, per SKU or per class SKU.
 */
package unnamed;

public interface UserSession {
    /**
     * 是否已登录
     */
    boolean isLogin();


    long getStudentId();

    long getAdminId();

    long getUserId();

    String getUserName();

    String getUserPic();

    String getSid();

    String getPassWord();

    String getMobile();

    String getLoginToken();

    int getUserType();

    String getStudentName();

    String getCustomJson();


    boolean isVip();

    boolean isClassSkuVip(long classSkuId);

    boolean isSkuVip(long skuId);
}
