package com.mimevel.client.bean;

/**
 * Focus ad of the home gallery and the game centre pager. target holds the product id as
 * decimal text.
 */
public class HomeGalleryInfo {

	public String imgUrl;
	public String target;

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	@Override
	public String toString() {
		return "HomeGalleryInfo [imgUrl=" + imgUrl + ", target=" + target + "]";
	}

}
