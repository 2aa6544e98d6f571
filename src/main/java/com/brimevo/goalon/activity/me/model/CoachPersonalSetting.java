/*
 * Holds the coach's editable settings as read from the server, with getters only. Unlike the
 * public profile it also carries nation_code next to the nation name, and any field the reply
 * omits stays null.
 */
package com.brimevo.goalon.activity.me.model;

import com.brimevo.goalon.model.http.EmptyResponse;

/**
 * The coach's own settings, as loaded for editing.
 */
public class CoachPersonalSetting extends EmptyResponse {
    private String head_image;
    private String coach_name;
    private String nation;
    private String nation_code;
    private String seniority;
    private String description;

    public String getHead_image() {
        return head_image;
    }

    public String getCoach_name() {
        return coach_name;
    }

    public String getNation() {
        return nation;
    }

    public String getNation_code() {
        return nation_code;
    }

    public String getSeniority() {
        return seniority;
    }

    public String getDescription() {
        return description;
    }
}
