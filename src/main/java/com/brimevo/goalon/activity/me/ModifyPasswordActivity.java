/*
 * Lets the user change the account password. clickOk trims the three fields, and validatePassword
 * checks them against a minimum length and against the password stored in AccountPrefModel. Only a
 * form that passes is sent through Api.modifyPassword; on success the stored password is replaced
 * and the screen closes. Any edit hides the error line that a failed check shows.
 */
package com.brimevo.goalon.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;

/**
 * @description: 修改密码页面
 */
public class ModifyPasswordActivity extends BaseActivity {
  @BindView(R.id.tool_bar) Toolbar mToolbar;
  @BindView(R.id.old_password_et) TextInputEditText mOldPasswordEt;
  @BindView(R.id.password_et) TextInputEditText mPasswordEt;
  @BindView(R.id.password_confirm_et) TextInputEditText mPasswordConfirmEt;
  @BindView(R.id.error_tv) TextView mErrorTv;

  /**
   * Restored in initData; holds the stored password used to check the old one, and is saved again
   * with the new one after a successful change.
   */
  private AccountPrefModel mAccountPrefModel;
  private SimpleLoadDialog mLoadDialog = new SimpleLoadDialog(this, true);

  public static void start(Activity act) {
    Intent starter = new Intent(act, ModifyPasswordActivity.class);
    act.startActivity(starter);
  }

  @Override
  protected void initData(Intent intent) {
    super.initData(intent);
    mAccountPrefModel = new AccountPrefModel().restore();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_modify_password;
  }

  @Override
  protected void initView(View layoutView, Bundle savedInstanceState) {
    super.initView(layoutView, savedInstanceState);
    immersiveByPadding(false, mToolbar);

    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // One watcher serves all three fields; INVISIBLE hides the error text but keeps its space in
    // the layout.
    TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        mErrorTv.setVisibility(View.INVISIBLE);
      }
    };
    mOldPasswordEt.addTextChangedListener(textWatcher);
    mPasswordEt.addTextChangedListener(textWatcher);
    mPasswordConfirmEt.addTextChangedListener(textWatcher);
  }

  @OnClick(R.id.ok_btn)
  void clickOk() {
    // Input is trimmed, so "  abc123 " counts as the six characters "abc123".
    String oldPassword = mOldPasswordEt.getText().toString().trim();
    String newPassword = mPasswordEt.getText().toString().trim();
    String confirmPassword = mPasswordConfirmEt.getText().toString().trim();

    if (!validatePassword(oldPassword, newPassword, confirmPassword)) {
      mErrorTv.setVisibility(View.VISIBLE);
      return;
    } else {
      mErrorTv.setVisibility(View.INVISIBLE);
    }

    // 验证成功后进行请求
    requestModifyPassword(oldPassword, newPassword);
  }

  /**
   * The checks run in order, and the first failure picks the message: length first, then the old
   * password against the stored one, then the new password against the confirmation. Example: an
   * old password of "12345" with mismatched new passwords reports only the length error. The error
   * text changes only on failure.
   */
  private boolean validatePassword(String oldPassword, String newPassword, String confirmPassword) {
    boolean ret = true;
    if (oldPassword.length() < 6
        || newPassword.length() < 6
        || confirmPassword.length() < 6) {
      ret = false;
      mErrorTv.setText(R.string.modify_password_short_error);
    } else {
      if (!oldPassword.equals(mAccountPrefModel.getPassword())) {
        ret = false;
        mErrorTv.setText(R.string.modify_password_old_error);
      } else {
        if (!newPassword.equals(confirmPassword)) {
          ret = false;
          mErrorTv.setText(R.string.modify_password_not_same_error);
        }
      }
    }
    return ret;
  }

  /**
   * On success the new password is saved locally before the screen closes; on error a snackbar
   * shows, the form stays open and the stored password is unchanged.
   */
  private void requestModifyPassword(String oldPassword, final String newPassword) {
    ProgressDialogSubscriber<EmptyResponse> subscriber = new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
      @Override
      protected void _onCompleted() {
        super._onCompleted();

        mAccountPrefModel.setPassword(newPassword);
        mAccountPrefModel.save();
        finish();
      }

      @Override
      protected void _onError(ErrorResponse error) {
        super._onError(error);
        showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
      }
    };
    HttpUtil.request(Api.modifyPassword(oldPassword, newPassword), subscriber, mLifecycleSubject);
  }
}
