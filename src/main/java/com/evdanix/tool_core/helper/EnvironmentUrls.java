/*
 * Maps the app's current environment code and channel to the base URLs of backend services, file
 * and share hosts, and pay and page endpoints. Most methods compare AppInfoHelper.getEnvironment()
 * against up to four integer codes (193010, 127474, 258546, 324082). They pick one value per code,
 * and an empty string or a fallback for any other code. Most then consult
 * AppInfoHelper.getChannel(): the per-environment value is returned only when
 * ToolUtils.checkString rejects the channel or the channel contains "debug", otherwise a fixed
 * https value is returned. A few methods skip that channel check, and getTuUrl also prefixes and
 * percent-encodes a path.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds only static methods and no fields, so each environment- or channel-dependent result is
 * worked out from AppInfoHelper at call time, and a URL a caller keeps will not follow a later
 * change of environment or channel.
 */
public class EnvironmentUrls {
    /**
     * Returns the ketang API host. Each branch calls getEnvironment() again, so the codes are
     * tested in order and the first match wins, and code 324082 and unlisted codes both give an
     * empty string. Example: code 127474 with a channel containing "debug" returns the test host,
     * while the same code with a channel that checkString accepts and that lacks "debug" returns
     * the fixed https host.
     */
    public static String apiURL() {
        String host;
        if (AppInfoHelper.getEnvironment() == 193010) {
            host = "http://ketang.api.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            host = "http://ketang.api.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            host = "https://ketang.api.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            host = "";
        } else {
            host = "";
        }

        // The || short-circuits, so getChannel().contains runs only after checkString has accepted
        // the channel. Only this true branch lets the environment choice reach the caller, and the
        // same gate is repeated in most methods below.
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return host;
        } else {
            return "https://ketang.api.eduapp.example/";
        }
    }

    /**
     * Unlike apiURL, code 324082 shares the host chosen for 127474 here, so only unlisted codes
     * yield an empty string before the channel gate.
     */
    public static String UCURL() {
        String publicUrl;
        if (AppInfoHelper.getEnvironment() == 193010) {
            publicUrl = "http://uc.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            publicUrl = "http://uc.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            publicUrl = "https://uc.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            publicUrl = "http://uc.test.eduapp.example/";
        } else {
            publicUrl = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return publicUrl;
        } else {
            return "https://uc.eduapp.example/";
        }
    }

    /**
     * Code 324082 maps to a fixed private-network address and port instead of a domain name, and
     * that value is returned only when the channel gate lets the environment value through.
     */
    public static String apiBBSURL() {
        String api;
        if (AppInfoHelper.getEnvironment() == 193010) {
            api = "http://classbbs.api.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            api = "http://classbbs.api.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            api = "https://classbbs.api.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            api = "http://192.168.11.5:8091/";
        } else {
            api = "";
        }

        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return api;
        } else {
            return "https://classbbs.api.eduapp.example/";
        }
    }

    /**
     * Every domain value here already ends in a path segment, so callers append relative paths
     * after it. Code 324082 gets the same private-network address as apiBBSURL, without that path
     * segment.
     */
    public static String apiSHEQUURL() {
        String api;
        if (AppInfoHelper.getEnvironment() == 193010) {
            api = "http://bang.api.rd.eduapp.example/duibaApp/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            api = "http://bang.api.so.eduapp.example/duibaApp/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            api = "https://bang.api.eduapp.example/duibaApp/";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            api = "http://192.168.11.5:8091/";
        } else {
            api = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return api;
        } else {
            return "https://bang.api.eduapp.example/duibaApp/";
        }
    }

    /**
     * Not channel-gated, and every branch is non-empty: unlisted codes fall back to a host on a
     * different subdomain instead of an empty string. Codes 193010, 258546 and 324082 all share
     * one https host.
     */
    public static String fileURL() {
        String file;
        if (AppInfoHelper.getEnvironment() == 193010) {
            file = "https://tu.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            file = "http://tu.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            file = "https://tu.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            file = "https://tu.eduapp.example/";
        } else {
            file = "https://api.eduapp.example/";
        }
        return file;
    }

    /**
     * Builds an absolute, percent-encoded URL from a relative path or full URL without consulting
     * the channel. A null input returns an empty string before any environment lookup. Input that
     * is not already absolute gets the file host of the current environment in front, and unlisted
     * codes, including 324082, use the https host.
     */
    public static String getTuUrl(String url) {
        if (url == null) {
            return "";
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // 如果URL中不带域名的，加上域名
            if (AppInfoHelper.getEnvironment() == 127474) {
                url = "http://tu.test.eduapp.example/" + url;
            } else if (AppInfoHelper.getEnvironment() == 193010) {
                url = "http://tu.rd.eduapp.example/" + url;
            } else if (AppInfoHelper.getEnvironment() == 258546) {
                url = "https://tu.eduapp.example/" + url;
            } else {
                url = "https://tu.eduapp.example/" + url;
            }
        }
        // URLEncoder produces form encoding, turning spaces into "+" and a literal "+" into "%2B",
        // so replacing every "+" afterwards changes only former spaces into "%20". The plus is
        // escaped because replaceAll takes a regular expression. Every Java runtime must support
        // UTF-8, so the empty catch is not expected to run; if it did, url would keep its
        // prefixed, unencoded value.
        try {
            url = URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {

        }
        // Encoding also escaped the scheme colon and every slash, and these two replacements
        // restore them. Example with code 258546 and input "a b/c.jpg": the prefixed value encodes
        // to "https%3A%2F%2F" then the host, then "%2Fa%20b%2Fc.jpg", and it returns with plain
        // ":" and "/" but "%20" for the space. Other reserved characters such as "?", "=" and "&"
        // stay encoded, and an existing "%" becomes "%25".
        return url.replaceAll("%3A", ":").replaceAll("%2F", "/");
    }

    /**
     * Code 324082 shares the 127474 host, and unlisted codes give an empty string before the
     * channel gate.
     */
    public static String apiMSGURL() {
        String host;
        if (AppInfoHelper.getEnvironment() == 193010) {
            host = "http://ucapi.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            host = "http://ucapi.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            host = "https://ucapi.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            host = "http://ucapi.test.eduapp.example/";
        } else {
            host = "";
        }

        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return host;
        } else {
            return "https://ucapi.eduapp.example/";
        }
    }

    /**
     * Code 324082 maps to a raw private-network IP over plain http rather than a domain name.
     */
    public static String apiOldURL() {
        String host;
        if (AppInfoHelper.getEnvironment() == 193010) {
            host = "http://api.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            host = "http://api.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            host = "https://api.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            host = "http://172.16.160.175/";
        } else {
            host = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return host;
        } else {
            return "https://api.eduapp.example/";
        }
    }

    /**
     * Not channel-gated, and every branch is non-empty: unlisted codes use the same https host as
     * 258546, and 324082 gets the 127474 host, so the channel never affects this result.
     */
    public static String apiChatURL() {
        String host;
        if (AppInfoHelper.getEnvironment() == 193010) {
            host = "http://api.rd.eduapp.example/chatApp/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            host = "http://api.test.eduapp.example/chatApp/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            host = "https://api.eduapp.example/chatApp/";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            host = "http://api.test.eduapp.example/chatApp/";
        } else {
            host = "https://api.eduapp.example/chatApp/";
        }
        return host;
    }

    /**
     * The combined test sends 258546 and 324082 to one https host, leaving only unlisted codes
     * empty before the channel gate.
     */
    public static String apiAIURL() {
        String host;
        if (AppInfoHelper.getEnvironment() == 193010) {
            host = "http://ai.api.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            host = "http://ai.api.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546 || AppInfoHelper.getEnvironment() == 324082) {
            host = "https://ai.api.eduapp.example/";
        } else {
            host = "";
        }

        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return host;
        } else {
            return "https://ai.api.eduapp.example/";
        }
    }

    /**
     * Only three codes are listed, so 324082 falls to the empty else like any unlisted code.
     */
    public static String apiOld_WXPayURL() {
        String api;
        if (AppInfoHelper.getEnvironment() == 193010) {
            api = "http://pay.rd.eduapp.example/wxEduApp/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            api = "http://pay.test.eduapp.example/wxEduApp/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            api = "https://pay.eduapp.example/wxEduApp/";
        } else {
            api = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return api;
        } else {
            return "https://pay.eduapp.example/wxEduApp/";
        }
    }

    /**
     * Returned without a trailing slash, unlike most hosts here, so a caller appending a path has
     * to supply its leading "/".
     */
    public static String picHostURL() {
        String pichost;
        if (AppInfoHelper.getEnvironment() == 193010) {
            pichost = "http://tu.rd.eduapp.example";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            pichost = "http://tu.test.eduapp.example";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            pichost = "https://tu.eduapp.example";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            pichost = "http://tu.test.eduapp.example";
        } else {
            pichost = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return pichost;
        } else {
            return "https://tu.eduapp.example";
        }
    }


    /**
     * Not channel-gated, so any channel gets the value chosen by environment. Code 324082 shares
     * the 258546 value, and unlisted codes give an empty string.
     */
    public static String shareHostURL() {
        String pichost;
        if (AppInfoHelper.getEnvironment() == 193010) {
            pichost = "https://share.rd.eduapp.example/openinfo/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            pichost = "https://share.test.eduapp.example/openinfo/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            pichost = "https://share.eduapp.example/openinfo/";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            pichost = "https://share.eduapp.example/openinfo/";
        } else {
            pichost = "";
        }
        return pichost;
    }

    /**
     * Codes 324082 and unlisted codes both give "", which becomes the result whenever the channel
     * gate passes.
     */
    public static String qrHostURL() {
        String qrHostURL;
        if (AppInfoHelper.getEnvironment() == 193010) {
            qrHostURL = "http://sso.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            qrHostURL = "http://sso.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            qrHostURL = "https://sso.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            qrHostURL = "";
        } else {
            qrHostURL = "";
        }

        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return qrHostURL;
        } else {
            return "https://sso.eduapp.example/";
        }
    }

    /**
     * Code 193010 uses https here while 127474 uses http. Codes 324082 and unlisted codes give "".
     */
    public static String qrManagerHostURL() {
        String qrManagerHostURL;
        if (AppInfoHelper.getEnvironment() == 193010) {
            qrManagerHostURL = "https://sso.back.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            qrManagerHostURL = "http://sso.back.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            qrManagerHostURL = "https://sso.back.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            qrManagerHostURL = "";
        } else {
            qrManagerHostURL = "";
        }

        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return qrManagerHostURL;
        } else {
            return "https://sso.back.eduapp.example/";
        }
    }

    /**
     * Returns true in one case only: the channel gate passes and the code is 193010 or 127474.
     * Codes 258546, 324082, unlisted codes and any channel that fails the gate all return false.
     * Example: channel "debug-x" with code 127474 gives true, while the same code with a channel
     * that checkString accepts and that lacks "debug" gives false.
     */
    public static boolean testOrRelease() {
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            if (AppInfoHelper.getEnvironment() == 193010 || AppInfoHelper.getEnvironment() == 127474) {
                return true;
            } else if (AppInfoHelper.getEnvironment() == 258546 || AppInfoHelper.getEnvironment() == 324082) {
                return false;
            } else {
                return false;

            }
        } else {
            return false;
        }
    }

    /**
     * The environment is tested inside the channel gate, so a channel that fails the gate gets the
     * full notify path whatever the code. Inside the gate, unlisted codes, including 324082, get
     * the pay host root with no notify path, unlike the three listed codes.
     */
    public static String getPayNotifyUrl() {
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            if (AppInfoHelper.getEnvironment() == 127474) {
                return "http://pay.test.eduapp.example/alipayApp/appNotify";
            } else if (AppInfoHelper.getEnvironment() == 258546) {
                return "https://pay.eduapp.example/alipayApp/appNotify";
            } else if (AppInfoHelper.getEnvironment() == 193010) {
                return "http://pay.rd.eduapp.example/alipayApp/appNotify";
            } else {
                return "https://pay.eduapp.example/";
            }

        } else {
            return "https://pay.eduapp.example/alipayApp/appNotify";
        }
    }

    /**
     * Every branch is non-empty. Inside the gate, codes other than 127474 and 193010 get the same
     * host that a channel failing the gate gets.
     */
    public static String apiPayUrl() {
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            if (AppInfoHelper.getEnvironment() == 127474) {
                return "http://pay.test.eduapp.example/";
            } else if (AppInfoHelper.getEnvironment() == 258546) {
                return "https://pay.eduapp.example/";
            } else if (AppInfoHelper.getEnvironment() == 193010) {
                return "http://pay.rd.eduapp.example/";
            } else {
                return "https://pay.eduapp.example/";
            }

        } else {
            return "https://pay.eduapp.example/";
        }
    }

    /**
     * Builds host + "/wap/" + skuCode + "/" + pageType + "/" + position; example ("S1", 2, 5) ends
     * in "/wap/S1/2/5". A null skuCode is concatenated as the text "null". Inside the channel
     * gate, unlisted codes, including 324082, return the site root and drop all three arguments.
     */
    public static String getPrivilegeWapUrl(String skuCode, int pageType, int position) {
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            if (AppInfoHelper.getEnvironment() == 127474) {
                return "http://www2.so.eduapp.example/wap/" + skuCode + "/" + pageType + "/" + position;
            } else if (AppInfoHelper.getEnvironment() == 258546) {
                return "https://www.eduapp.example/wap/" + skuCode + "/" + pageType + "/" + position;
            } else if (AppInfoHelper.getEnvironment() == 193010) {
                return "http://www.rd.eduapp.example/wap/" + skuCode + "/" + pageType + "/" + position;
            } else {
                return "https://www.eduapp.example/";
            }

        } else {
            return "https://www.eduapp.example/wap/" + skuCode + "/" + pageType + "/" + position;
        }
    }

    /**
     * Appends topicId to each environment's topic path. Unlisted codes give an empty string
     * without the id, while the gate's false branch always appends the id to the fixed https host.
     * A null topicId is appended as "null".
     */
    public static String getBbsPasteShareH5Url(String topicId) {
        String shareUrl;
        if (AppInfoHelper.getEnvironment() == 193010) {
            shareUrl = "http://classbbs.api.rd.eduapp.example/eduBbs/topic/" + topicId;
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            shareUrl = "http://classbbs.api.test.eduapp.example/eduBbs/topic/" + topicId;
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            shareUrl = "https://classbbs.api.eduapp.example/eduBbs/topic/" + topicId;
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            shareUrl = "http://192.168.11.5:8091/eduBbs/topic/" + topicId;
        } else {
            shareUrl = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return shareUrl;
        } else {
            return "https://classbbs.api.eduapp.example/eduBbs/topic/" + topicId;
        }

    }

    /**
     * Resolves to the same hosts as apiURL for every code and channel, so the two give matching
     * results only while both tables are edited together.
     */
    public static String apiResumeURL() {
        String host;
        if (AppInfoHelper.getEnvironment() == 193010) {
            host = "http://ketang.api.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            host = "http://ketang.api.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            host = "https://ketang.api.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            host = "";
        } else {
            host = "";
        }

        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return host;
        } else {
            return "https://ketang.api.eduapp.example/";
        }
    }

    /**
     * 招聘信息
     */
    public static String apiRecruitURL() {
        // Only three codes are listed, so 324082 falls through to the empty string like any
        // unlisted code. Code 193010 uses https here while 127474 uses http.
        String host;
        if (AppInfoHelper.getEnvironment() == 193010) {
            host = "https://zhaopin.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            host = "http://zhaopin.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            host = "https://zhaopin.eduapp.example/";
        } else {
            host = "";
        }

        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return host;
        } else {
            return "https://zhaopin.eduapp.example/";
        }

    }


    /**
     * Tests the environment before the channel, unlike the other gated methods: codes 127474,
     * 258546 and 193010 return their host for any channel. Only other codes reach the gate, which
     * then gives "" or the ketang API host. Every result except that fallback lacks a trailing
     * slash.
     */
    public static String apiWapFreeURL() {
        if (AppInfoHelper.getEnvironment() == 127474) {
            return "http://sso1.test.eduapp.example";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            return "https://sso.eduapp.example";
        } else if (AppInfoHelper.getEnvironment() == 193010) {
            return "http://sso.rd.eduapp.example";
        } else {
            if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
                return "";
            } else {
                return "https://ketang.api.eduapp.example/";
            }
        }

    }


    /**
     * Returns an address ending in a path segment rather than "/". Codes outside the three listed
     * give "" inside the channel gate.
     */
    public static String staticH5Subscribe() {
        String content;
        if (AppInfoHelper.getEnvironment() == 193010) {
            content = "http://muc.rd.eduapp.example/qrcode";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            content = "http://muc.test.eduapp.example/qrcode";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            content = "https://muc.eduapp.example/qrcode";
        } else {
            content = "";
        }

        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return content;
        } else {
            return "https://muc.eduapp.example/qrcode";
        }
    }

    /**
     * Ignores both environment and channel and always returns the same https ketang host.
     */
    public static String apiAlwaysReleaseUrl() {
        return "https://ketang.api.eduapp.example/";
    }

    /**
     * Not channel-gated; builds base + content + ".html?os=0&appType=1", with content appended
     * unencoded. Unlisted codes, including 324082, give an empty base, so content "abc" returns
     * "abc.html?os=0&appType=1" with no host.
     */
    public static String getShareUrl(String content) {
        String shareUrl;
        if (AppInfoHelper.getEnvironment() == 193010) {
            shareUrl = "http://item.rd.eduapp.example/c/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            shareUrl = "http://item.test.eduapp.example/c/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            shareUrl = "https://item.eduapp.example/c/";
        } else {
            shareUrl = "";
        }
        return shareUrl + content + ".html?os=0&appType=1";
    }

    /**
     * Fixed public WeChat API host, independent of environment and channel.
     */
    public static String apiWeiXin() {
        return "https://api.weixin.qq.com/";

    }

    /**
     * Returned without a trailing slash. Code 324082 shares the 127474 host.
     */
    public static String getPartnerUrl() {
        String partnerUrl;
        if (AppInfoHelper.getEnvironment() == 193010) {
            partnerUrl = "http://dp.rd.eduapp.example";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            partnerUrl = "http://dp.test.eduapp.example";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            partnerUrl = "https://dp.eduapp.example";
        } else if (AppInfoHelper.getEnvironment() == 324082) {
            partnerUrl = "http://dp.test.eduapp.example";
        } else {
            partnerUrl = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return partnerUrl;
        } else {
            return "https://dp.eduapp.example";
        }
    }

    /**
     * Not channel-gated, so any channel follows the environment. Code 324082 and unlisted codes
     * return "".
     */
    public static String aiQbank() {
        if (AppInfoHelper.getEnvironment() == 193010) {
            return "http://ai-routing.api.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            return "http://ai-routing.api.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            return "https://ai-routing.api.eduapp.example/";
        } else {
            return "";
        }
    }

    /**
     * Like the lookups through getShareUrl() below, this lists only three codes, so 324082 and any
     * unlisted code give "" whenever the channel gate passes.
     */
    public static String getLimitBuyUrl() {
        String content;
        if (AppInfoHelper.getEnvironment() == 193010) {
            content = "http://limit-buy.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            content = "http://limit-buy.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            content = "https://limit-buy.eduapp.example/";
        } else {
            content = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return content;
        } else {
            return "https://limit-buy.eduapp.example/";
        }
    }

    /**
     * Code 193010 and 127474 both use http here, and 258546 and the gate's fallback use https.
     */
    public static String getIntegralUrl() {
        String content;
        if (AppInfoHelper.getEnvironment() == 193010) {
            content = "http://integral.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            content = "http://integral.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            content = "https://integral.eduapp.example/";
        } else {
            content = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return content;
        } else {
            return "https://integral.eduapp.example/";
        }
    }

    /**
     * Same three-code table and gate as getIntegralUrl, on a different subdomain.
     */
    public static String getRedEnvelopUrl() {
        String content;
        if (AppInfoHelper.getEnvironment() == 193010) {
            content = "http://redpacket.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            content = "http://redpacket.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            content = "https://redpacket.eduapp.example/";
        } else {
            content = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return content;
        } else {
            return "https://redpacket.eduapp.example/";
        }
    }

    /**
     * All three listed environments use https, and each value ends in an "app/" path segment.
     */
    public static String getUserBalanceUrl() {
        String content;
        if (AppInfoHelper.getEnvironment() == 193010) {
            content = "https://wallet.rd.eduapp.example/app/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            content = "https://wallet.test.eduapp.example/app/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            content = "https://wallet.eduapp.example/app/";
        } else {
            content = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return content;
        } else {
            return "https://wallet.eduapp.example/app/";
        }
    }

    /**
     * Returns a page address ending in a path segment with no trailing slash.
     */
    public static String getWxAdUrl() {
        String content;
        if (AppInfoHelper.getEnvironment() == 193010) {
            content = "https://mlist.rd.eduapp.example/appbanner";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            content = "https://mlist.test.eduapp.example/appbanner";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            content = "https://mlist.eduapp.example/appbanner";
        } else {
            content = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return content;
        } else {
            return "https://mlist.eduapp.example/appbanner";
        }
    }

    /**
     * Unlike getShareUrl(String), this overload is channel-gated and returns a bare host without a
     * trailing slash or page suffix.
     */
    public static String getShareUrl() {
        String content;
        if (AppInfoHelper.getEnvironment() == 193010) {
            content = "https://share.rd.eduapp.example";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            content = "https://share.test.eduapp.example";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            content = "https://share.eduapp.example";
        } else {
            content = "";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return content;
        } else {
            return "https://share.eduapp.example";
        }
    }

    /**
     * Starts host as "" and has no else branch, which matches an explicit empty else: 324082 and
     * unlisted codes yield "" inside the gate. The table matches apiURL for every code, so both
     * return the same value for each code and channel.
     */
    public static String apiketangURL() {

        String host = "";
        if (AppInfoHelper.getEnvironment() == 193010) {
            host = "http://ketang.api.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            host = "http://ketang.api.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            host = "https://ketang.api.eduapp.example/";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return host;
        } else {
            return "https://ketang.api.eduapp.example/";
        }
    }

    /**
     * Starting host as "" gives unlisted codes and 324082 an empty result inside the gate. Code
     * 193010 uses https while 127474 uses http.
     */
    public static String apiRPURL() {

        String host = "";
        if (AppInfoHelper.getEnvironment() == 193010) {
            host = "https://rp.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            host = "http://rp.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            host = "https://rp.eduapp.example/";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return host;
        } else {
            return "https://rp.eduapp.example/";
        }
    }


    /**
     * All three listed environments use https, and unlisted codes, including 324082, keep the
     * initial "" inside the gate.
     */
    public static String apiMPURL() {
        String host = "";
        if (AppInfoHelper.getEnvironment() == 193010) {
            host = "https://mp.api.rd.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 127474) {
            host = "https://mp.api.test.eduapp.example/";
        } else if (AppInfoHelper.getEnvironment() == 258546) {
            host = "https://mp.api.eduapp.example/";
        }
        if (!ToolUtils.checkString(AppInfoHelper.getChannel()) || AppInfoHelper.getChannel().contains("debug")) {
            return host;
        } else {
            return "https://mp.api.eduapp.example/";
        }
    }

}
