/*
 * A ListView whose header is pulled down to request a refresh and whose footer requests more data,
 * both through a LoadCallback. Pull handling in onTouchEvent runs only after setOnRefreshListener.
 * It records startY and isTracking for each gesture, steps headState among RELEASE_To_REFRESH,
 * PULL_To_REFRESH, DONE and LOADING, and calls updateHeaderState to redraw the header after each
 * change. Reaching LOADING on release calls onRefresh, and the header stays open until
 * onRefreshComplete returns it to DONE. Load-more fires from onScrollStateChanged when the footer
 * row is the last visible one, or through a LoadMoreClickListener on the footer tip text.
 */
package com.mimevel.client.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimevel.client.R;

import java.util.Date;

/**
 * 自定义的ListView，带下拉刷新的箭头动画和底部加载更多
 */
public class OrientListView extends ListView implements AbsListView.OnScrollListener {

	// 箭头旋转动画
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	// 头布局：
	private LinearLayout headerView;
	private LayoutInflater headerInflater;
	private ImageView headerArrowView; // 头布局里的ImageView框控件
	private ProgressBar headerProgressBar;
	private TextView headerTipsView;
	
	// 脚布局：
	private LinearLayout footerView;
	private LayoutInflater footerInflater;
	private TextView lastUpdateView; // 最后更新时间控件
	ProgressBar footerProgressBar;
	TextView footerTipsView;
	LoadCallback refreshListener;
	
