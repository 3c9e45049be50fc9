/*
 * Handles taps on a guide page. Only the page whose type is 3 acts on a tap: it starts
 * MainActivity and finishes the hosting activity, so back does not return to the guide. Pages of
 * any other type ignore the tap.
 */
package com.mimevel.client.fragment;

import android.content.Intent;
import android.view.View;

import com.mimevel.client.activities.MainActivity;

/**
 * 向导页OnClick事件
 */
class GuidePageClickListener implements View.OnClickListener {

	final GuidePageFragment guideFragment;

	GuidePageClickListener(GuidePageFragment guidePageFragment) {
		this.guideFragment = guidePageFragment;
	}

	@Override
	public void onClick(View v) {
		// type为3时跳转至主应用Activity
		if (guideFragment.type == 3) {
			Intent intent = new Intent();
			intent.setClass(guideFragment.getActivity(), MainActivity.class);
			guideFragment.getActivity().startActivity(intent);
			guideFragment.getActivity().finish();
		}
	}

}
