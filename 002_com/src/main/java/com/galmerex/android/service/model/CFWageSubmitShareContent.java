/*
 * Serializable type with no fields, so instances carry no values.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageSubmitShareContent implements Serializable {
}
