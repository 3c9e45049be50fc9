/*
 * Holds one home-grid row whose images and apps lists are filled by addRow, two and four entries
 * at a time.
 */
package com.mimevel.client.data;

import com.mimevel.client.bean.HomeAppInfo;
import com.mimevel.client.bean.HomeImgInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeGridRow {

	final HomeResponse owner;
	public List images;
	public List apps;

	public HomeGridRow(HomeResponse response) {
		owner = response;
		images = new ArrayList();
		apps = new ArrayList();
	}

	public void addRow(HomeImgInfo img1, HomeImgInfo img2, HomeAppInfo app1,
			HomeAppInfo app2, HomeAppInfo app3, HomeAppInfo app4) {
		images.add(img1);
		images.add(img2);
		apps.add(app1);
		apps.add(app2);
		apps.add(app3);
		apps.add(app4);
	}

	@Override
	public String toString() {
		// Reads only indexes 0 to 1 of images and 0 to 3 of apps. It therefore throws
		// IndexOutOfBoundsException before addRow has run, and it ignores entries added by any
		// later addRow call.
		return ((HomeImgInfo) images.get(0)).toString() + "\n"
				+ ((HomeImgInfo) images.get(1)).toString() + "\n" + apps.get(0)
				+ "\n" + apps.get(1) + "\n" + apps.get(2) + "\n"
				+ apps.get(3);
	}
}
