/*
 * Draws the image with one of two custom fits in place of ImageView's own scale types, and behaves
 * as a plain ImageView when no fit is chosen. The constructor turns the fitScaleType attribute
 * into a FitScaleType. While a type other than UNDEFINED is set and a drawable exists, two things
 * change. onMeasure derives a wrap_content height from the image's aspect ratio. onDraw draws the
 * drawable through mDrawMatrix, which fitMatrix rebuilds from the current size and padding on
 * every draw and creates itself if the type was set later through setFitScaleType.
 */
package com.brimevo.goalon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.brimevo.goalon.R;

/**
 * 按指定方式缩放图片的 ImageView
 */
public class FitImageView extends AppCompatImageView {

    public FitImageView(Context context) {
        this(context, null);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FitImageView);
            // Values with no matching enum constant become UNDEFINED, so the view then behaves
            // like a plain ImageView.
            int type = typedArray.getInt(R.styleable.FitImageView_fitScaleType, FitScaleType.UNDEFINED.getType());
            mFitScaleType = FitScaleType.fromType(type);
            typedArray.recycle();

            if (hasSetFitScaleType()) {
                mDrawMatrix = new Matrix();
            }
        }
    }

    /**
     * Null when the view was built without attributes; hasSetFitScaleType treats null the same as
     * UNDEFINED.
     */
    private FitScaleType mFitScaleType;
    private Matrix mDrawMatrix = null;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasSetFitScaleType() && getDrawable() != null) {
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // 对 wrap_content 的高度进行特殊处理
            if (heightMode == MeasureSpec.AT_MOST) {
                // 按比例计算图片显示的高度
                double widthSpecScale = widthSize * 1.0 / getDrawable().getIntrinsicWidth();
                // The image is scaled to the offered width with its aspect ratio kept. For
                // example, a 540x300 drawable offered 1080 px gives scale 2.0 and height 600,
                // which is cut to 500 if the parent allows only 500. The width is reported as the
                // full offered size.
                int height = (int) (getDrawable().getIntrinsicHeight() * widthSpecScale);
                height = Math.min(height, heightSize);

                setMeasuredDimension(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                return;
            }
        }
        // EXACTLY and UNSPECIFIED heights, an unset fit type and a missing drawable all fall back
        // to ImageView's own measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasSetFitScaleType() && getDrawable() != null) {
            //矩阵重新适配,对 Matrix 进行重新填充
            fitMatrix();
            // 1. 保存变换前状态
            int saveCount = canvas.getSaveCount();
            // 2. save(); restoreToCount(saveCount); 相对于 canvas.save()
            // 操作后，后续其他代码的操作将不受本方法内的 canvas.clipRect 和 canvas.translate 影响。
            canvas.save();
            // 3. 设置可视区域
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            // The clip is the padded content area in the view's own coordinates, shifted by the
            // scroll offset, so the scaled image cannot paint over the padding.
            canvas.clipRect(getPaddingLeft() + scrollX, getPaddingTop() + scrollY,
                    getRight() + scrollX - getLeft() - getPaddingRight(),
                    getBottom() + scrollY - getTop() - getPaddingBottom());
            // 4. 平移到内容开始位置。
            canvas.translate(getPaddingLeft(), getPaddingTop());
            // 5. 图片变换
            if (mDrawMatrix != null) canvas.concat(mDrawMatrix);
            getDrawable().draw(canvas);
            // 6. 恢复
            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * fit ImageView 重置 Matrix
     */
    private void fitMatrix() {
        if (mDrawMatrix == null) {
            // 缩放方式可能在构造之后才通过 setFitScaleType 设置
            mDrawMatrix = new Matrix();
        }
        Drawable drawable = getDrawable();
        int dWidth = drawable.getIntrinsicWidth();
        int dHeight = drawable.getIntrinsicHeight();
        // 可绘制的宽高
        final int vWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int vHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Both ratios map the drawable's intrinsic size onto the padded content size. Each fit
        // uses only one of them for both axes, so the aspect ratio is kept.
        float wScale = 1F * vWidth / dWidth;
        float hScale = 1F * vHeight / dHeight;
        float scale;
        switch (mFitScaleType) {
            case FIT_HEIGHT_CROP_CENTER:
                scale = hScale;
                mDrawMatrix.setScale(scale, scale);

                // x 居中截取
                float dx = (vWidth - dWidth * scale) * 0.5f;
                // For example, a 400x300 content area with a 200x100 drawable gives scale 3 and a
                // scaled width of 600, so dx is -100 and 100 px is cut from each side.
                mDrawMatrix.postTranslate(Math.round(dx), 0);
                break;
            // Fitting to width anchors the image at the top-left, and any part taller than the
            // content area is cut by the clip in onDraw. UNDEFINED does not get here because
            // onDraw checks the type first.
            case FIT_WIDTH_START:
            default:
                scale = wScale;
                mDrawMatrix.setScale(scale, scale);
                break;
        }
    }

    public FitScaleType getFitScaleType() {
        return mFitScaleType;
    }

    /**
     * Only a redraw is requested, so the wrap_content height worked out in onMeasure keeps its old
     * value until the next layout pass.
     */
    public void setFitScaleType(FitScaleType fitScaleType) {
        if (mFitScaleType != fitScaleType) {
            mFitScaleType = fitScaleType;
            invalidate();
        }
    }

    private boolean hasSetFitScaleType() {
        return mFitScaleType != null && mFitScaleType != FitScaleType.UNDEFINED;
    }

    /**
     * fit ImageView 缩放方式
     */
    public enum FitScaleType {
        UNDEFINED(-1),  // 自定义无效
        FIT_WIDTH_START(0),     // 居左 100% 的缩放
        FIT_HEIGHT_CROP_CENTER(1);    // 居中裁剪

        private int mType;

        FitScaleType(int type) {
            this.mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * Integers with no matching constant map to UNDEFINED instead of failing.
         */
        public static FitScaleType fromType(int type) {
            for (FitScaleType fitScaleType : FitScaleType.values()) {
                if (fitScaleType.mType == type) return fitScaleType;
            }
            return UNDEFINED;
        }
    }
}
