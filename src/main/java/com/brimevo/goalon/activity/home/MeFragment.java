/*
 * User-centre tab that shows the name, avatar and a role-specific management entry. It re-checks
 * the unread-message dot on each resume and opens settings, messages, management, password,
 * privacy, hotline, e-mail and update screens from its buttons. Coach and other accounts differ in
 * icon, label, top background and which settings and management screens open. Account data lives
 * in mAccountModel, loaded in initView and replaced by HomeActivity through onChangeAccountModel.
 * Requests go through HttpUtil with mLifecycleSubject. The update check and sign-out show
 * mLoadDialog while running, and sign-out clears the session whether the request succeeds or
 * fails.
 */
package com.brimevo.goalon.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.device_manager.DeviceManagerActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.me.CoachManagementCentreActivity;
import com.brimevo.goalon.activity.me.CoachPersonalSettingsActivity;
import com.brimevo.goalon.activity.me.MessageActivity;
import com.brimevo.goalon.activity.me.ModifyPasswordActivity;
import com.brimevo.goalon.activity.me.StudentPersonalSettingsActivity;
import com.brimevo.goalon.activity.me.model.UnreadMessageCount;
import com.brimevo.goalon.activity.me.model.VersionResponse;
import com.brimevo.goalon.activity.web.WebActivity;
import com.brimevo.goalon.dialog.AppUpgradeDialog;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.brimevo.goalon.utils.ImmersiveUtils;
import com.brimevo.goalon.utils.PicassoUtils;
import com.cyvirel.quick.base_library.utils.android.IntentUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

/**
 * 我的、用户中心Fragment
 */
public class MeFragment extends HomeFragment {

    /**
     * The app makes instances through getInstance(); the framework re-creates a restored one
     * through this public empty constructor.
     */
    @SuppressLint("ValidFragment")
    public MeFragment() {}

    /**
     * 获取一个实例
     *
     * @return 获取MeFragment实例
     */
    public static MeFragment getInstance() {return new MeFragment();}

    /**
     * These view fields are set by MeFragment_ViewBinding and nulled on unbind. A non-null mNameTv
     * is used as the sign that the views exist.
     */
    @BindView(R.id.me_top_bg_iv)
    ImageView mTopBgIv;
    @BindView(R.id.me_avatars_iv)
    ImageView mAvatarsIv;
    @BindView(R.id.me_name_tv)
    TextView mNameTv;
    @BindView(R.id.me_top_rl)
    RelativeLayout mTopRl;
    @BindView(R.id.me_management_iv)
    ImageView mManagement;
    @BindView(R.id.me_unread_iv)
    ImageView mUnreadIv;
    @BindView(R.id.me_management_tv)
    TextView mManagementTv;

    /**
     * Shared by the update-check and sign-out subscribers. It is created in initView so it exists
     * before any click can use it.
     */
    private SimpleLoadDialog mLoadDialog;

