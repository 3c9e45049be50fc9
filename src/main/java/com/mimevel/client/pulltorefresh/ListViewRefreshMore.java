/*
 * A ListView with a pull-down header that asks for a refresh and a tappable footer that asks for
 * more data, both reported to a RefreshCallback. onTouchEvent sends down, move and up/cancel
 * events to onActionDown, onActionMove and onActionUp. Those methods move the header by changing
 * its top padding and step headState through NORMAL, PULL_REFRESH, RELEASE_REFRESH and LOADING via
 * setHeadState. A drag can only begin once onScroll has reported the first row as visible. After
 * onRefresh fires, the header stays in LOADING until the caller calls resetHeader; after
 * onLoadMore, the footer stays loading until onLoadMoreComplete.
 */
package com.mimevel.client.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.Logger;

public class ListViewRefreshMore extends ListView implements
		View.OnClickListener, AbsListView.OnScrollListener {

	// ---载入视图---
	private View footerView;
	// ---加载更多按钮---
	private View loadMoreButton;

	// ---加载更多文本框---
	private TextView footerTextView;

	// ---加载更多内容，包括加载中文本框和载入小圈---
	private View footerLoadingView;

	// ---header ---
	private ImageView headerArrowView;
	private TextView headerTipsView;
	private ProgressBar headerProgressBar;
	private View headerView;

	private int headerWidth;
	private int headerHeight;
	/**
	 * Starts at -1 so no drag can begin until onScroll has reported a position; 0 means the header
	 * row is at the top.
	 */
	private int firstVisibleItem = -1;
	// ---动画---
	private Animation flipUpAnimation;
	private Animation flipDownAnimation;
	private boolean dragStarted = false;
	private RefreshCallback refreshListener;
	/**
	 * Y of the touch where the current pull began; every padding calculation in onActionMove
	 * measures from it.
	 */
	private int startY;
	private int currentY;
	
	
	/**
	 * setHeadState and setFootState keep these in step with what the header and footer views show.
	 */
	private HeadStatus headState = HeadStatus.LV_NORMAL;
	private FootStatus footState = FootStatus.LV_NORMAL;
	/** 从松开刷新退回下拉刷新时，箭头是否需要转回 */
	private boolean arrowFlipPending = false;
	/**
	 * When false, onTouchEvent consumes events without passing them to ListView; it turns false
	 * when a pull is pushed back above its start and becomes true again on up or cancel.
	 */
	private boolean isScroller=true;


	public ListViewRefreshMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public ListViewRefreshMore(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);

	}

	public ListViewRefreshMore(Context context) {
		super(context);
		initView(context);

	}

	/**
	 * 测量View
	 * 
	 * @param view
	 */
	private void measureView(View view) {
		// Measures the view before it has a parent, so headerHeight is known before the first
		// layout; missing LayoutParams are treated as full width and wrap-content height.
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED, so the width is not constrained.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// Only a fixed positive height is measured exactly; wrap-content, match-parent and 0 all
		// leave the height unconstrained, so the view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}

	 void onActionDown(MotionEvent event) {
		// A start point is recorded only when the touch begins while the header row is first
		// visible; otherwise onActionMove may start the drag later, once the list reaches the top.
		if ((dragStarted == false) && (firstVisibleItem == 0)) {
			startY = (int) event.getY(); // 记录当前位置
			dragStarted = true;// 标识开始
		}
	}

	/**
	 * true marks the end of the data, so the footer shows its finished text and ignores further
	 * clicks; false returns the footer to a clickable normal state.
	 */
	public void onLoadMoreComplete(boolean flag) {
		Log.e("", "onLoadMoreComplete: " + flag);
		if (flag) {
			setFootState(FootStatus.LV_OVER);
		} else {
			setFootState(FootStatus.LV_NORMAL);
		}

	}

	private void setFootState(FootStatus footState) {

		switch (footState) {
		case LV_NORMAL:
			footerLoadingView.setVisibility(View.GONE);
			footerTextView.setVisibility(View.VISIBLE);
			footerTextView.setText("查看更多");
			break;
		case LV_LOADING:
			footerLoadingView.setVisibility(View.VISIBLE);
			footerTextView.setVisibility(View.GONE);
			break;
		case LV_OVER:
			footerLoadingView.setVisibility(View.GONE);
			footerTextView.setVisibility(View.VISIBLE);
			footerTextView.setText("加载完毕");
			break;
		default:
			break;
		}
		// Stored after the views change so onClick can test it; LV_LOADING and LV_OVER both block
		// another load.
		this.footState = footState;
	}

	private void setHeadState(HeadStatus headState) {

		switch (headState) {
		case LV_NORMAL:
			headerArrowView.clearAnimation();
			headerArrowView.setImageResource(R.drawable.arrow);
			break;
		case LV_PULL_REFRESH:
			headerProgressBar.setVisibility(View.GONE);
			headerArrowView.setVisibility(View.VISIBLE);
			headerTipsView.setText("下拉可以刷新");
			headerArrowView.clearAnimation();
			// Set only when leaving LV_RELEASE_REFRESH, so the arrow, left flipped by fillAfter,
			// rotates back from -180 to 0; on a fresh pull from normal the arrow is already in
			// place.
			if (arrowFlipPending) {
				// 从松开刷新退回时，把箭头转回原来的方向
				arrowFlipPending = false;
				headerArrowView.clearAnimation();
				headerArrowView.startAnimation(flipDownAnimation);
			}
			break;
		case LV_RELEASE_REFRESH:
			headerProgressBar.setVisibility(View.GONE);
			headerArrowView.setVisibility(View.VISIBLE);
			headerTipsView.setText("松开刷新数据");
			headerArrowView.clearAnimation();
			headerArrowView.startAnimation(flipUpAnimation);
			break;
		case LV_LOADING:
			headerProgressBar.setVisibility(View.VISIBLE);
			headerArrowView.clearAnimation();
			headerArrowView.setVisibility(View.GONE);
			headerTipsView.setText("载入中...");
			break;
		default:
			// An unknown state returns before storing, so headState keeps its old value.
			return;
		}
		this.headState = headState;
	}

	private void initFooter(Context context) {
		footerView = LayoutInflater.from(context).inflate(R.layout.footer_on_net, null);
		//--------加载更多按钮
		loadMoreButton = footerView.findViewById(R.id.load_more_on_net);
		//---------------加载更多时的文本框，提示用户点击时加载更多
		footerTextView = (TextView) footerView.findViewById(R.id.load_more_text_view);
		//----------------加载中的布局，提示用户正在加载
		footerLoadingView = (LinearLayout) footerView.findViewById(R.id.loading_more_on_net);
		// Only the button view inside the footer listens for clicks, not the whole footer.
		loadMoreButton.setOnClickListener(this);
		addFooterView(footerView);
	}

	private void initAnimations() {
		
		// RotateAnimation的前两个参数表示开始角度和结束角度，
		// 后四个参数表示旋转的中心点坐标，这里取的是View的中心点。
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());//匀速变化
		flipUpAnimation.setDuration(250);
		// Keeps the arrow pointing up once the flip ends, until clearAnimation or the reverse
		// animation runs.
		flipUpAnimation.setFillAfter(true);//动画结束后保持结束时的状态

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);
	}

	private void notifyRefresh() {

		if (refreshListener != null) {
			refreshListener.onRefresh();
		}

	}

	/**
	 * Call after a refresh finishes: hides the header with a negative top padding equal to its
	 * height and returns to LV_NORMAL so a new pull can start.
	 */
	public void resetHeader() {
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		setHeadState(HeadStatus.LV_NORMAL);
	}

	public void initView(Context context) {
		initHeader(context, "1994.12.05");
		initFooter(context);
		this.setOnScrollListener(this);
	}

	/**
	 * 初始化头布局控件
	 */
	public void initHeader(Context context, String modifyTime) {
		// 把xml文件中的内容变成view，准备加载view;
		headerView = LayoutInflater.from(context).inflate(R.layout.head, null);
		headerArrowView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		headerArrowView.setMinimumWidth(60);
		headerProgressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		headerTipsView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		measureView(headerView);
		headerWidth = headerView.getMeasuredWidth();
		headerHeight = headerView.getMeasuredHeight();

		// Added as a non-selectable header with no data, then pushed fully above the top by a
		// negative top padding of its measured height.
		addHeaderView(headerView, null,false);
		// //---set the padding to minus full height---
		headerView.setPadding(0, -1 * headerHeight, 0, 0);

		initAnimations();

	}

	/**
	 * 释放后
	 * 
	 * @param event
	 */
	public void onActionUp(MotionEvent event) {
		// Every release or cancel ends the drag and re-enables ListView scrolling, whatever the
		// header state.
		dragStarted = false;
		isScroller=true;
		arrowFlipPending = false;
		// During LOADING a release changes nothing; the header stays shown until resetHeader.
		if (headState != HeadStatus.LV_LOADING) {

			switch (headState) {
			case LV_PULL_REFRESH:
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				setHeadState(HeadStatus.LV_NORMAL);
				break;
			case LV_RELEASE_REFRESH:
				// Zero padding shows the whole header while loading.
				headerView.setPadding(0, 0, 0, 0);
				setHeadState(HeadStatus.LV_LOADING);
				notifyRefresh();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 移动中
	 * 
	 * @param event
	 */
	void onActionMove(MotionEvent event) {
		int y = (int) event.getY(); // 实时监听位置
		currentY = y;
		// A move can also start the drag when the list reaches its top mid-gesture, so the pull is
		// measured from that point rather than from the down position.
		if (!dragStarted && (firstVisibleItem == 0)) {
			startY = (int) event.getY();
			dragStarted = true;
		}
		if (dragStarted && (headState != HeadStatus.LV_LOADING)) {
			switch (headState) {
			case LV_NORMAL:// 初始状态
				// Finger travel is halved: with startY 200, y 300 and headerHeight 100, the
				// padding becomes 50 - 100 = -50, so half the header shows.
				if ((y - startY) / 2 > 0) {
					headerView.setPadding(0, (y - startY) / 2 - headerHeight, 0, 0);
					setHeadState(HeadStatus.LV_PULL_REFRESH);
				}
				break;
			case LV_PULL_REFRESH:
				// Pins the list at its first row so the pull moves the header instead of scrolling
				// the list.
				setSelection(0);
				headerView.setPadding(0, (y - startY) / 2 - headerHeight, 0, 0);
				// Dragging back above the start point returns to normal and stops passing this
				// gesture to ListView.
				if ((y - startY) / 2 < 0) {
					isScroller=false;
					setHeadState(HeadStatus.LV_NORMAL);
					Log.e("jj","isScroller="+isScroller);
				} else if ((y - startY) / 2 > headerHeight) {// 向下拉的时候。(y-startY)/2超过头布局高度时
					setHeadState(HeadStatus.LV_RELEASE_REFRESH);
				}
				break;

			case LV_RELEASE_REFRESH:
				setSelection(0);
				headerView.setPadding(0, (y - startY) / 2 - headerHeight, 0, 0);
				// Pulling back within the header height drops to the pull state with the arrow
				// rotating back; going above the start skips straight to normal.
				if (((y - startY) / 2 >= 0) && ((y - startY) / 2 <= headerHeight)) {

					arrowFlipPending = true;
					setHeadState(HeadStatus.LV_PULL_REFRESH);

				} else if ((y - startY) / 2 < 0) {
					setHeadState(HeadStatus.LV_NORMAL);
				}
				break;
			}
		}
	}

	/**
	 * 点击加载更多
	 */
	@Override
	public void onClick(View v) {
		Log.e("", "--------onClick-----------");
		Logger.log("ListViewRefreshMore", "onClick");
		// A click is ignored when there is no listener, or while the footer is loading or over.
		if ((refreshListener != null) && (footState == FootStatus.LV_NORMAL)) {
			setFootState(FootStatus.LV_LOADING);
			Log.e("", "onclick");
			refreshListener.onLoadMore();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Recorded so that drags start only when the first adapter position, the header, is
		// visible.
		this.firstVisibleItem = firstVisibleItem;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * 监听事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onActionDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			onActionMove(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			onActionUp(event);
			break;
		}

		// When isScroller is false the event is swallowed, so the list does not scroll while the
		// header is pushed back.
		return isScroller?super.onTouchEvent(event):true;
	}

	public void setOnRefreshListener(RefreshCallback refreshListener) {
		this.refreshListener = refreshListener;
	}
}
