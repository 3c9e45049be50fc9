/*
 * Binds a list of DownloadInfo records to recycled list rows. Each row shows the record's image,
 * title and a text line built from its size and totalBytes. The row's button and progress bar are
 * handed to DownloadButtonHelper.bindDownloadButton. No map lookup is needed, because each list
 * element is itself the download record.
 */
package com.mimevel.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.common.ImageLoader;
import com.mimevel.client.common.widget.DownloadButtonHelper;
import com.mimevel.client.common.widget.TextProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mimevel.client.download.DownloadInfo;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so the adapter shows whatever the list holds at the
     * moment it is bound.
     */
    private List items;
    private int layoutId;
    AppConfig appManager;
	ImageLoader imageLoader;
	 DisplayImageOptions displayOptions;
    private boolean enabled = false;
    
    public DownloadAdapter(Context context,int layoutId,List data) {
    	  this.context = context;
          this.layoutId = layoutId;
          this.inflater = LayoutInflater.from(context);
          this.items = data;
          appManager = AppConfig.getInstance();
          imageLoader = ImageLoader.getInstance();
          // All three image states fall back to ic_stub, and RGB_565 keeps each decoded icon at 2
          // bytes per pixel.
          displayOptions = new DisplayImageOptions.Builder()
              .showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
        .cacheInMemory(true)
            .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    }
   
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	DownloadViewHolder holder;
        // A row is inflated and its views are looked up only when there is nothing to recycle; a
        // reused row gets its holder back from the view tag.
        if(convertView == null){
            convertView = inflater.inflate(layoutId, null);
            holder = new DownloadViewHolder(this);
            holder.iconView = (ImageView)convertView.findViewById(R.id.iv_app_icon);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_app_name);
     	    holder.bytesView = (TextView)convertView.findViewById(R.id.tv_download_bytes);
     	    holder.downloadButton = (Button)convertView.findViewById(R.id.btn_app_down);
            holder.progressBar = (TextProgressBar)convertView.findViewById(R.id.progressbar_app);
            convertView.setTag(holder);
        }else{
            holder = (DownloadViewHolder)convertView.getTag();
        }
        // With an empty list the row is returned unfilled.
        if (items.size() > 0){
    	    imageLoader.displayImage(((DownloadInfo)items.get(position)).imgUrl,holder.iconView,displayOptions);
    	    holder.nameView.setText(((DownloadInfo)items.get(position)).title);
    	    // The text joins size, " | ", totalBytes and a fixed suffix in that order.
    	    holder.bytesView.setText(((DownloadInfo)items.get(position)).size+" | "+((DownloadInfo)items.get(position)).totalBytes+"次下载");
    	    // The same record is passed twice, first as the item to show and then as its download
    	    // state, so the state comes from the row's own record.
    	    DownloadButtonHelper.bindDownloadButton(context, (DownloadInfo)items.get(position), appManager, holder.downloadButton, 
    				holder.progressBar, (DownloadInfo)items.get(position));
        }
        return convertView;
    }
}
