/*
 * Holds the summary of one app as shown in a list: id, icon and download URLs, name, category,
 * size, counts, rating and package name, plus a DownloadInfo slot that no constructor sets, so it
 * stays null until assigned.
 */
package com.mimevel.client.bean;

import com.mimevel.client.download.DownloadInfo;

public class AppItem {

	public DownloadInfo downloadInfo;
	public int pid;// int;//产品ID
	public String logo;// string;//产品图标
	public String fileUrl;// string;//下载地址
	public String gameName;// string;//产品标题
	public String typeName;// string;//产品分类
	public String fileSize;// string;//产品大小
	public int downloadNum;// int;//下载次数
	public int promoteNum;// int;//推广积分
	public int stars;// int;//评分
	public String packageName;

	public AppItem() {
		
	}
	/**
	 * Builds an item known only by id, download URL and package; the text fields become empty
	 * strings rather than null, and the three counts become 0.
	 */
	public AppItem(int pid, String apkUrl, String packageName) {
		this(pid,"",apkUrl,"","","",0,0,0,packageName);
	}
	/**
	 * Parameter names differ from the fields: iconUrl sets logo, apkUrl sets fileUrl, name sets
	 * gameName, category sets typeName, size sets fileSize, downloads sets downloadNum, points
	 * sets promoteNum and rating sets stars.
	 */
	public AppItem(int pid, String iconUrl, String apkUrl, String name,
			String category, String size, int downloads, int points, int rating,String packageName
			) {
		super();
		this.pid = pid;
		this.logo = iconUrl;
		this.fileUrl = apkUrl;
		this.gameName = name;
		this.typeName = category;
		this.fileSize = size;
		this.downloadNum = downloads;
		this.promoteNum = points;
		this.stars = rating;	
		this.packageName = packageName;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public int getDownloadNum() {
		return downloadNum;
	}

	public void setDownloadNum(int downloadNum) {
		this.downloadNum = downloadNum;
	}

	public int getPromoteNum() {
		return promoteNum;
	}

	public void setPromoteNum(int promoteNum) {
		this.promoteNum = promoteNum;
	}

	public int getStars() {
		return stars;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}


	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * The output starts with ProductItem rather than the class name, and leaves out downloadInfo.
	 */
	@Override
	public String toString() {
		return "ProductItem [pid=" + pid + ", logo=" + logo + ", fileUrl="
				+ fileUrl + ", gameName=" + gameName + ", typeName=" + typeName
				+ ", fileSize=" + fileSize + ", downloadNum=" + downloadNum
				+ ", promoteNum=" + promoteNum + ", stars=" + stars
				+ ", packageName=" + packageName + "]";
	}

}
