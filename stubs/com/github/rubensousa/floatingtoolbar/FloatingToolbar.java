/*
 * Shows and hides by switching visibility at once, with none of the library's morph animation from
 * the attached FAB; the FAB is hidden or shown alongside.
 */
package com.github.rubensousa.floatingtoolbar;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Stand-in for com.github.rubensousa.floatingtoolbar.FloatingToolbar, which no registry serves: a bar of
 * one button per menu item, hidden until show() (or a tap on the attached FAB, which hides meanwhile).
 * A tap on an item hides the bar and goes to the click listener; a scroll of the attached list hides it.
 */
public class FloatingToolbar extends LinearLayout {

    private FloatingActionButton mFab;
    private ItemClickListener mClickListener;

    public FloatingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setVisibility(INVISIBLE);
    }

    public void setMenu(Menu menu) {
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            ImageButton button = new ImageButton(getContext());
            button.setImageDrawable(item.getIcon());
            button.setContentDescription(item.getTitle());
            button.setBackground(null);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    if (mClickListener != null) mClickListener.onItemClick(item);
                }
            });
            button.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mClickListener != null) mClickListener.onItemLongClick(item);
                    return true;
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void attachFab(FloatingActionButton fab) {
        mFab = fab;
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isShowing()) hide();
            }
        });
    }

    public void setClickListener(ItemClickListener listener) {
        mClickListener = listener;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        if (mFab != null) mFab.hide();
    }

    public void hide() {
        setVisibility(INVISIBLE);
        if (mFab != null) mFab.show();
    }

    public interface ItemClickListener {
        void onItemClick(MenuItem item);

        void onItemLongClick(MenuItem item);
    }
}
