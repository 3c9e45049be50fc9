/*
 * Pager adapter that builds a GalleryImageFragment per item, passing the item's imgUrl, the page
 * position and the adapter's sourceType.
 */
package com.mimevel.client.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mimevel.client.bean.HomeGalleryInfo;

import java.util.List;

public class GalleryPagerAdapter extends FragmentPagerAdapter {

	private List<HomeGalleryInfo> items;
	private Context context;
	private LayoutInflater inflater;
	private String sourceType;

	public GalleryPagerAdapter(FragmentManager fm, Context context,
			List<HomeGalleryInfo> items, String sourceType) {
		super(fm);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.sourceType = sourceType;
	}

	@Override
	public Fragment getItem(int position) {
		// The modulo wraps a position back into the list; for example, 7 with 5 items gives item
		// 2. With getCount equal to the list size, positions already stay in range.
		return GalleryImageFragment
				.newInstance(
						this.items.get(position % this.items.size()).imgUrl,
						position, sourceType);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public int getCount() {
		return items.size();
	}
}
