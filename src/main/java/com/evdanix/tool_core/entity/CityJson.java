package com.evdanix.tool_core.entity;

import java.util.List;

/**
 * One province of the city list of the resume forms, with its cities.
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
