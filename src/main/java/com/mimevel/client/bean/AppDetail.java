/*
 * Carries one app's full detail record (ids, names, URLs, size, rating, counts, text and
 * screenshot links) and lets it pass between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The two must stay in step, since a parcel holds bare values with
 * no names and any shift would put each later value into the wrong field. Fields are public and
 * also have getters and setters.
 */
package com.mimevel.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AppDetail implements Parcelable {

	public int pid;//int;//产品ID
	public String gameName;//string;//产品名称
	public String logo;//string;//产品图标
	public String fileUrl;//string;//下载地址
	public String fileName;
	public String typeName;//string;//产品分类
	public String fileSize;//string;//产品大小
	/**
	 * Default left by the no-argument constructor; the full and Parcel constructors overwrite it,
	 * with null when label or the parceled string is null.
	 */
	public String keyword = "横屏";//string;//推荐标语
	public int stars;//int;//评星
	public int downloadNum;
	public int promoteNum;
	public String description;//string;//游戏简介
	/**
	 * Starts as an empty list rather than null, so callers can add to it or iterate it without a
	 * check; no constructor fills it.
	 */
	public List<String>  imageList  = new ArrayList<String>();//string[];//游戏图片
	public String packageName;

	

	public AppDetail()
	{
		
	}
	/**
	 * Parameter names differ from the fields: label sets keyword, rating sets stars, downloads
	 * sets downloadNum and points sets promoteNum.
	 */
	public AppDetail(int pid, String name, String iconUrl, String apkUrl,
			String fileName, String category, String size, String label,
			int rating, int downloads, int points, String description,
			String packageName) {
		super();
		this.pid = pid;
		this.gameName = name;
		this.logo = iconUrl;
		this.fileUrl = apkUrl;
		this.fileName = fileName;
		this.typeName = category;
		this.fileSize = size;
		this.keyword = label;
		this.stars = rating;
		this.downloadNum = downloads;
		this.promoteNum = points;
		this.description = description;
		this.packageName = packageName;

	}
	/**
	 * Reads in exactly the order writeToParcel writes: one int, seven strings, three ints, two
	 * strings. Adding a field means inserting its read and its write at the same position in both
	 * methods.
	 */
	public AppDetail(Parcel in) {
		pid = in.readInt();
		gameName = in.readString();
		logo = in.readString();
		fileUrl = in.readString();
		fileName = in.readString();
		typeName = in.readString();
		fileSize = in.readString();
		keyword = in.readString();
		stars = in.readInt();
		downloadNum = in.readInt();
		promoteNum = in.readInt();
		description = in.readString();
		packageName = in.readString();
	}

	
	public int getPid() {
		return pid;
	}


	public void setPid(int pid) {
		this.pid = pid;
	}


	public String getGameName() {
		return gameName;
	}


	public void setGameName(String gameName) {
		this.gameName = gameName;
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


	public String getFileName() {
		return fileName;
	}


	public void setFileName(String fileName) {
		this.fileName = fileName;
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


	public String getKeyword() {
		return keyword;
	}


	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getStars() {
		return stars;
	}
	public void setStars(int stars) {
		this.stars = stars;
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
	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public String getPackageName() {
		return packageName;
	}


	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}


	



	/**
	 * Returns the field's own list, so changes the caller makes to it show up in this object.
	 */
	public List getImageList() {
		return imageList;
	}


	@Override
	public String toString() {
		// The labels are not the field names; lang is downloadNum and point is promoteNum.
		// packageName is left out.
		return "AppDetail [pid=" + pid + ", name=" + gameName + ", iconUrl="
				+ logo + ", apkUrl=" + fileUrl + ", fileName="
				+ fileName + ", category=" + typeName + ", size=" + fileSize
				+ ", label=" + keyword + ", rating=" + stars + ", lang="
				+ downloadNum + ", point=" + promoteNum + ", description="
				+ description + ", shotsUrls=" + imageList + "]";
	}


	/**
	 * Android finds this static field by name when unparceling; newArray lets it build typed
	 * AppDetail arrays.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public AppDetail createFromParcel(Parcel in) {
			return new AppDetail(in);
		}

		public AppDetail[] newArray(int size) {
			return new AppDetail[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means the flattened form holds no file descriptors.
		return 0;
	}

	/**
	 * The write order here is the contract with the Parcel constructor; flags are not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(pid);
		dest.writeString(gameName);
		dest.writeString(logo);
		dest.writeString(fileUrl);
		dest.writeString(fileName);
		dest.writeString(typeName);
		dest.writeString(fileSize);
		dest.writeString(keyword);
		dest.writeInt(stars);
		dest.writeInt(downloadNum);
		dest.writeInt(promoteNum);
		dest.writeString(description);
		dest.writeString(packageName);

		
	}


}
