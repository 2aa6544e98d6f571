/*
 * Holds the result of a version check on top of EmptyResponse. It records whether a newer version
 * exists, that version's numeric code and display name, a store link, and whether the upgrade is
 * forced. Both flags are ints stored without range checks. current_version_code is numeric and
 * current_version is text, so only the code lends itself to numeric comparison.
 */
package com.brimevo.goalon.activity.me.model;

import com.brimevo.goalon.model.http.EmptyResponse;

public class VersionResponse extends EmptyResponse {

    private int have_new_version;
    private int current_version_code;
    private String current_version;
    private String app_store_url;
    private int is_forced_upgrade;

    public int getHave_new_version() {
        return have_new_version;
    }

    public void setHave_new_version(int have_new_version) {
        this.have_new_version = have_new_version;
    }

    public int getIs_forced_upgrade() {
        return is_forced_upgrade;
    }

    public void setIs_forced_upgrade(int is_forced_upgrade) {
        this.is_forced_upgrade = is_forced_upgrade;
    }

    public int getCurrent_version_code() {
        return current_version_code;
    }

    public void setCurrent_version_code(int current_version_code) {
        this.current_version_code = current_version_code;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public String getApp_store_url() {
        return app_store_url;
    }

    public void setApp_store_url(String app_store_url) {
        this.app_store_url = app_store_url;
    }
}