    @Override
    public void onChangeAccountModel(AccountPrefModel accountPrefModel) {
        // Before attachment the pushed model is dropped entirely, not only the redraw. initView
        // later reloads the model from preferences, so nothing is lost.
        if (isAdded()) {
            super.onChangeAccountModel(accountPrefModel);
            // An attached fragment whose views are not yet bound, or were unbound, only stores the
            // model.
            if (mNameTv != null) {
                // ViewCreated后的操作
                updateNameAndAvatars();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // 获取账户数据
        mAccountModel = new AccountPrefModel().restore();
        // 设置顶部间距
        ImmersiveUtils.setTopPadding(mTopRl);
        // 创建加载提示框
        mLoadDialog = new SimpleLoadDialog(getActivity(), true);

        // Read once. The icon, label and background set here are not refreshed by
        // onChangeAccountModel, which redraws only the name and avatar.
        final boolean isCoach = mAccountModel.isCoach();

        mManagement.setImageResource(isCoach ? R.drawable.me_btn_team : R.drawable.me_icon_management);
        mManagementTv.setText(isCoach ? ResourceUtils.getString(R.string.me_management2) : ResourceUtils.getString(R.string.me_management));
        mTopBgIv.setImageResource(isCoach ? R.drawable.me_img_t : R.drawable.me_ing_s);

        updateNameAndAvatars();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen, such as messages, re-checks the
        // unread dot.
        requestUnreadMessageFlag();
    }

    private void requestUnreadMessageFlag() {
        HttpUtil.request(Api.getUnreadCount(),
                new BaseSubscriber<UnreadMessageCount>() {
                    @Override
                    protected void _onNext(UnreadMessageCount data) {
                        // Any count above zero shows the dot, and zero or less hides it. Errors
                        // leave the dot as it was.
                        boolean hasUnreadMessage = data.getUnread_count() > 0;
                        mUnreadIv.setVisibility(hasUnreadMessage ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void _onError(ErrorResponse error) {

                    }

                    @Override
                    protected void _onCompleted() {

                    }
                }, mLifecycleSubject);
    }

    /**
     * 更新头像和用户名
     */
    private void updateNameAndAvatars() {
        // Needs mAccountModel and the views to be set. initView calls this last, and
        // onChangeAccountModel guards the call with the mNameTv check.
        mNameTv.setText(mAccountModel.getUser_name());
        PicassoUtils.showAvatars(mAccountModel.getHead_image(), mAvatarsIv,
                mAccountModel.getDefaultHeadPic());
    }

    @OnClick(R.id.me_message_iv)
    void clickMessage() {
        MessageActivity.start(getActivity());
    }

    @OnClick({R.id.me_setting_iv, R.id.me_avatars_iv})
    void clickPersonalSettings() {
        // Reads mAccountModel at click time, so after a role change pushed by HomeActivity the
        // matching settings screen opens.
        if (mAccountModel.isCoach()) {
            CoachPersonalSettingsActivity.start(getActivity());
        } else {
            StudentPersonalSettingsActivity.start(getActivity());
        }
    }

    @OnClick(R.id.me_management_ll)
    void clickManagement() {
        if (mAccountModel.isCoach()) {
            CoachManagementCentreActivity.open(getActivity());
        } else {
            // 判断设备是否支持BLE
            if (!getActivity().getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_BLUETOOTH_LE)) {
                showSnackbar(R.id.layout_container, ResourceUtils.getString(R.string.device_manager_t5), Snackbar.LENGTH_LONG);
            } else {
                DeviceManagerActivity.open(getActivity());
            }
        }
    }

    @OnClick(R.id.me_reset_password_ll)
    void clickResetPassword() {
        ModifyPasswordActivity.start(getActivity());
    }

    @OnClick(R.id.me_privacy_ll)
    void clickPrivacy() {
        // The language stored in preferences is appended as the lc query value. For example, a
        // stored en gives a URL ending in ?lc=en.
        String url = com.brimevo.goalon.BuildConfig.PRIVACY_POLICY_URL + "?lc=";
        String language = SpfManager.getInstance().getValue(AppPrefKey.LOCAL_CONFIG_LANGUAGE);
        url = url + language;
        WebActivity.open(getActivity(), ResourceUtils.getString(R.string.me_privacy_statement), url);
    }

    @OnClick(R.id.me_hotline_ll)
    void clickServiceHotline() {
        // 跳转到电话
        try {
            // Any exception from reading the number or starting the call is printed and ignored,
            // so the tap then does nothing.
            String serviceHotline = getString(R.string.me_service_hotline_number);
            IntentUtils.callPhone(getActivity(), serviceHotline);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.me_suggestions_ll)
    void clickSuggestions() {
        // 跳转到邮箱
        try {
            String email = "service@mail.example";
            // ACTION_SENDTO with a mailto URI offers only mail apps. If none is installed,
            // startActivity throws ActivityNotFoundException, which the catch absorbs.
            Uri uri = Uri.parse("mailto:" + email);
            final Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.me_update_ll)
    void clickUpdate() {
        HttpUtil.request(Api.checkVersion(),
                new ProgressDialogSubscriber<VersionResponse>(mLoadDialog) {
                    @Override
                    protected void _onNext(VersionResponse data) {
                        super._onNext(data);
                        // The server sends its flags as integers, and only the value 1 counts as
                        // true. For example, have_new_version 1 with is_forced_upgrade 0 shows an
                        // optional upgrade dialog.
                        boolean haveNewVersion = data.getHave_new_version() == 1;
                        if (haveNewVersion) {
                            // 有新版本更新
                            final boolean isForceUpgrade = data.getIs_forced_upgrade() == 1;
                            showUpgradeDialog(isForceUpgrade, data.getCurrent_version(), data.getApp_store_url());

                        } else {
                            // 已经是最新版本
                            showSnackBar(getString(R.string.me_check_update_latest_version));
                        }
                    }

                    @Override
                    protected void _onError(ErrorResponse error) {
                        super._onError(error);
                        // The error text is shown as it arrives, after the super call has handled
                        // the loading dialog.
                        showSnackBar(error.getMessage());
                    }
                }, mLifecycleSubject);
    }

    private void showUpgradeDialog(boolean forceUpgrade, String version, String url) {
        final AppUpgradeDialog dialog =
                new AppUpgradeDialog.Builder()
                        .version(version)
                        .force(forceUpgrade)
                        .url(url)
                        .build();
        showDialog(dialog);
    }

    private void showSnackBar(String text) {
        // The snackbar is anchored on the fragment's root view.
        showSnackbar(getView(), text, Snackbar.LENGTH_LONG);
    }

    @OnClick(R.id.me_sign_out_btn)
    void clickSignOut() {
        // On success _onCompleted calls SessionManager.logout, and on failure _onError calls it
        // too, so a failed request still signs the user out locally.
        final ProgressDialogSubscriber<EmptyResponse> subscriber =
                new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
                    @Override
                    protected void _onCompleted() {
                        super._onCompleted();
                        // 1、清除账号信息
                        SessionManager.getInstance().logout();
                    }

                    @Override
                    protected void _onError(ErrorResponse error) {
                        super._onError(error);
                        // 失败也要退出
                        SessionManager.getInstance().logout();
                    }
                };
        // Tied to mLifecycleSubject like the other requests in this class.
        HttpUtil.request(Api.logout(), subscriber, mLifecycleSubject);
    }
}
