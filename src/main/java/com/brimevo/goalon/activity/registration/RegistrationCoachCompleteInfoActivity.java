/*
 * Coach registration screen that receives a RegistrationRequestBody through its start Intent. It
 * adds the seniority and profile typed into two text fields, then submits the whole body with
 * Api.register. On success it saves the returned account with the password taken from the request,
 * logs the session in, and opens HomeActivity while clearing the task. Errors show a long Snackbar
 * with the message and keep the user on this screen.
 */
package com.brimevo.goalon.activity.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.home.HomeActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.registration.model.RegistrationRequestBody;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationCoachCompleteInfoActivity extends BaseActivity {
    /**
     * Created with the activity object and handed to each subscriber that requestRegister builds.
     */
    private SimpleLoadDialog mLoadDialog = new SimpleLoadDialog(this, true);
    @BindView(R.id.tool_bar)
    ToolbarTitleCenter mToolbar;
    @BindView(R.id.seniority_et)
    EditText mSeniorityEt;
    @BindView(R.id.profile_et)
    EditText mProfileEt;
    private RegistrationRequestBody mRegistrationRequestBody;

    /**
     * Stores the body under its class's simple name. initData reads it back with that same key, so
     * changing the key on one side only yields a null body.
     */
    public static void start(Activity act,RegistrationRequestBody registrationRequestBody){
        Intent starter=new Intent(act,RegistrationCoachCompleteInfoActivity.class);
        starter.putExtra(RegistrationRequestBody.class.getSimpleName(),registrationRequestBody);
        act.startActivity(starter);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mRegistrationRequestBody=intent.getParcelableExtra(RegistrationRequestBody.class.getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registration_coach_complete_info;
    }

    @Override
    protected void initView(View layoutView,Bundle savedInstanceState) {
        super.initView(layoutView,savedInstanceState);
        immersiveByPadding(true,mToolbar);
    }

    @OnClick(R.id.complete_info_ok_btn)
    void clickNextBtn(){
        // Seniority is trimmed but the profile is kept exactly as typed. Leading or trailing
        // spaces in the profile therefore reach the request.
        String seniority=mSeniorityEt.getText().toString().trim();
        String profile=mProfileEt.getText().toString();
        //完成后及 跳转到主页
        mRegistrationRequestBody.setSeniority(seniority);
        mRegistrationRequestBody.setDescription(profile);
        // Each click sends a new request with the body just updated. A retry after an error
        // therefore submits the latest field values.
        requestRegister();
    }

    private void requestRegister(){
        ProgressDialogSubscriber<AccountPrefModel> requestRegisterSubscriber=new ProgressDialogSubscriber<AccountPrefModel>(mLoadDialog){
            @Override
            protected void _onNext(AccountPrefModel accountPrefModel) {
                super._onNext(accountPrefModel);
                // The password is copied from the request body onto the returned model before
                // saving. The stored account then holds the password the user entered.
                accountPrefModel.setPassword(mRegistrationRequestBody.getPassword());
                accountPrefModel.save();
                // The order is: set the password, save, then pass the same model to
                // SessionManager.login.
                SessionManager.getInstance().login(accountPrefModel);
            }

            @Override
            protected void _onCompleted() {
                super._onCompleted();
                // Navigation happens in _onCompleted rather than _onNext, so home opens only after
                // the request stream finishes.
                HomeActivity.openClearTask(RegistrationCoachCompleteInfoActivity.this);
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                // android.R.id.content attaches the Snackbar to the window's content root.
                showSnackbar(android.R.id.content,error.getMessage(),Snackbar.LENGTH_LONG);
            }
        };
        // HttpUtil.request also receives mLifecycleSubject from the base activity along with the
        // call and its subscriber.
        HttpUtil.request(Api.register(mRegistrationRequestBody),requestRegisterSubscriber,mLifecycleSubject);
    }
}
