/*
 * Hosts four tab fragments in a ViewPager, with a row of buttons and a sliding indicator line
 * under them. onCreate builds the tabs and subscribes to AppConfig as an Observer. onCreateView
 * measures the indicator before setting up the pager, because GamePageChangeListener reads
 * indicatorOffset and indicatorWidth in its constructor. Button clicks move the pager;
 * GamePageChangeListener then recolours the buttons, animates the line and records currentTab.
 * AppConfig notifications of 0 or 1 refresh or retry the gift tab, and onDestroy removes the
 * subscription.
 */
package com.mimevel.client.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mimevel.client.R;
import com.mimevel.client.adapter.HomePagerAdapter;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GameFragment extends BaseFragment implements View.OnClickListener, Observer {
    AppConfig appContext;

    private ViewPager pager;
    /**
     * The add order in onCreate fixes each tab's page index: 0 net game, 1 opening, 2 gift, 3
     * info. onClick, selectOpeningTab and GamePageChangeListener all rely on those indexes.
     */
    private List<Fragment> tabFragments;

    private HomePagerAdapter pagerAdapter;

    /**
     * 网游
     */
    GameIndexFragment netGameTab;
    /**
     * 开服
     */
    GameServerFragment openingTab;
    /**
     * 礼包
     */
    GiftFragment giftTab;
    /**
     * 资讯
     */
    GameNewsFragment gameInfoTab;

    Button netGameButton, openingButton, giftButton, gameInfoButton, searchButton;

    View rootView;
    ImageView indicatorLine;
    /**
     * Pixel width of the indicator_line drawable, measured in initIndicator.
     */
    int indicatorWidth;
    /**
     * Margin that centres the line within a quarter of the screen; GamePageChangeListener builds
     * its tab steps from it.
     */
    int indicatorOffset = 0;

    /**
     * Last selected page. GamePageChangeListener reads it to pick where the animation starts, then
     * overwrites it.
     */
    int currentTab = 0;

    private void initPager() {
        pager = (ViewPager) rootView.findViewById(R.id.pager_gamefragment);
        // A limit equal to the tab count keeps all four pages alive once they have been created.
        pager.setOffscreenPageLimit(tabFragments.size());
        pagerAdapter = new HomePagerAdapter(getFragmentManager(), tabFragments);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new GamePageChangeListener(this));
    }

    private void initButtons() {
        netGameButton = (Button) rootView.findViewById(R.id.net_game);
        openingButton = (Button) rootView.findViewById(R.id.kaifu);
        giftButton = (Button) rootView.findViewById(R.id.get_gift);
        gameInfoButton = (Button) rootView.findViewById(R.id.game_info);
        searchButton = (Button) rootView.findViewById(R.id.btn_search);

        searchButton.setOnClickListener(new GameSearchClickListener(this));
        netGameButton.setOnClickListener(this);
        openingButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        gameInfoButton.setOnClickListener(this);
    }

    private void initIndicator() {
        indicatorLine = (ImageView) rootView.findViewById(R.id.net_line);
        // Only the bitmap's width is used; the line is then placed through an image matrix.
        indicatorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.indicator_line).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        // Example: a 1080 px screen and a 90 px line give (1080/4 - 90)/2 = 90, so the line sits
        // centred under the first of four equal tabs.
        indicatorOffset = (screenWidth / 4 - indicatorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(indicatorOffset, 0);
        indicatorLine.setImageMatrix(matrix);
    }

    /**
     * Called before one button is highlighted, so only the selected tab shows orange.
     */
    final void resetTabColors() {
        netGameButton.setTextColor(getResources().getColor(R.color.black));
        openingButton.setTextColor(getResources().getColor(R.color.black));
        giftButton.setTextColor(getResources().getColor(R.color.black));
        gameInfoButton.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Page 1 is the opening tab. The page change listener then colours its button and moves the
     * line.
     */
    public void selectOpeningTab() {
        if (openingTab != null) {
            pager.setCurrentItem(1);
        }
    }

    public void refreshTabs() {
        if (netGameTab != null) {
            netGameTab.refreshAdapter();
        }
        if (openingTab != null) {
            openingTab.notifyAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.game_fragment, null);
        initIndicator();
        initButtons();
        initPager();
        // The pager starts on page 0, so its button is coloured here to match.
        netGameButton.setTextColor(getResources().getColor(R.color.orage));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        appContext = AppConfig.getInstance();
        // Paired with deleteObserver in onDestroy, so that AppConfig stops notifying this
        // fragment.
        appContext.addObserver(this);
        netGameTab = new GameIndexFragment();
        openingTab = new GameServerFragment();
        giftTab = new GiftFragment();
        gameInfoTab = new GameNewsFragment();
        tabFragments = new ArrayList<>();
        tabFragments.add(netGameTab);
        tabFragments.add(openingTab);
        tabFragments.add(giftTab);
        tabFragments.add(gameInfoTab);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        appContext.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Colours the tapped button and moves the pager. When the page changes, the page change
        // listener resets the colours again and slides the line.
        resetTabColors();
        if (v.getId() == R.id.net_game) {
            netGameButton.setTextColor(getResources().getColor(R.color.orage));
            pager.setCurrentItem(0);
        } else if (v.getId() == R.id.kaifu) {
            openingButton.setTextColor(getResources().getColor(R.color.orage));
            pager.setCurrentItem(1);
        } else if (v.getId() == R.id.get_gift) {
            giftButton.setTextColor(getResources().getColor(R.color.orage));
            pager.setCurrentItem(2);
        } else if (v.getId() == R.id.game_info) {
            gameInfoButton.setTextColor(getResources().getColor(R.color.orage));
            pager.setCurrentItem(3);
        }
    }


    @Override
    public void update(Observable observable, Object data) {
        // data must be a non-null Integer, or the unboxing throws. Both handled values go through
        // giftTab.isAdded() first. Other values are only logged.
        switch ((Integer) data) {
            case 0:
                if(giftTab.isAdded()){
                    giftTab.onRefresh();
                }
                break;
            case 1:
                if(giftTab.isAdded()){
                    giftTab.onRetry();
                }

                break;
        }
        Logger.debug(tag, "update:" + data.toString());
    }
}
