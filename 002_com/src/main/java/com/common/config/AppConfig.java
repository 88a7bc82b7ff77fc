/*
 * Static, app-wide settings read by the logging, request-parameter and formatting code. MOCK_DATA
 * and BUILD_DEBUG are fixed once, when the class is first loaded, from whether the mock.url system
 * property exists. userAgent and versionName are likewise built from PRODUCT and VERSION at that
 * moment, so later writes to those fields do not change them.
 */
package com.common.config;

import java.util.Locale;

/**
 * 应用配置
 */
public class AppConfig {

    /**
     * Mock 开关: 设置系统属性 mock.url (如 http://127.0.0.1:3001/) 即打开调试与 mock,
     * MockManager 列出的接口发往该地址。
     */
    public static boolean MOCK_DATA = System.getProperty("mock.url") != null;

    public static boolean BUILD_DEBUG = MOCK_DATA;

    public static boolean GLOBAL_TEXT_DEBUG = false;

    public static final Locale defloc = Locale.CHINA;

    public static String VERSION = "5.2.0";

    public static String versionName = VERSION;

    public static final int API_VERSION = 1;

    public static String channel = "official";

    public static String PRODUCT = "lmlc";

    public static int SOCKET_PRODUCT_CODE = 1;

    public static String userAgent = PRODUCT + "/" + VERSION + " (Android)";

    public static String cachePath = "";

    public static String officialUrl = "https://www.app.example/";

    public static String PUSH_PRODECT_NAME = PRODUCT;

    public static String XIAOMI_APPID = "";

    public static String XIAOMI_APPKEY = "";

    public static int getApiVerInt() {
        return API_VERSION;
    }
}
