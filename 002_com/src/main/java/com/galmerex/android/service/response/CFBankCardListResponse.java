/*
 * A response whose data holds a list of CFBankCardList entries, alongside the fields inherited
 * from CFBaseResponse.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBankCardList;

import java.util.List;

public class CFBankCardListResponse extends CFBaseResponse
{
	private List<CFBankCardList> data;

	public void setData(List<CFBankCardList> data)
	{
		this.data = data;
	}
	
	public List<CFBankCardList> getData()
	{
		return data;
	}

}
