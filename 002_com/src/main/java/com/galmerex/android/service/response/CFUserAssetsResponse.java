/*
 * A response whose data holds a CFUserAssetsInfo, alongside the fields inherited from
 * CFBaseResponse.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFUserAssetsInfo;

public class CFUserAssetsResponse extends CFBaseResponse
{
	private CFUserAssetsInfo data;

	public void setData(CFUserAssetsInfo data)
	{
		this.data = data;
	}

	public CFUserAssetsInfo getData()
	{
		return data;
	}

}
