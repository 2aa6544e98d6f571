/*
 * Adds a divider after each item of a LinearLayoutManager list and can leave out the one after the
 * item that is last in the adapter. Offsets come from the support class, except for that item,
 * which gets none. Drawing is left to the support class until setDivider supplies a drawable. From
 * then on this class draws that drawable itself at each child's trailing edge, following the
 * child's translation.
 */
package com.brimevo.goalon.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The support DividerItemDecoration for a LinearLayoutManager list, which can leave out the divider
 * after the last item.
 */
public class LLMDivider extends DividerItemDecoration {

    /**
     * Reused for every child in onDraw and filled by getDecoratedBoundsWithMargins.
     */
    private final Rect mBounds = new Rect();
    private int mOrientation;
    /**
     * Stays null until setDivider; only then does onDraw do its own drawing.
     */
    private Drawable mDivider;
    private boolean mEnableLastItemDivider = true;

    public LLMDivider(Context context, int orientation) {
        super(context, orientation);
        mOrientation = orientation;
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
        // Passing the drawable on as well keeps the support class's offsets sized to the same
        // drawable that is drawn here.
        setDrawable(divider);
    }

    public void setEnableLastItemDivider(boolean enable) {
        mEnableLastItemDivider = enable;
    }

    private boolean isLastItem(View view, RecyclerView parent) {
        // Compares adapter positions, not visible children. With 10 items, only position 9 counts
        // as last.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!mEnableLastItemDivider && isLastItem(view, parent)) {
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * Draws as the support class does (after each item, across the list), skipping the last item when
     * asked to.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Until setDivider is called, the support class draws a divider after every item, the last
        // one included.
        if (mDivider == null) {
            super.onDraw(c, parent, state);
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!mEnableLastItemDivider && isLastItem(child, parent)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == VERTICAL) {
                // The divider fills the last intrinsic-height pixels of the decorated bounds,
                // which is the space the offsets reserved. Adding translationY keeps it under an
                // item that is animating.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
