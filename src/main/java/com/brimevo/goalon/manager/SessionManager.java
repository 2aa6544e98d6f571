/*
 * Holds process-wide session and request-header values in a lazily built singleton. Construction
 * fills the device, version, OS, app id, channel and language values. The user id, role id and
 * access token come from the stored account in start or from a fresh account in login, and logout
 * clears them. end clears only the token and location. In debug builds, construction also prints
 * window info and turns crash catching off.
 */
package com.brimevo.goalon.manager;

import android.location.Location;

import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.brimevo.goalon.utils.FabricUtils;
import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.utils.android.AppUtils;
import com.cyvirel.quick.base_library.utils.android.DeviceUtils;
import com.cyvirel.quick.base_library.utils.android.ScreenUtils;
import com.cyvirel.quick.base_library.utils.android.UnCrashHandlerUtils;

/**
 * Session管理器
 */
public final class SessionManager {

    private String mHeaderUserId = "";// 账号id
    private String mHeaderRoleRelatedId = "";//角色id
    private String mHeaderAccessToken = "";//当前账号登录态
    private String mHeaderMobileDeviceId = "";//设备id
    private String mHeaderMobileDeviceOS = "";//系统
    private String mHeaderAppId = "";//项目id GoalonGlobal
    private String mHeaderAppVersion = "";// 版本号
    private String mHeaderChannel = "";//渠道
    /**
     * Unlike the other header fields this has no empty default; init assigns it from the language
     * preference during construction.
     */
    private String mHeaderLanguageCode;// 语言

    private Location mLocation;// 定位信息

    /**
     * Mirrors the last value passed to catchCrash, which also forwards it to crashUtils.
     */
    private boolean isCatchCrash;// 是否捕获异常 用于阻止程序退出
    /**
     * Created on the first catchCrash call and reused after that.
     */
    UnCrashHandlerUtils crashUtils;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that happen once.
     */
    private static final class InstanceHolder {
        private static final SessionManager INSTANCE = new SessionManager();
    }

    private SessionManager() {
        init();
    }

    public static SessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isCatchCrash() {
        return isCatchCrash;
    }

    public void catchCrash(boolean isCatchCrash) {
        this.isCatchCrash = isCatchCrash;
        if (crashUtils == null) crashUtils = UnCrashHandlerUtils.getInstance();
        crashUtils.catchCrash(isCatchCrash);
    }

    /**
     * Public and returns this, so it can be called again to re-read device id, version, OS and
     * language; the constructor already runs it once.
     */
    public SessionManager init() {
        // Activity页面信息和UnCrashHandlerUtils使用影响
        if (ContextHolder.DEBUG) {
            ScreenUtils.printWindInfo();
            // Debug builds start with crash catching off, and this call also creates crashUtils.
            catchCrash(false);
        }

        mHeaderMobileDeviceId = DeviceUtils.getDeviceId();
        mHeaderAppVersion = AppUtils.getAppVersionName();
        mHeaderMobileDeviceOS = DeviceUtils.getSystemOS();
        mHeaderAppId = "GoalonGlobal";
        mHeaderChannel = "Google";
        mHeaderLanguageCode = SpfManager.getInstance().getValue(AppPrefKey.LOCAL_CONFIG_LANGUAGE);
        return this;
    }

    /**
     * Re-reads only the device id; every other header value keeps what init set.
     */
    public void initWhenAccessAllPermissions() {
        mHeaderMobileDeviceId = DeviceUtils.getDeviceId();
    }

    // When Application start run method
    public void start() {
        AccountPrefModel account = new AccountPrefModel().restore();
        // Only a logged-in stored account fills the ids and token; otherwise the fields keep their
        // current values, which are empty right after construction.
        if (account.isLogin()) {
            mHeaderUserId = account.getUser_id();
            mHeaderRoleRelatedId = account.getRole_related_id();
            mHeaderAccessToken = account.getAccess_token();
            FabricUtils.setUserIdentifier(account.getUser_id());
        }
    }

    // When Application end run method
    public void end() {
        // User and role ids survive end; logout is what clears them, together with the stored
        // account.
        mHeaderAccessToken = "";
        mLocation = null;
    }

    // When Login success run method
    public void login(AccountPrefModel account) {
        mHeaderUserId = account.getUser_id();
        mHeaderRoleRelatedId = account.getRole_related_id();
        mHeaderAccessToken = account.getAccess_token();
        FabricUtils.setUserIdentifier(account.getUser_id());
    }

    // When Login out run method
    public void logout() {
        // Clears the stored account as well as the in-memory ids and token.
        new AccountPrefModel().clean();
        mHeaderUserId = "";
        mHeaderRoleRelatedId = "";
        mHeaderAccessToken = "";
    }

    /**
     * Changes only the in-memory role id; nothing is written to stored account preferences here.
     */
    public void setHeaderRoleRelatedId(String roleRelatedId) {
        this.mHeaderRoleRelatedId = roleRelatedId;
    }

    public String getHeaderUserId() {
        return mHeaderUserId;
    }

    public String getHeaderRoleRelatedId() {
        return mHeaderRoleRelatedId;
    }

    public String getHeaderMobileDeviceId() {
        return mHeaderMobileDeviceId;
    }

    public String getHeaderMobileDeviceOS() {
        return mHeaderMobileDeviceOS;
    }

    public String getHeaderAppId() {
        return mHeaderAppId;
    }

    public String getHeaderAppVersion() {
        return mHeaderAppVersion;
    }

    public String getHeaderChannel() {
        return mHeaderChannel;
    }

    public String getHeaderLanguageCode() {
        return mHeaderLanguageCode;
    }

    /**
     * Call after the language preference changes; until then getHeaderLanguageCode returns the
     * value read earlier.
     */
    public void refreshHeaderLanguageCode() {
        mHeaderLanguageCode = SpfManager.getInstance().getValue(AppPrefKey.LOCAL_CONFIG_LANGUAGE);
    }

    public String getHeaderAccessToken() {
        return mHeaderAccessToken;
    }


    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    /**
     * Joins latitude and longitude with a comma, e.g. 12.5 and -3.25 give "12.5,-3.25"; returns
     * null when no location is set.
     */
    public String getGpsLatLng() {
        return mLocation == null ? null : mLocation.getLatitude() + "," + mLocation.getLongitude();
    }


}
