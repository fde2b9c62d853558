/*
 * Picks entry numbers per deployment environment. Each static getter reads
 * ApiEnvHelper.INSTANCE.getAPI_ENV(), compares it with "test", "rdtest" and "release" in that
 * order, and returns the number for the first match. Any other environment string falls through to
 * the final return, which in every getter equals the "release" value. The string is dereferenced
 * with equals, so the environment must be non-null. The fields above are plain package-private
 * instance ints that no getter reads; each getter hard-codes its own numbers, and its "test"
 * number equals the matching field.
 */
package com.evdanix.bang.utils;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;

public class KefuTalkConstans {

  /**
   * These fields lack static and final, so each instance holds its own mutable copy, reachable
   * only through an instance from this package.
   */
  int HOME_ENT_NUMBER = 1046;//首页随堂小恒
    int NEW_GIFT_ENT_NUMBER = 1056;  //新手福利论坛

    int TOPIC_DETAIL_ENT_NUMBER = 1052;

    int TOPIC_DETAIL_INFO_ENT_NUMBER = 1085;

    int STUDY_ENT_NUMBER = 1069;

    int LIVING_ENT_NUMBER = 1050;        //直播列表入口

    int VIDEO_ZIXUN_ENT_NUMBER = 1048;      //视频咨询入口

    int VIDEO_ZILIAO_ENT_NUMBER = 1047;       //视频资料入口

    int QBANK_LOGIN_ENT_NUMBER = 1053;

    int QBANK_BAOGAO_ENT_NUMBER = 1065;

    int QBANK_VIP_ENT_NUMBER = 1084;

    int QBANK_LINGQU_ENT_NUMBER = 1086;



    public static int getHomeEntNumber(){
        // The environment is fetched again for each comparison, up to three calls per getter; for
        // example "rdtest" fails the first equals, matches the second and returns 1032.
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")) {
            return 1046;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")) {
            return 1032;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")) {
            return 1030;
        }
        return 1030;
    }

    public static int getStudyEntNumber(){
        // For "rdtest" and "release" this returns the same numbers as getHomeEntNumber; only
        // "test" differs, 1069 against 1046.
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")) {
            return 1069;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")) {
            return 1032;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")) {
            return 1030;
        }
        return 1030;
    }

    //论坛-qbank领取
    public static int getLingQuEntNumber(){
        // Outside "test" this returns the same 1032 and 1030 as the home and study getters.
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")) {
            return 1086;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")) {
            return 1032;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")) {
            return 1030;
        }
        return 1030;
    }

    public static int getGiftEntNumber(){
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")) {
            return 1056;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")) {
            return 1033;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")) {
            return 1029;
        }
        return 1029;
    }

    public static int getTopicEntNumber(){
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")) {
            return 1052;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")) {
            return 1035;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")) {
            return 1024;
        }
        // Reached for any string other than the three names; for example "prod" returns 1024, the
        // release number.
        return 1024;
    }

    public static int getTopicInfoEntNumber(){
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")) {
            return 1085;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")) {
            return 1043;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")) {
            return 1021;
        }
        return 1021;
    }

    public static int getLivingEntNumber() {
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")) {
            return 1050;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")) {
            return 1049;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")) {
            return 1013;
        }

        return 1013;
    }

    public static int getVideoZiXunEntNumber() {
        // getVideoZiXunEntNumber and getVideoZiLiaoEntNumber differ only under "test" (1048
        // against 1047); both give 1036 for "rdtest" and 1025 otherwise.
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")) {
            return 1048;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")) {
            return 1036;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")) {
            return 1025;
        }
        return 1025;
    }

    public static int getVideoZiLiaoEntNumber() {
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")) {
            return 1047;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")) {
            return 1036;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")) {
            return 1025;
        }
        return 1025;
    }

    public static int getQBankLoginEntNumber() {
        // Every environment except "test", unknown ones included, yields 1031 here, so only "test"
        // selects a distinct number.
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")) {
            return 1053;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")) {
            return 1031;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")) {
            return 1031;
        }
        return 1031;
    }

    public static int getQBankBaoGaoEntNumber() {
        // Same pattern as getQBankLoginEntNumber: 1031 everywhere except "test", where it returns
        // 1065.
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")) {
            return 1065;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")) {
            return 1031;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")) {
            return 1031;
        }
        return 1031;
    }

    public static int getQBankVipEntNumber() {
        // Unlike the other QBank getters, "rdtest" and "release" get distinct numbers here, 1041
        // and 1023.
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")) {
            return 1084;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")) {
            return 1041;
        } else if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")) {
            return 1023;
        }
        return 1023;
    }
}
