/*
 * A Serializable class with no fields, so its instances hold no data of their own.
 */
package com.galmerex.android.service.serviceother.model;

import java.io.Serializable;

public class CFPatchData implements Serializable {
}
