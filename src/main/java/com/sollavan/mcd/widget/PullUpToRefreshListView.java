package com.sollavan.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sollavan.mcd2.zhsz.R;

/**
 * A list that asks its listener for more rows when it is scrolled to its end, showing a loading
 * footer until onRefreshComplete; after onAllRefreshComplete the footer goes and nothing more is
 * asked.
 */
public class PullUpToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener listener;
	private final View footer;
	private final TextView footerText;
	private final View footerProgress;
	private boolean refreshing;
	private boolean allLoaded;
	private boolean scrolling;

	public PullUpToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, this, false);
		footerText = (TextView) footer.findViewById(R.id.pull_to_refresh_text);
		footerProgress = footer.findViewById(R.id.pull_to_refresh_progress);
		addFooterView(footer, null, false);
		super.setOnScrollListener(this);
		showIdle();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
		if (scrolling && !refreshing && !allLoaded && listener != null && visibleCount > 0
				&& firstVisible + visibleCount >= totalCount) {
			refreshing = true;
			footerText.setText(R.string.pull_to_refresh_Loading_label);
			footerProgress.setVisibility(View.VISIBLE);
			listener.onRefresh();
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		scrolling = scrollState != SCROLL_STATE_IDLE;
		// rows that do not fill the list do not scroll under a drag: its start asks as well
		onScroll(view, getFirstVisiblePosition(), getChildCount(), getCount());
	}

	/** The rows asked for have arrived. */
	public void onRefreshComplete() {
		refreshing = false;
		showIdle();
		// the rows arrived in the adapter's list: the list has to hear of them before its next layout
		ListAdapter adapter = getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() : getAdapter();
		if (adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}

	/** Every page has arrived: no more is asked for. */
	public void onAllRefreshComplete() {
		refreshing = false;
		allLoaded = true;
		removeFooterView(footer);
	}

	private void showIdle() {
		footerText.setText(R.string.pull_to_refresh_pull_label);
		footerProgress.setVisibility(View.GONE);
	}
}
