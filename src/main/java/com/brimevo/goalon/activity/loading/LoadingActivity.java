/*
 * Splash screen that makes sure every permission the application requires is granted, then waits
 * three seconds and opens the home screen or the login screen depending on the saved account.
 * Navigation can be scheduled from four places: permissions already present in initView, a granted
 * permission request, a return from the system settings page, or the service listener callback.
 * Each of these goes through next(), which posts the shared nextRunnable. onDestroy cancels that
 * runnable. A refused permission opens a dialog that cannot be dismissed, so the user must either
 * close the screen or go to the app's settings page.
 */
package com.brimevo.goalon.activity.loading;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brimevo.goalon.GoalonApplication;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.home.HomeActivity;
import com.brimevo.goalon.activity.login.LoginActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.manager.GoogleServiceManager;
import com.brimevo.goalon.manager.SessionManager;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.android.permission.PermissionComponent;
import com.cyvirel.quick.base_library.utils.android.permission.PermissionsEnum;
import com.cyvirel.quick.base_library.utils.android.permission.PermissionsUtils;
import com.cyvirel.quick.base_library.utils.java.CheckUtils;

public class LoadingActivity extends BaseActivity implements GoogleServiceManager.ServiceListener, PermissionComponent {
    /**
     * Set when the user is sent to the settings page, so that onStart re-checks permissions only
     * on the return from there. It is cleared before scheduling so that a later onStart does not
     * schedule navigation again.
     */
    private boolean isPermissionGoSetting = false;
    /**
     * Read once when the activity is constructed. The same array is used for every check and for
     * the request.
     */
    private PermissionsEnum[] mReqPermission = GoalonApplication.getRequiredPermissions();

    GoogleServiceManager mGoogleServiceManager;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent sent to this existing screen schedules navigation again, but only if no
        // required permission is missing.
        if (!PermissionsUtils.lackPermission(mReqPermission)) {
            initGoogleServiceManager();
        }
    }

    @Override
    protected int getLayoutId() {
        // The session manager is started as a side effect of supplying the layout id.
        SessionManager.getInstance().start();
        return R.layout.activity_loading;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(false, null);
        mGoogleServiceManager = GoogleServiceManager.getInstance();
        if (!PermissionsUtils.lackPermission(mReqPermission)) {
            initGoogleServiceManager();
        } else {
            // The request code 66 must match the case handled in onRequestPermissionsResult.
            // Results with any other code are ignored there.
            PermissionsUtils.requestPermissions(66, this, mReqPermission);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isPermissionGoSetting && !PermissionsUtils.lackPermission(mReqPermission)) {
            isPermissionGoSetting = false;
            initGoogleServiceManager();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 66: {
                // This activity is passed both as the host and as the PermissionComponent, so the
                // outcome arrives through the onAccessAllPermissions, onLackPermissions and
                // losedPermissionForEver callbacks below.
                PermissionsUtils.onRequestPermissionsResult(this, this, permissions, grantResults);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void losedPermissionForEver(PermissionsEnum... permissons) {
        LogUtils.w("losedPermissionForEver:\n %s", PermissionsUtils.getPermissionsDesc(permissons));
        //有权限被设置为拒绝并不再提醒时的回调
        showSettingDilaog(PermissionsUtils.getPermissionsDesc(permissons));
    }

    @Override
    public void onAccessAllPermissions() {
        LogUtils.w("onAccessAllPermissions");
        // This extra session setup runs only on this path, after a request was granted. It does
        // not run when the permissions were already present or were granted from the settings
        // page.
        SessionManager.getInstance().initWhenAccessAllPermissions();
        initGoogleServiceManager();
    }

    @Override
    public void onLackPermissions(PermissionsEnum... permissons) {
        //有权限被拒绝的回调
        LogUtils.w("onLackPermissions:\n %s", PermissionsUtils.getPermissionsDesc(permissons));
        showSettingDilaog(PermissionsUtils.getPermissionsDesc(permissons));
    }

    private void showSettingDilaog(String message) {
        // The dialog cannot be cancelled, so the user must pick a button: cancel closes this
        // screen, and settings opens the app details page.
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The app can't go on without the permissions, so it closes.
                finish();
            }
        }).setPositiveButton(R.string.alert_dialog_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goSetting();
            }
        }).show();
    }

    public void goSetting() {
        // Set before leaving so that onStart, when the user comes back, can detect the return and
        // re-check the permissions.
        isPermissionGoSetting = true;
        //应用详情界面
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details page is addressed by this fixed package name, not by one read from the
        // context.
        Uri uri = Uri.fromParts("package", "com.brimevo.goalon", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the Google service manager after the base class has
        // handled them.
        mGoogleServiceManager.onActivityResult(requestCode, resultCode, data);
    }

    private void next(){
        // Delays the decision by 3000 ms. The runnable reads the saved account when it fires, not
        // when it is posted.
        postRunnableOnMainThread(nextRunnable, 3000);
    }

    private void openHome() {
        // Navigation is skipped if the activity is already destroyed when the runnable fires.
        if (!CheckUtils.checkActivityIsDestory(this)) {
            HomeActivity.open(this);
            finish();
        }
    }

    private void openLogin() {
        if (!CheckUtils.checkActivityIsDestory(this)) {
            LoginActivity.open(this);
            finish();
        }
    }

    /**
     * A single instance is kept in a field, so the cancel in onDestroy removes exactly the
     * callback that next() posted.
     */
    Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            if (getBaseContext() != null) {
                // Restores the persisted account. Its login flag is what selects home over login,
                // and LoginActivity saves this model after a successful sign-in.
                AccountPrefModel accountPrefModel = new AccountPrefModel().restore();
                if (accountPrefModel.isLogin()) {
                    openHome();
                } else {
                    openLogin();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that a pending navigation cannot open a screen from
        // a destroyed activity.
        cancelRunnableOnMainThread(nextRunnable);
        super.onDestroy();
    }

    private void initSessionToken() {
    }

    /**
     * Only logs and schedules the delayed navigation.
     */
    private void initGoogleServiceManager() {
        LogUtils.d("initGoogleServiceManager");
        next();
    }


    @Override
    public void serviceEnable() {
        LogUtils.i("Google Service Enable");
        next();
    }

    @Override
    public void serviceDisable() {
        LogUtils.w("Google Service Disable");
        // The dialog cannot be cancelled, and its only button closes this screen.
        new AlertDialog.Builder(this).setMessage(R.string.loading_t3)
                .setCancelable(false)
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }
}
