package com.netease.mam.agent;

/**
 * network type
 */
public enum NetworkType {

	/**
	 * None network
	 */
	NETWORK_TYPE_NONE,
	/**
	 * Default
	 */
	NETWORK_TYPE_DEFAULT,
	/**
	 * 2g network
	 */
	NETWORK_TYPE_2G,
	/**
	 * 3g network
	 */
	NETWORK_TYPE_3G,
	/**
	 * 4g network
	 */
	NETWORK_TYPE_4G,
	/**
	 * wifi
	 */
	NETWORK_TYPE_WIFI
}
