/*
 * Shows a titled message dialog with up to two buttons, set up through a fluent Builder. The
 * builder collects the title, the content, an optional drawable above the content, the button
 * labels, the cancel flags and a listener. build passes the builder into the dialog constructor
 * and then copies the listener across. The dialog keeps the builder from initArguments, and
 * initView reads it to fill the bound views, hide any button whose label is empty, and register
 * itself for clicks. A click always dismisses first; then the left button reports confirm and the
 * right one reports cancel.
 */
package com.brimevo.goalon.service.bluetooth.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

public class AlertTipMsgDilaog extends AlertDialog<AlertTipMsgDilaog.Builder> implements View.OnClickListener {

	@BindView(R.id.tv_title)
	TextView mTvTitle;

	@BindView(R.id.tv_content)
	TextView mTvContent;

	@BindView(R.id.btn_left)
	Button mBtnLeft;

	@BindView(R.id.btn_right)
	Button mBtnRight;

	TipDialogListener mTipListener;
	private Builder mBuilder;

	public AlertTipMsgDilaog(@NonNull Context context, Builder builder) {
		super(context, builder);
	}

	@Override
	protected void initArguments(AlertTipMsgDilaog.Builder argument) {
		super.initArguments(argument);
		this.mBuilder = argument;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_alert_tip_msg;
	}

	@Override
	protected void initView(View view) {
		// initView depends on mBuilder, which is stored by initArguments.
		setCancelable(mBuilder.isCancel);
		setCanceledOnTouchOutside(mBuilder.isOutsideCancel);
		mTvTitle.setText(mBuilder.title);
		// Only a positive id attaches an image, drawn above the content text with 20 dp of
		// padding. Zero, the unset default, leaves the content plain.
		if (mBuilder.drawableId > 0) {
			mTvContent.setCompoundDrawables(null, mBuilder.getDrawable(), null, null);
			mTvContent.setCompoundDrawablePadding(DensityUtils.dip2px(20));
		}
		mTvContent.setText(mBuilder.content);
		// An empty or null label hides the button with GONE, so it takes no layout space. Passing
		// null to setLeftBtnText therefore gives a single-button dialog.
		if (TextUtils.isEmpty(mBuilder.leftBtnText)) {
			mBtnLeft.setVisibility(View.GONE);
		} else {
			mBtnLeft.setText(mBuilder.leftBtnText);
		}
		if (TextUtils.isEmpty(mBuilder.rightBtnText)) {
			mBtnRight.setVisibility(View.GONE);
		} else {
			mBtnRight.setText(mBuilder.rightBtnText);
		}
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
	}

	public void setTipListener(TipDialogListener tipListener) {
		mTipListener = tipListener;
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the switch means the dialog closes even when no listener is set, and
		// the callback runs after the close request.
		dismiss();
		switch (v.getId()) {
			// The left button maps to _onConfirm and the right button maps to _onCancel.
			case R.id.btn_left:
				if (mTipListener != null) {
					mTipListener._onConfirm();
				}
				break;
			case R.id.btn_right:
				if (mTipListener != null) {
					mTipListener._onCancel();
				}
				break;
		}
	}

	public interface TipDialogListener {
		void _onConfirm();

		void _onCancel();
	}

	public static class Builder {

		/**
		 * Fields start from string resources, so a Builder made with no arguments already has a
		 * title and both button labels. Content stays null until it is set.
		 */
		SpannableStringBuilder title = new SpannableStringBuilder(ResourceUtils.getString(R.string.t17));

		SpannableStringBuilder content;

		int drawableId;

		String leftBtnText = ResourceUtils.getString(R.string.t19);

		String rightBtnText = ResourceUtils.getString(R.string.t22);

		/**
		 * By default the back key may cancel the dialog, but a touch outside it does not.
		 */
		boolean isCancel = true;

		boolean isOutsideCancel = false;

		TipDialogListener mTipListener;

		public Builder() {

		}

		public Builder(@StringRes int strId) {
			this.title = new SpannableStringBuilder(ResourceUtils.getString(strId));
		}

		public Builder(SpannableStringBuilder title) {
			this.title = title;
		}

		public Builder(String title) {
			this.title = new SpannableStringBuilder(title);
		}

		public static Builder create() {
			return new Builder();
		}

		public Builder setTitle(@StringRes int strId) {
			this.title = new SpannableStringBuilder(ResourceUtils.getString(strId));
			return this;
		}

		public Builder setTitle(String title) {
			this.title = new SpannableStringBuilder(title);
			return this;
		}

		public Builder setTitle(SpannableStringBuilder builder) {
			this.title = builder;
			return this;
		}

		public Builder setContent(int strId) {
			this.content = new SpannableStringBuilder(ResourceUtils.getString(strId));
			return this;
		}

		public Builder setContent(String str) {
			this.content = new SpannableStringBuilder(str);
			return this;
		}

		public Builder setContent(SpannableStringBuilder str) {
			this.content = str;
			return this;
		}

		/**
		 * Appends to the existing content in place, so a builder passed earlier to setContent is
		 * itself changed. When there is no content yet, the argument becomes the content.
		 */
		public Builder appContent(SpannableStringBuilder str) {
			if (this.content != null) {
				this.content.append(str);
			} else {
				this.content = str;
			}
			return this;
		}

		public Builder setDrawableId(int drawableId) {
			this.drawableId = drawableId;
			return this;
		}

		public Builder setLeftBtnText(int text) {
			this.leftBtnText = ResourceUtils.getString(text);
			return this;
		}

		public Builder setLeftBtnText(String text) {
			this.leftBtnText = text;
			return this;
		}

		public Builder setRightBtnText(int text) {
			this.rightBtnText = ResourceUtils.getString(text);
			return this;
		}

		public Builder setRightBtnText(String text) {
			this.rightBtnText = text;
			return this;
		}

		public Builder setCancel(boolean b) {
			isCancel = b;
			return this;
		}

		public Builder setOutsideCancel(boolean b) {
			isOutsideCancel = b;
			return this;
		}

		public Builder setTipListener(TipDialogListener tipListener) {
			this.mTipListener = tipListener;
			return this;
		}

		/**
		 * The listener is copied at build time, so later changes to this Builder do not reach a
		 * dialog that has already been built.
		 */
		public AlertTipMsgDilaog build(Context ctx) {
			AlertTipMsgDilaog msgDilaog =  new AlertTipMsgDilaog(ctx, this);
			msgDilaog.setTipListener(this.mTipListener);
			return msgDilaog;
		}

		/**
		 * Bounds are set to the drawable's minimum size because setCompoundDrawables draws nothing
		 * without bounds. Returns null when no positive id is set.
		 */
		public Drawable getDrawable() {
			Drawable drawable = null;
			if (drawableId > 0) {
				drawable = ResourceUtils.getDrawable(drawableId);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			}
			return drawable;
		}
	}
}
