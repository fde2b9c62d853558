/*
 * Pairs a name with a description; both fields are package-private, so code in the same package
 * may set them directly.
 */
package com.bokecc.sskt.base.bean;

public class DescribedItem {
	String name;
	String desc;
	
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
