/*
 * Shows how load is split between the left and right foot, using two labels and a ClipDrawable
 * background whose visible part follows the right-hand share. init inflates the layout into this
 * view and starts the clip at half. setLeftPercent then updates both labels and the clip together,
 * or returns them to placeholder texts on null.
 */
package com.brimevo.goalon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.android.StringUtils;
import com.cyvirel.quick.ui.utils.ViewInjectionUtils;

/**
 * <p>Description : 左右脚负载</p>
 */
public class FootPrecentView extends LinearLayout {

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    ClipDrawable mClipDrawable;

    public FootPrecentView(Context context) {
        super(context);
        init();
    }

    public FootPrecentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FootPrecentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FootPrecentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @SuppressLint("WrongViewCast")
    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_foot_percent, this);
        ViewInjectionUtils.bind(rootView);
        // The iv_clip background must be a ClipDrawable, or this cast throws during construction.
        mClipDrawable = (ClipDrawable) findViewById(R.id.iv_clip).getBackground();
        // ClipDrawable levels run from 0 to 10000, so 5000 shows half of the background.
        mClipDrawable.setLevel(5000);
    }

    public void setLeftPercent(Integer leftPercent){
        // Null means there is no reading, shown as an even split with placeholder texts.
        if(leftPercent == null){
            mClipDrawable.setLevel(5000);
            mTvLeft.setText(ResourceUtils.getString(R.string.home_date_fragment_t5));
            mTvRight.setText(ResourceUtils.getString(R.string.home_date_fragment_t6));
        }else {
            // The right share is whatever is left of 100. For example, a left value of 35 gives
            // 65, so the right label's number 65 gets a 30dp size span and the clip level becomes
            // 6500.
            int right = 100 - leftPercent;
            String lHint = ResourceUtils.getString(R.string.home_date_fragment_t2,leftPercent) + "%";
            AbsoluteSizeSpan leftSizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(30f));
            mTvLeft.setText(StringUtils.getMatchKeyWord(lHint,String.valueOf(leftPercent),leftSizeSpan));
            String rHint = ResourceUtils.getString(R.string.home_date_fragment_t3,right) + "%";
            AbsoluteSizeSpan rightSizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(30f));
            mTvRight.setText(StringUtils.getMatchKeyWord(rHint,String.valueOf(right),rightSizeSpan));
            //背景是右边的背景
            mClipDrawable.setLevel(right * 100);
        }
    }
}
