// Stand-in for the Baidu location SDK's BDLocation: one located address (the SDK's one-letter getters kept).
package com.baidu.location;

public class BDLocation {
    private final String province;
    private final String city;
    private final String district;
    private final String street;

    public BDLocation(String province, String city, String district, String street) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    /** province */
    public String h() { return province; }
    /** city */
    public String i() { return city; }
    /** district */
    public String j() { return district; }
    /** street */
    public String k() { return street; }
}