	private int headerWidth;
	private int headerHeight;
	/**
	 * Index reported by onScroll; 0 means the header row is at the top, the only time a pull may
	 * begin.
	 */
	private int firstVisibleItem;
	private int startY;
	/**
	 * Holds one of the constants below; updateHeaderState applies it to the views, so each change
	 * here is followed by a call to it.
	 */
	private int headState;
	// 一些不同状态
	private static final int DONE = 3; // 完成
	private static final int LOADING = 2; // 加载
	/** 表示箭头方向 下拉刷新，包括最开始的下拉状态，和松开重新下拉状态 */
	private static final int PULL_To_REFRESH = 1;
	/** 松开刷新 */
	private static final int RELEASE_To_REFRESH = 0;
	/** 从松开刷新退回下拉刷新时，是否需要播放箭头转回的动画 */
	private boolean arrowFlipPending = false;
	/**
	 * Stays false until setOnRefreshListener is called. Until then, touches go straight to
	 * ListView with no pull handling.
	 */
	private boolean refreshEnabled;
	/**
	 * True from the moment a pull start is recorded until the next ACTION_UP.
	 */
	private boolean isTracking;


	
	public OrientListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 更新头布局视图
	 */
	private void updateHeaderState() {
		// Redraws the header for the current headState; LOADING and DONE also set the padding that
		// opens or hides it, while the pull states leave padding to onTouchEvent.
		switch (headState) {
		case RELEASE_To_REFRESH:
			headerArrowView.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.GONE);
			headerTipsView.setVisibility(View.VISIBLE);
			lastUpdateView.setVisibility(View.VISIBLE);
			headerArrowView.clearAnimation();
			headerArrowView.startAnimation(flipUpAnimation);//向上的动画
			headerTipsView.setText("松开刷新");
			Log.v("listview", "当前状态，松开刷新");
			break;
		// 下拉，包括两种情况，最开始的下拉，和松开重新下拉
		case PULL_To_REFRESH:
			headerProgressBar.setVisibility(View.GONE);
			headerTipsView.setVisibility(View.VISIBLE);
			lastUpdateView.setVisibility(View.VISIBLE);
			headerArrowView.clearAnimation();
			headerArrowView.setVisibility(View.VISIBLE);
			// 从松开刷新状态被拖回时，运行向下动画
			if (arrowFlipPending) {
				arrowFlipPending = false;
				headerArrowView.clearAnimation();
				headerArrowView.startAnimation(flipDownAnimation);//执行向下动画
				headerTipsView.setText("下拉刷新");
			} else {
				headerTipsView.setText("下拉刷新");
			}
			Log.v("listview", "当前状态，下拉刷新");
			break;
		case LOADING:
			headerView.setPadding(0, 0, 0, 0);//显示整个布局
			headerProgressBar.setVisibility(View.VISIBLE);
			headerArrowView.clearAnimation();
			headerArrowView.setVisibility(View.GONE);
			headerTipsView.setText("正在刷新...");
			lastUpdateView.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态,正在刷新...");
			break;
		case DONE:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);//隐藏整个头布局
			headerProgressBar.setVisibility(View.GONE);
			headerArrowView.clearAnimation();
			// Resetting the image after clearAnimation leaves the arrow in its original direction
			// for the next pull.
			headerArrowView.setImageResource(R.drawable.arrow);
			headerTipsView.setText("下拉刷新");
			lastUpdateView.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态，done");
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化头布局、动画和脚布局
	 */
	private void initView(Context context) {
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		// 加载头布局
		headerInflater = LayoutInflater.from(context);

		headerView = (LinearLayout) headerInflater.inflate(R.layout.head, null);
		headerArrowView = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		headerArrowView.setImageDrawable(context.getResources().getDrawable(
				R.drawable.arrow));
		headerArrowView.setMinimumWidth(70);
		headerArrowView.setMinimumHeight(50);
		headerProgressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		headerTipsView = (TextView) headerView
				.findViewById(R.id.head_tipsTextView);
		lastUpdateView = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);
		// Measured before being added so that headerHeight is available for the hiding padding
		// before any layout pass.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		headerView.setPadding(0, -1 * headerHeight, 0, 0); // 隐藏头布局
		headerView.invalidate();
		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);

		// 添加头布局，并且不能选中
		addHeaderView(headerView, null, false);
		
		// 设置滚动监听器，当前类已经实现了接口，在下面实现方法
		setOnScrollListener(this);
		// 箭头转向的动画
		// 参数一：开始角度
		// 参数二：终止角度
		// 参数三、四：x轴中心点的类型和位置
		// 参数五、六：y轴中心点的类型和位置
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// 匀速运动
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);//动画时长
		flipUpAnimation.setFillAfter(true);//动画结束后保持结束时的状态

		// 箭头转回的动画
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		// 初始为完成状态，设置监听器之前不启用下拉刷新
		headState = DONE;
		refreshEnabled = false;

		// 脚布局
		footerInflater=LayoutInflater.from(context);
		footerView = (LinearLayout) footerInflater.inflate(R.layout.foot, null);
		footerTipsView=(TextView) footerView.findViewById(R.id.foot_tipsTextView);
		footerProgressBar=(ProgressBar) footerView.findViewById(R.id.foot_progressBar);
		addFooterView(footerView);
		// Taps on the footer text go through a LoadMoreClickListener that is given this list.
		footerTipsView.setOnClickListener(new LoadMoreClickListener(this));
	}

	private void measureView(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED, so the width is unconstrained; the branch below
		// measures a fixed positive height exactly and any other height at its natural size.
		int width = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int height = layoutParams.height;
		int tempHeight;
		if (height > 0) {
			// MeasureSpec是View类的一个静态内部类
			// 作用：封装了父布局传给子布局的布局要求（规则）
			tempHeight = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			tempHeight = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		// 对view进行测量
		view.measure(width, tempHeight);
	}

	private void notifyRefresh() {

		if (refreshListener != null) {
			refreshListener.onRefresh();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// ---首行可见行的索引---
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so the last index is the footer row: load-more
		// fires when the footer is in view as the scroll state changes.
		if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
			if (refreshListener != null) {
				// ---已加载完毕或者正在加载时，不再加载---
				if (footerTipsView.getText().toString().equals("已加载完毕")||footerProgressBar.getVisibility()!=View.GONE) {
				} else {// 滚动到底部时显示进度条并加载更多
					// The visible progress bar serves as the in-progress flag and the finished
					// text as the end flag, so a load starts only when neither holds.
					footerProgressBar.setVisibility(View.VISIBLE);
					footerTipsView.setText("正在加载请稍等...");
					refreshListener.onLoadMore();

				}
			}		
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Until a listener is set, events go straight to ListView unchanged.
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 如果当前显示的第一个条目是头布局
				if (firstVisibleItem == 0 && !isTracking) {
					// 记录手指按下的位置
					isTracking = true;
					startY = (int) event.getY();
					Log.v("listview", "在down时候记录当前位置‘");
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// 记录手指当前的位置
				int moveY = (int) event.getY();
				// A move can also begin tracking when the list reaches the top during the gesture.
				if (!isTracking && firstVisibleItem == 0) {
					Log.v("listview", "在move时候记录下位置");
					isTracking = true;
					startY = moveY;
				}
				if (headState != LOADING && isTracking && headState != 4) {
					if (headState == RELEASE_To_REFRESH) {
						// 移动过程中列表可能滚动，保持在第一项
						setSelection(0);
						// 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
						if (((moveY - startY) / 3 < headerHeight)
								&& (moveY - startY) > 0) {
							// Travel is divided by 3: with headerHeight 60 and a travel of 150,
							// 150/3 = 50 < 60, so release drops back to pull.
							headState = PULL_To_REFRESH;
							updateHeaderState();
							Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
						}
						// 一下子推到顶了
						else if (moveY - startY <= 0) {
							headState = DONE;
							updateHeaderState();
							Log.v("listview", "由松开刷新状态转变到done状态");
						}
					}

					// These checks run in sequence on the updated state, so a single move can pass
					// from DONE to PULL and then set its padding.
					if (headState == PULL_To_REFRESH) {
						setSelection(0);
						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((moveY - startY) / 3 >= headerHeight) {
							// Release arms at travel/3 >= headerHeight, for example 180 px for a
							// 60 px header; arrowFlipPending is set here so a later retreat plays
							// the reverse flip.
							headState = RELEASE_To_REFRESH;
							arrowFlipPending = true;
							updateHeaderState();
							Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
						}
						// 上推到顶了
						else if (moveY - startY <= 0) {
							headState = DONE;
							updateHeaderState();
							Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
						}
					}

					// done状态下
					if (headState == DONE) {
						if (moveY - startY > 0) {
							headState = PULL_To_REFRESH;
							updateHeaderState();
						}
					}

					// 更新headView的paddingTop
					if (headState == PULL_To_REFRESH) {
						// Padding grows from -headerHeight by a third of the travel: a travel of
						// 90 with headerHeight 60 gives -30, so half the header shows.
						headerView
								.setPadding(0, -1 * headerHeight + (moveY - startY) / 3, 0,
										0);
					}

					// 更新headView的paddingTop
					if (headState == RELEASE_To_REFRESH) {
						// Same formula as the pull case, so the header keeps following the finger
						// past full exposure.
						headerView.setPadding(0, (moveY - startY) / 3 - headerHeight, 0, 0);
					}

				}
				break;
			case MotionEvent.ACTION_UP:
				// A release during LOADING leaves the header open; only the PULL and RELEASE
				// states change here.
				if(headState!=LOADING&&headState!=4){
				if (headState == PULL_To_REFRESH) {
					headState = DONE;
					updateHeaderState();
					Log.v("listview", "由下拉刷新状态，到done状态");
				}

				// Runs after the PULL check, which can only move to DONE, so at most one of the
				// two transitions happens.
				if (headState == RELEASE_To_REFRESH) {
					headState = LOADING;
					updateHeaderState();
					notifyRefresh();
					Log.v("listview", "由松开刷新状态，到done状态");
				}
				}
				// Tracking always ends on up, so the next gesture records a fresh startY.
				isTracking = false;
				// 复位后不再播放箭头转回的动画
				arrowFlipPending = false;
				break;
			}

		}
		// ListView still receives every event, so the list scrolls as usual alongside the header
		// handling.
		return super.onTouchEvent(event);
	}

	/**
	 * 需要更新最后更新日期
	 */
	public void setAdapter(BaseAdapter adapter) {
		// Only calls whose argument has the static type BaseAdapter choose this overload and stamp
		// the last-update text; other ListAdapter types reach ListView.setAdapter directly.
		lastUpdateView.setText("最近更新:" + new Date().toLocaleString());
		super.setAdapter(adapter);
	}

	/**
	 * Ends a refresh: the header hides and returns to DONE, so the next pull can start.
	 */
	public void onRefreshComplete() {
		headState = DONE;
		updateHeaderState();
	}

	public void setOnRefreshListener(LoadCallback listener) {
		refreshListener = listener;
		// Turns on pull handling in onTouchEvent; nothing in this class sets it back to false.
		refreshEnabled = true;
	}

}
