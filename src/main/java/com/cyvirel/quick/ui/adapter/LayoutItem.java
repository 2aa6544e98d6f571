package com.cyvirel.quick.ui.adapter;

import android.view.View;

/**
 * One row type of a SingleAdapter: its layout, its view holder and how data is bound to it.
 */
public interface LayoutItem<D, VH extends ViewHolder> {

    /**
     * itemView is inflated with its parent, so its layout params are already set.
     */
    VH createViewHolder(View itemView, int viewType);

    void bindItemData2ViewHolder(VH holder, D data);

    int getLayoutId(int viewType);

    /**
     * The view type of the rows this item claims.
     */
    int declareItemType();

    /**
     * True when this item claims data. A single appended item is used even when it claims nothing.
     */
    boolean isDeclareItemType(D data);

    Class<D> getDataClass();
}
