/*
 * Base for the app's fragments. Each lifecycle callback logs its name under the concrete class's
 * simple name and then defers to the support Fragment. It also keeps one loading dialog and the
 * last HTTP task started: LoadingKeyListener cancels that task on the back key, and
 * DetailRequestCallback closes the dialog. loadProductDetail ties these together: it shows the
 * dialog, sends a request of type 4 whose callback opens AppDetailActivity, and keeps the task so
 * it can be cancelled. Activity launches go through helpers that add a fade transition.
 */
package com.mimevel.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.common.widget.LoadingDialog;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.http.HttpTask;

import java.util.HashMap;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach to the concrete class's simple name. This class and its callbacks use it as
     * the log tag, so it is null before the fragment is attached.
     */
    public String tag;
    /**
     * Only loadProductDetail assigns this. LoadingKeyListener reads it to cancel the request when
     * back is pressed while the dialog is showing.
     */
    HttpTask currentTask;
    /**
     * Overwritten on each showLoadingDialog call, so dismissLoadingDialog can only reach the
     * latest dialog.
     */
    LoadingDialog loadingDialog;

    /**
     * Does nothing when no dialog was created or it is already closed, so a callback may call it
     * on any outcome.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog is shown before the request is sent, so it is in place when either
     * DetailRequestCallback method closes it. The product id and the app id go out as string
     * parameters.
     */
    public void loadProductDetail(int pId) {
        AppConfig appContext = AppConfig.getInstance();
        showLoadingDialog("加载中");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pid", String.valueOf(pId));
        params.put("appId", appContext.getAppId());
        // The returned task is kept so LoadingKeyListener can cancel it when back is pressed.
        currentTask = HttpClient.request(getActivity(), 4, new DetailRequestCallback(this), params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log(true, getClass().getSimpleName(), " onActivityResult() ");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        // The tag is set first, so log calls in later lifecycle steps and in callbacks already
        // have it.
        tag = getClass().getSimpleName();
        Logger.log(true, getClass().getSimpleName(), " onAttach() ");
        super.onAttach(activity);
    }


    /**
     * overridePendingTransition comes right after startActivity so the fade applies to this
     * launch.
     */
    public void startActivityWithTransition(Intent i) {
        getActivity().startActivity(i);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void startActivityForResultWithTransition(Intent i, int requestCode) {
        getActivity().startActivityForResult(i, requestCode);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.log(true, getClass().getSimpleName(), " onViewCreated() ");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Toast提示
     */
    public void showToast(String str) {
        // An empty message is only logged; the toast is still shown with it.
        if (TextUtils.isEmpty(str)) {
            Logger.error(tag, "TOAST str is empty.");
        }
        Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.log(true, getClass().getSimpleName(), " onHiddenChanged() ");
        super.onHiddenChanged(hidden);
    }


    public void showLoadingDialog(String title) {
        loadingDialog = new LoadingDialog(getActivity());
        // LoadingKeyListener returns false, so after it cancels the pending task the cancelable
        // dialog still handles back and closes.
        loadingDialog.setCancelable(true); //可点取消
        loadingDialog.setIndeterminate(false);
        loadingDialog.setOnKeyListener(new LoadingKeyListener(this));
        loadingDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log(true, getClass().getSimpleName(), " onCreate() ");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.log(true, getClass().getSimpleName(), " onActivityCreated() ");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.log(true, getClass().getSimpleName(), " onSaveInstanceState() ");
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStart() {
        Logger.log(true, getClass().getSimpleName(), " onStart() ");
        super.onStart();
    }


    @Override
    public void onResume() {
        Logger.log(true, getClass().getSimpleName(), " onResume()  ");
        super.onResume();
    }


    @Override
    public void onPause() {
        Logger.log(true, getClass().getSimpleName(), " onPause() ");
        super.onPause();
    }


    @Override
    public void onStop() {
        Logger.log(true, getClass().getSimpleName(), " onStop() ");
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        Logger.log(true, getClass().getSimpleName(), " onDestroyView() ");
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        Logger.log(true, getClass().getSimpleName(), " onDestroy() ");
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        Logger.log(true, getClass().getSimpleName(), " onDetach() ");
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.log(true, getClass().getSimpleName(), " onCreateView() ");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
