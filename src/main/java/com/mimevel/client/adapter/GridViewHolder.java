/*
 * Caches the views of one home grid row: two banner images and four app cells. Each cell's icon,
 * name, rating and title share their ids with the other cells, so they are looked up inside that
 * cell's own layout.
 */
package com.mimevel.client.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GridViewHolder {
	public ImageView imageOne;
	public ImageView imageTwo;
	public RelativeLayout cell1;
	public RelativeLayout cell2;
	public RelativeLayout cell3;
	public RelativeLayout cell4;
	ImageView cell1Icon;
	TextView cell1Name;
	RatingBar cell1Rating;
	TextView cell1Title;
	ImageView cell2Icon;
	TextView cell2Name;
	RatingBar cell2Rating;
	TextView cell2Title;
	ImageView cell3Icon;
	TextView cell3Name;
	RatingBar cell3Rating;
	TextView cell3Title;
	ImageView cell4Icon;
	TextView cell4Name;
	RatingBar cell4Rating;
	TextView cell4Title;
}
