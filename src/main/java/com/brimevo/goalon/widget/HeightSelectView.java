/*
 * Vertical ruler for picking a whole-number value between a minimum and a maximum, shown with a
 * "cm" suffix. The pixel offset mScrollY is the single position state: offset 0 puts mMinValue on
 * the centred indicator line, and each value step adds mUnitHeight pixels. Every movement (drag,
 * fling, snap or setSelectValue) is started on mScroller. computeScroll copies the scroller's
 * position into mScrollY and mSelectValue on each frame, and onDraw draws ticks, the indicator and
 * labels from those two fields. When a gesture ends, the offset is snapped onto the nearest tick.
 */
package com.brimevo.goalon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.brimevo.goalon.R;

import java.text.DecimalFormat;

public class HeightSelectView extends View {

    /**
     * 指示线
     */
    private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 文字Paint
     */
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 指示线高度
     */
    private float mIndicatorLineLength;
    /**
     * 整十/长刻度高度
     */
    private float mSectionLineLength;
    /**
     * 整五/中刻度高度
     */
    private float mHalfSectionLineLength;
    /**
     * 短刻度高度
     */
    private float mUnitLineLength;
    private float mLineWidth;
    /**
     * 指示线宽度
     */
    private float mIndicatorLineWidth;

    /**
     * 指示线颜色
     */
    private int mLineColor = Color.parseColor("#253F84");

    /**
     * 指示器文字大小
     */
    private float mIndicatorTextSize;
    /**
     * 整十的文字大小
     */
    private float mSectionTextSize;
    /**
     * 指示器文字颜色
     */
    private int mIndicatorTextColor = Color.parseColor("#253F84");

    /**
     * 指示器文字到 x 坐标
     */
    private int mTextGuideLineX;

    /**
     * 指示器文字到 x 坐标右边间距
     */
    private float mTextMargin;

    /**
     * 单位刻度高度
     */
    private float mUnitHeight;

    /**
     * 选择范围，最小值
     */
    private int mMinValue = 0;
    /**
     * 选择范围，最大值
     */
    private int mMaxValue = 250;
    /**
     * 当前选择
     */
    private int mSelectValue = mMinValue;

    /**
     * 数字格式化
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("0");

    private Scroller mScroller;
    private int mMinVelocity;
    private float mMinDistance;

    /**
     * 触碰 fling 操作，速度递减因子
     */
    private float mFlingFactor = 0.1f;

    /**
     * 滑动内容偏移量
     */
    private int mScrollY;

    /**
     * 滑动停止后是否加入一个 snap to value 操作
     */
    private boolean mPendingSnap;

    private GestureDetector mGestureDetector;

    public HeightSelectView(Context context) {
        this(context, null);
    }

