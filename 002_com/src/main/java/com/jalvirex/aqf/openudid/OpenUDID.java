/*
 * Supplies a device id: the OpenUDIDManager value when it is non-empty, otherwise a random UUID.
 */
package com.jalvirex.aqf.openudid;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 获取UDID
 *
 */
public class OpenUDID {

	/**
	 * 获取设备的ID
	 */
	public static String getUdid(){
		String mUdid = OpenUDIDManager.getOpenUDID();
		if (TextUtils.isEmpty(mUdid)){
			// The UUID is not stored, so each call that reaches this branch returns a different
			// value.
			mUdid = UUID.randomUUID().toString();
		}else {
			mUdid = OpenUDIDManager.getOpenUDID();
		}
		return mUdid;
	}
}
