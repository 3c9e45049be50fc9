/*
 * Feeds an expandable list of game servers grouped by opening status. groups holds the group
 * titles and children holds one list of GameServerItem per group at the same index, so both lists
 * must stay aligned in length and order. getChildView decides how to fill a row by comparing its
 * group title with three fixed labels. Rows under "即将开服" show a countdown computed from openDate,
 * and the ViewRefreshable listener is called once that time has passed. Rows under "今日开服" show a
 * download button. Rows under "已开新服" hide the button and the progress bar. Download state is
 * looked up by fileUrl in the DownloadManager's infoByUrl map and passed to
 * DownloadButtonHelper.bindServerButton.
 */
package com.mimevel.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.AppItem;
import com.mimevel.client.bean.GameServerItem;
import com.mimevel.client.common.ImageLoader;
import com.mimevel.client.common.widget.DownloadButtonHelper;
import com.mimevel.client.common.widget.TextProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.download.DownloadManager;
import com.mimevel.client.fragment.ViewRefreshable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameServerAdapter extends BaseExpandableListAdapter {
     /**
      * The group titles are compared by value against the fixed labels and cast to CharSequence
      * when shown.
      */
     private ArrayList groups ;
     /**
      * Holds one List of GameServerItem per group, indexed by group position.
      */
     private ArrayList children ;
     private Context context;
     private String tag = "ExpandableServerAdapter";
     private LayoutInflater inflater;
     AppConfig appManager;
	 ImageLoader imageLoader;
	 DisplayImageOptions displayOptions;
	 /**
	  * This refers to the DownloadManager's infoByUrl map itself, so entries added there later are
	  * seen here.
	  */
	 public HashMap downloadInfoMap ;
	 /**
	  * The listener is told to refresh when an upcoming server's opening time has already passed.
	  */
	 ViewRefreshable listener;
	 int childLayoutId;
	 int groupLayoutId;


     public GameServerAdapter(Context context,ViewRefreshable listener,int childLayoutId,ArrayList groups,int groupLayoutId, ArrayList children) {
    	  this.context = context;
    	  this.inflater = LayoutInflater.from(context);
    	  this.listener = listener;
    	  this.childLayoutId = childLayoutId;
    	  this.groupLayoutId = groupLayoutId;
          this.groups = groups;
          this.children = children;
          appManager = AppConfig.getInstance();
          downloadInfoMap = DownloadManager.getInstance().infoByUrl;
          imageLoader = ImageLoader.getInstance();
          displayOptions = new DisplayImageOptions.Builder()
              .showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
        .cacheInMemory(true)
            .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
     }

     @Override
    public Object getChild(int groupPosition, int childPosition) {
    	  // The group index selects the inner list, and the child index selects the item within
    	  // it.
    	  return  ((List) children.get(groupPosition)).get(childPosition);
     }
   
     @Override
     public long getChildId(int groupPosition, int childPosition) {
          return childPosition;
     }
   
     @Override
     public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	  GameServerChildViewHolder holder ;
    	  // The item is read before recycling is handled, because it is needed whether the row is
    	  // new or reused.
    	  GameServerItem item = (GameServerItem)((List) children.get(groupPosition)).get(childPosition);
          if(convertView == null){
        	  convertView = inflater.inflate(this.childLayoutId, null);
        	  holder = new GameServerChildViewHolder(this);
        	  holder.iconView = (ImageView)convertView.findViewById(R.id.image);
        	  holder.nameView = (TextView)convertView.findViewById(R.id.game_name);
        	  holder.remainTimeView = (TextView)convertView.findViewById(R.id.remain_time);
        	  holder.timeView = (TextView)convertView.findViewById(R.id.time);
        	  holder.infoView = (TextView)convertView.findViewById(R.id.info);
        	  holder.kaifuImageView = (TextView)convertView.findViewById(R.id.kaifu_image);
        	  convertView.setTag(holder);
          }else{
        	  holder = (GameServerChildViewHolder)convertView.getTag();
          }
          // a recycled row must point its download button at the current item
          holder.appItem = new AppItem(item.pid, item.fileUrl, item.packageName);
          // The button and progress bar are looked up on every bind rather than at inflation, so
          // the holder always points at this convertView's own widgets.
          holder.downloadButton = (Button)convertView.findViewById(R.id.btn_app_down);
          holder.progressBar = (TextProgressBar)convertView.findViewById(R.id.progressbar_app);
          // a row recycled from the opened group gets its button back
          holder.downloadButton.setVisibility(View.VISIBLE);
          
          imageLoader.displayImage(item.logo,holder.iconView,displayOptions);
          // The branch is chosen by exact string equality with the group title. A title that
          // matches none of the three labels leaves the row's text exactly as the recycled view
          // had it.
          if("即将开服".equals(groups.get(groupPosition))){
        	  holder.kaifuImageView.setVisibility(View.VISIBLE);
        	  holder.remainTimeView.setVisibility(View.VISIBLE);
        	  holder.nameView.setText(item.gameName);
        	  holder.remainTimeView.setText(item.remainTime);
        	  holder.timeView.setText(item.openDate);
        	  holder.infoView.setText(item.serverName);
        	  // openDate must match this pattern. A ParseException leaves startTime at 0, which
        	  // makes diff negative, so the listener is asked to refresh.
        	  SimpleDateFormat sdf = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	  //计算相差天数
        	  long startTime = 0;
        	  long diff ;
        	  try {
				startTime=sdf.parse(item.openDate).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
				// diff is the number of milliseconds until the server opens, measured against the
				// device clock.
				diff = startTime-System.currentTimeMillis();
				// At or past the opening time, the remainTime text set above stays in place and
				// the listener is called. This happens on every bind of such a row.
				if(diff <= 0){
					this.listener.refresh();
					Logger.debug(tag,"server has open.");
				}else{
					Logger.debug(tag,"diff time:"+diff/1000);
				     // These are the millisecond lengths of a day, an hour and a minute.
				     long day_s = 86400000;
				     long hour_s=3600000;
				     long min_s = 60000;
				     // Whole days are truncated: a diff of 90000000 ms (25 hours) gives 1 and
				     // shows "1 天".
				     int hdays = (int)(diff/day_s);
				     if(hdays >= 1){
				    	 holder.remainTimeView.setText(hdays+" 天");
				     }else{
				    	 // Below one day, hours and minutes come from remainders. A diff of
				    	 // 5400000 ms gives 1 hour and 30 minutes and shows "01:30"; seconds are
				    	 // dropped.
				    	 int hhours = (int)((diff % day_s)/hour_s);
					     int hminutes = (int)(((diff % day_s) % hour_s)/min_s);
					     StringBuilder remain_time = new StringBuilder();
					     // Hours and minutes are each padded to two digits.
					     if(hhours < 10){
					    	 remain_time.append("0").append(hhours);
					     }else{
					    	 remain_time.append(hhours);
					     }
					     remain_time.append(":");
					     if(hminutes < 10){
					    	 remain_time.append("0").append(hminutes);
					     }else{
					    	 remain_time.append(hminutes);
					     }
					     holder.remainTimeView.setText(remain_time.toString());
				     }
				}
        	  // This yields null when no download is recorded for the item's fileUrl.
        	  holder.downloadInfo = (DownloadInfo) downloadInfoMap.get(holder.appItem.fileUrl);
        	  DownloadButtonHelper.bindServerButton(context, holder.appItem, appManager, holder.downloadButton, 
      	 				holder.progressBar, holder.downloadInfo);
          }
          if("今日开服".equals(groups.get(groupPosition))){
        	  // INVISIBLE hides the badge and the countdown but keeps their layout space, so rows
        	  // line up with the upcoming group.
        	  holder.kaifuImageView.setVisibility(View.INVISIBLE);
        	  holder.remainTimeView.setVisibility(View.INVISIBLE);
        	  holder.nameView.setText(item.gameName);
        	  // The text is still updated even though the view is hidden.
        	  holder.remainTimeView.setText(item.remainTime);
        	  holder.timeView.setText(item.openDate);
        	  holder.infoView.setText(item.serverName);
        	  holder.downloadInfo = (DownloadInfo) downloadInfoMap.get(holder.appItem.fileUrl);
        	  DownloadButtonHelper.bindServerButton(context, holder.appItem, appManager, holder.downloadButton, 
      	 				holder.progressBar, holder.downloadInfo);
          }
          if("已开新服".equals(groups.get(groupPosition))){
        	  holder.kaifuImageView.setVisibility(View.INVISIBLE);
        	  holder.remainTimeView.setVisibility(View.INVISIBLE);
        	  holder.nameView.setText(item.gameName);
        	  holder.remainTimeView.setText(item.remainTime);
        	  holder.timeView.setText(item.openDate);
        	  holder.infoView.setText(item.serverName);
        	  // GONE removes both views from the layout. The button is made visible again at the
        	  // start of the next bind.
        	  holder.progressBar.setVisibility(View.GONE);
			  holder.downloadButton.setVisibility(View.GONE);
          }
          return convertView;
     }

     @Override
    public int getChildrenCount(int groupPosition) {
    	  // Each group's child count is the size of its inner list, so groups and children must
    	  // have the same length.
    	  return  ((List)children.get(groupPosition)).size();
     }

     @Override
    public Object getGroup(int groupPosition) {
          return groups.get(groupPosition);
     }

     @Override
    public int getGroupCount() {
          return groups.size();
     }

     @Override
    public long getGroupId(int groupPosition) {
          return groupPosition;
     }

     @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	  GameServerGroupViewHolder holder;
          if(convertView == null){
        	  holder = new GameServerGroupViewHolder(this);
        	  // Group headers always inflate game_server_group.
        	  convertView = inflater.inflate(R.layout.game_server_group, null);
        	  holder.titleView = (TextView)convertView.findViewById(R.id.tvGroup);
        	  holder.layout = (LinearLayout)convertView.findViewById(R.id.layout_group);
        	  convertView.setTag(holder);
          }else{
        	  holder = (GameServerGroupViewHolder)convertView.getTag();
          }
          // The header background follows the same title match: orage for "即将开服", kaifu_blue for
          // "今日开服", and gray for any other title.
          if("即将开服".equals(this.groups.get(groupPosition))){
        	  holder.layout.setBackgroundColor(context.getResources().getColor(R.color.orage));
          }else if("今日开服".equals(this.groups.get(groupPosition))){
        	  holder.layout.setBackgroundColor(context.getResources().getColor(R.color.kaifu_blue));
          }else{
        	  holder.layout.setBackgroundColor(context.getResources().getColor(R.color.gray));
          }
          // The cast requires every group title to be a CharSequence such as a String; any other
          // type throws a ClassCastException here.
          holder.titleView.setText((CharSequence) groups.get(groupPosition));
          return convertView;
     }

     @Override
    public boolean hasStableIds() {
          return true;
     }

     @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
          // Returning false makes child rows non-selectable in the expandable list.
          return false;
     }

}
