/*
 * Last screen of the trainee flow. It reads a height and weight from the embedded
 * HeightWeightSelectFragment, then either registers a new account or passes a filled classmate
 * request onward. start packs both request bodies into the intent under their class simple names,
 * and initData reads them back. clickNextBtn picks the path by which body is non-null, checking
 * the registration body first. On the registration path, requestRegister sends the body, saves and
 * logs in the returned account, then opens home.
 */
package com.brimevo.goalon.activity.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.HeightWeightSelectFragment;
import com.brimevo.goalon.activity.home.HomeActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.registration.model.RegistrationRequestBody;
import com.brimevo.goalon.activity.student_change.ChangeClassmateActivity;
import com.brimevo.goalon.activity.student_change.model.AddClassmateReqBody;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationSelectHeightWeightActivity extends BaseActivity
{
    private HeightWeightSelectFragment mHeightWeightSelectFragment;
    /**
     * Passed to the progress subscriber so it can be shown while the register request is running.
     */
    private SimpleLoadDialog mLoadDialog = new SimpleLoadDialog( this, true );

    @BindView( R.id.tool_bar ) ToolbarTitleCenter mToolbar;
    private RegistrationRequestBody mRegistrationRequestBody;
    private AddClassmateReqBody mAddStudentReqBody;

    public static void start( Activity act, RegistrationRequestBody registrationRequestBody,
                              AddClassmateReqBody addStudentReqBody )
    {
        Intent starter = new Intent( act, RegistrationSelectHeightWeightActivity.class );
        // Keys are the class simple names that initData reads back; a body passed as null comes
        // back from the intent as null.
        starter.putExtra( RegistrationRequestBody.class.getSimpleName(), registrationRequestBody );
        starter.putExtra( AddClassmateReqBody.class.getSimpleName(), addStudentReqBody );
        act.startActivity( starter );
    }
    @Override
    protected void initData( Intent intent )
    {
        super.initData( intent );
        mRegistrationRequestBody = intent.getParcelableExtra( RegistrationRequestBody.class.getSimpleName() );
        mAddStudentReqBody = intent.getParcelableExtra( AddClassmateReqBody.class.getSimpleName() );
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_registration_select_height_weight;
    }

    @Override
    protected void initView( View layoutView, Bundle savedInstanceState )
    {
        super.initView( layoutView, savedInstanceState );
        immersiveByPadding( true, mToolbar );
        // The fragment is found in the inflated layout, not created here, so the layout must
        // declare it under this id.
        mHeightWeightSelectFragment = (HeightWeightSelectFragment) getSupportFragmentManager()
                .findFragmentById( R.id.height_weight_select_fragment );
    }


    @OnClick( R.id.height_weight_next_btn ) void clickNextBtn()
    {
        int height = mHeightWeightSelectFragment.getSelectedHeight();
        int weight = mHeightWeightSelectFragment.getSelectedWeight();
        // When both bodies are present the registration path wins and the classmate body is left
        // untouched; when neither is present the tap does nothing.
        if( mRegistrationRequestBody != null )
        {
            mRegistrationRequestBody.setHeight( height );
            mRegistrationRequestBody.setWeight( weight );
            requestRegister();
        }
        else if( mAddStudentReqBody != null )
        {
            mAddStudentReqBody.setHeight( height );
            mAddStudentReqBody.setWeight( weight );
            // No request is made on this path; the filled body is handed on to
            // ChangeClassmateActivity.
            ChangeClassmateActivity.open( this, mAddStudentReqBody );
        }
    }

    private void requestRegister()
    {
        ProgressDialogSubscriber<AccountPrefModel> subscriber
                = new ProgressDialogSubscriber<AccountPrefModel>( mLoadDialog )
        {
            @Override
            protected void _onNext( AccountPrefModel accountPrefModel )
            {
                super._onNext( accountPrefModel );
                // The password is copied from the request body onto the returned account before
                // saving, so the stored account carries the password that was sent.
                accountPrefModel.setPassword( mRegistrationRequestBody.getPassword() );
                accountPrefModel.save();
                SessionManager.getInstance().login( accountPrefModel );
            }

            @Override
            protected void _onCompleted()
            {
                super._onCompleted();
                // Runs only after _onNext has saved the account and logged in, so home opens with
                // the session already set.
                HomeActivity.openClearTask( RegistrationSelectHeightWeightActivity.this );
            }

            @Override
            protected void _onError( ErrorResponse error )
            {
                super._onError( error );
                // On failure the user stays on this screen and sees the error message in a long
                // snackbar, so they can tap next again.
                showSnackbar( android.R.id.content, error.getMessage(),
                        Snackbar.LENGTH_LONG );
            }
        };
        // The lifecycle subject from BaseActivity is passed along with the register observable and
        // the subscriber built above.
        HttpUtil.request( Api.register( mRegistrationRequestBody ), subscriber, mLifecycleSubject );
    }
}
