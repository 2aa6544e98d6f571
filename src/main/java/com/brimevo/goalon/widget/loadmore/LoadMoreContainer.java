package com.brimevo.goalon.widget.loadmore;

/**
 * A view that asks for the next page when its list is scrolled to the end.
 */
public interface LoadMoreContainer {
}
