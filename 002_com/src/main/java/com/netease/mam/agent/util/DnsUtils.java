package com.netease.mam.agent.util;

import java.util.regex.Pattern;

public class DnsUtils {
	private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$");

	/** whether a host is written as an IP address */
	public static boolean isIp(String host) {
		return host != null && (IPV4.matcher(host).matches() || host.indexOf(':') >= 0);
	}
}
