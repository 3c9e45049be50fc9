/*
 * Lists downloads of one status group taken from the DownloadManager singleton. onCreate makes the
 * empty list and gets the manager. onCreateView inflates the layout, fills the list through
 * filterDownloads and binds it to a DownloadAdapter built on that same list object. Later
 * refreshAdapter calls refill the list in place and notify the adapter. The constructor's filter
 * type picks the group.
 */
package com.mimevel.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mimevel.client.R;
import com.mimevel.client.adapter.DownloadAdapter;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadListFragment extends BaseFragment {
    DownloadManager downloadManager;
    private AppConfig appContext;
    View rootView;
    private ListView listView;
    private DownloadAdapter adapter;
    /**
     * The adapter is built on this same instance, which is only assigned in onCreate. Filtering
     * clears and refills it rather than replacing it.
     */
    private List downloadList;

    /**
     * 按下载状态过滤列表的类型
     */
    private int filterType;

    public DownloadListFragment() {
    }

    public DownloadListFragment(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.download_fragment, null);
        // Has to run after onCreate has made downloadList, and before initListView so the adapter
        // starts with the filtered rows.
        refreshList();
        initListView();
        return rootView;

    }

    private void refreshList() {
        filterDownloads();
    }

    private void filterDownloads() {
        // Type 1 keeps statuses 1 and 2, type 2 keeps 4, and type 3 keeps 5; any other type leaves
        // the list as it was. For example, infos with statuses [1, 4, 2, 5] and type 1 give [1,
        // 2], in the manager's order.
        switch (filterType) {
            case 1:
                downloadList.clear();
                for (final DownloadInfo info : (List<DownloadInfo>) downloadManager.infos) {
                    if (info.status == 1
                            || (info.status == 2)
                            ) {
                        downloadList.add(info);
                    }
                }
                break;
            case 2:
                downloadList.clear();
                for (final DownloadInfo info : (List<DownloadInfo>) downloadManager.infos) {
                    if (info.status == 4) {
                        downloadList.add(info);
                    }
                }
                break;
            case 3:
                downloadList.clear();
                for (final DownloadInfo info : (List<DownloadInfo>) downloadManager.infos) {
                    if (info.status == 5) {
                        downloadList.add(info);
                    }
                }
                break;
            default:
        }

    }

    private void initListView() {
        Logger.debug(tag, "initProductList");
        listView = (ListView) rootView.findViewById(R.id.lv_products);
        adapter = new DownloadAdapter(getActivity(), R.layout.download_item, downloadList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new DownloadItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        appContext = AppConfig.getInstance();
        // Made before any view exists, because onCreateView fills it.
        downloadList = new ArrayList();
        super.onCreate(savedInstanceState);
        downloadManager = DownloadManager.getInstance();
    }


    /**
     * adapter is null until onCreateView has run, so a call before then does nothing.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            filterDownloads();
            adapter.notifyDataSetChanged();
        }
    }
}
