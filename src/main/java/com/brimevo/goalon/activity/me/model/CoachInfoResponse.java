/*
 * Read-only model of a coach's profile as the server returns it, with private fields filled by
 * deserialization and a getter for each one. class_count stays 0 and the strings stay null when
 * the reply omits them.
 */
package com.brimevo.goalon.activity.me.model;

import com.brimevo.goalon.model.http.EmptyResponse;

/**
 * A coach's public profile.
 */
public class CoachInfoResponse extends EmptyResponse {
    private String head_image;
    private String coach_name;
    private String nation;
    private String seniority;
    private int class_count;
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

    public String getSeniority() {
        return seniority;
    }

    public int getClass_count() {
        return class_count;
    }

    public String getDescription() {
        return description;
    }
}
