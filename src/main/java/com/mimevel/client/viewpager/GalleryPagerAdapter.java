package com.mimevel.client.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v4.app.s;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mimevel.client.bean.HomeGalleryInfo;

import java.util.List;

/**
 * Pager adapter that builds one image fragment per gallery item.
 */
public class GalleryPagerAdapter extends s {

	private List<HomeGalleryInfo> items;
	private Context context;
	private LayoutInflater inflater;
	private String sourceType;

	public GalleryPagerAdapter(m fm, Context context,
			List<HomeGalleryInfo> items, String sourceType) {
		super(fm);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.sourceType = sourceType;
	}

	@Override
	public Fragment a(int position) {
		// Position is taken modulo the item count; an empty list throws ArithmeticException.
		return GalleryImageFragment
				.newInstance(
						this.items.get(position % this.items.size()).imgUrl,
						position, sourceType);
	}

	@Override
	public Object a(ViewGroup container, int position) {
		return super.a(container, position);
	}

	@Override
	public int b() {
		return items.size();
	}
}
