/*
 * Caches the child views of one AppAdapter row so a recycled row can be refilled without
 * findViewById.
 */
package com.mimevel.client.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mimevel.client.common.widget.TextProgressBar;
import com.mimevel.client.download.DownloadInfo;

public class AppViewHolder {
    ImageView iconView;

    TextView nameView;

    TextView subtitleView;

    RatingBar ratingBar;

    TextView commentView;

    Button downloadButton;

    TextProgressBar progressBar;

    final AppAdapter adapter;

    public AppViewHolder(AppAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * AppAdapter.getView reassigns this field on every bind; it is null when the item's URL has no
     * entry in the download map.
     */
    DownloadInfo downloadInfo;

}
