/*
 * Base for home tab pages that keeps the latest account model, which HomeActivity pushes in
 * through onChangeAccountModel. Overrides must call super so mAccountModel stays current.
 */
package com.brimevo.goalon.activity.home;

import android.support.annotation.CallSuper;

import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.cyvirel.quick.ui.fragment.BaseFragment;

/**
 * 主页Fragment的通用基类
 */
public abstract class HomeFragment extends BaseFragment {
    protected AccountPrefModel mAccountModel;

    @CallSuper
    public void onChangeAccountModel(AccountPrefModel accountPrefModel) {
        mAccountModel = accountPrefModel;
    }
}
