/*
 * Carries the names and MAC ids of a left and a right device. The name getters substitute the
 * string resource t1 when the stored name is missing, while the MAC getters return the raw field,
 * which stays null if it was never set.
 */
package com.brimevo.goalon.activity.device_manager.model;

import android.text.TextUtils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

public class DeviceModelResponse extends EmptyResponse {
    private String left_device_name;
    private String left_device_mac_id;
    private String right_device_name;
    private String right_device_mac_id;

    public String getLeft_device_name() {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to resource t1; the
        // right-hand getter follows the same rule.
        return TextUtils.isEmpty(left_device_name) ? ResourceUtils.getString(R.string.t1) : left_device_name;
    }

    public String getLeft_device_mac_id() {
        return left_device_mac_id;
    }

    public String getRight_device_name() {
        return TextUtils.isEmpty(right_device_name) ? ResourceUtils.getString(R.string.t1) : right_device_name;
    }

    public String getRight_device_mac_id() {
        return right_device_mac_id;
    }

}
