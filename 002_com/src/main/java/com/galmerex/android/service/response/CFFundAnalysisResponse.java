/*
 * Response wrapper whose data field carries a list of fund analysis results, read and written
 * through getData and setData on top of the shared base response.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundAnalysisResult;

import java.util.List;

public class CFFundAnalysisResponse extends CFBaseResponse
{

    public CFFundAnalysisResponse()
    {
    }

    public List<CFFundAnalysisResult> getData()
    {
        return data;
    }

    public void setData(List<CFFundAnalysisResult> list)
    {
        data = list;
    }

    private List<CFFundAnalysisResult> data;
}
