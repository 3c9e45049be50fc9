/*
 * Extends ListView with a hidden pull-down header that asks for a refresh, and a footer that asks
 * for more rows. Touches drive a state machine. A drag that starts with the first row at the top
 * reveals the header by a third of the finger travel. Releasing once the header is fully shown
 * enters REFRESH_LOADING and calls onRefresh. Each scroll state change runs checkLoadMore, which
 * shows the footer only for short lists and calls onLoadMore when the footer row comes into view.
 * The caller ends each cycle with stopRefresh or stopLoadMore, which clear the state that blocks a
 * repeat.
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

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * State codes. The header starts and ends in DONE, and handleActionMove and handleActionUp
	 * ignore the touch while state is REFRESH_LOADING or LOAD_LOADING.
	 */
	private static final int DONE = 3;// 完成，恢复
	private static final int RELEASE = 0;// 松开准备刷新
	private static final int PULL_REFRESH = 1;// 下拉刷新
	private static final int REFRESH_LOADING = 2;// 正在刷新
	private static final int LOAD_LOADING = 4;
	/**
	 * Last first-visible position reported by onScroll; a pull starts only while it is 0, the
	 * header row.
	 */
	private int firstVisibleItem;
	/**
	 * Finger Y where the pull began; every header offset is measured from it.
	 */
	private int startY;
	/**
	 * Stays true from the first recorded touch until the finger lifts, so startY is not moved
	 * mid-drag.
	 */
	private boolean isRecorded;
	private int state;
	/**
	 * Gates all pull handling in onTouchEvent; it is false until a listener is set, and false
	 * again during a fling.
	 */
	private boolean isScrollable;

	private RotateAnimation upAnimation;
	private RotateAnimation downAnimation;

	private LinearLayout footLinearLayout;
	private LinearLayout headView;// 下拉头部
	private TextView headTipsTextView;
	private TextView lastUpdateTextView;
	private ImageView arrowImageView;
	private ProgressBar headProgressBar;
	private LayoutInflater inflater;

	private LinearLayout footView;
	private ProgressBar footProgressBar;
	private View footLinear;

	/**
	 * Set on entering RELEASE, so that falling back to PULL_REFRESH plays the down rotation once.
	 */
	private boolean isBack;
	private RefreshListener refreshListener;

	/**
	 * Blocks another onLoadMore until stopLoadMore runs or the count reaches 10.
	 */
	private boolean isLoading;

	private boolean isTouchEnabled;

	/**
	 * Measured header height; a top padding of minus this value hides the header completely.
	 */
	private int headContentHeight;// 头部高度

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.isLoading = false;
		this.isTouchEnabled = true;
		init(context);
	}

	private void init(Context context) {
		// header
		this.inflater = LayoutInflater.from(context);
		this.headView = (LinearLayout) this.inflater.inflate(R.layout.head,
				null);

		this.arrowImageView = (ImageView) this.headView
				.findViewById(R.id.head_arrowImageView);
		this.arrowImageView.setMinimumWidth(70);
		this.arrowImageView.setMinimumHeight(50);
		this.headProgressBar = (ProgressBar) this.headView
				.findViewById(R.id.head_progressBar);
		this.headTipsTextView = (TextView) this.headView
				.findViewById(R.id.head_tipsTextView);

		// The header is not attached yet, so it is measured by hand to learn its height before
		// hiding it.
		measureView(this.headView);

		this.headContentHeight = this.headView.getMeasuredHeight();

		this.headView.setPadding(0, -1 * this.headContentHeight, 0, 0);
		this.headView.invalidate();

		// Added as a non-selectable header row with no data, so it sits at position 0 of the list.
		this.addHeaderView(this.headView, null, false);
		// The list listens to its own scrolls to track firstVisibleItem and to drive
		// checkLoadMore.
		this.setOnScrollListener(this);

		// Up turns the arrow 180 degrees about its centre in 250 ms and down turns it back in 200
		// ms; fillAfter holds the end pose between state changes.
		this.upAnimation = new RotateAnimation(0.0F, -180.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		this.upAnimation.setInterpolator(new LinearInterpolator());
		this.upAnimation.setDuration(250L);
		this.upAnimation.setFillAfter(true);

		this.downAnimation = new RotateAnimation(-180.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		this.downAnimation.setInterpolator(new LinearInterpolator());
		this.downAnimation.setDuration(200L);
		this.downAnimation.setFillAfter(true);

		this.state = DONE;
		this.isScrollable = false;

		// footer
		this.footView = (LinearLayout) this.inflater.inflate(R.layout.footer,
				null);

		this.footLinear = this.footView.findViewById(R.id.footer_linear);
		this.footLinearLayout = (LinearLayout) this.footView
				.findViewById(R.id.footer_linearlayout);
		this.footProgressBar = (ProgressBar) this.footView
				.findViewById(R.id.footer_progressBar);

		// Unlike the header, the footer gets no negative padding; checkLoadMore decides whether it
		// is visible.
		measureView(this.footView);

		this.footView.invalidate();
		this.addFooterView(this.footView, null, false);
	}

	/**
	 * Measures a detached view. Width uses getChildMeasureSpec with a zero size spec. Height is
	 * EXACTLY when the layout params give a positive height, else UNSPECIFIED so the view takes
	 * its content height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null)
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);

		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Setting a listener also turns on pull handling, which init leaves off.
	 */
	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		this.isScrollable = true;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * Touch-scroll and idle enable the pull; a fling disables it until the next of those. Every
	 * change rechecks the footer.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrollable = true;
			checkLoadMore(view);
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			isScrollable = true;
			checkLoadMore(view);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			isScrollable = false;
			checkLoadMore(view);
			break;
		}
	}

	/**
	 * getCount includes the header and footer rows. So 8 data rows give 10 and hide the footer,
	 * while 7 give 9 and show it.
	 */
	private void checkLoadMore(AbsListView view) {
		int count = view.getCount();
		// 少于10条时显示底部，滑到底时加载更多
		if (count >= 10) {
			setFooterVisible(false, false);
			isLoading = false;
		} else {
			setFooterVisible(true, true);
			// The last visible position equals count - 1 only when the footer row is on screen.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (footLinear.getVisibility() == View.VISIBLE && !isLoading) {// 不处于正在加载状态
					if (this.refreshListener != null) {
						// Set before the call, so a scroll event during onLoadMore cannot request
						// a second load.
						isLoading = true;
						this.refreshListener.onLoadMore();
					}
				}
			}
		}

	}

	/**
	 * Without pull handling the event goes straight to ListView. Otherwise the pull logic runs
	 * first and ListView still gets every event, so normal scrolling continues beside the header
	 * stretch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Log.e("RefreshListView", "----------onTouchEvent-----------");

		if (!this.isScrollable) {
			isTouchEnabled = false;
			return super.onTouchEvent(event);
		} else {
			isTouchEnabled = true;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A down counts as the pull start only with the header row at the top; otherwise
				// handleActionMove may start it later.
				if (this.firstVisibleItem == 0) {
					if (!this.isRecorded) {
						this.isRecorded = true;
						this.startY = (int) event.getY();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				handleActionUp();
				break;
			case MotionEvent.ACTION_MOVE:
				handleActionMove(event);
				break;
			}
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Worked example with headContentHeight 60: a 90 px drag gives padding -60 + 30 = -30, so half
	 * the header shows. At 180 px, 180 / 3 = 60 reaches the height, state becomes RELEASE and
	 * padding is 0.
	 */
	private void handleActionMove(MotionEvent event) {
		int moveY = (int) event.getY();
		// A drag that reaches the top after the down starts the pull here, taking the current Y as
		// startY.
		if (!(this.isRecorded || this.firstVisibleItem != 0)) {
			this.isRecorded = true;
			this.startY = moveY;
		}

		if ((this.state != REFRESH_LOADING) && (this.isRecorded)
				&& (this.state != LOAD_LOADING)) {
			switch (this.state) {
			case PULL_REFRESH:
				// Keeps the header row pinned at the top while its padding grows.
				setSelection(0);

				if ((moveY - this.startY) / 3 >= this.headContentHeight) {
					this.state = RELEASE;
					this.isBack = true;
					updateHeaderView();
				} else if (moveY - this.startY <= 0) {
					this.state = DONE;
					updateHeaderView();
				}
				this.headView.setPadding(0,
						-1 * this.headContentHeight + (moveY - this.startY) / 3,
						0, 0);

				break;

			case RELEASE:
				setSelection(0);

				// Dropping back under the threshold while still pulled down returns to
				// PULL_REFRESH; moving to or above startY ends the pull.
				if (((moveY - this.startY) / 3 < this.headContentHeight)
						&& (moveY - this.startY > 0)) {
					this.state = PULL_REFRESH;
					updateHeaderView();
				} else if (moveY - this.startY <= 0) {
					this.state = DONE;
					updateHeaderView();
				}

				this.headView.setPadding(0,
						-1 * this.headContentHeight + (moveY - this.startY) / 3,
						0, 0);

				break;

			case DONE:
				// The first downward move only switches to PULL_REFRESH; the header padding starts
				// following on the next move.
				if (moveY - this.startY > 0) {
					this.state = PULL_REFRESH;
					updateHeaderView();
				}
				break;
			}

		}
	}

	/**
	 * ACTION_CANCEL is treated like a lift. Letting go in PULL_REFRESH hides the header; letting
	 * go in RELEASE pins it open and calls onRefresh. The flags clear in every state, so the next
	 * gesture records a fresh startY.
	 */
	private void handleActionUp() {
		if ((this.state != REFRESH_LOADING) && (this.state != LOAD_LOADING)) {
			switch (this.state) {
			case PULL_REFRESH:
				this.state = DONE;
				updateHeaderView();
				break;

			case RELEASE:
				this.state = REFRESH_LOADING;
				updateHeaderView();
				notifyRefresh();
				break;
			}
		}

		this.isRecorded = false;
		this.isBack = false;
	}

	/**
	 * Only REFRESH_LOADING and DONE set the header padding; in the drag states handleActionMove
	 * sets it right after this call.
	 */
	private void updateHeaderView() {
		switch (this.state) {
		case RELEASE:
			this.arrowImageView.setVisibility(View.VISIBLE);
			this.headProgressBar.setVisibility(View.GONE);
			this.headTipsTextView.setVisibility(View.VISIBLE);
			if (this.lastUpdateTextView != null)
				this.lastUpdateTextView.setVisibility(View.VISIBLE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.startAnimation(this.upAnimation);
			this.headTipsTextView.setText(R.string.release_refresh);
			break;

		case PULL_REFRESH:
			this.headProgressBar.setVisibility(View.GONE);
			this.headTipsTextView.setVisibility(View.VISIBLE);
			if (this.lastUpdateTextView != null)
				this.lastUpdateTextView.setVisibility(View.VISIBLE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setVisibility(View.VISIBLE);
			// isBack means the arrow was turned up in RELEASE, so here it rotates back down.
			if (this.isBack) {
				this.isBack = false;
				this.arrowImageView.clearAnimation();
				this.arrowImageView.startAnimation(this.downAnimation);
				this.headTipsTextView.setText(R.string.drop_down);
			} else {
				this.headTipsTextView.setText(R.string.drop_down);
			}
			break;

		case REFRESH_LOADING:
			this.headView.setPadding(0, 0, 0, 0);
			this.headProgressBar.setVisibility(View.VISIBLE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setVisibility(View.GONE);
			this.headTipsTextView.setText(R.string.refreshing);
			if (this.lastUpdateTextView != null)
				this.lastUpdateTextView.setVisibility(View.VISIBLE);
			break;
		case DONE:
			this.headView.setPadding(0, -1 * this.headContentHeight, 0, 0);
			this.headProgressBar.setVisibility(View.GONE);
			// clearAnimation drops the held rotation before the arrow image is reset.
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setImageResource(R.drawable.z_arrow_down);
			this.headTipsTextView.setText(R.string.drop_down);
			if (this.lastUpdateTextView != null)
				this.lastUpdateTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void notifyRefresh() {
		if (this.refreshListener != null)
			this.refreshListener.onRefresh();
	}

	/**
	 * Ends a refresh: the header hides and returns to DONE, so the next pull can start.
	 */
	public void stopRefresh() {
		this.state = DONE;
		updateHeaderView();
	}

	/**
	 * Ends a load, so the next scroll to the last row asks again. With more false the footer
	 * spinner hides.
	 */
	public void stopLoadMore(boolean more) {
		this.isLoading = false;
		setFooterVisible(true, more);
	}

	/**
	 * With show false, all three footer views are hidden; with show true, more decides whether the
	 * spinner shows. stopLoadMore shows the footer even for long lists, and the next scroll state
	 * change hides it again once the count is 10 or more.
	 */
	public void setFooterVisible(boolean show, boolean more) {
		if (this.footView != null) {
			if (show) {
				this.footLinear.setVisibility(View.VISIBLE);
				this.footLinearLayout.setVisibility(View.VISIBLE);
				if (this.footProgressBar != null) {
					if (more) {
						this.footProgressBar.setVisibility(View.VISIBLE);
					} else {
						this.footProgressBar.setVisibility(View.GONE);
					}
				}
			} else {
				this.footLinear.setVisibility(View.GONE);
				this.footProgressBar.setVisibility(View.GONE);
				this.footLinearLayout.setVisibility(View.GONE);
			}
		}
	}
}
