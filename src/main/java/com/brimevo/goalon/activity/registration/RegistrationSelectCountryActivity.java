/*
 * Registration step that lets the user pick a country from a list that CountrySelectRvDelegate
 * runs on the RecyclerView. It expects a RegistrationRequestBody in the start Intent and calls
 * finish when there is none. When the next button is pressed with a nation selected, the nation's
 * name and code are copied into the body. RegistrationSelectRoleActivity is then started with that
 * body and a null second argument.
 */
package com.brimevo.goalon.activity.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.CountrySelectRvDelegate;
import com.brimevo.goalon.activity.registration.model.NationResponse;
import com.brimevo.goalon.activity.registration.model.RegistrationRequestBody;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationSelectCountryActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    ToolbarTitleCenter mToolbar;
    @BindView(R.id.country_rv)
    RecyclerView mCountryRv;
    private RegistrationRequestBody mRegistrationRequestBody;
    private CountrySelectRvDelegate mCountrySelectRvDelegate;
    private NationResponse.NationItem mNationItem;

    public static void start(Context context,RegistrationRequestBody registrationRequestBody){
        Intent starter=new Intent(context,RegistrationSelectCountryActivity.class);
        starter.putExtra(RegistrationRequestBody.class.getSimpleName(),registrationRequestBody);
        context.startActivity(starter);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mRegistrationRequestBody=intent.getParcelableExtra(RegistrationRequestBody.class.getSimpleName());
        // finish() only asks for the activity to close. initData still returns normally, and
        // mRegistrationRequestBody stays null.
        if(mRegistrationRequestBody==null){
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registration_select_country;
    }

    @Override
    protected void initView(View layoutView,Bundle savedInstanceState) {
        super.initView(layoutView,savedInstanceState);
        immersiveByPadding(true,mToolbar);
        // The delegate owns the list contents and the current selection, and clickNextBtn reads
        // that selection back.
        mCountrySelectRvDelegate=new CountrySelectRvDelegate(this,mCountryRv,null,false);
    }

    @OnClick(R.id.country_next_btn)
    void clickNextBtn(){
        // Null when nothing is selected. In that case the click does nothing and the user stays on
        // this screen.
        mNationItem=mCountrySelectRvDelegate.getSelectedNation();
        if(mNationItem!=null){
            // Name and code come from the same item, so the two always describe the same nation.
            mRegistrationRequestBody.setNation(mNationItem.getNation_name());
            mRegistrationRequestBody.setNation_code(mNationItem.getNation_code());
            RegistrationSelectRoleActivity.start(this,mRegistrationRequestBody,null);
        }
    }
}
