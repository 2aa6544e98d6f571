/*
 * A RecyclerView whose wrap_content size can be capped by a maximum height and width, read from
 * attributes or set in code. onMeasure narrows only AT_MOST measure specs before passing them to
 * RecyclerView's own measuring. A maximum of 0 leaves that dimension uncapped.
 */
package com.brimevo.goalon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.brimevo.goalon.R;

/**
 * <p>Description : 最大值限制的RecyclerView</p>
 */
public class MaxRecyclerView extends RecyclerView {

    private int maxHeight;
    private int maxWidth;

    public MaxRecyclerView(Context context) {
        // Without attributes both maximums stay 0, so no cap applies until a setter is called.
        super(context);
    }

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MaxRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        if(attrs != null){
            TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.MaxRecyclerView);
            maxHeight = typeArray.getDimensionPixelSize(R.styleable.MaxRecyclerView_maxHeight, 0);
            maxWidth = typeArray.getDimensionPixelSize(R.styleable.MaxRecyclerView_maxWidth, 0);
            typeArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int expandHeightSpace = heightMeasureSpec;
        // Only AT_MOST (wrap_content) specs are capped. EXACTLY and UNSPECIFIED pass through
        // untouched. The bound is the smaller of the parent's size and the maximum.
        if(modeHeight == MeasureSpec.AT_MOST && maxHeight > 0){
            // For example, a maximum of 600 under a parent limit of 1000 gives AT_MOST 600, while
            // under a limit of 400 it stays AT_MOST 400.
            expandHeightSpace = MeasureSpec.makeMeasureSpec(Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec)),MeasureSpec.AT_MOST);
        }
        int expandWidthSpace = widthMeasureSpec;
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        if(modeWidth == MeasureSpec.AT_MOST && maxWidth > 0){
            expandWidthSpace = MeasureSpec.makeMeasureSpec(Math.min(maxWidth, MeasureSpec.getSize(widthMeasureSpec)),MeasureSpec.AT_MOST);
        }
        super.onMeasure(expandWidthSpace, expandHeightSpace);
    }

    /**
     * Neither setter requests a layout, so a new maximum takes effect at the next measure pass.
     * This setter returns the view for chaining.
     */
    public MaxRecyclerView setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
