/*
 * Shows one guide image that fills the screen, with the drawable and page type set by newInstance,
 * and passes taps on the page to GuidePageClickListener, which reads the type. The view is built
 * in code rather than from a layout file: an ImageView stretched with FIT_XY inside a centered
 * LinearLayout.
 */
package com.mimevel.client.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

/**
 * 欢迎界面Fragment
 */
public class GuidePageFragment extends Fragment {

	/**
	 * Drawable resource id, used as the image's background; newInstance unboxes an Integer into
	 * it, so passing null throws there.
	 */
	private int imageRes;

	/**
	 * Page type read by GuidePageClickListener; the value 3 marks the page whose tap opens the
	 * main app.
	 */
	int type;

	public static GuidePageFragment newInstance(Integer imageRes, int type) {
		GuidePageFragment guidePageFragment = new GuidePageFragment();
		guidePageFragment.imageRes = imageRes;
		guidePageFragment.type = type;
		return guidePageFragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ImageView imageView = new ImageView(getActivity());
		imageView.setBackgroundDrawable(getResources().getDrawable(imageRes));
		imageView.setScaleType(ScaleType.FIT_XY);
		LinearLayout linearLayout = new LinearLayout(getActivity());
		// The page fills its container.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(imageView);
		linearLayout.setOnClickListener(new GuidePageClickListener(this));
		return linearLayout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
