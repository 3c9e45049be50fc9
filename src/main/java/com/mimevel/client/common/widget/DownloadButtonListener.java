package com.mimevel.client.common.widget;

import android.content.Context;
import android.view.View;

import com.mimevel.client.bean.AppItem;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.download.DownloadUtils;

/**
 * Acts on the state at the time of the click. The list refreshes the label when the
 * "com.mimevel.client.updateui" broadcast arrives.
 */
class DownloadButtonListener implements View.OnClickListener {

    final Context context;
    final AppItem item;
    final boolean installed;
    final DownloadInfo state;

    DownloadButtonListener(Context context, AppItem item, boolean installed, DownloadInfo state) {
        this.context = context;
        this.item = item;
        this.installed = installed;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        if (state == null) {
            if (installed) {
                DownloadUtils.launchAppWithMemToast(context, item.packageName);
            } else {
                // A fresh record: both byte counts and the status begin at zero.
                DownloadInfo info = new DownloadInfo(item.pid, item.fileUrl, item.logo, item.gameName,
                        item.fileSize, item.packageName, 0L, 0L, 0);
                DownloadUtils.startDownloadTask(context, info);
            }
            return;
        }
        switch (state.status) {
            case 1:
                state.pause();
                break;
            case 2:
                state.resume();
                break;
            case 4:
                DownloadUtils.sendInstallBroadcast(context, state.fileName, state.packageName);
                break;
            case 5:
                DownloadUtils.launchAppWithMemToast(context, state.packageName);
                break;
            default:
                // The service resumes a record it already knows by url.
                DownloadUtils.startDownloadTask(context, state);
                break;
        }
    }
}
