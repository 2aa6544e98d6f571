package com.cyvirel.quick.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a data list through appended LayoutItems, after optional header views. It is not itself a
 * RecyclerView.Adapter: getRecyclerAdapter returns the one to set on the RecyclerView.
 */
public class SingleAdapter<D> extends BaseAdapter<D> {
    /**
     * Header view types are HEADER_TYPE + index; item types are the index in mLayoutItems.
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;

    private List<LayoutItem<D, ? extends ViewHolder>> mLayoutItems = new ArrayList<>();
    private List<View> mHeaderViews = new ArrayList<>();
    private InnerAdapter mInnerAdapter = new InnerAdapter();

    public SingleAdapter(Context context) {
        this(context, null);
    }

    public SingleAdapter(Context context, List<D> dataSource) {
        super(context, dataSource);
    }

    /**
     * Generic in its own data type, so new SingleAdapter<>(context, null).append(item) takes its
     * data type from the item.
     */
    @SuppressWarnings("unchecked")
    public <T> SingleAdapter<T> append(LayoutItem<T, ? extends ViewHolder> layoutItem) {
        SingleAdapter<T> adapter = (SingleAdapter<T>) (SingleAdapter) this;
        adapter.mLayoutItems.add(layoutItem);
        return adapter;
    }

    @Override
    public RecyclerView.Adapter getRecyclerAdapter() {
        return mInnerAdapter;
    }

    @Override
    protected int getHeaderCount() {
        return mHeaderViews.size();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        if (mHeaderViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    /**
     * The index of the first item that claims data, else 0 (the first appended item).
     */
    private int findLayoutItemIndex(D data) {
        for (int i = 0; i < mLayoutItems.size(); i++) {
            if (mLayoutItems.get(i).isDeclareItemType(data)) {
                return i;
            }
        }
        return 0;
    }

    private class InnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return getHeaderCount() + getCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < getHeaderCount()) {
                return HEADER_TYPE + position;
            }
            return findLayoutItemIndex(getItem(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType < 0) {
                View header = mHeaderViews.get(viewType - HEADER_TYPE);
                // A header may come back after removeHeaderView, still inside the old RecyclerView.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new RecyclerView.ViewHolder(header) {
                };
            }
            LayoutItem<D, ? extends ViewHolder> layoutItem = mLayoutItems.get(viewType);
            int itemType = layoutItem.declareItemType();
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(layoutItem.getLayoutId(itemType), parent, false);
            final ViewHolder holder = layoutItem.createViewHolder(itemView, itemType);
            // A row whose item set its own click listener on the root keeps it.
            if (!holder.itemView.hasOnClickListeners()) holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position < getHeaderCount()) {
                return;
            }
            D data = getItem(position);
            LayoutItem<D, ViewHolder> layoutItem = (LayoutItem<D, ViewHolder>) mLayoutItems.get(findLayoutItemIndex(data));
            layoutItem.bindItemData2ViewHolder((ViewHolder) holder, data);
        }
    }
}
