/*
 * Splits an address into host and port by string cuts: drop the scheme, cut at the first slash,
 * then at the first colon.
 */
package com.android.thinkive.framework.util;

/**
 * 地址解析：从"[协议://]主机:端口[/路径]"中取域名、IP和端口
 */
public class FormatUtil {

    private static String hostPort(String url) {
        String s = url.contains("://") ? url.substring(url.indexOf("://") + 3) : url;
        return s.contains("/") ? s.substring(0, s.indexOf('/')) : s;
    }

    private static String host(String url) {
        String s = hostPort(url);
        return s.contains(":") ? s.substring(0, s.indexOf(':')) : s;
    }

    private static boolean isIp(String host) {
        // Any four dot-separated groups of one to three digits count as an IP address.
        return host.matches("\\d{1,3}(\\.\\d{1,3}){3}");
    }

    /** 主机是域名时返回域名，否则返回空串 */
    public static String formatUrlToDomain(String url) {
        String host = host(url);
        return isIp(host) ? "" : host;
    }

    /** 主机是IP时返回IP，否则返回空串 */
    public static String formatUrlToIp(String url) {
        String host = host(url);
        return isIp(host) ? host : "";
    }

    /** 端口，没写时按协议取80或443 */
    public static int formatUrlToPort(String url) {
        String s = hostPort(url);
        if (s.contains(":")) {
            // Parses everything after the colon; a non-number there throws NumberFormatException.
            return Integer.parseInt(s.substring(s.indexOf(':') + 1));
        }
        // The scheme is checked by prefix, so "https" gives 443 and anything else, including no
        // scheme, gives 80.
        return url.startsWith("https") ? 443 : 80;
    }
}
