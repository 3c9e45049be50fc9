/*
 * Parses the HomeModel object of a home-page reply. FocusAds become gallery beans and OpenServer
 * becomes one bean. The AdInfos images and AppList apps are first collected into private lists and
 * then grouped into HomeGridRow objects. reset clears all four lists at the start of each parse,
 * and logHome prints the result at the end.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.HomeAppInfo;
import com.mimevel.client.bean.HomeGalleryInfo;
import com.mimevel.client.bean.HomeImgInfo;
import com.mimevel.client.bean.HomeOpenServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeResponse extends BaseResponse {

	public List focusAds = new ArrayList();
	/**
	 * Staging lists that are read only while gridRows is built; they are cleared on each parse and
	 * not exposed.
	 */
	private List adImages = new ArrayList();
	private List appInfos = new ArrayList();
	public List gridRows = new ArrayList();

	public HomeOpenServer openServer;

	/**
	 * openServer is not cleared here, so a parse that throws before OpenServer is read keeps the
	 * previous value.
	 */
	private void reset() {
		focusAds.clear();
		gridRows.clear();
		adImages.clear();
		appInfos.clear();
	}

	public void logHome() {
		for (int i = 0; i < focusAds.size(); i++) {
			Logger.log(true, tag, ((HomeGalleryInfo) focusAds.get(i)).toString());
		}
		Logger.log(true, tag, openServer.toString());
		HomeGridRow row;
		for (int i = 0; i < gridRows.size(); i++) {
			row = (HomeGridRow) gridRows.get(i);
			Logger.log(true, tag, row.toString());
		}
		Logger.log(true, tag, "gridview item length:" + gridRows.size());
	}

	@Override
	public void parse(String value) throws JSONException {
		// Unlike the other parsers, this one logs and parses value without passing it through
		// JsonUtils.unwrap.
		Logger.log(tag, value);
		this.reset();
		JSONObject response = new JSONObject(value);
		JSONObject homeJson = response.getJSONObject("HomeModel");
		JSONArray focusAdsJson = homeJson.getJSONArray("FocusAds");
		JSONObject childJson;
		HomeGalleryInfo item;
		for (int i = 0; i < focusAdsJson.length(); i++) {
			childJson = (JSONObject) focusAdsJson.opt(i);
			item = (HomeGalleryInfo) JsonUtils.fromJson(childJson,
					HomeGalleryInfo.class);
			focusAds.add(item);
		}
		JSONObject serverJson = homeJson.getJSONObject("OpenServer");
		openServer = (HomeOpenServer) JsonUtils.fromJson(serverJson,
				HomeOpenServer.class);
		JSONArray adInfosJson = homeJson.getJSONArray("AdInfos");
		HomeImgInfo imageItem;
		for (int i = 0; i < adInfosJson.length(); i++) {
			childJson = (JSONObject) adInfosJson.opt(i);
			imageItem = (HomeImgInfo) JsonUtils.fromJson(childJson,
					HomeImgInfo.class);
			adImages.add(imageItem);
		}
		JSONArray appListJson = homeJson.getJSONArray("AppList");
		HomeAppInfo appInfo;
		for (int i = 0; i < appListJson.length(); i++) {
			childJson = (JSONObject) appListJson.opt(i);
			appInfo = (HomeAppInfo) JsonUtils.fromJson(childJson,
					HomeAppInfo.class);
			appInfos.add(appInfo);
		}

		// each grid row takes two images and four apps
		HomeGridRow row;
		// Integer division drops an odd last image: five images give 5 / 2 = 2 rows, using images
		// 0 to 3 and apps 0 to 7. Fewer than four apps per row makes get throw
		// IndexOutOfBoundsException.
		for (int i = 0; i < adImages.size() / 2; i++) {
			row = new HomeGridRow(this);
			row.addRow((HomeImgInfo) adImages.get(i * 2),
					(HomeImgInfo) adImages.get(i * 2 + 1),
					(HomeAppInfo) appInfos.get(i * 4),
					(HomeAppInfo) appInfos.get(i * 4 + 1),
					(HomeAppInfo) appInfos.get(i * 4 + 2),
					(HomeAppInfo) appInfos.get(i * 4 + 3));
			gridRows.add(row);
		}
		logHome();
	}

}
