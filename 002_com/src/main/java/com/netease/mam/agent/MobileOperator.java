package com.netease.mam.agent;

/**
 * mobile operator
 */
public enum MobileOperator {
	/**
	 * China mobile
	 */
	Mobile,
	/**
	 * China unicom
	 */
	Unicom,
	/**
	 * China telecom
	 */
	Telecom,
	/**
	 * others
	 */
	Other,
	/**
	 * No record
	 */
	NONE
}
