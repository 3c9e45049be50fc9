package com.mimevel.client.bean;

/**
 * One ad image of a home grid row; pid is the product it opens.
 */
public class HomeImgInfo {

	public int pid;
	public String imgUrl;

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public String toString() {
		return "HomeImgInfo [pid=" + pid + ", imgUrl=" + imgUrl + "]";
	}

}
