package com.evdanix.recruit.entity;

/**
 * A province of the city list file (FileUtils.getCityJsonName(), or the bundled city.json) with its cities: the
 * resume forms' city list, which tool_core holds.
 */
public class CityJson extends com.evdanix.tool_core.entity.CityJson {
}
