/*
 * Registration step that takes a birth date from an embedded BirthSelectFragment. It can serve two
 * flows: a RegistrationRequestBody and an AddClassmateReqBody both arrive as optional Intent
 * extras, and whichever is present receives the chosen birthday. The next button forwards both
 * bodies, null or not, to RegistrationSelectHeightWeightActivity.
 */
package com.brimevo.goalon.activity.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.BirthSelectFragment;
import com.brimevo.goalon.activity.registration.model.RegistrationRequestBody;
import com.brimevo.goalon.activity.student_change.model.AddClassmateReqBody;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationSelectBirthActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    ToolbarTitleCenter mToolbar;
    private BirthSelectFragment mBirthSelectFragment;
    private RegistrationRequestBody mRegistrationRequestBody;
    private AddClassmateReqBody mAddStudentReqBody;

    /**
     * Either body may be null. A null extra reads back as null in initData, and that is how the
     * screen tells which flow it is serving.
     */
    public static void start(Activity act,RegistrationRequestBody registrationRequestBody,AddClassmateReqBody addStudentReqBody){
        Intent starter=new Intent(act,RegistrationSelectBirthActivity.class);
        starter.putExtra(RegistrationRequestBody.class.getSimpleName(),registrationRequestBody);
        starter.putExtra(AddClassmateReqBody.class.getSimpleName(),addStudentReqBody);
        act.startActivity(starter);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mRegistrationRequestBody=intent.getParcelableExtra(RegistrationRequestBody.class.getSimpleName());
        mAddStudentReqBody=intent.getParcelableExtra(AddClassmateReqBody.class.getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registration_select_birth;
    }

    @Override
    protected void initView(View layoutView,Bundle savedInstanceState) {
        super.initView(layoutView,savedInstanceState);
        immersiveByPadding(true,mToolbar);
        // Finds the fragment by its layout id. The cast throws if that id holds a fragment of
        // another type.
        mBirthSelectFragment= (BirthSelectFragment) getSupportFragmentManager().findFragmentById(R.id.birth_frag);
    }

    @OnClick(R.id.birth_next_btn)
    void clickNextBtn(){
        // One selected value goes into both bodies, so if both are present they receive the same
        // birthday.
        String birth=mBirthSelectFragment.getSelectedBirth();
        if(mRegistrationRequestBody!=null){
            mRegistrationRequestBody.setBirthday(birth);
        }
        if(mAddStudentReqBody!=null){
            mAddStudentReqBody.setBirthday(birth);
        }
        // Runs even when both bodies are null. In that case the next screen receives two null
        // extras.
        RegistrationSelectHeightWeightActivity.start(this,mRegistrationRequestBody,mAddStudentReqBody);
    }
}
