/*
 * Adds nothing to CFAddOrderResponse and carries only what that class and its bases define.
 */
package com.galmerex.android.service.response;

public class CFYMAddOrderResponse extends CFAddOrderResponse {
}
