package com.netease.tech.baseservice;

/**
 * The logged-in account as the host hands it to plug-ins.
 */
public class AccountInfo {
	private String userName;
	private String id;
	private String token;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
