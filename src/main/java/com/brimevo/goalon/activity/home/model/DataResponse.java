/*
 * Server reply with one student's two device ids, name, picture, balance percent and measured
 * indicators.
 */
package com.brimevo.goalon.activity.home.model;

import android.text.TextUtils;

import com.brimevo.goalon.model.http.EmptyResponse;

public class DataResponse extends EmptyResponse {
    private String left_mac_id;
    private String right_mac_id;
    private String student_name;
    private String head_image;
    private IndicatorStatistic indicator_statistic;
    private String left_balance_percent;
    private IndicatorDetail indicator_detail;

    public String getLeft_mac_id() {
        return left_mac_id;
    }

    public String getRight_mac_id() {
        return right_mac_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public IndicatorStatistic getIndicator_statistic() {
        // A fresh empty IndicatorStatistic stands in for a missing one, so callers get "--" text
        // and -1 scores instead of null. A new object is built on every such call.
        return indicator_statistic == null ? new IndicatorStatistic() : indicator_statistic;
    }

    public Integer getLeft_balance_percent() {
        // Returns null when the text is empty. Otherwise the text is parsed as a decimal integer,
        // so "45" gives 45, and non-integer text throws NumberFormatException.
        return TextUtils.isEmpty(left_balance_percent) ? null : new Integer(left_balance_percent);
    }

    /**
     * Unlike the statistic getter, this may return null.
     */
    public IndicatorDetail getIndicator_detail() {
        return indicator_detail;
    }
}
