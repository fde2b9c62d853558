/*
 * Holds where a user or room is placed, as a larger domain string, a smaller area code string and
 * an int abroad flag, each with a plain getter and setter.
 */
package com.bokecc.sskt.base.bean;

public class AreaInfo {
	private String domain;//大区域
	private String areaCode;//小区域
	private int abroad;

	public void setDomain(String domain){
		this.domain = domain;
	}
	public String getDomain(){
		return domain;
	}
	public void setAreaCode(String areaCode){
		this.areaCode = areaCode;
	}
	public String getAreaCode(){
		return areaCode;
	}
	public void setAbroad(int abroad){
		this.abroad = abroad;
	}
	public int getAbroad(){
		return abroad;
	}
}
