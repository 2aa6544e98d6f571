/*
 * ButterKnife binding for HeightWeightSelectFragment. The constructor finds both picker views in
 * the inflated layout and assigns them to the fragment's fields. findRequiredViewAsType fails,
 * naming the quoted field, if an id is missing or has the wrong type. unbind nulls both fields and
 * may be called only once.
 */
package com.brimevo.goalon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.HeightSelectView;
import com.brimevo.goalon.widget.WeightSelectView;

/**
 * The fragment fields are package-private so this class, in the same package, can assign them
 * directly.
 */
public class HeightWeightSelectFragment_ViewBinding implements Unbinder {

    private HeightWeightSelectFragment target;

    @UiThread
    public HeightWeightSelectFragment_ViewBinding(HeightWeightSelectFragment target, View source) {
        this.target = target;

        target.mHeightSelectView = Utils.findRequiredViewAsType(source, R.id.height_select_view, "field 'mHeightSelectView'", HeightSelectView.class);
        target.mWeightSelectView = Utils.findRequiredViewAsType(source, R.id.weight_select_view, "field 'mWeightSelectView'", WeightSelectView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeightWeightSelectFragment target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeightSelectView = null;
        target.mWeightSelectView = null;
    }
}
