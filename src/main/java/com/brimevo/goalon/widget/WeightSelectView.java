/*
 * Horizontal ruler picker for an integer weight, with one tick per value spaced mUnitHeight pixels
 * apart and the selected value held under a fixed centre line with its text below. Touches go
 * through a GestureDetector whose drag and fling callbacks drive a Scroller. computeScroll reads
 * the scroller's x, clamps it to 0..getLimitScrollX() into mScrollX and derives mSelectValue from
 * it, and onDraw renders ticks and labels from those two fields. After a lift, fling or cancel,
 * snapToValue moves mScrollX onto the nearest tick, so the selected value changes only on a later
 * frame, never inside setSelectValue itself.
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

public class WeightSelectView extends View
{

	private GestureDetector mGestureDetector;
	private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mLineColor = Color.parseColor("#253F84");
	private int mIndicatorTextColor = Color.parseColor("#253F84");

	private int mMinValue = 0;
	private int mMaxValue = 100;
	/**
	 * Initialised from the field default of mMinValue, before any XML minimum is read.
	 */
	private int mSelectValue = mMinValue;
	private DecimalFormat mDecimalFormat = new DecimalFormat("0");
	private Scroller mScroller;
	/**
	 * Scales the fling velocity handed to Scroller.fling, so a 2000 px/s fling starts at 200 px/s.
	 */
	private float mFlingFactor = 0.1f;
	/**
	 * Ruler offset in pixels, kept within 0..getLimitScrollX(); the value at the centre line is
	 * mMinValue plus mScrollX / mUnitHeight rounded.
	 */
	private int mScrollX;

	private int mMinVelocity; // 滑动的最小速度
	private float mMinDistance; // 滑动的最小距离

	private float mIndicatorLineLength; // 当前指示线的长度
	private float mSectionLineLength; // 10个单位的间距线的长度
	private float mHalfSectionLineLength; // 半个间距线的长度
	private float mUnitLineLength; // 一个单位的间距线的长度
	private float mUnitHeight; // 相邻两条单位线之间的间距
	private float mLineWidth; // 间距线的线宽
	private float mIndicatorLineWidth; // 指示线的线宽
	private float mIndicatorTextSize; // 指示文本的字号
	private float mSectionTextSize; // 间距文本的字号
	private float mTextMargin; // 文本到线的距离
	private int mTextGuideLineY; // 文本顶部的参考线 Y 坐标
	/**
	 * Set when a lift or cancel leaves scroller motion to finish; computeScroll snaps once the
	 * scroller is done.
	 */
	private boolean mPendingSnap;
	/**
	 * Reused buffer so measuring and drawing text allocate no metrics objects.
	 */
	private Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();

	public WeightSelectView(Context context)
	{
		this(context, null);
	}

	public WeightSelectView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public WeightSelectView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(context, createGestureListener());
		mGestureDetector.setIsLongpressEnabled(false);

		final ViewConfiguration configuration = ViewConfiguration.get(context);
		mMinVelocity = configuration.getScaledMinimumFlingVelocity();
		mMinDistance = configuration.getScaledOverflingDistance();

		mScroller = new Scroller(context);

		// 提取从 XML 中配置的属性值
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeightSelectView);
		mIndicatorLineLength = typedArray.getDimension(R.styleable.WeightSelectView_indicatorLineLength, dip2px(30));
		mSectionLineLength = typedArray.getDimension(R.styleable.WeightSelectView_sectionLineLength, dip2px(23));
		mHalfSectionLineLength = typedArray.getDimension(R.styleable.WeightSelectView_halfSectionLineLength, dip2px(23));
		mUnitLineLength = typedArray.getDimension(R.styleable.WeightSelectView_unitLineLength, dip2px(18));
		mUnitHeight = typedArray.getDimension(R.styleable.WeightSelectView_unitHeight, dip2px(8));
		mLineWidth = typedArray.getDimension(R.styleable.WeightSelectView_lineWidth, dip2px(1));
		mIndicatorLineWidth = typedArray.getDimension(R.styleable.WeightSelectView_indicatorLineWidth, dip2px(2));
		mIndicatorTextSize = typedArray.getDimension(R.styleable.WeightSelectView_indicatorTextSize, dip2px(16));
		mSectionTextSize = typedArray.getDimension(R.styleable.WeightSelectView_sectionTextSize, dip2px(12));
		mTextMargin = typedArray.getDimension(R.styleable.WeightSelectView_textMargin, dip2px(4));
		mIndicatorTextColor = typedArray.getColor(R.styleable.WeightSelectView_indicatorTextColor, mIndicatorTextColor);
		// When lineColor is not set, the lines take the already resolved indicator text colour.
		mLineColor = typedArray.getColor(R.styleable.WeightSelectView_lineColor, mIndicatorTextColor);
		mMinValue = typedArray.getInteger(R.styleable.WeightSelectView_minValue, mMinValue);
		mMaxValue = typedArray.getInteger(R.styleable.WeightSelectView_maxValue, mMaxValue);

		int initSelectValue = typedArray.getInteger(R.styleable.WeightSelectView_selectValue, mMinValue);
		// Clamps the XML start value into the XML range before it is handed to setSelectValue.
		if (initSelectValue < mMinValue)
		{
			initSelectValue = mMinValue;
		} else if (initSelectValue > mMaxValue)
		{
			initSelectValue = mMaxValue;
		}
		setSelectValue(initSelectValue, false);

		typedArray.recycle();

	}

	private int dip2px(float dpValue)
	{
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel, e.g. 1 dp at density 2.5 gives
		// 3 px.
		return (int) (dpValue * scale + 0.5f);
	}


	/**
	 * 设置当前选中的值
	 *
	 * @param value    当前的值
	 * @param animated 是否需要动画
	 */
	public void setSelectValue(int value, boolean animated)
	{
		// Out-of-range or unchanged values are ignored; mSelectValue itself is only updated later
		// by computeScroll.
		if (value < mMinValue || value > mMaxValue || mSelectValue == value)
		{
			return;
		}
		// Distance from the current offset to the target tick, e.g. min 0, unit 8 px, value 60,
		// mScrollX 400 gives 480 - 400 = 80.
		int dx = (int) ((value - mMinValue) * mUnitHeight) - mScrollX;
		if (animated)
		{
			// The view is redrawn so computeScroll starts pulling positions from the scroller; the
			// zero-duration branch below reaches the target on that first step.
			mScroller.startScroll(mScrollX, 0, dx, 0);
			postInvalidate();
		} else
		{
			mScroller.startScroll(mScrollX, 0, dx, 0, 0);
			postInvalidate();
		}
	}

	/**
	 * 获得当前选中的值
	 *
	 * @return 当前选中的值
	 */
	public int getSelectValue()
	{
		return mSelectValue;
	}

	/**
	 * 获得当前指示器的文本
	 *
	 * @return 当前指示器的文本
	 */
	public String getSelectIndicatorText()
	{
		return getIndicatorText(mSelectValue);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		// Without an exact height the view asks for padding, one line of bold indicator text, the
		// text margin and the indicator line.
		if (specModeHeight != MeasureSpec.EXACTLY)
		{
			int expectHeight;
			mTextPaint.setTextSize(mIndicatorTextSize);
			mTextPaint.setFakeBoldText(true);
			mTextPaint.getFontMetrics(mFontMetrics);
			expectHeight = (int) (getPaddingTop() + (mFontMetrics.bottom - mFontMetrics.top) + getPaddingBottom() + mTextMargin + mIndicatorLineLength);
			setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(expectHeight, heightMeasureSpec));
		} else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int width = getWidth();
		int halfWidth = width / 2;
		float startX = mScrollX;
		float startY = getPaddingTop();
		// Text hangs from a guide line just below the indicator line and margin.
		mTextGuideLineY = (int) (startY + mIndicatorLineLength + mTextMargin);
		drawLine(canvas, startY, halfWidth, startX);
		drawIndicatorText(canvas, halfWidth);
		// The labels for the selected value minus and plus ten sit ten units left and right of
		// centre, drawn only when inside the view and within range.
		float textStart = halfWidth - 10 * mUnitHeight;
		if (textStart >= 0 && mSelectValue - 10 >= mMinValue)
		{
			drawSectionText(canvas, mSelectValue - 10, textStart);
		}
		textStart = halfWidth + 10 * mUnitHeight;
		if (textStart <= width && mSelectValue + 10 <= mMaxValue)
		{
			drawSectionText(canvas, mSelectValue + 10, textStart);
		}
	}

	private void drawLine(Canvas canvas, float startY, float halfWidth, float startX)
	{
		mLinePaint.setColor(mLineColor);
		mLinePaint.setStrokeWidth(mLineWidth);
		// 计算要绘制的单位线的范围
		int drawValues = (int) (getWidth() / mUnitHeight + 1);
		// Starts half a screen left of the selection, one extra for a partly visible tick, and
		// never below the minimum.
		int beginValue = mSelectValue - drawValues / 2 - 1;
		if (beginValue < mMinValue)
		{
			beginValue = mMinValue;
		}

		for (int i = 0; i <= drawValues; i++)
		{
			int value = beginValue + i;
			if (value > mMaxValue)
			{
				break;
			}
			// A tick's scroll position minus mScrollX, shifted so the tick at mScrollX lands on
			// the centre line.
			float currentLineX = (value - mMinValue) * mUnitHeight + halfWidth - startX;
			if (currentLineX < 0 || currentLineX > getRight())
			{
				continue;
			}
			float currentLineEndY;
			// Tick length depends on the value itself: multiples of 10 get the section length,
			// other multiples of 5 the half-section length.
			if (value % 10 == 0)
			{
				currentLineEndY = startY + mSectionLineLength;
			} else if (value % 5 == 0)
			{
				currentLineEndY = startY + mHalfSectionLineLength;
			} else
			{
				currentLineEndY = startY + mUnitLineLength;
			}
			// 添加中间不透明，两边透明的渐变效果
			float opacity = 1 - Math.abs(currentLineX - halfWidth) / halfWidth;
			// Alpha falls linearly from 255 at the centre to 0 at either edge, e.g. halfWidth 200
			// and x 100 give 127.
			int opacityInt = (int) (255 * opacity);
			mLinePaint.setAlpha(opacityInt);
			canvas.drawLine(currentLineX, startY, currentLineX, currentLineEndY, mLinePaint);
		}
		// Restored so the centre indicator line is drawn fully opaque.
		mLinePaint.setAlpha(255);
		// 画正中间的线
		mLinePaint.setStrokeWidth(mIndicatorLineWidth);
		canvas.drawLine(halfWidth, startY, halfWidth, startY + mIndicatorLineLength, mLinePaint);
	}

	private void drawSectionText(Canvas canvas, int value, float startX)
	{
		String text = mDecimalFormat.format(value);
		// Section labels are drawn at 15% opacity against the fully opaque indicator text.
		drawTextRelativeLine(canvas, text, startX, mSectionTextSize, 0.15f);
	}

	private void drawIndicatorText(Canvas canvas, float startX)
	{
		String text = getIndicatorText(mSelectValue);
		drawTextRelativeLine(canvas, text, startX, mIndicatorTextSize, 1f);
	}

	@NonNull
	private String getIndicatorText(int value)
	{
		return mDecimalFormat.format(value) + "kg";
	}


	private void drawTextRelativeLine(Canvas canvas, String text, float startX, float textSize, float opacity)
	{
		mTextPaint.setColor(mIndicatorTextColor);
		mTextPaint.setFakeBoldText(true);
		mTextPaint.setTextSize(textSize);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setAlpha((int) (255 * opacity));
		float y = mTextGuideLineY;
		mTextPaint.getFontMetrics(mFontMetrics);
		// FontMetrics.top is negative, so subtracting it moves the baseline down until the glyph
		// tops meet the guide line.
		y += -mFontMetrics.top;
		canvas.drawText(text, startX, y, mTextPaint);
	}

	@Override
	public void computeScroll()
	{
		super.computeScroll();
		// While the scroller runs, every frame turns its x into a new offset and value and
		// requests the next frame.
		if (mScroller.computeScrollOffset())
		{
			int currX = mScroller.getCurrX();
			calculateCurrentValue(currX);
			postInvalidate();
		} else if (mPendingSnap)
		{
			snapToValue();
			// Cleared after starting the snap, so the snap's own scroll does not trigger another
			// snap.
			mPendingSnap = false;
		}
	}

	private void calculateCurrentValue(int currX)
	{
		mScrollX = currX;
		// Hitting either end stops the scroller, so a fling cannot run past the range.
		if (mScrollX < 0)
		{
			mScrollX = 0;
			mScroller.forceFinished(true);
			mSelectValue = mMinValue;
		} else if (mScrollX > getLimitScrollX())
		{
			mSelectValue = mMaxValue;
			mScroller.forceFinished(true);
			mScrollX = getLimitScrollX();
		} else
		{
			// Rounds to the nearest tick, e.g. mScrollX 100 with unit 8 gives 12.5 + 0.5, so min +
			// 13.
			mSelectValue = mMinValue + (int) (mScrollX / mUnitHeight + 0.5f);
		}
	}

	private int getLimitScrollX()
	{
		return (int) ((mMaxValue - mMinValue) * mUnitHeight);
	}

	private void snapToValue()
	{
		// Moves to the closer tick, e.g. unit 8: mScrollX 101 leaves 5, so +3 to 104; 99 leaves 3,
		// so -3 to 96.
		float snapScroll = mScrollX % mUnitHeight;
		if (snapScroll != 0)
		{
			if (snapScroll < mUnitHeight / 2)
			{
				snapScroll = -snapScroll;
			} else
			{
				snapScroll = mUnitHeight - snapScroll;
			}
			mScroller.startScroll(mScrollX, 0, (int) snapScroll, 0);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean touchEvent = mGestureDetector.onTouchEvent(event);

		// If the detector did not consume the lift (a drag without a qualifying fling), snap now;
		// otherwise the tap or fling runs first and the snap waits for computeScroll.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (!touchEvent)
			{
				snapToValue();
			} else
			{
				mPendingSnap = true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			// A running scroll stops where it is, and the next frame snaps it to a tick.
			if (!mScroller.isFinished())
			{
				mScroller.forceFinished(true);
			}
			mPendingSnap = true;
			invalidate();
		}
		return touchEvent;
	}

	@NonNull
	private GestureDetector.OnGestureListener createGestureListener()
	{
		return new GestureDetector.OnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Stops any running fling or snap so the ruler halts under the finger; returning
				// true keeps the rest of the gesture coming.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public void onShowPress(MotionEvent e)
			{

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				// distanceX is the previous x minus the current x, so dragging left raises
				// mScrollX and the value; duration 0 makes the scroller jump there.
				mScroller.startScroll(mScrollX, 0, (int) distanceX, 0, 0);
				invalidate();
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e)
			{

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				boolean isFling = false;
				// 获得 X轴上的移动距离
				float distanceX = e1.getX() - e2.getX();

				// 判断是否Fling，判断依据是 滑动距离大于最小滑动距离以及水平方向的滑动速度大于最小速度
				if (Math.abs(distanceX) > mMinDistance && Math.abs(velocityX) > mMinVelocity)
				{
					// The negated, scaled velocity is passed because a leftward fling must raise
					// the offset; bounds keep the fling within 0..getLimitScrollX().
					mScroller.fling(mScrollX, 0, (int) (-velocityX * mFlingFactor), 0, 0, getLimitScrollX(), 0, 0);
					isFling = true;
				}
				return isFling;
			}
		};
	}
}
