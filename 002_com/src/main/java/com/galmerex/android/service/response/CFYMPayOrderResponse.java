/*
 * Declares no members, so it carries only what CFBaseResponse defines.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;

public class CFYMPayOrderResponse extends CFBaseResponse {
}