    public HeightSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, createGestureListener());
        // With long press off, a finger held still does not stop the detector from reporting later
        // scrolls.
        mGestureDetector.setIsLongpressEnabled(false);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinVelocity = vc.getScaledMinimumFlingVelocity();
        mMinDistance = vc.getScaledOverflingDistance();
        mScroller = new Scroller(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HeightSelectView);

        mIndicatorLineLength = typedArray.getDimension(R.styleable.HeightSelectView_indicatorLineLength,
                dip2px(30));

        mSectionLineLength = typedArray.getDimension(R.styleable.HeightSelectView_sectionLineLength,
                dip2px(23));

        mHalfSectionLineLength = typedArray.getDimension(R.styleable.HeightSelectView_halfSectionLineLength,
                dip2px(23));

        mUnitLineLength = typedArray.getDimension(R.styleable.HeightSelectView_unitLineLength,
                dip2px(18));
        mUnitHeight = typedArray.getDimension(R.styleable.HeightSelectView_unitHeight,
                dip2px(8));

        mLineWidth = typedArray.getDimension(R.styleable.HeightSelectView_lineWidth,
                dip2px(1));

        mIndicatorLineWidth = typedArray.getDimension(R.styleable.HeightSelectView_indicatorLineWidth,
                dip2px(2));

        mIndicatorTextSize = typedArray.getDimension(R.styleable.HeightSelectView_indicatorTextSize,
                dip2px(16));

        mSectionTextSize = typedArray.getDimension(R.styleable.HeightSelectView_sectionTextSize,
                dip2px(12));


        mTextMargin = typedArray.getDimension(R.styleable.HeightSelectView_textMargin,
                dip2px(4));

        mIndicatorTextColor = typedArray.getColor(R.styleable.HeightSelectView_indicatorTextColor, mIndicatorTextColor);
        // When lineColor is absent, the ticks take the indicator text color already resolved
        // above.
        mLineColor = typedArray.getColor(R.styleable.HeightSelectView_lineColor, mIndicatorTextColor);

        mMinValue = typedArray.getInteger(R.styleable.HeightSelectView_minValue, mMinValue);
        mMaxValue = typedArray.getInteger(R.styleable.HeightSelectView_maxValue, mMaxValue);

        int initValue = typedArray.getInteger(R.styleable.HeightSelectView_selectValue, mMinValue);
        if (initValue < mMinValue) {
            initValue = mMinValue;
        } else if (initValue > mMaxValue) {
            initValue = mMaxValue;
        }
        setSelectValue(initValue, false);
        typedArray.recycle();
    }

    private int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 30 dp at density 2.625 gives 78.75 + 0.5, truncated to
        // 79.
        return (int) (dpValue * scale + .5f);
    }

    /**
     * 设置选择值
     */
    public void setSelectValue(int selectValue, boolean anim) {
        // Out-of-range values and the value already selected are ignored. The scroll distance is
        // measured from the current offset: with minimum 0 and unit 8, going from offset 1360 to
        // value 175 scrolls 1400 - 1360 = 40 px.
        if (selectValue >= mMinValue && selectValue <= mMaxValue && mSelectValue != selectValue) {
            int dy = (int) ((selectValue - mMinValue) * mUnitHeight) - mScrollY;
            // Neither branch sets mSelectValue. computeScroll sets it from the scroller on the
            // following draws, so getSelectValue returns the old value until then. A duration of 0
            // lands on the target at the scroller's first step.
            if (anim) {
                // 平滑滑动到指定位置
                mScroller.startScroll(0, mScrollY, 0, dy);
                postInvalidate();
            } else {
                // 直接跳到指定位置
                mScroller.startScroll(0, mScrollY, 0, dy, 0);
                postInvalidate();
            }
        }
    }

    public int getSelectValue() {
        return mSelectValue;
    }

    public String getSelectIndicatorText() {
        return getIndicatorText(mSelectValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // For a width that is not exact, the view asks for the padding, the bold indicator text of
        // the largest value, the text margin and the indicator line length.
        if (widthMode != MeasureSpec.EXACTLY) {
            mTextPaint.setTextSize(mIndicatorTextSize);
            mTextPaint.setFakeBoldText(true);
            float textWidth = mTextPaint.measureText(getIndicatorText(mMaxValue));
            int width = (int) (getPaddingLeft() + textWidth + getPaddingRight() + mTextMargin + mIndicatorLineLength);
            // The width is kept within the parent's bound, and the height is taken as View does.
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewHeight = getHeight();
        int halfViewHeight = viewHeight / 2;
        float offsetY = mScrollY;
        int indicatorLineY = halfViewHeight;

        float lineToX = getWidth() - getPaddingRight();
        // Right edge of every label, placed mTextMargin to the left of the indicator line; the
        // labels are right-aligned against it.
        mTextGuideLineX = (int) (lineToX - mIndicatorLineLength - mTextMargin);

        // 画单位刻度
        drawLine(canvas, lineToX, indicatorLineY, offsetY);
        // 绘制当前指示值
        drawIndicatorText(canvas, indicatorLineY);

        // The labels ten steps away are placed relative to the indicator, not to the ticks. They
        // line up with their ticks only when the offset rests on a tick, as it does after a snap.
        float top = indicatorLineY - mUnitHeight * 10;
        if (top >= 0 && mSelectValue - 10 >= mMinValue) {
            // 绘制上一个指示划线
            drawSectionText(canvas, mSelectValue - 10, top);
        }

        top = indicatorLineY + mUnitHeight * 10;
        if (top <= viewHeight && (mSelectValue + 10) <= mMaxValue) {
            // 绘制下一个指示划线
            drawSectionText(canvas, mSelectValue + 10, top);
        }

    }

    /**
     * 绘制单位刻度
     */
    private void drawLine(Canvas canvas, float lineToX, float indicatorLineY, float offsetY) {
        // 画刻度
        mLinePaint.setColor(mLineColor);

        mLinePaint.setStrokeWidth(mLineWidth);

        float lineFromX = lineToX;

        float lineY;
        // 视图高度内可绘制的刻度数量
        int visibleLineCount = (int) (getHeight() / mUnitHeight + 1);
        // 绘制指示开始刻度
        int initLineValue = mSelectValue - visibleLineCount / 2 - 1;
        // Drawing starts half a screen of ticks plus one before the selection and covers
        // visibleLineCount + 1 ticks. For example, height 400 and unit 8 give 51, so selection 170
        // covers 144 to 195.
        if (initLineValue < mMinValue) {
            initLineValue = mMinValue;
        }
        for (int i = 0; i <= visibleLineCount; i++) {
            int realLineValue = i + initLineValue;
            if (realLineValue > mMaxValue) {
                break;
            }
            // A tick's position depends only on the offset. With the indicator at 200, unit 8 and
            // offset 1360, value 170 lands at 200 and value 144 at -8, which is skipped.
            lineY = indicatorLineY + (realLineValue - mMinValue) * mUnitHeight - offsetY;
            if (lineY < 0 || lineY > getBottom()) {
                continue;
            }

            // 设置刻度样式
            if (realLineValue % 10 == 0) {
                lineFromX = lineToX - mSectionLineLength;
            } else if (realLineValue % 5 == 0) {
                lineFromX = lineToX - mHalfSectionLineLength;
            } else {
                lineFromX = lineToX - mUnitLineLength;
            }
            // 刻度 透明度按照距离中点位置递减
            float factor = (1 - Math.abs(lineY - indicatorLineY) / indicatorLineY);
            // Opacity falls linearly from 255 at the indicator to 0 at half the view height away.
            // For example, 100 px away in a 400 px view gives factor 0.5 and alpha 127.
            int alpha = (int) (255 * factor);
            mLinePaint.setAlpha(alpha);
            canvas.drawLine(lineFromX, lineY, lineToX, lineY, mLinePaint);
        }

        // 绘制位于中心的左侧指示线
        mLinePaint.setAlpha(255);
        mLinePaint.setStrokeWidth(mIndicatorLineWidth);
        canvas.drawLine(lineToX - mIndicatorLineLength, indicatorLineY, lineToX, indicatorLineY, mLinePaint);
    }

    /**
     * 绘制整十的刻度值
     */
    private void drawSectionText(Canvas canvas, int secValue, float baseY) {
        String secText = mDecimalFormat.format(secValue);
        drawTextRelativeLine(canvas, secText, baseY, mSectionTextSize, 0.15f);
    }

    /**
     * 绘制指示器当前刻度值
     */
    private void drawIndicatorText(Canvas canvas, float baseY) {
        String indicatorText = getIndicatorText(mSelectValue);
        drawTextRelativeLine(canvas, indicatorText, baseY, mIndicatorTextSize, 1);
    }

    @NonNull
    private String getIndicatorText(int value) {
        return mDecimalFormat.format(value) + "cm";
    }

    /**
     * 以刻度线的 Y 坐标为中心绘制文字
     */
    private void drawTextRelativeLine(Canvas canvas, String text, float baseY, float textSize, float opacity) {
        mTextPaint.setColor(mIndicatorTextColor);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTextPaint.setAlpha((int) (255 * opacity));

        float x = mTextGuideLineX;
        // ascent is negative, so subtracting half of it moves the baseline down and places the
        // glyphs roughly centred on baseY.
        float y = baseY - (mTextPaint.getFontMetrics().ascent / 2);
        canvas.drawText(text, x, y, mTextPaint);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns true on each step until the scroller is finished, including
        // the step that reaches the end, so that final offset is applied here.
        if (mScroller.computeScrollOffset()) {
            int scrollerY = mScroller.getCurrY();
            calculateCurrentValue(scrollerY);
            invalidate();
        } else if (mPendingSnap) {
            snapToValue();
            mPendingSnap = false;
        }
    }

    /**
     * 计算当前滑动的刻度值
     */
    private void calculateCurrentValue(int scrollerY) {
        mScrollY = scrollerY;
        // Passing either end clamps the offset and stops the scroller, so a fling cannot pass the
        // range. An offset exactly at an end (a scroll's first frame there) stops nothing, and the
        // rounding below gives that end's value.
        if (mScrollY < 0) {
            mScrollY = 0;
            //设置当前值为最小值
            mScroller.forceFinished(true);
            mSelectValue = mMinValue;
        } else if (mScrollY > getLimitScrollY()) {
            //设置为最大值
            mSelectValue = mMaxValue;
            mScroller.forceFinished(true);
            mScrollY = getLimitScrollY();
        } else {
            // Rounds to the nearest value. With unit 8 and minimum 0, offset 1363 gives 170.375 +
            // 0.5, which becomes 170, while 1364 gives 170.5 + 0.5, which becomes 171.
            mSelectValue = mMinValue + (int) ((mScrollY / mUnitHeight) + 0.5f);
        }
    }

    private int getLimitScrollY() {
        // The offset at which mMaxValue sits on the indicator, e.g. 250 steps of 8 px give 2000.
        return (int) ((mMaxValue - mMinValue) * mUnitHeight);
    }

    /**
     * 触摸或fling停止后，贴近最近的刻度值顶部
     */
    private void snapToValue() {
        float move = 0;
        // mod is how far the offset has gone past the previous tick. Under half a unit it moves
        // back, otherwise forward: with unit 8, offset 1363 moves -3 to 1360 and 1365 moves +3 to
        // 1368. An offset already on a tick starts no scroll.
        float mod = mScrollY % mUnitHeight;
        if (mod != 0) {
            if (mod < mUnitHeight / 2) {
                move = -mod;
            } else {
                move = (mUnitHeight - mod);
            }
            //进行滑动
            mScroller.startScroll(0, mScrollY, 0, (int) move);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eventConsumed = mGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // An unconsumed up event, such as a drag released without a fling, snaps at once. A
            // consumed one, such as a fling or tap, leaves the snap until the scroller stops, so a
            // fling runs to its end first.
            if (!eventConsumed) {
                snapToValue();
            } else {
                mPendingSnap = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A running scroll stops where it is, and the next frame snaps it to a tick.
            if (!mScroller.isFinished()) {
                mScroller.forceFinished(true);
            }
            mPendingSnap = true;
            invalidate();
        }
        // The result matters for ACTION_DOWN: onDown returns true, which keeps the rest of the
        // gesture coming to this view.
        return eventConsumed;
    }

    @NonNull
    private GestureDetector.OnGestureListener createGestureListener() {
        return new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or snap where it is.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            // distanceY is the previous finger position minus the current one, so moving up gives
            // a positive value. That raises the offset and brings larger values towards the
            // indicator. The zero-length scroll applies it on the next frame, where
            // calculateCurrentValue clamps it.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 跟随手指立即滑动
                mScroller.startScroll(0, mScrollY, 0, (int) distanceY, 0);
                invalidate();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean flung = false;
                // A fling counts only if it travels past the overfling distance and beats the
                // minimum fling velocity. An upward fling has negative velocityY, so it is negated
                // to raise the offset as a drag would, then scaled down by mFlingFactor. The
                // scroller keeps the end offset between 0 and getLimitScrollY().
                float distance = e1.getY() - e2.getY();
                if (Math.abs(distance) > mMinDistance && Math.abs(velocityY) > mMinVelocity) {
                    mScroller.fling(0, mScrollY, 0, (int) (-velocityY * mFlingFactor), 0, 0, 0,
                            getLimitScrollY());
                    flung = true;
                }
                return flung;
            }
        };
    }
}
