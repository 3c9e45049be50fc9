/*
 * Shows the app's servers in an expandable list of up to three groups and redraws it every minute.
 * loadList sends request code 8, and GameServerListCallback stores the reply in serverList and
 * calls showList. showList rebuilds the groups and the adapter, expands every group and starts
 * GameServerRefreshHandler's one-minute cycle. The adapter is handed refreshListener, whose
 * refresh sets isRefresh and reloads the list. Group clicks are consumed, so the groups stay
 * expanded.
 */
package com.mimevel.client.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.mimevel.client.R;
import com.mimevel.client.adapter.GameServerAdapter;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.data.ServerListResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Summary   游戏详情页--开服管理
 */
public class GameServerFragment extends BaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private View rootView;
    private ExpandableListView listView;
    private GameServerAdapter adapter;
    ServerListResponse serverList;
    private AppConfig appConfig;
    /**
     * groupNames and childLists are parallel lists: index i of each holds one group's title and
     * its server list, both filled by updateGroups.
     */
    private ArrayList groupNames = new ArrayList();
    private ArrayList childLists = new ArrayList();
    boolean isRefresh = false;

    Handler refreshHandler = new GameServerRefreshHandler(this);

    HttpCallback listCallback = new GameServerListCallback(this);

    ViewRefreshable refreshListener = new GameServerRefreshListener(this);


    /**
     * show server list
     */
    final void showList() {
        Logger.debug(tag, "initProductList");

        updateGroups();
        listView = (ExpandableListView) rootView.findViewById(R.id.expandablelist);
        adapter = new GameServerAdapter(getActivity(), refreshListener, R.layout.game_server_item, groupNames, R.layout.game_server_group, childLists);
        listView.setAdapter(adapter);

        //expand all
        int count = listView.getCount();
        for(int i=0; i<count; i++){
        listView.expandGroup(i);
        }
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this); //禁止点击
        //start the per-minute refresh
        refreshHandler.sendEmptyMessage(0);
    }

    /**
     * load server list
     */
    final void loadList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", appConfig.getAppId());
        HttpClient.request(getActivity(), 8, listCallback, params);
    }

    public void updateGroups() {
        groupNames.clear();
        childLists.clear();
        // An empty list adds no group, so with only today's servers there is a single group at
        // index 0. Groups keep the order incoming, today, old.
        if (serverList.incomingServers.size() > 0) {
            groupNames.add("即将开服");
            childLists.add(serverList.incomingServers);
        }
        if (serverList.todayServers.size() > 0) {
            groupNames.add("今日开服");
            childLists.add(serverList.todayServers);
        }
        if (serverList.oldServers.size() > 0) {
            groupNames.add("已开新服");
            childLists.add(serverList.oldServers);
        }
        Logger.debug(tag, "group size:" + groupNames.size());
        Logger.debug(tag, "chile size:" + childLists.size());
    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_server_fragment, null);
        // When the view is recreated and data is already held, the list is rebuilt without a new
        // request.
        if (serverList == null) {
            loadList();
        } else {
            showList();
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        appConfig = AppConfig.getInstance();
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // Removes the pending one-minute message so the handler stops calling back into this
        // fragment once it is destroyed.
        refreshHandler.removeMessages(0);
        super.onDestroy();
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list's default handling.
        return false;
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so a tap cannot collapse or expand a group.
        return true;
    }

}
