/*
 * Exposes a list of CFFundRateRankDetail through getData only; the class declares no setter, and
 * the stored list reference is returned directly.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundRateRankDetail;

import java.util.List;

public class CFFundRateRankInfoResponse extends CFBaseResponse {

    private List<CFFundRateRankDetail> data;

    public List<CFFundRateRankDetail> getData() {
        return data;
    }
}
