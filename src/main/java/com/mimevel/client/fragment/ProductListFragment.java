/*
 * Shows a list of apps for one category and sort order, loaded from the server ten at a time.
 * onCreateView inflates the layout and calls initLoad, which requests page pageIndex or, if data
 * is already held, builds the list at once. ProductRefreshListener drives refresh and load-more by
 * setting the package-private flags and pageIndex before calling requestProducts, and
 * ProductListCallback handles the replies. The category and sort order survive re-creation through
 * onSaveInstanceState and onCreate; the loaded data and the page index last only as long as the
 * instance.
 */
package com.mimevel.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.adapter.AppAdapter;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.pulltorefresh.ListViewRefreshMore;
import com.mimevel.client.data.AppListResponse;

import java.util.HashMap;

public class ProductListFragment extends BaseFragment implements View.OnClickListener {
    View rootView;
    ListViewRefreshMore productListView;
    /**
     * Next page to request. It starts at 1, goes back to 1 on refresh, rises on load-more and
     * drops again when a load-more fails.
     */
    int pageIndex = 1;
    /**
     * Tell ProductListCallback which kind of request a reply belongs to; both false means the
     * first load.
     */
    boolean refreshing = false, loadingMore = false;
    /**
     * Null until the first successful reply; initLoad checks this to decide whether to send a
     * request.
     */
    AppListResponse productList;

    private int categoryId;
    private String sortType;
    private AppConfig appContext;
    private AppAdapter productAdapter;
    private FrameLayout loadingLayout;
    ProgressBar progressBar;
    TextView noDataView;

    /**
     * One callback per fragment, reused by every request it sends.
     */
    HttpCallback requestCallback = new ProductListCallback(this);

    public ProductListFragment(int cId, String sortType) {
        this.categoryId = cId;
        this.sortType = sortType;
    }

    /**
     * For the system, which makes the fragment anew from its saved state; onCreate reads the
     * category and sort order from it.
     */
    public ProductListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Logger.debug(tag, "RankOnlineFragment onCreateView");
        rootView = inflater.inflate(R.layout.category_detail_fragment, null);

        loadingLayout = (FrameLayout) rootView.findViewById(R.id.loading);
        progressBar = (ProgressBar) loadingLayout.findViewById(R.id.progressbar);
        noDataView = (TextView) loadingLayout.findViewById(R.id.tv_no_data);
        initLoad();
        return rootView;

    }

    private void initLoad() {
        progressBar.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        noDataView.setOnClickListener(this);
        // Data kept from an earlier view of this same instance is shown again without a new
        // request.
        if (productList == null) {
            requestProducts();
        } else {
            showProductList();
        }
    }

    final void showProductList() {
        Logger.debug(tag, "initProductList");
        // Runs again on each refresh, so the adapter is rebuilt over the new productList.apps and
        // the listeners are set again.
        productListView = (ListViewRefreshMore) rootView.findViewById(R.id.lv_products);
        productListView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // 数据适配器
        productAdapter = new AppAdapter(getActivity(), R.layout.product_item_newui, productList.apps);
        productListView.setAdapter(productAdapter);
        // 单击事件
        productListView.setOnItemClickListener(new ProductItemClickListener(this));
        // ListView刷新事件
        productListView.setOnRefreshListener(new ProductRefreshListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        appContext = AppConfig.getInstance();
        super.onCreate(savedInstanceState);
        // The keys must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getInt("id");
            sortType = savedInstanceState.getString("sortType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("id", categoryId);
        outState.putString("sortType", sortType);
    }

    final void requestProducts() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appId", appContext.getAppId());
        params.put("id", String.valueOf(categoryId));
        params.put("sortType", sortType);
        // For example, pageIndex 3 with pageSize 10 asks for the third block of ten.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", "10");

        // The returned task is not stored in currentTask, so the loading dialog's back key does
        // not cancel list requests.
        HttpClient.request(getActivity(), 5, requestCallback, params);
    }

    /**
     * Does nothing until showProductList has built the adapter.
     */
    public void refreshAdapter() {
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the no-data text is registered here. Tapping it runs initLoad again, which sends a
        // new request while productList is still null.
        switch (v.getId()) {
            case R.id.tv_no_data:
                initLoad();
                break;
        }

    }
}
