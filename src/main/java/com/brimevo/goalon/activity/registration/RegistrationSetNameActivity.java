/*
 * Collects a user name and writes it into whichever request body this screen was started with,
 * then opens the next screen of that flow. start and initData carry both bodies through the
 * intent, keyed by class simple name. clickNextBtn ignores a blank name. It fills the registration
 * body and moves to country selection when that body exists; otherwise it fills the classmate body
 * and moves to role selection.
 */
package com.brimevo.goalon.activity.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.registration.model.RegistrationRequestBody;
import com.brimevo.goalon.activity.student_change.model.AddClassmateReqBody;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationSetNameActivity extends BaseActivity
{
    @BindView( R.id.tool_bar ) ToolbarTitleCenter mToolbar;
    @BindView( R.id.set_name_et ) TextInputEditText mNameEt;
    @BindView( R.id.set_name_btn ) Button mNameBtn;

    private RegistrationRequestBody mRegistrationRequestBody;
    private AddClassmateReqBody mAddStudentReqBody;

    public static void start( Activity act, RegistrationRequestBody registrationRequestBody,
                              AddClassmateReqBody addStudentReqBody )
    {
        Intent starter = new Intent( act, RegistrationSetNameActivity.class );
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
        return R.layout.activity_registration_set_name;
    }

    @Override
    protected void initView( View layoutView, Bundle savedInstanceState )
    {
        super.initView( layoutView, savedInstanceState );
        immersiveByPadding( true, mToolbar );
    }

    @OnClick( R.id.set_name_btn ) void clickNextBtn()
    {
        String userName = mNameEt.getText().toString().trim();
        // Trimming first means a name made only of spaces counts as empty, and the tap is ignored
        // with no feedback.
        if( TextUtils.isEmpty( userName ) )
        {
            return;
        }
        // The registration body takes precedence; if neither body was passed, a valid name still
        // leads nowhere.
        if( mRegistrationRequestBody != null )
        {
            mRegistrationRequestBody.setUser_name( userName );
            RegistrationSelectCountryActivity.start( this, mRegistrationRequestBody );
        }
        else if( mAddStudentReqBody != null )
        {
            mAddStudentReqBody.setUser_name( userName );
            // On this branch the registration body is null, and the role screen reads that as the
            // add-classmate flow: it hides the last role and sets no role type.
            RegistrationSelectRoleActivity.start( this, mRegistrationRequestBody, mAddStudentReqBody );
        }
    }
}
