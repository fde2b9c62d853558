/*
 * Holds shared keys and settings as interface fields, which Java makes implicitly public, static
 * and final: a page size, preference file and key names, broadcast actions, intent extra keys and
 * base addresses for four services.
 */
package com.evdanix.bang.constants;

public interface Constants {

    int PER_PAGE_SIZE = 10;
    String ACTION_VIDEO = ".videoReceiver.action";//广播过滤器key
    String SP_FILE_NAME = "base_core_share";//sharepreference 文件名
    String SP_SKUDETAIL = "skudetail";//单个sku信息
    String SP_SKUINFO = "SP_SKUINFO";//单个sku信息
    String SP_SKU_LIST = "SP_SKU_LIST";//sku列表信息
    String SP_XN_SETTINGID = "SP_XN_SETTINGID";//心能 settingId是否存在 key

    /**
     * Each of the four services has three base addresses: a test one, an rd one and one with
     * neither segment; all of them end with a slash.
     */
    String API_SERVER_URL_TU_TEST = "http://tu.test.learnsite.example/";
    String API_SERVER_URL_TU_READY = "http://tu.rd.learnsite.example/";
    String API_SERVER_TU_URL = "http://tu.learnsite.example/";

    String ACTION_IMPORTNOTICE = "com.evdanix.duiba.notice";//通知广播
    String BANG_SERVER_URL = "https://bang.learnsite.example/api/";
    String BANG_SERVER_URL_TEST = "http://bang.test.learnsite.example/api/";
    String BANG_SERVER_URL_READY = "https://bang.rd.learnsite.example/api/";
    String DUIAKETANG_URL_RDTEST = "http://ketang.api.rd.learnsite.example/";
    String DUIAKETANG_URL_TEST = "http://ketang.api.test.learnsite.example/";
    String DUIAKETANG_URL = "https://ketang.api.learnsite.example/";
    String DUIASSX_RDTEST = "http://ssxyp.api.rd.learnsite.example/";
    String DUIASSX_URL_TEST = "http://ssxyp.api.test.learnsite.example/";
    String DUIASSX_URL = "http://ssxyp.api.learnsite.example/";

    String BARSURL_BANG_HEADER = "BANG_HEADER";
    /**
     * Each _INSERVICE string is "Domain-Name:" followed by the key above it, so a key and its
     * header form must be changed together.
     */
    String BARSURL_BANG_HEADER_INSERVICE = "Domain-Name:BANG_HEADER";

    String BARSURL_KETANG_HEADER = "KETANG_HEADER";
    String BARSURL_KETANG_HEADER_INSERVICE = "Domain-Name:KETANG_HEADER";

    String BARSURL_SSX_HEADER = "BARSURL_SSX_HEADER";
    String BARSURL_SSX_HEADER_INSERVICE = "Domain-Name:BARSURL_SSX_HEADER";

    /**
     * Each extra key's value equals its own name.
     */
    String EXTRA_STRING_DATA = "EXTRA_STRING_DATA";
    String EXTRA_PARCELABLE_DATA = "EXTRA_PARCELABLE_DATA";
    String EXTRA_LONG_DATA = "EXTRA_LONG_DATA";
    String EXTRA_INT_DATA = "EXTRA_INT_DATA";
    String EXTRA_BOOLEAN_DATA = "EXTRA_BOOLEAN_DATA";

    String WELCOME_PERMISSION_DAY = "WELCOME_PERMISSION_DAY";
    String ACTION_QBANK = "com.evdanix.qbankbase.xqph";

    String LOGIN_SUCESS = ".loginSuccess";
    /**
     * 注销登录
     */
    String BANG_LOGOFF_OUT = "duia.login.outside.logout.success";

}
