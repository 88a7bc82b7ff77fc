/*
 * Serializable holders for province, city and region address data. RegionMap wraps an Address,
 * which holds the list of Province objects. Province, City and Region each compare by name, so
 * collections treat two entries with the same name as one.
 */
package com.galmerex.android.biz.buy.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省、市、区地址数据
 */
public class RegionMap implements Serializable {

    private RegionMap.Address address;

    public Address getAddress() {
        return address;
    }

    public static class Address implements Serializable {

        private static final long serialVersionUID = 1L;

        private ArrayList<Province> provinces;

        public ArrayList<Province> getProvinces() {
            return provinces;
        }
    }

    public static class Province implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;

        /**
         * Two provinces are equal when their non-null names match. A null argument, a non-Province
         * argument, or a null name on this object falls back to Object.equals, which is identity.
         */
        @Override
        public boolean equals(Object anObject) {
            if (anObject == null || !(anObject instanceof Province)
                    || name == null) {

                return super.equals(anObject);
            }
            Province province = (Province) anObject;
            return name.equals(province.getName());
        }

        @Override
        public int hashCode() {
            // "" + name turns a null name into "null" instead of throwing; equal names always give
            // equal hashes, which keeps this consistent with equals.
            return ("" + name).hashCode();
        }

        public String getName() {
            return name;
        }

    }

    public static class City implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;

        /**
         * Same rule as Province: equal when the names match, identity when this name is null or
         * the argument is not a City.
         */
        @Override
        public boolean equals(Object anObject) {
            if (anObject == null || !(anObject instanceof City)
                    || name == null) {

                return super.equals(anObject);
            }
            City city = (City) anObject;
            return name.equals(city.getName());
        }

        @Override
        public int hashCode() {
            // Null-tolerant hash matching the name-based equals.
            return ("" + name).hashCode();
        }

        public String getName() {
            return name;
        }
    }

    public static class Region implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;

        /**
         * Same name-based equality as Province and City, with identity as the fallback.
         */
        @Override
        public boolean equals(Object anObject) {
            if (anObject == null || !(anObject instanceof Region)
                    || name == null) {

                return super.equals(anObject);
            }
            Region region = (Region) anObject;
            return name.equals(region.getName());
        }

        @Override
        public int hashCode() {
            // Equal region names give equal hashes; a null name hashes as the text "null".
            return ("" + name).hashCode();
        }

        public String getName() {
            return name;
        }

    }
}
