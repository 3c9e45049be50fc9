/*
 * Caches the views of one GameServerAdapter child row, plus the AppItem built from that row's
 * server entry and the DownloadInfo looked up for it. getChildView replaces both objects on every
 * bind.
 */
package com.mimevel.client.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevel.client.bean.AppItem;
import com.mimevel.client.common.widget.TextProgressBar;
import com.mimevel.client.download.DownloadInfo;

public class GameServerChildViewHolder {
	  public ImageView iconView;
	  public TextView nameView;
      public TextView remainTimeView;
	  public TextView timeView;
      public TextView kaifuImageView;
	  public TextView infoView;
	  Button downloadButton;
	  TextProgressBar progressBar;
	  AppItem appItem;
	  DownloadInfo downloadInfo;
	  final GameServerAdapter adapter;

	  public GameServerChildViewHolder(GameServerAdapter adapter) {
		  this.adapter = adapter;
	  }
}
