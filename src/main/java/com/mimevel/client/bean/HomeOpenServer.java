/*
 * Plain data holder for one server-opening entry, with one setter for each of its four public
 * fields.
 */
package com.mimevel.client.bean;

/**
 * The server-opening entry shown on the home page.
 */
public class HomeOpenServer {

	public int pid;
	public String iconUrl;
	public String name;
	public String time;

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * time is stored as text and is not parsed here.
	 */
	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "HomeOpenServer [pid=" + pid + ", iconUrl=" + iconUrl + ", name="
				+ name + ", time=" + time + "]";
	}

}
