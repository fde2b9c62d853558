package com.evdanix.duiabang.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A province of the address picker (assets/province.json): its name, shown by the picker, and its cities, each
 * with its districts.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    @SerializedName("city")
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
