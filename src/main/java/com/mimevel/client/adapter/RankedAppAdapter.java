/*
 * Binds a ranked list of AppItem objects to recycled rows. The rows are filled the same way as the
 * plain app list: icon, name, subtitle, comment count and rating. The first three positions also
 * get a rank badge. Download state is looked up by fileUrl in the DownloadManager's infoByUrl map
 * and passed, possibly null, to DownloadButtonHelper.bindAppButton along with the row's button and
 * progress bar.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.bean.AppItem;
import com.mimevel.client.common.ImageLoader;
import com.mimevel.client.common.widget.DownloadButtonHelper;
import com.mimevel.client.common.widget.TextProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.download.DownloadManager;

import java.util.HashMap;
import java.util.List;

public class RankedAppAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so later changes show up on the next bind.
     */
    private List items;
    private int layoutId;
    public HashMap downloadInfoMap ;
    AppConfig appManager;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
    private boolean enabled = false;
    
    public RankedAppAdapter(Context context,int layoutId,List data) {
        appManager = AppConfig.getInstance();
        // This field points at the DownloadManager's own infoByUrl, so lookups here also see entries
        // added to it later.
        downloadInfoMap = DownloadManager.getInstance().infoByUrl;
        this.context = context;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
        this.items = data;
        this.imageLoader = ImageLoader.getInstance();
        // Every image state falls back to ic_stub, and icons are cached in memory and on disk at 2
        // bytes per pixel.
        displayOptions = new DisplayImageOptions.Builder()
        		  .showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
                    .cacheInMemory(true)
        		  .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
   
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The list position is the row id, which matches the rank shown.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RankedAppViewHolder holder;
        // A new row is inflated and its views, including the rank badge, are looked up only when
        // there is nothing to recycle.
        if(convertView == null){
            convertView = inflater.inflate(layoutId, null);
            holder = new RankedAppViewHolder(this);
            holder.iconView = (ImageView)convertView.findViewById(R.id.iv_app_icon);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_app_name);
     	    holder.subtitleView = (TextView)convertView.findViewById(R.id.tv_app_subtitle);
     	    holder.ratingBar = (RatingBar)convertView.findViewById(R.id.rating_app);
     	    holder.commentView = (TextView)convertView.findViewById(R.id.tv_app_comment);
     	    holder.downloadButton = (Button)convertView.findViewById(R.id.btn_app_down);
            holder.progressBar = (TextProgressBar)convertView.findViewById(R.id.progressbar_app);
            holder.rankIcon = (ImageView)convertView.findViewById(R.id.iv_rank_icon);  
            convertView.setTag(holder);
        }else{
            holder = (RankedAppViewHolder)convertView.getTag();
            
        }
        // Rows are filled only while the list is non-empty.
        if (items.size() > 0){
        	
        	// Reassigning this on every bind keeps a recycled holder from showing another item's
        	// progress; it is null when no entry exists.
        	holder.downloadInfo = (DownloadInfo) downloadInfoMap.get(((AppItem)items.get(position)).fileUrl);
    	    imageLoader.displayImage(((AppItem)items.get(position)).logo,holder.iconView,displayOptions);
    	    holder.nameView.setText(((AppItem)items.get(position)).gameName);
    	    // For example, typeName "RPG" and downloadNum 1200 produce "RPG | 1200次下载".
    	    holder.subtitleView.setText(((AppItem)items.get(position)).typeName+" | "+((AppItem)items.get(position)).downloadNum+"次下载");
    	    holder.commentView.setText("("+((AppItem)items.get(position)).promoteNum+")");
    	    holder.ratingBar.setRating(((AppItem)items.get(position)).stars);
   	        // Positions 0, 1 and 2 get the rank1, rank2 and rank3 badges. Every other row hides
   	        // the badge with GONE, which also clears a badge left on a recycled view. The badge
   	        // follows list position, so the list must already be in rank order.
   	        if(position == 0){
    	    	holder.rankIcon.setVisibility(View.VISIBLE);
    	    	holder.rankIcon.setBackgroundResource(R.drawable.rank1);
    	    }else if(position == 1){
    	    	holder.rankIcon.setVisibility(View.VISIBLE);
    	    	holder.rankIcon.setBackgroundResource(R.drawable.rank2);
    	     }else if(position == 2){
    	    	holder.rankIcon.setVisibility(View.VISIBLE);
     	    	holder.rankIcon.setBackgroundResource(R.drawable.rank3);
     	     }else{
     	    	 holder.rankIcon.setVisibility(View.GONE);
     	     }
   	        
   	    // The possibly-null download state looked up above goes to the helper together with the
   	    // row's item.
   	    DownloadButtonHelper.bindAppButton(context, (AppItem)items.get(position), appManager, holder.downloadButton, 
				holder.progressBar, holder.downloadInfo);
        }
        return convertView;
    }
    
}
