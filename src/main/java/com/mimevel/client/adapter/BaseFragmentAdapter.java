/*
 * Gives list adapters a base that forwards loading-dialog, toast and product-detail calls to the
 * BaseFragment passed to the constructor. It also starts activities from that fragment's activity
 * with a fade transition, and records the concrete subclass's simple name in className.
 */
package com.mimevel.client.adapter;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.mimevel.client.fragment.BaseFragment;

public abstract class BaseFragmentAdapter extends BaseAdapter {
        public BaseFragment fragment;
        public String className;

        public BaseFragmentAdapter(BaseFragment fragment) {
            this.fragment = fragment;
            className = getClass().getSimpleName();
        }

        public void dismissLoadingDialog() {
        	fragment.dismissLoadingDialog();
        }

        protected void loadProductDetail(int pid) {
        	fragment.loadProductDetail(pid);
        }

        /**
         * overridePendingTransition is called right after startActivity so that the fade-in and
         * fade-out apply to this launch.
         */
        public void startActivityWithTransition(Intent intent) {
        	fragment.getActivity().startActivity(intent);
        	fragment.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
           
        }
        public void showLoadingDialog(String desc){
        	fragment.showLoadingDialog(desc);
        }
        public void showToast(String desc){
        	fragment.showToast(desc);
        }
      
    }
