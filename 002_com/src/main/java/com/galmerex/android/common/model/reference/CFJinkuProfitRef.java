package com.galmerex.android.common.model.reference;

/**
 * One row of the gold income lists: the day, its value and the two bar weights (adding up to 1).
 */
public class CFJinkuProfitRef {
    private String date;
    private double data;
    private float weight1;
    private float weight2;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }

    public float getWeight1() {
        return weight1;
    }

    public void setWeight1(float weight1) {
        this.weight1 = weight1;
    }

    public float getWeight2() {
        return weight2;
    }

    public void setWeight2(float weight2) {
        this.weight2 = weight2;
    }
}
