/*
 * Wraps a coupon detail for list display. It adds a checked flag for selection and an expiry date
 * string that is rebuilt whenever the coupon is set. Two wrappers are equal when their coupons
 * have the same id.
 */
package com.galmerex.android.service.model.reference;

import com.common.util.AppUtils;
import com.galmerex.android.service.model.CFCouponDetail;

import java.io.Serializable;

public class CFCouponDetailRef implements Serializable
{
	private boolean checked;
	private CFCouponDetail cfCouponDetail;
	
	private String formatDate;

	public CFCouponDetailRef()
	{
		
	}
	
	public CFCouponDetailRef(CFCouponDetail cfCouponDetail)
	{
		setCfCouponDetail(cfCouponDetail);
	}
 
	public CFCouponDetail getCfCouponDetail()
	{
		return cfCouponDetail;
	}

	/**
	 * The date string always follows the current coupon. A null coupon resets it to an empty
	 * string, so an old coupon's date never remains.
	 */
	public void setCfCouponDetail(CFCouponDetail cfCouponDetail)
	{
		this.cfCouponDetail = cfCouponDetail;
		if (null != cfCouponDetail)
		{
			setFormatDate(AppUtils.formatDate(cfCouponDetail.getInvalidTime(), "yyyy-MM-dd"));
		}
		else
		{
			setFormatDate("");
		}
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public String getFormatDate()
	{
		return formatDate;
	}

	public void setFormatDate(String formatDate)
	{
		this.formatDate = formatDate;
	}
	
	/**
	 * The result is true only when both wrappers hold a coupon and the ids match, and the checked
	 * flag plays no part. A wrapper with no coupon equals nothing, not even itself.
	 */
	@Override  
    public boolean equals(Object o) {  
		boolean result = false;
		if(o instanceof CFCouponDetailRef)
		{
			CFCouponDetailRef ref = (CFCouponDetailRef)o;
			if(ref.getCfCouponDetail() != null && getCfCouponDetail() != null)
			{
				String newContactId = ref.getCfCouponDetail().getId();
				String oldContactId = this.getCfCouponDetail().getId();
				if(newContactId.equals(oldContactId))
				{
					result = true;
				}
			}
		}
        return result;  
    }  
}
