package com.mimevel.client.bean;

/**
 * Pushed notice. pushType 0 points pushId at a product, 1 at a news item and 2 at a gift.
 */
public class PushInfo {

	public int id;
	public int pushType;
	public int pushId;
	public boolean canGet;
	public String title;
	public String detail;

	public void setId(int id) {
		this.id = id;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public void setPushId(int pushId) {
		this.pushId = pushId;
	}

	public void setCanGet(boolean canGet) {
		this.canGet = canGet;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public String toString() {
		return "PushInfo [id=" + id + ", pushType=" + pushType + ", pushId="
				+ pushId + ", canGet=" + canGet + ", title=" + title
				+ ", detail=" + detail + "]";
	}

}
