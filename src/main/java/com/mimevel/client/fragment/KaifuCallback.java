/*
 * Listener that HomeFragment holds and calls when its header row is tapped.
 */
package com.mimevel.client.fragment;

public interface KaifuCallback {

	public void onKaifuClick();

}
