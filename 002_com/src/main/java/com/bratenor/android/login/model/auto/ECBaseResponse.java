package com.bratenor.android.login.model.auto;

import com.common.async_http.CFBaseResponse;

/**
 * The common part of the account service's answers: retcode (200 is success) and retdesc.
 */
public class ECBaseResponse extends CFBaseResponse {
}
