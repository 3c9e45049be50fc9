/*
 * Binds a list of GameNews entries to recycled rows that show a title and a category label. The
 * category text also chooses the label's background: "礼包" uses zixun1, "活动" uses zixun2, and any
 * other value, including null, uses zixun3. Rows are inflated only when there is nothing to
 * recycle, and their views are cached in a NewsViewHolder kept as the view tag.
 */
package com.mimevel.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.bean.GameNews;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
   
    private LayoutInflater inflater;
    private Context context;
    private List newsList;
    private int layoutId;
     
    public NewsAdapter(Context context,int layoutId,List data) {
        
        this.context = context;
        this.layoutId = layoutId;
        this.newsList = data;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return newsList.size();
    }

    public Object getItem(int position) {
        return newsList.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the row id, so ids follow list order rather than the news item.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        
        NewsViewHolder holder;
        // A reused row gets its cached views back from the tag, which avoids repeated findViewById
        // calls.
        if(convertView == null){
            convertView = inflater.inflate(layoutId, null);
            holder = new NewsViewHolder(this);
            
            holder.titleView = (TextView)convertView.findViewById(R.id.advice_text);
            holder.catView = (TextView)convertView.findViewById(R.id.advice_icon);
            convertView.setTag(holder);
           
        }else{
            holder = (NewsViewHolder)convertView.getTag();
        }
        // Every element must be a GameNews, or this cast throws a ClassCastException.
        GameNews news = (GameNews)newsList.get(position);
        holder.titleView.setText(news.title);
        holder.catView.setText(news.catName);
        // The background is set on every bind, so a recycled row never keeps the previous item's
        // category look.
        if("礼包".equals(news.catName)){
        	holder.catView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zixun1));
        }else if("活动".equals(news.catName)){
        	holder.catView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zixun2));
        }else{
        	holder.catView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zixun3));
        }
       
        return convertView;
    }

    

}
