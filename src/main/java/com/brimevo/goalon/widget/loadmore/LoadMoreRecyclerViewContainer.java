package com.brimevo.goalon.widget.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvirel.quick.ui.adapter.SingleAdapter;

/**
 * Wraps the RecyclerView of a paged list (its first child). Reaching the end of a non-empty list asks
 * the listener for the next page while loadMoreFinish last said there is more; one request at a time.
 * The default footer under the list shows a spinner while a page loads and, once there is no more, the
 * tip message if setTipsNoMore(true).
 */
public class LoadMoreRecyclerViewContainer extends LinearLayout implements LoadMoreContainer {

    private RecyclerView mRecyclerView;
    private SingleAdapter<?> mAdapter;
    private LoadMoreEventListener mEventListener;
    private View mFooterView;
    private ProgressBar mFooterProgress;
    private TextView mFooterTip;
    private boolean mTipsNoMore;
    private boolean mHasMore;
    private boolean mLoading;

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (RecyclerView) getChildAt(0);
        // The list takes the height the footer leaves.
        mRecyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    onReachBottom();
                }
            }
        });
    }

    public void useDefaultDecorateFooterView() {
        LinearLayout footer = new LinearLayout(getContext());
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        mFooterProgress = new ProgressBar(getContext());
        mFooterProgress.setIndeterminate(true);
        footer.addView(mFooterProgress, new LayoutParams(padding * 2, padding * 2));
        mFooterTip = new TextView(getContext());
        footer.addView(mFooterTip);
        mFooterView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    public void setEventListener(LoadMoreEventListener listener) {
        mEventListener = listener;
    }

    public void setAdapter(SingleAdapter<?> adapter) {
        mAdapter = adapter;
    }

    public void setTipsNoMore(boolean tipsNoMore) {
        mTipsNoMore = tipsNoMore;
        updateFooter();
    }

    public void setTipMessage(String message) {
        if (mFooterTip != null) {
            mFooterTip.setText(message);
        }
    }

    /**
     * Ends the current page request.
     */
    public void loadMoreFinish(boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
        updateFooter();
    }

    /**
     * Asks for the next page, unless there is none, one is loading, or the list is empty.
     */
    public void onReachBottom() {
        if (!mHasMore || mLoading || mEventListener == null || (mAdapter != null && mAdapter.getCount() == 0)) {
            return;
        }
        mLoading = true;
        updateFooter();
        mEventListener.onLoadMore(this);
    }

    private void updateFooter() {
        if (mFooterView == null) {
            return;
        }
        boolean tip = !mHasMore && mTipsNoMore;
        mFooterProgress.setVisibility(mLoading ? VISIBLE : GONE);
        mFooterTip.setVisibility(tip && !mLoading ? VISIBLE : GONE);
        mFooterView.setVisibility(mLoading || tip ? VISIBLE : GONE);
    }
}
