package com.cyvirel.quick.base_library.utils.android.permission;

import android.Manifest;

/**
 * Runtime permissions with the text shown when they are missing. firstedReq stays true until the
 * permission is requested once.
 */
public enum PermissionsEnum {
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, "Location: to find where the training takes place"),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, "Phone: to identify this device"),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage: to save pictures, logs and caches");

    private String mKey;
    private String mDescription;
    private boolean mFirstedReq = true;

    PermissionsEnum(String key, String description) {
        mKey = key;
        mDescription = description;
    }

    public String getKey() {
        return mKey;
    }

    public String getDescription() {
        return mDescription;
    }

    public boolean isFirstedReq() {
        return mFirstedReq;
    }

    public void setFirstedReq(boolean firstedReq) {
        mFirstedReq = firstedReq;
    }

    /**
     * Returns null for a permission not listed here.
     */
    public static PermissionsEnum getPermissionEnum(String permission) {
        for (PermissionsEnum permissionsEnum : values()) {
            if (permissionsEnum.mKey.equals(permission)) {
                return permissionsEnum;
            }
        }
        return null;
    }
}
