/*
 * Reads the answer to an upgrade check. parse clears both fields, reads NeedUpgrade, reads the
 * VersionInfo object only when that flag is true, and logs the two values.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeResponse extends BaseResponse {

	public boolean needUpgrade;

	/**
	 * Only sent when NeedUpgrade is true; otherwise it stays null.
	 */
	public VersionInfo versionInfo;

	private void reset() {
		needUpgrade = false;
		versionInfo = null;
	}

	public void logUpgrade() {
		Logger.log(true, tag, "needUpgrade:" + needUpgrade + " versionInfo:"
				+ versionInfo);
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		// getBoolean throws when NeedUpgrade is missing, so the key is required even when there is
		// no upgrade.
		needUpgrade = resp.getBoolean("NeedUpgrade");
		if (needUpgrade) {
			// When NeedUpgrade is true and VersionInfo is missing, this throws and leaves
			// needUpgrade true with versionInfo null.
			JSONObject versionJson = resp.getJSONObject("VersionInfo");
			versionInfo = (VersionInfo) JsonUtils.fromJson(versionJson,
					VersionInfo.class);
		}
		logUpgrade();
	}
}
