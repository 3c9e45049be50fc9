/*
 * Binds a list of AppItem objects to recycled rows of an Android list view. getView inflates the
 * row layout only when there is no view to reuse, caches its child views in an AppViewHolder
 * stored as the view's tag, and then fills the icon, name, subtitle, comment count and rating from
 * the item at that position. Download state comes from looking up the item's fileUrl in the
 * DownloadManager's infoByUrl map. The result, which is null when there is no entry, goes to
 * DownloadButtonHelper.bindAppButton together with the row's button and progress bar.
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

public class AppAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is stored by reference, not copied, so changes the caller makes later show
     * up on the next getCount or getView.
     */
    private List items;
    private int layoutId;
    /**
     * The map is keyed by an item's fileUrl, and its values are cast to DownloadInfo when getView
     * reads them.
     */
    public HashMap downloadInfoMap;
    AppConfig appManager;
	ImageLoader imageLoader;
	 DisplayImageOptions displayOptions;
    private boolean enabled = false;
    
    public AppAdapter(Context context,int layoutId,List data) {
    	  this.context = context;
          this.layoutId = layoutId;
          this.inflater = LayoutInflater.from(context);
          this.items = data;
          appManager = AppConfig.getInstance();
          // This shares the DownloadManager's infoByUrl by reference, so progress entries added
          // later are visible here.
          downloadInfoMap = DownloadManager.getInstance().infoByUrl;
          imageLoader = ImageLoader.getInstance();
          // Loading, empty-URI and failed images all show ic_stub. RGB_565 decodes at 2 bytes per
          // pixel instead of 4, which halves the bitmap memory each icon uses.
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
        // The position doubles as the row id, so an item's id changes whenever the list is
        // reordered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        // The views are looked up once per inflated row, and a recycled row gets its holder back
        // from the tag without any findViewById calls.
        if(convertView == null){
            convertView = inflater.inflate(layoutId, null);
            holder = new AppViewHolder(this);
            holder.iconView = (ImageView)convertView.findViewById(R.id.iv_app_icon);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_app_name);
     	    holder.subtitleView = (TextView)convertView.findViewById(R.id.tv_app_subtitle);
     	    holder.ratingBar = (RatingBar)convertView.findViewById(R.id.rating_app);
     	    holder.commentView = (TextView)convertView.findViewById(R.id.tv_app_comment);
     	    holder.downloadButton = (Button)convertView.findViewById(R.id.btn_app_down);
            holder.progressBar = (TextProgressBar)convertView.findViewById(R.id.progressbar_app);
            convertView.setTag(holder);
        }else{
            holder = (AppViewHolder)convertView.getTag();
        }
        // Rows are filled only while the backing list is non-empty; otherwise the view is returned
        // exactly as it was inflated or recycled.
        if (items.size() > 0){
        	// The holder's download state is reassigned on every bind, so a recycled holder never
        	// keeps the previous item's entry. HashMap.get returns null for a URL that has no
        	// entry.
        	holder.downloadInfo = (DownloadInfo) downloadInfoMap.get(((AppItem)items.get(position)).fileUrl);
    	    imageLoader.displayImage(((AppItem)items.get(position)).logo,holder.iconView,displayOptions);
    	    holder.nameView.setText(((AppItem)items.get(position)).gameName);
    	    // For example, typeName "RPG" and downloadNum 1200 produce "RPG | 1200次下载".
    	    holder.subtitleView.setText(((AppItem)items.get(position)).typeName+" | "+((AppItem)items.get(position)).downloadNum+"次下载");
    	    holder.commentView.setText("("+((AppItem)items.get(position)).promoteNum+")");
    	    holder.ratingBar.setRating(((AppItem)items.get(position)).stars);
    	    // The DownloadInfo passed here may be null, and in that case bindAppButton receives no
    	    // download state for the item.
    	    DownloadButtonHelper.bindAppButton(this.context, (AppItem)items.get(position), appManager, holder.downloadButton, 
    				holder.progressBar, holder.downloadInfo);
        }
        return convertView;
    }
    
}
