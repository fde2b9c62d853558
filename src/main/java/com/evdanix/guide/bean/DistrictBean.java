package com.evdanix.guide.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A district of the administrative tree (province, city, area) with its adcode and children.
 */
public class DistrictBean {

    public String name;
    public String adcode;
    public List<DistrictBean> districts = new ArrayList<>();
}
