package com.netease.tech.baseservice;

/**
 * The host's account, for plug-ins.
 */
public interface AccountInfoService {
	AccountInfo getAccountInfo();
}
