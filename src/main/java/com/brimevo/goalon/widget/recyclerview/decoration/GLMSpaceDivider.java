package com.brimevo.goalon.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for a GridLayoutManager grid of single-span items: spacing at both edges and between
 * the items across the grid, and lineSpacing between its lines.
 */
public class GLMSpaceDivider extends RecyclerView.ItemDecoration {

    private int mOrientation;
    private int mSpanCount;
    private int mSpacing;
    private int mLineSpacing;

    /**
     * @param orientation the GridLayoutManager's: 1 (VERTICAL) has the spans in columns
     */
    public GLMSpaceDivider(int orientation, int spanCount, int spacing, int lineSpacing) {
        mOrientation = orientation;
        mSpanCount = spanCount;
        mSpacing = spacing;
        mLineSpacing = lineSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int span = position % mSpanCount;
        // Each item gives up the same share of the spanCount + 1 spacings.
        int start = mSpacing - span * mSpacing / mSpanCount;
        int end = (span + 1) * mSpacing / mSpanCount;
        int before = position < mSpanCount ? 0 : mLineSpacing;
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.set(start, before, end, 0);
        } else {
            outRect.set(before, start, 0, end);
        }
    }
}
