/*
 * Plain data holder with one setter for each of its five public fields; toString prints them
 * together.
 */
package com.mimevel.client.bean;

/**
 * One app cell of a home grid row.
 */
public class HomeAppInfo {

	public int pid;
	public String iconUrl;
	public String name;
	/**
	 * star is a whole number stored as given; no range is checked here.
	 */
	public int star;
	public String shortDesc;

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	@Override
	public String toString() {
		return "HomeAppInfo [pid=" + pid + ", iconUrl=" + iconUrl + ", name="
				+ name + ", star=" + star + ", shortDesc=" + shortDesc + "]";
	}

}
