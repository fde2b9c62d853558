package com.evdanix.recruit.entity;

import java.util.List;

/**
 * A province of the city list file (FileUtils.getCityJsonName(), or the bundled city.json) with its cities.
 */
public class CityJson {
    private String id;
    private String province;
    private List<CitiesBean> cities;

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public static class CitiesBean {
        private String id;
        private String city;

        public String getId() {
            return id;
        }

        public String getCity() {
            return city;
        }
    }
}
