/*
 * Carries the comparison response: both students and the list of per-metric items. Only the self
 * student has a fallback; the other student and the list are returned as they are and may be null.
 */
package com.brimevo.goalon.activity.compare_detail.model;

import com.brimevo.goalon.activity.login.model.AccountPrefModel;

import java.util.List;

public class CompareResponse {

    private int status;
    private String message;
    private CompareStudent self_comparison_item;
    private CompareStudent other_comparison_item;
    private List<CompareItem> detail_comparison_list;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public CompareStudent getSelf_comparison_item() {
        // The fallback is built once and stored, so later calls return the same object. It takes
        // its name, avatar and sex from the stored account profile but has no indicator statistic,
        // so its indices come from an empty IndicatorStatistic.
        if (null == self_comparison_item) {
            // fall back to the logged-in account's profile
            self_comparison_item = new CompareStudent();

            AccountPrefModel prefModel = new AccountPrefModel().restore();
            self_comparison_item.setStudentName(prefModel.getUser_name());
            self_comparison_item.setHead_image(prefModel.getHead_image());
            self_comparison_item.setSex(prefModel.getSex());
        }
        return self_comparison_item;
    }

    public CompareStudent getOther_comparison_item() {
        return other_comparison_item;
    }

    public List<CompareItem> getDetail_comparison_list() {
        return detail_comparison_list;
    }


}
