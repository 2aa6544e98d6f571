/*
 * A fragment holding a height picker and a weight picker. Callers preset each picker with an int
 * and read the current values back as ints through the picker views that ButterKnife binds from
 * the fragment's layout.
 */
package com.brimevo.goalon.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.HeightSelectView;
import com.brimevo.goalon.widget.WeightSelectView;
import com.cyvirel.quick.ui.fragment.BaseFragment;

/**
 * 身高体重选择
 */

public class HeightWeightSelectFragment extends BaseFragment {

    @BindView(R.id.height_select_view)
    HeightSelectView mHeightSelectView;
    @BindView(R.id.weight_select_view)
    WeightSelectView mWeightSelectView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_height_weight_select;
    }

    @Override
    protected void initData(Intent argIntent) {
        super.initData(argIntent);
    }

    @Override
    protected void initView(View layoutView) {
        super.initView(layoutView);
    }

    public void selectHeight(int height) {
        // Every setter here passes false as the second argument to setSelectValue.
        mHeightSelectView.setSelectValue(height, false);
    }

    public void selectWeight(int weight) {
        mWeightSelectView.setSelectValue(weight, false);
    }

    public int getSelectedHeight() {
        // Reads the value from the view on each call rather than caching what selectHeight set, so
        // it reflects any change made in the picker.
        return mHeightSelectView.getSelectValue();
    }

    public int getSelectedWeight() {
        return mWeightSelectView.getSelectValue();
    }
}
