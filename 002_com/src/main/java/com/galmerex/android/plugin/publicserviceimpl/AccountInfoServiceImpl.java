/*
 * Builds a fresh AccountInfo on each call from the session's account id and the cached URS id and
 * token. Nothing is stored here, so every call reflects the current login.
 */
package com.galmerex.android.plugin.publicserviceimpl;

import com.common.urs.URSAuth;
import com.galmerex.android.app.UserSessionManager;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AccountInfoService;

public class AccountInfoServiceImpl implements AccountInfoService {

	@Override
	public AccountInfo getAccountInfo() {
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.setUserName(UserSessionManager.getInstance().getAccountId2());
		accountInfo.setId(URSAuth.getInstance().getCachedID());
		accountInfo.setToken(URSAuth.getInstance().getCachedToken());
		return accountInfo;
	}

}
