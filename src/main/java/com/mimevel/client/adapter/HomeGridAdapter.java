/*
 * Binds HomeGridRow entries to home grid rows, each with two banner images and four app cells
 * showing an icon, name, star rating and short description. getView inflates a row once and caches
 * its views in a GridViewHolder. On every bind it registers this adapter as the click listener of
 * the six clickable views and tags each of them with the row position. onClick reads that tag back
 * to find the row, uses the view id to pick the image or app, and hands its pid to the inherited
 * loadProductDetail.
 */
package com.mimevel.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.bean.HomeAppInfo;
import com.mimevel.client.bean.HomeImgInfo;
import com.mimevel.client.common.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mimevel.client.data.HomeGridRow;
import com.mimevel.client.fragment.BaseFragment;

import java.util.List;

public class HomeGridAdapter extends BaseFragmentAdapter implements
		View.OnClickListener {

	/**
	 * Raw list whose entries must be HomeGridRow objects, each with at least two images and four
	 * apps, because getView and onClick index them directly; a shorter row throws
	 * IndexOutOfBoundsException.
	 */
	List items;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;

	/**
	 * The fragment goes to BaseFragmentAdapter, from which this class inherits loadProductDetail,
	 * used in onClick.
	 */
	public HomeGridAdapter(Context context, int layoutId, List items,
			BaseFragment fragment) {
		super(fragment);
		this.context = context;
		this.layoutId = layoutId;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.imageLoader = ImageLoader.getInstance();
		// Loading and failed images show ic_stub, while an empty URI shows gallery_icon. Bitmaps
		// are cached in memory and on disk and are decoded as RGB_565.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.gallery_icon)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so the third row has id 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder;
		if (convertView == null) {
			convertView = this.inflater.inflate(this.layoutId, null);
			viewHolder = new GridViewHolder();
			viewHolder.imageOne = ((ImageView) convertView.findViewById(R.id.image_one));
			viewHolder.imageTwo = ((ImageView) convertView.findViewById(R.id.image_two));
			viewHolder.cell1 = ((RelativeLayout) convertView.findViewById(R.id.one));
			viewHolder.cell2 = ((RelativeLayout) convertView.findViewById(R.id.two));
			viewHolder.cell3 = ((RelativeLayout) convertView.findViewById(R.id.three));
			viewHolder.cell4 = ((RelativeLayout) convertView.findViewById(R.id.four));
			// The four cells reuse the same child ids, so each lookup is made on the cell. A
			// lookup on the whole row would find the first cell's child every time.
			viewHolder.cell1Icon = ((ImageView) viewHolder.cell1.findViewById(R.id.grid_image));
			viewHolder.cell1Name = ((TextView) viewHolder.cell1.findViewById(R.id.grid_name));
			viewHolder.cell1Rating = ((RatingBar) viewHolder.cell1.findViewById(R.id.grid_rating));
			viewHolder.cell1Title = ((TextView) viewHolder.cell1.findViewById(R.id.grid_title));
			viewHolder.cell2Icon = ((ImageView) viewHolder.cell2.findViewById(R.id.grid_image));
			viewHolder.cell2Name = ((TextView) viewHolder.cell2.findViewById(R.id.grid_name));
			viewHolder.cell2Rating = ((RatingBar) viewHolder.cell2.findViewById(R.id.grid_rating));
			viewHolder.cell2Title = ((TextView) viewHolder.cell2.findViewById(R.id.grid_title));
			viewHolder.cell3Icon = ((ImageView) viewHolder.cell3.findViewById(R.id.grid_image));
			viewHolder.cell3Name = ((TextView) viewHolder.cell3.findViewById(R.id.grid_name));
			viewHolder.cell3Rating = ((RatingBar) viewHolder.cell3.findViewById(R.id.grid_rating));
			viewHolder.cell3Title = ((TextView) viewHolder.cell3.findViewById(R.id.grid_title));
			viewHolder.cell4Icon = ((ImageView) viewHolder.cell4.findViewById(R.id.grid_image));
			viewHolder.cell4Name = ((TextView) viewHolder.cell4.findViewById(R.id.grid_name));
			viewHolder.cell4Rating = ((RatingBar) viewHolder.cell4.findViewById(R.id.grid_rating));
			viewHolder.cell4Title = ((TextView) viewHolder.cell4.findViewById(R.id.grid_title));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView.getTag();
		}

		// This adapter is the only listener for all six views; onClick tells them apart by view
		// id.
		viewHolder.imageOne.setOnClickListener(this);
		viewHolder.imageTwo.setOnClickListener(this);
		viewHolder.cell1.setOnClickListener(this);
		viewHolder.cell2.setOnClickListener(this);
		viewHolder.cell3.setOnClickListener(this);
		viewHolder.cell4.setOnClickListener(this);

		// onClick finds the row through this tag, so it must be refreshed on every bind. Otherwise
		// a row recycled from position 0 to show position 7 would still open the products of row
		// 0.
		viewHolder.imageOne.setTag(Integer.valueOf(position));
		viewHolder.imageTwo.setTag(Integer.valueOf(position));
		viewHolder.cell1.setTag(Integer.valueOf(position));
		viewHolder.cell2.setTag(Integer.valueOf(position));
		viewHolder.cell3.setTag(Integer.valueOf(position));
		viewHolder.cell4.setTag(Integer.valueOf(position));
		if (this.items.size() > 0) {
			// The banners come from images 0 and 1 of the row, and cells one to four from apps 0
			// to 3, the same mapping onClick uses.
			this.imageLoader.displayImage(((HomeImgInfo) ((HomeGridRow) this.items
					.get(position)).images.get(0)).imgUrl,
					viewHolder.imageOne, this.displayOptions);
			this.imageLoader.displayImage(((HomeImgInfo) ((HomeGridRow) this.items
					.get(position)).images.get(1)).imgUrl,
					viewHolder.imageTwo, this.displayOptions);
			// Each cell gets the app's icon, name, star value as its rating, and short
			// description; the four blocks differ only in the cell and the app index.
			this.imageLoader.displayImage(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(0)).iconUrl, viewHolder.cell1Icon,
					this.displayOptions);
			viewHolder.cell1Name.setText(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(0)).name);
			viewHolder.cell1Rating
					.setRating(((HomeAppInfo) ((HomeGridRow) this.items
							.get(position)).apps.get(0)).star);
			viewHolder.cell1Title.setText(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(0)).shortDesc);
			this.imageLoader.displayImage(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(1)).iconUrl, viewHolder.cell2Icon,
					this.displayOptions);
			viewHolder.cell2Name.setText(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(1)).name);
			viewHolder.cell2Rating
					.setRating(((HomeAppInfo) ((HomeGridRow) this.items
							.get(position)).apps.get(1)).star);
			viewHolder.cell2Title.setText(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(1)).shortDesc);
			this.imageLoader.displayImage(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(2)).iconUrl, viewHolder.cell3Icon,
					this.displayOptions);
			viewHolder.cell3Name.setText(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(2)).name);
			viewHolder.cell3Rating
					.setRating(((HomeAppInfo) ((HomeGridRow) this.items
							.get(position)).apps.get(2)).star);
			viewHolder.cell3Title.setText(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(2)).shortDesc);
			this.imageLoader.displayImage(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(3)).iconUrl, viewHolder.cell4Icon,
					this.displayOptions);
			viewHolder.cell4Name.setText(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(3)).name);
			viewHolder.cell4Rating
					.setRating(((HomeAppInfo) ((HomeGridRow) this.items
							.get(position)).apps.get(3)).star);
			viewHolder.cell4Title.setText(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(3)).shortDesc);
		}
		return convertView;
	}

	/**
	 * Maps the clicked view to the entry behind it and passes that entry's pid to loadProductDetail.
	 * Cells one to four map to apps 0 to 3, and image_one and image_two map to images 0 and 1. Any
	 * other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		// The tag is the boxed position set in getView, so its string form parses back to the row
		// index: Integer 3 gives "3", which gives 3.
		int position = Integer.parseInt(v.getTag().toString());

		if (v.getId() == R.id.one) {
			loadProductDetail(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(0)).pid);
		} else if (v.getId() == R.id.two) {
			loadProductDetail(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(1)).pid);
		} else if (v.getId() == R.id.three) {
			loadProductDetail(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(2)).pid);
		} else if (v.getId() == R.id.four) {
			loadProductDetail(((HomeAppInfo) ((HomeGridRow) this.items
					.get(position)).apps.get(3)).pid);
		} else if (v.getId() == R.id.image_one) {
			loadProductDetail(((HomeImgInfo) ((HomeGridRow) this.items
					.get(position)).images.get(0)).pid);
		} else if (v.getId() == R.id.image_two) {
			loadProductDetail(((HomeImgInfo) ((HomeGridRow) this.items
					.get(position)).images.get(1)).pid);
		}
	}

	/**
	 * The inflater is created from this context in the constructor, and layoutId names the row
	 * layout it inflates.
	 */
	private Context context;
	private LayoutInflater inflater;
	private int layoutId;
}
