/*
 * Carries one dated record of a stock's flow figures between Android components as a Parcelable:
 * the inherited name, code, market and type, plus a date string and eleven float values. Values
 * enter only through the setters or through the private Parcel constructor, which CREATOR calls
 * when the object is rebuilt, and writeToParcel is its mirror. Nothing is computed or checked
 * here, so netCapitalFlows, for instance, holds whatever was set rather than a value derived from
 * the inflow and outflow fields.
 */
package com.jalvirex.aqf.info.beans;

import com.jalvirex.aqf.bean.BasicStockBean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZijiSBean extends BasicStockBean {
	/**
	 * Stays null until setDate or unparcelling assigns it; writeString and readString carry a null
	 * across unchanged.
	 */
	private String date;
    /**
     * Float fields default to 0 when never set, so a 0 from a getter cannot be told apart from a
     * value that was never filled.
     */
    private float capitaLinFlows;
    private float capitalOutFlow;
    private float netCapitalFlows;
    private float largeOutFlow;
    private float largeInflow;
    private float smallOutflow;
    private float smallFlow;
    private float singleOutOfProportion;
    private float largeInflowsAccountedFor;
    private float smallProportionOfOutflow;
    private float smallProportionOfInflow;

    /**
     * Leaves every field at its default; callers fill it through the setters before writing it to
     * a Parcel.
     */
    public ZijiSBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the four inherited fields, then date, then
     * the eleven floats. A Parcel stores no field names, so swapping two reads, such as
     * largeOutFlow and largeInflow, would quietly exchange their values instead of failing.
     */
    private ZijiSBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();

        this.date = in.readString();
        this.capitaLinFlows = in.readFloat();
        this.capitalOutFlow = in.readFloat();
        this.netCapitalFlows = in.readFloat();
        this.largeOutFlow = in.readFloat();
        this.largeInflow = in.readFloat();
        this.smallOutflow = in.readFloat();
        this.smallFlow = in.readFloat();
        this.singleOutOfProportion = in.readFloat();
        this.largeInflowsAccountedFor = in.readFloat();
        this.smallProportionOfOutflow = in.readFloat();
        this.smallProportionOfInflow = in.readFloat();
    }

    /**
     * The Parcelable contract looks up this static field by name to rebuild instances, so it must
     * stay public static final and be named CREATOR.
     */
    public static final Parcelable.Creator<ZijiSBean> CREATOR = new Parcelable.Creator<ZijiSBean>() {
        @Override
        public ZijiSBean createFromParcel(Parcel in) {
            return new ZijiSBean(in);
        }

        @Override
        public ZijiSBean[] newArray(int size) {
            // Only allocates the array; every slot is null until filled.
            return new ZijiSBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 12;
    }



	/**
	 * Getters and setters are plain field access with no validation, so any float, including a
	 * negative value or NaN, is kept and returned exactly as given.
	 */
	public float getCapitaLinFlows() {
		return capitaLinFlows;
	}



	public float getCapitalOutFlow() {
		return capitalOutFlow;
	}



	public String getDate() {
		return date;
	}



	public float getLargeInflow() {
		return largeInflow;
	}



	public float getLargeInflowsAccountedFor() {
		return largeInflowsAccountedFor;
	}



	public float getLargeOutFlow() {
		return largeOutFlow;
	}



	public float getNetCapitalFlows() {
		return netCapitalFlows;
	}



	public float getSingleOutOfProportion() {
		return singleOutOfProportion;
	}



	public float getSmallFlow() {
		return smallFlow;
	}



	public float getSmallOutflow() {
		return smallOutflow;
	}



	public float getSmallProportionOfInflow() {
		return smallProportionOfInflow;
	}



	public float getSmallProportionOfOutflow() {
		return smallProportionOfOutflow;
	}



	public void setCapitaLinFlows(float capitaLinFlows) {
		this.capitaLinFlows = capitaLinFlows;
	}



	public void setCapitalOutFlow(float capitalOutFlow) {
		this.capitalOutFlow = capitalOutFlow;
	}



	public void setDate(String date) {
		this.date = date;
	}



	public void setLargeInflow(float largeInflow) {
		this.largeInflow = largeInflow;
	}



	public void setLargeInflowsAccountedFor(float largeInflowsAccountedFor) {
		this.largeInflowsAccountedFor = largeInflowsAccountedFor;
	}



	public void setLargeOutFlow(float largeOutFlow) {
		this.largeOutFlow = largeOutFlow;
	}



	public void setNetCapitalFlows(float netCapitalFlows) {
		this.netCapitalFlows = netCapitalFlows;
	}



	public void setSingleOutOfProportion(float singleOutOfProportion) {
		this.singleOutOfProportion = singleOutOfProportion;
	}



	public void setSmallFlow(float smallFlow) {
		this.smallFlow = smallFlow;
	}



	public void setSmallOutflow(float smallOutflow) {
		this.smallOutflow = smallOutflow;
	}



	public void setSmallProportionOfInflow(float smallProportionOfInflow) {
		this.smallProportionOfInflow = smallProportionOfInflow;
	}



	public void setSmallProportionOfOutflow(float smallProportionOfOutflow) {
		this.smallProportionOfOutflow = smallProportionOfOutflow;
	}



	/**
	 * Must match the private constructor's read order; a new field has to be added at the same
	 * position in both. flags is not used because every field is a primitive or a String.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited fields go first because the constructor assigns them first.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);

        dest.writeString(date);
        dest.writeFloat(capitaLinFlows);
        dest.writeFloat(capitalOutFlow);
        dest.writeFloat(netCapitalFlows);
        dest.writeFloat(largeOutFlow);
        dest.writeFloat(largeInflow);
        dest.writeFloat(smallOutflow);
        dest.writeFloat(smallFlow);
        dest.writeFloat(singleOutOfProportion);
        dest.writeFloat(largeInflowsAccountedFor);
        dest.writeFloat(smallProportionOfOutflow);
        dest.writeFloat(smallProportionOfInflow);
    }
}
