package com.brimevo.goalon.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The centred "nothing here" tip shown in place of an empty list; its text and icon come from the
 * layout. Screens only show and hide it.
 */
public class EmptyTipView extends AppCompatTextView {

    public EmptyTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
