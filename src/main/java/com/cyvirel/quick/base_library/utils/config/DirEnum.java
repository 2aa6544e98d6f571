package com.cyvirel.quick.base_library.utils.config;

/**
 * Folders under the app's external files dir; FileUtils.getDir resolves and creates them.
 */
public enum DirEnum {
    EXTERNAL_SD_CACHE_IMAGE("cache/image"),
    EXTERNAL_SD_LOG("log"),
    EXTERNAL_SD_CRASH("crash"),
    EXTERNAL_APP_TEMP("temp");

    private String mDirName;

    DirEnum(String dirName) {
        mDirName = dirName;
    }

    public String getDirName() {
        return mDirName;
    }
}
