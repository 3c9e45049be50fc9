/*
 * Carries one row of the server-opening list in public fields, each with a matching setter. The
 * row holds the game's product id, logo, download url and package name, along with the server's
 * name, opening date and remaining time.
 */
package com.mimevel.client.bean;

/**
 * Game server entry. openDate has the form yyyy-MM-dd HH:mm:ss.
 */
public class GameServerItem {

	public int pid;
	public String logo;
	public String fileUrl;
	public String packageName;
	public String gameName;
	public String serverName;
	public String openDate;
	/**
	 * remainTime is kept as text as received, and nothing here derives it from openDate.
	 */
	public String remainTime;

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	/**
	 * toString lists every field in declaration order, so one call shows a whole entry.
	 */
	@Override
	public String toString() {
		return "GameServerItem [pid=" + pid + ", logo=" + logo + ", fileUrl="
				+ fileUrl + ", packageName=" + packageName + ", gameName="
				+ gameName + ", serverName=" + serverName + ", openDate="
				+ openDate + ", remainTime=" + remainTime + "]";
	}

}
