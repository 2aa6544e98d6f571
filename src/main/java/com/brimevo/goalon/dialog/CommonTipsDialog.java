/*
 * Message dialog with a title, a text body, an OK button that runs the caller's listener and a
 * cancel button that dismisses it. The Builder copies its values directly onto the new fragment.
 * initView applies a title or button text only when the resource id is nonzero, while the body is
 * always set. Tapping outside also cancels the dialog.
 */
package com.brimevo.goalon.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.cyvirel.quick.ui.dialog.BaseDialogFragment;

public class CommonTipsDialog extends BaseDialogFragment {
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.content_tv)
  TextView mContentTv;
  @BindView(R.id.ok_btn)
  Button mOkBtn;

  /**
   * A value of 0 means "not set" and keeps the layout's text.
   */
  @StringRes
  private int mTitleStringRes;
  @StringRes
  private int mBtnTextStringRes;
  private View.OnClickListener mClickListener;
  private String mContent;

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_common_tips;
  }

  @Override
  protected void initView(View view) {
    if (mTitleStringRes != 0) {
      mTitleTv.setText(mTitleStringRes);
    }
    if (mBtnTextStringRes != 0) {
      mOkBtn.setText(mBtnTextStringRes);
    }
    // Set even when null, which leaves the body empty.
    mContentTv.setText(mContent);
    // OK only runs the caller's listener; it does not dismiss the dialog by itself.
    mOkBtn.setOnClickListener(mClickListener);
  }

  @Override
  protected void configWindow(Window window) {
    super.configWindow(window);
    window.setWindowAnimations(R.style.TipDialogAnimation);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  /**
   * Cancel only dismisses; no caller callback runs.
   */
  @OnClick(R.id.cancel_btn)
  void clickCancel() {
    dismissDialog();
  }

  public static class Builder {
    @StringRes
    private int mTitleStringRes;
    private String mContent;
    @StringRes
    private int mOkBtnTextStringRes;
    private View.OnClickListener mClickListener;
    private String mFlag;

    public Builder title(@StringRes int title) {
      mTitleStringRes = title;
      return this;
    }

    /**
     * Stored here and copied into the dialog's mBtnTextStringRes by build.
     */
    public Builder okButton(@StringRes int text) {
      mOkBtnTextStringRes = text;
      return this;
    }

    public Builder okButtonListener(View.OnClickListener clickListener) {
      mClickListener = clickListener;
      return this;
    }

    public Builder content(String content) {
      mContent = content;
      return this;
    }

    public Builder flag(String tag) {
      mFlag = tag;
      return this;
    }

    public CommonTipsDialog build() {
      CommonTipsDialog dialog = new CommonTipsDialog();
      dialog.mTitleStringRes = mTitleStringRes;
      dialog.mBtnTextStringRes = mOkBtnTextStringRes;
      dialog.mClickListener = mClickListener;
      dialog.mContent = mContent;
      // A null flag keeps the mTag the base dialog already has.
      if (mFlag != null) {
        dialog.mTag = mFlag;
      }
      return dialog;
    }
  }
}
