/*
 * Binds the fragment's four view fields to views found in the inflated layout when it is
 * constructed. unbind nulls those fields again. The target reference is held only between the two
 * calls.
 */
package com.brimevo.goalon.debug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.github.rubensousa.floatingtoolbar.FloatingToolbar;

public class WatchInfoFragment_ViewBinding implements Unbinder {
    private WatchInfoFragment target;

    @UiThread
    public WatchInfoFragment_ViewBinding(WatchInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'mTvContent'", TextView.class);
        target.mFabBtn = Utils.findRequiredViewAsType(source, R.id.fab_btn, "field 'mFabBtn'", FloatingActionButton.class);
        target.mFloatingToolbar = Utils.findRequiredViewAsType(source, R.id.floatingToolbar, "field 'mFloatingToolbar'", FloatingToolbar.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchInfoFragment target = this.target;
        // unbind works once; a second call fails here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mFabBtn = null;
        target.mFloatingToolbar = null;
        target.mScrollView = null;
    }
}
