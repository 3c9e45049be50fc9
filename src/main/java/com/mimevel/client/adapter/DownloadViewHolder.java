/*
 * Caches the icon, name, bytes text, button and progress bar of one DownloadAdapter row so
 * recycling skips findViewById.
 */
package com.mimevel.client.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevel.client.common.widget.TextProgressBar;

public class DownloadViewHolder {
    ImageView iconView;

    TextView nameView;

    TextView bytesView;

    Button downloadButton;

    TextProgressBar progressBar;

    final DownloadAdapter adapter;

    public DownloadViewHolder(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

}
