/*
 * Describes one game gift (id, name, content, rule, number, start date, whether it can be claimed
 * and its gift code) together with the same app summary fields AppItem has, and carries it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in one shared order, since the parcel holds bare values; a mismatch would put values into
 * the wrong fields and misread everything after it.
 */
package com.mimevel.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimevel.client.download.DownloadInfo;

public class GameGiftItem implements Parcelable {

	public int gameGiftId;
	public String giftName;
	public String giftContent;
	public String rule;
	public int number;
	public String startDate;
	/**
	 * Travels through the parcel as a tagged value written by writeValue, not as a plain int.
	 */
	public boolean canGet;
	public String giftNo;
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

	public DownloadInfo downloadInfo;

	public int getGameGiftId() {
		return gameGiftId;
	}

	public void setGameGiftId(int gameGiftId) {
		this.gameGiftId = gameGiftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGiftContent() {
		return giftContent;
	}

	public void setGiftContent(String giftContent) {
		this.giftContent = giftContent;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public boolean isCanGet() {
		return canGet;
	}

	public void setCanGet(boolean canGet) {
		this.canGet = canGet;
	}

	public String getGiftNo() {
		return giftNo;
	}

	public void setGiftNo(String giftNo) {
		this.giftNo = giftNo;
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

	public DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public void setDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}

	public GameGiftItem() {

	}

	/**
	 * Prints every field except downloadInfo.
	 */
	@Override
	public String toString() {
		return "GameGiftItem [gameGiftId=" + gameGiftId + ", giftName="
				+ giftName + ", giftContent=" + giftContent + ", rule=" + rule
				+ ", number=" + number + ", startDate=" + startDate
				+ ", canGet=" + canGet + ", giftNo=" + giftNo + ", pid=" + pid
				+ ", logo=" + logo + ", fileUrl=" + fileUrl + ", gameName="
				+ gameName + ", typeName=" + typeName + ", fileSize="
				+ fileSize + ", downloadNum=" + downloadNum + ", promoteNum="
				+ promoteNum + ", stars=" + stars + ", packageName="
				+ packageName + "]";
	}

	/**
	 * Reads eighteen values in the order writeToParcel writes them; downloadInfo is not among
	 * them, so an item read from a parcel has downloadInfo null.
	 */
	public GameGiftItem(Parcel in) {

		gameGiftId = in.readInt();
		giftName = in.readString();
		giftContent = in.readString();
		rule = in.readString();
		number = in.readInt();
		startDate = in.readString();
		// readValue reads the type tag that writeValue put before the value and returns a Boolean;
		// a null class loader is enough for this built-in type. The cast then unboxes it, which
		// throws if the parcel holds null or another type at this spot.
		canGet = (Boolean) in.readValue(null);
		giftNo = in.readString();
		pid = in.readInt();
		logo = in.readString();
		fileUrl = in.readString();
		gameName = in.readString();
		typeName = in.readString();
		fileSize = in.readString();
		downloadNum = in.readInt();
		promoteNum = in.readInt();
		stars = in.readInt();
		packageName = in.readString();

	}

	/**
	 * Looked up by name when the platform rebuilds a GameGiftItem from a parcel; newArray supplies
	 * typed arrays.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public GameGiftItem createFromParcel(Parcel in) {
			return new GameGiftItem(in);
		}

		public GameGiftItem[] newArray(int size) {
			return new GameGiftItem[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so the flags value is zero.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(gameGiftId);
		dest.writeString(giftName);
		dest.writeString(giftContent);
		dest.writeString(rule);
		dest.writeInt(number);
		dest.writeString(startDate);
		// Boxes canGet and writes a type tag before it, matching the readValue call in the Parcel
		// constructor.
		dest.writeValue(canGet);
		dest.writeString(giftNo);
		dest.writeInt(pid);
		dest.writeString(logo);
		dest.writeString(fileUrl);
		dest.writeString(gameName);
		dest.writeString(typeName);
		dest.writeString(fileSize);
		dest.writeInt(downloadNum);
		dest.writeInt(promoteNum);
		dest.writeInt(stars);
		dest.writeString(packageName);

	}

}
