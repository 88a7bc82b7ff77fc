package com.netease.mam.agent.util;

/**
 * The kinds of stored data the agent uploads.
 */
public enum DataType {
	HTTPDATA, NETDIAGNODATA, TRACINGDATA
}
