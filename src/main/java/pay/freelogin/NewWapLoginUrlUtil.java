package pay.freelogin;

/**
 * The logged-in web page addresses (getWapUrl): WapJumpUtils under the name the job words page and others call it.
 * Written by note-recruit as it blocks the job-hunting home; the gap belongs to aiclass-live.
 */
public class NewWapLoginUrlUtil extends WapJumpUtils {

    /** The web host of one site of the wap family (muc, mlist ...): WAP_HOST with that site's name for "wap". */
    public static String getBaseUrl(String site) {
        return WAP_HOST.replaceFirst("://wap\\.", "://" + site + ".");
    }
}
