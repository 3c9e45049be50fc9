/*
 * Caches the views of one RankedAppAdapter row, including the rank badge, plus the DownloadInfo
 * looked up for the row's item so recycling skips findViewById.
 */
package com.mimevel.client.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mimevel.client.common.widget.TextProgressBar;
import com.mimevel.client.download.DownloadInfo;

class RankedAppViewHolder {
    ImageView iconView;

    TextView nameView;

    TextView subtitleView;

    RatingBar ratingBar;

    TextView commentView;

    Button downloadButton;

    ImageView rankIcon;

    TextProgressBar progressBar;

    final RankedAppAdapter adapter;

    RankedAppViewHolder(RankedAppAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * This field is reassigned on every bind and holds null when the item has no download entry.
     */
    DownloadInfo downloadInfo;

}
