/*
 * Opens SearchActivity with BaseFragment's fade transition when GameFragment's search button is
 * tapped.
 */
package com.mimevel.client.fragment;

import android.content.Intent;
import android.view.View;

import com.mimevel.client.activities.SearchActivity;

class GameSearchClickListener implements View.OnClickListener {
    final GameFragment fragment;

    GameSearchClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivityWithTransition(i);
    }
}
