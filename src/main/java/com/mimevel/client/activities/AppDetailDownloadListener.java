/*
 * Click handler for the main download button on the detail screen. With no download record, or
 * status 0, it builds a new DownloadInfo from the activity's app and hands it to
 * DownloadUtils.startDownloadTask. Status 4 sends an install broadcast with the stored file and
 * package names, and status 5 launches that package.
 */
package com.mimevel.client.activities;

import android.view.View;

import com.mimevel.client.app.Logger;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.download.DownloadUtils;

class AppDetailDownloadListener implements View.OnClickListener {

    final AppDetailActivity appDetailActivity;

    AppDetailDownloadListener(AppDetailActivity appDetailActivity) {
        this.appDetailActivity = appDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (appDetailActivity.downloadInfo == null || appDetailActivity.downloadInfo.status == 0) {
            Logger.debug(appDetailActivity.tag, "start download:" + appDetailActivity.app.fileUrl);
            String logoPath = appDetailActivity.app.logo;
            // The last three arguments are always 0L, 0L and 0 for a new task, whatever an earlier
            // record held.
            DownloadInfo info = new DownloadInfo(appDetailActivity.app.pid, appDetailActivity.app.fileUrl, logoPath,
                    appDetailActivity.app.gameName, appDetailActivity.app.fileSize, appDetailActivity.app.packageName, 0L, 0L, 0);
            DownloadUtils.startDownloadTask(appDetailActivity, info);
        } else {
            // A status other than 0, 4 or 5 falls through both branches, so the click does nothing
            // in that state.
            if (appDetailActivity.downloadInfo.status == 4) {
                DownloadUtils.sendInstallBroadcast(appDetailActivity, appDetailActivity.downloadInfo.fileName, appDetailActivity.downloadInfo.packageName);
            } else if (appDetailActivity.downloadInfo.status == 5) {
                DownloadUtils.launchAppWithMemToast(appDetailActivity, appDetailActivity.downloadInfo.packageName);
            }
        }
    }
}
