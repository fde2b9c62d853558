/*
 * Pairs each consult entry point with an integer entry number and a position string. As interface
 * fields, both are implicitly public static final. Each number equals the "test" branch value of
 * the matching getter in KefuTalkConstans. Several entries share one position string: HOME and
 * STUDY both use "c_rt_consult", and QBANK_LOGIN, QBANK_BAOGAO and QBANK_VIP share one value.
 */
package com.evdanix.bang.utils;

public interface KefuTalkApi {
    int HOME_ENT_NUMBER = 1046;
    String HOME_POSITION = "c_rt_consult";//首页随堂小恒

    int NEW_GIFT_ENT_NUMBER = 1056;
    String NEW_GIFT_POSITION = "c_t_welfare";  //新手福利论坛

    int TOPIC_DETAIL_ENT_NUMBER = 1052;
    String TOPIC_DETAIL_POSITION = "c_xqylzlxn_bbsconsult";

    //论坛帖子列表
    int TOPIC_DETAIL_INFO_ENT_NUMBER = 1085;
    String TOPIC_DETAIL_INFO_POSITION = "c_pljpxn_bbsconsult";

    int STUDY_ENT_NUMBER = 1069;
    String STUDY_POSITION = "c_rt_consult";


    int LIVING_ENT_NUMBER = 1050;        //直播列表入口
    String LIVING_POSITION = "rc_zbkzxhzc_fcrc";

    int VIDEO_ZIXUN_ENT_NUMBER = 1048;      //视频咨询入口
    String VIDEO_ZIXUN_POSITION = "rc_spkzxhzc_fcrc";

    int VIDEO_ZILIAO_ENT_NUMBER = 1047;       //视频资料入口
    String VIDEO_ZILIAO_POSITION = "rc_spkzxhzc_fcrc";

    //启动弹窗
    int QBANK_LOGIN_ENT_NUMBER = 1053;
    String QBANK_LOGIN_POSITION = "rc_tkzxhzc_fcrc";

    //报告弹窗
    int QBANK_BAOGAO_ENT_NUMBER = 1065;
    String QBANK_BAOGAO_POSITION = "rc_tkzxhzc_fcrc";


    //qbank VIP通道弹框
    int QBANK_VIP_ENT_NUMBER = 1084;
    String QBANK_VIP_POSITION = "rc_tkzxhzc_fcrc";

   //qbank领取
    int QBANK_LINGQU_ENT_NUMBER = 1086;
    String QBANK_LINGQU_POSITION = "rc_ztklqzxhzc_fcrc";

}
