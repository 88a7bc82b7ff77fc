/*
 * Pairs an order's postal address with the display names of its province and city, which are set
 * separately and stay null until then. Because the class is Serializable, serializing it also
 * needs CFHKBasicAddress to be serializable.
 */
package com.galmerex.android.common.model.reference;

import com.galmerex.android.service.model.CFHKBasicAddress;

import java.io.Serializable;

/**
 * An order's postal address with the names of its province and city.
 */
public class CFHKBasicAddressRef implements Serializable {
    private CFHKBasicAddress address;
    private String provinceName;
    private String cityName;

    /**
     * Only the address is taken here. Callers must fill the two names afterwards, or they stay
     * null.
     */
    public CFHKBasicAddressRef(CFHKBasicAddress address) {
        this.address = address;
    }

    public CFHKBasicAddress getAddress() {
        return address;
    }

    public void setAddress(CFHKBasicAddress address) {
        this.address = address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
