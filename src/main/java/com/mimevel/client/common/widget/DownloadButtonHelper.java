package com.mimevel.client.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.bean.AppItem;
import com.mimevel.client.download.DownloadInfo;

/**
 * 列表下载按钮
 * Binds one download button and its progress bar to the item's download state, as the detail
 * screen does. state is null when the item has no download record yet.
 */
public class DownloadButtonHelper {

    public static void bind(Context context, AppItem item, AppConfig config, Button button,
            TextProgressBar progressBar, DownloadInfo state) {
        // Without a record an installed package still shows "start".
        boolean installed = state == null && config.isInstalled(item.packageName);
        show(context, item, installed, button, progressBar, state);
    }

    public static void bindAppButton(Context context, AppItem item, AppConfig config, Button button,
            TextProgressBar progressBar, DownloadInfo state) {
        bind(context, item, config, button, progressBar, state);
    }

    public static void bindServerButton(Context context, AppItem item, AppConfig config, Button button,
            TextProgressBar progressBar, DownloadInfo state) {
        bind(context, item, config, button, progressBar, state);
    }

    /**
     * The download list passes the same record as item and state.
     */
    public static void bindDownloadButton(Context context, DownloadInfo item, AppConfig config, Button button,
            TextProgressBar progressBar, DownloadInfo state) {
        show(context, null, false, button, progressBar, state);
    }

    private static void show(Context context, AppItem item, boolean installed, Button button,
            TextProgressBar progressBar, DownloadInfo state) {
        int status = state == null ? (installed ? 5 : 0) : state.status;
        switch (status) {
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(state.percent);
                button.setText(R.string.pause);
                break;
            case 2:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(state.percent);
                button.setText(R.string.continue_download);
                break;
            case 4:
                progressBar.setVisibility(View.GONE);
                button.setText(R.string.click_install);
                break;
            case 5:
                progressBar.setVisibility(View.GONE);
                button.setText(R.string.start);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                button.setText(R.string.download);
                break;
        }
        // Rows are recycled, so every bind sets a listener for the current item.
        button.setOnClickListener(new DownloadButtonListener(context, item, installed, state));
    }
}
