/*
 * Dialog with a title, an editable text field, an optional hint and one action button. The nested
 * Builder copies its values straight onto the new fragment's fields, not into arguments. initView
 * applies only the values that were given: zero resource ids and null content leave the layout's
 * defaults. Callers read the typed text through getContentEt.
 */
package com.brimevo.goalon.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.cyvirel.quick.ui.dialog.BaseDialogFragment;

public class CommonInputDialog extends BaseDialogFragment {
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.content_et)
  EditText mContentEt;
  @BindView(R.id.ok_btn)
  Button mOkBtn;
  @BindView(R.id.hint_tv)
  TextView mHintTv;

  /**
   * A value of 0 means "not set" for this and the other resource ids.
   */
  @StringRes
  private int mTitleStringRes;
  @StringRes
  private int mBtnTextStringRes;
  private View.OnClickListener mClickListener;
  @StringRes
  private int mHintStringRes;
  private String mInitContent;

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_common_input;
  }

  @Override
  protected void initView(View view) {
    if (mTitleStringRes != 0) {
      mTitleTv.setText(mTitleStringRes);
    }
    if (mBtnTextStringRes != 0) {
      mOkBtn.setText(mBtnTextStringRes);
    }
    // The button only runs the caller's listener; nothing here dismisses the dialog or reads the
    // text.
    mOkBtn.setOnClickListener(mClickListener);
    if (mHintStringRes != 0) {
      mHintTv.setText(mHintStringRes);
      // The hint is made visible only when one is set; otherwise the layout's own visibility
      // stands.
      mHintTv.setVisibility(View.VISIBLE);
    }
    if (mInitContent != null) {
      mContentEt.setText(mInitContent);
      // Puts the caret after the text, e.g. at 3 for "abc".
      mContentEt.setSelection(mInitContent.length());
    }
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
    // Touching outside always cancels this dialog.
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  /**
   * Null until the views are bound, and again after unbind.
   */
  public EditText getContentEt() {
    return mContentEt;
  }

  public static class Builder {
    @StringRes
    private int mTitleStringRes;
    @StringRes
    private int mBtnTextStringRes;
    private View.OnClickListener mClickListener;
    private String mFlag;
    @StringRes
    private int mHintStringRes;
    private String mInitContent;

    public Builder title(@StringRes int title) {
      mTitleStringRes = title;
      return this;
    }

    /**
     * Takes a string resource id, like the other text options.
     */
    public Builder button(int text) {
      mBtnTextStringRes = text;
      return this;
    }

    public Builder buttonListener(View.OnClickListener clickListener) {
      mClickListener = clickListener;
      return this;
    }

    public Builder flag(String tag) {
      mFlag = tag;
      return this;
    }

    public Builder hint(@StringRes int hint) {
      mHintStringRes = hint;
      return this;
    }

    public Builder initContent(String content) {
      mInitContent = content;
      return this;
    }

    public CommonInputDialog build() {
      CommonInputDialog dialog = new CommonInputDialog();
      dialog.mTitleStringRes = mTitleStringRes;
      dialog.mBtnTextStringRes = mBtnTextStringRes;
      dialog.mClickListener = mClickListener;
      // A null flag keeps the mTag the base dialog already has.
      if (mFlag != null) {
        dialog.mTag = mFlag;
      }
      dialog.mHintStringRes = mHintStringRes;
      dialog.mInitContent = mInitContent;
      return dialog;
    }
  }
}
