package com.cyvirel.quick.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data list by reference and the item click listener. Subclasses supply the
 * RecyclerView.Adapter that shows them.
 */
public abstract class BaseAdapter<D> {

    public interface OnItemClickListener {
        /**
         * position is the adapter position, the one getItem takes.
         */
        void onItemClick(View view, int position);
    }

    protected Context mContext;
    protected List<D> mDataSource;
    protected OnItemClickListener mOnItemClickListener;

    public BaseAdapter(Context context, List<D> dataSource) {
        mContext = context;
        mDataSource = dataSource;
    }

    public abstract RecyclerView.Adapter getRecyclerAdapter();

    /**
     * Rows before the data rows, such as header views.
     */
    protected int getHeaderCount() {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void notifyDataSetChanged() {
        getRecyclerAdapter().notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself (null allowed) and refreshes.
     */
    public void setDataSource(List<D> dataSource) {
        mDataSource = dataSource;
        notifyDataSetChanged();
    }

    /**
     * The live list, or null.
     */
    public List<D> getDataSource() {
        return mDataSource;
    }

    /**
     * Appends to the data and refreshes. A null list adds nothing.
     */
    public void addAll(List<D> data) {
        if (data == null) {
            return;
        }
        if (mDataSource == null) {
            mDataSource = new ArrayList<>();
        }
        mDataSource.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Data items only, without header views.
     */
    public int getCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    /**
     * The item at an adapter position, or null where there is none (a header view, or out of range).
     */
    public D getItem(int position) {
        int index = position - getHeaderCount();
        if (index < 0 || index >= getCount()) {
            return null;
        }
        return mDataSource.get(index);
    }
}
