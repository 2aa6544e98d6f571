/*
 * Hosts the three home tabs and swaps the fragment shown when the radio group changes. initView
 * picks the first two pages from the stored account role: coaches get training and data centre,
 * other accounts get student home and PK. The me page is always third. initView then selects the
 * first tab and fires the listener once by hand. The activity also listens to account preferences:
 * a logout restarts at login with the task cleared, and a new role-related id updates the session
 * header and is pushed to each page. The listener is registered in initView and removed in
 * onDestroy.
 */
package com.brimevo.goalon.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.login.LoginActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.dialog.AppUpgradeDialogActivity;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.sharepreference.AccountPreference;
import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.widget.RadioGroup;
import com.cyvirel.quick.ui.fragment.BaseFragment;

/**
 * 主页面.
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Start默认Activity.
     *
     * @param context 调用方的上下文
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 运行HomeActivity,并且清空task
     *
     * @param context 调用方的上下文
     */
    public static void openClearTask(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only works together with FLAG_ACTIVITY_NEW_TASK, so both are
        // set. The new HomeActivity becomes the only activity in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.rg_container)
    RadioGroup mRgContainer;


    /**
     * The page currently shown. It is null until the first onCheckedChanged, which passes null to
     * switchContent as the page to leave.
     */
    private BaseFragment mCurrentFragment;
    /**
     * All three pages are built once in initView from the role at that time. Later role changes
     * are only forwarded through onChangeAccountModel and never rebuild them.
     */
    private HomeFragment mFragmentFirst;
    private HomeFragment mFragmentSecond;
    private HomeFragment mFragmentThird;

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // 延迟3s后检查更新
        postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppUpgradeDialogActivity.checkUpgrade();
            }
        }, 3_000L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        // 注册账号模式修改监听器
        AccountPreference.getInstance().registerOnChangedListener(this);
        super.initView(layoutView, savedInstanceState);
        // 主页占满全屏，由主页各模块自身调整
        immersiveByPadding(false, null);
        // 配置Fragment
        final AccountPrefModel accountModel = new AccountPrefModel().restore();
        // For example, a coach account gets TrainingCenterFragment and DataCenterFragment here,
        // while any other role gets StudentHomeFragment and StudentsPKFragment.
        if (accountModel.isCoach()) {
            mFragmentFirst = TrainingCenterFragment.getInstance();
            mFragmentSecond = DataCenterFragment.getInstance();

        } else {
            mFragmentFirst = StudentHomeFragment.getInstance();
            mFragmentSecond = StudentsPKFragment.getInstance();
        }
        mFragmentThird = MeFragment.getInstance();

        // check() runs before this code attaches the listener, so the first page appears only
        // through the direct onCheckedChanged call below.
        mRgContainer.check(R.id.rb_frist);
        // 注册RadioButton选中状态监听器
        mRgContainer.setOnCheckedChangeListener(this);
        //主动调用一次RadioGroup选中监听事件
        onCheckedChanged(mRgContainer, R.id.rb_frist);
    }

    /**
     * checkedId is the id of the checked button. Unknown ids leave the shown fragment unchanged.
     * mCurrentFragment is updated after each switch so that it always names the visible page.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // For example, a tap on the second button of a coach account passes the current page and
        // DataCenterFragment to switchContent, then records DataCenterFragment as current.
        switch (checkedId) {
            case R.id.rb_frist:
                switchContent(mCurrentFragment, mFragmentFirst);
                mCurrentFragment = mFragmentFirst;
                break;
            case R.id.rb_second:
                switchContent(mCurrentFragment, mFragmentSecond);
                mCurrentFragment = mFragmentSecond;
                break;
            case R.id.rb_third:
                switchContent(mCurrentFragment, mFragmentThird);
                mCurrentFragment = mFragmentThird;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the start of initView, so the preference singleton stops
        // calling back into this activity.
        AccountPreference.getInstance().unregisterOnChangedListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the account-model key matters. The model is re-read from preferences: a logged-out
        // state restarts at login with the task cleared, and a non-empty role-related id goes to
        // the session and then to the pages. A logged-in model with an empty id changes nothing.
        if (AppPrefKey.ACCOUNT_MODEL_CONFIG.getKey().equals(key)) {
            // 用户账号模式发生变更
            AccountPrefModel accountPrefModel = new AccountPrefModel().restore();
            // 1、判断是否需要清除预处理的Task
            if (!accountPrefModel.isLogin()) {
                // 退出操作
                // 清除task,跳转到login
                LoginActivity.openCleanTask(this);
            } else if (!TextUtils.isEmpty(accountPrefModel.getRole_related_id())) {
                // 1、全局Session管理器注入新的RoleRelatedId
                SessionManager.getInstance().setHeaderRoleRelatedId(accountPrefModel.getRole_related_id());
                // 2、通知所有页面
                // The session header is set before the fragments are notified. Each fragment may
                // still be null if the change arrives before initView assigns it.
                if (mFragmentFirst != null) {mFragmentFirst.onChangeAccountModel(accountPrefModel);}//主页
                if (mFragmentThird != null) {mFragmentThird.onChangeAccountModel(accountPrefModel);}//我的页面
                // MeFragment ignores this call until it is attached, and it redraws only once its
                // views exist.
                if (mFragmentSecond != null) {mFragmentSecond.onChangeAccountModel(accountPrefModel);}//第二个页面
            }
        }
    }
}
