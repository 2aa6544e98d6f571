package com.brimevo.goalon.widget.loadmore;

public interface LoadMoreEventListener {

    /**
     * Requests the next page; the result is reported back with loadMoreFinish.
     */
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
