/*
 * Builds a configurable message dialog: callers chain Builder setters, then build() stores the
 * Builder as a Serializable argument that initArguments reads back into mBuilder. initView then
 * fills the title, optional icon, content and the two optional buttons from that Builder and
 * applies its cancel flag. A tap on either button dismisses the dialog and reports to the listener
 * set through setTipListener.
 */
package com.brimevo.goalon.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.android.StringUtils;

import java.io.Serializable;

public class TipMsgDialog extends TipDialog<TipMsgDialog> implements View.OnClickListener {

    public static Builder create(String title) {
        return new Builder(title);
    }

    /**
     * Serializable so the whole Builder can be stored in the fragment's argument Bundle.
     */
    public static class Builder implements Serializable {
        String title;
        String titleKeyWord;
        String content;
        int drawableId;
        String leftBtnText;
        String rightBtnText;
        boolean isCancel;

        public Builder(String title) {
            // Dialogs are cancelable unless setCancel(false) is called.
            this.isCancel = true;
            this.title = title;
        }

        public Builder setCancel(boolean cancel) {
            isCancel = cancel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleKeyWord(String titleKeyWord) {
            this.titleKeyWord = titleKeyWord;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setDrawableId(int drawableId) {
            this.drawableId = drawableId;
            return this;
        }

        public Builder setLeftBtnText(String leftBtnText) {
            this.leftBtnText = leftBtnText;
            return this;
        }

        public Builder setRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
            return this;
        }

        /**
         * Passes title, titleKeyWord and color_359FFB to StringUtils to build the styled title.
         */
        public SpannableStringBuilder getTitle() {
            return StringUtils
                    .getMatchKeywordColorStr(title, titleKeyWord, R.color.color_359FFB);
        }

        public Drawable getDrawable() {
            Drawable icon = null;
            // Zero, the default, or any negative id means no icon and a null return.
            if (drawableId > 0) {
                icon = ResourceUtils.getDrawable(drawableId);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here
                // to its minimum size.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon
                        .getMinimumHeight());
            }

            return icon;
        }

        public boolean hasLeftBtn() {
            // Null or empty text counts as no button.
            return !TextUtils.isEmpty(leftBtnText);
        }

        public boolean hasRightBtn() {
            return !TextUtils.isEmpty(rightBtnText);
        }

        public String getContent() {
            return TextUtils.isEmpty(content) ? "" : content;
        }

        public TipMsgDialog build() {
            return TipMsgDialog.getInstance(this);
        }
    }

    private static TipMsgDialog getInstance(Builder builder) {
        TipMsgDialog dialog = new TipMsgDialog();
        Bundle b = new Bundle();
        // This key must match the one read back in initArguments.
        b.putSerializable("content", builder);
        dialog.setArguments(b);

        return dialog;
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.space)
    Space mSpace;
    @BindView(R.id.btn_right)
    Button mBtnRight;

    private Builder mBuilder;

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // Restores the Builder from the same key; if the arguments lack it, mBuilder stays null
        // and initView fails on its first use.
        mBuilder = (Builder) bundle.getSerializable("content");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sync_data_tip;
    }

    @Override
    protected void initView(View view) {
        // Back-press cancelling and touch-outside cancelling both follow the single isCancel flag.
        setCancelable(mBuilder.isCancel);
        getDialog().setCanceledOnTouchOutside(mBuilder.isCancel);

        mTvTitle.setText(mBuilder.getTitle());

        // The icon is placed above the content text, 20dp apart.
        if (mBuilder.drawableId > 0) {
            mTvContent.setCompoundDrawables(null, mBuilder.getDrawable(),
                    null, null);
            mTvContent.setCompoundDrawablePadding(DensityUtils.dip2px(20));
        }

        mTvContent.setText(mBuilder.getContent());

        // Hiding the shared space whenever either button is absent leaves a lone button with no
        // gap beside it.
        if (!mBuilder.hasLeftBtn()) {
            mBtnLeft.setVisibility(View.GONE);
            mSpace.setVisibility(View.GONE);
        } else mBtnLeft.setText(mBuilder.leftBtnText);

        if (!mBuilder.hasRightBtn()) {
            mBtnRight.setVisibility(View.GONE);
            mSpace.setVisibility(View.GONE);
        } else mBtnRight.setText(mBuilder.rightBtnText);

        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs, whatever the listener then does.
        dismiss();

        switch (v.getId()) {
            // The left button maps to _onConfirm and the right to _onCancel; with a null listener,
            // either tap only dismisses.
            case R.id.btn_left:
                if (mTipListener != null) mTipListener._onConfirm();
                break;

            case R.id.btn_right:
                if (mTipListener != null) mTipListener._onCancel();
                break;
        }
    }
}
