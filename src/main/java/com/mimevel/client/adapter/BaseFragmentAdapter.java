package com.mimevel.client.adapter;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.mimevel.client.fragment.BaseFragment;

/**
 * Base adapter that forwards UI actions to the BaseFragment hosting the list.
 */
public abstract class BaseFragmentAdapter extends BaseAdapter {
        public BaseFragment activity;
        public String className;

        public BaseFragmentAdapter(BaseFragment activity) {
            this.activity = activity;
            // getClass() gives the runtime subclass, so this is the concrete adapter's simple
            // name.
            className = getClass().getSimpleName();
        }

        public void dismissLoadingDialog() {
        	activity.dismissLoadingDialog();
        }

        protected void loadProductDetail(int pid) {
        	activity.loadProductDetail(pid);
        }

        /**
         * overridePendingTransition must follow startActivity directly to apply the fade to this
         * launch.
         */
        public void startActivityWithTransition(Intent intent) {
        	activity.getActivity().startActivity(intent);
        	activity.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
           
        }
        public void showLoadingDialog(String desc){
        	activity.showLoadingDialog(desc);
        }
        public void showToast(String desc){
        	activity.showToast(desc);
        }
      
    }
