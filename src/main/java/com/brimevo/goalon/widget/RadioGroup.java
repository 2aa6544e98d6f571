/*
 * Keeps at most one RadioButton checked among every RadioButton found beneath this layout, holding
 * the checked id in mCheckedId. Buttons are registered as their enclosing views are added, and
 * each gets the shared mChildListener. Whenever this class itself flips a button, it does so with
 * mProtectFromCheckedChange set. Every change, from a click or from check(), reports through
 * setCheckedId.
 */
package com.brimevo.goalon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group like android.widget.RadioGroup that also takes in RadioButtons nested inside other
 * layouts. Any id is a button id, 0 included; only -1 means "none checked". check() before
 * setOnCheckedChangeListener reports nothing.
 */
public class RadioGroup extends LinearLayout {

    private int mCheckedId = -1;
    /**
     * True only while this class calls setChecked itself, so mChildListener ignores the callbacks
     * that causes.
     */
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the previous button below calls back here too.
            if (mProtectFromCheckedChange) return;
            mProtectFromCheckedChange = true;
            if (mCheckedId != -1) setCheckedStateForView(mCheckedId, false);
            mProtectFromCheckedChange = false;
            setCheckedId(buttonView.getId());
        }
    };

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Buttons are found only when the view holding them is added here. A RadioButton later added
     * inside an already-added nested layout is never tracked.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        trackRadioButtons(child);
    }

    private void trackRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // A generated id lets findViewById reach the button later and never equals -1.
            if (button.getId() == View.NO_ID) button.setId(View.generateViewId());
            // A button that arrives already checked takes over from the previous one. With two
            // checked buttons in the layout, the last one added stays checked.
            if (button.isChecked()) {
                mProtectFromCheckedChange = true;
                if (mCheckedId != -1) setCheckedStateForView(mCheckedId, false);
                mProtectFromCheckedChange = false;
                setCheckedId(button.getId());
            }
            button.setOnCheckedChangeListener(mChildListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                trackRadioButtons(group.getChildAt(i));
            }
        }
    }

    public void check(int id) {
        // Checking the current id again does nothing, but check(-1) always runs and reports -1,
        // even when nothing was checked.
        if (id != -1 && id == mCheckedId) return;
        if (mCheckedId != -1) setCheckedStateForView(mCheckedId, false);
        if (id != -1) setCheckedStateForView(id, true);
        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, nested layouts included. A missing id or a view
        // that is not a RadioButton is skipped, and check still records the id.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            mProtectFromCheckedChange = true;
            ((RadioButton) checkedView).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }
}
