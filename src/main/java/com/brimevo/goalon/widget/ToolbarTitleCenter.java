package com.brimevo.goalon.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A Toolbar whose title (app:title or setTitle, in app:titleTextColor) is shown centred in the bar
 * instead of after the navigation icon.
 */
public class ToolbarTitleCenter extends Toolbar {

    // Created on first use: Toolbar's constructor already sets the title and its colour.
    private TextView mTitleView;

    public ToolbarTitleCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView getTitleView() {
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setSingleLine();
            mTitleView.setTextAppearance(getContext(), android.support.v7.appcompat.R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
            addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return mTitleView;
    }

    @Override
    public void setTitle(CharSequence title) {
        getTitleView().setText(title);
    }

    @Override
    public CharSequence getTitle() {
        return getTitleView().getText();
    }

    @Override
    public void setTitleTextColor(int color) {
        getTitleView().setTextColor(color);
    }
}
