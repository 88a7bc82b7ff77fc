/*
 * Base for the response wrappers, holding the status that every subclass shares: an error number,
 * its message text and a dsName list of strings. Each subclass adds its own typed results list.
 */
package com.android.jalvirex.invest_sd.jsonbean;

import java.io.Serializable;
import java.util.List;

public class BaseJsonbean implements Serializable
{
	private List<String> dsName;
	private String error_info;
	/**
	 * This is a primitive int, so when the key is absent the value is 0, not null.
	 */
	private int error_no;
	public List<String> getDsName()
	{
		return dsName;
	}
	public String getError_info()
	{
		return error_info;
	}
	public int getError_no()
	{
		return error_no;
	}
	public void setDsName(List<String> dsName)
	{
		this.dsName = dsName;
	}
	public void setError_info(String error_info)
	{
		this.error_info = error_info;
	}
	public void setError_no(int error_no)
	{
		this.error_no = error_no;
	}
	
	
}
