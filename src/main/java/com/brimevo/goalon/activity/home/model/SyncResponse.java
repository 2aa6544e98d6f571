package com.brimevo.goalon.activity.home.model;

import com.brimevo.goalon.model.http.EmptyResponse;

/**
 * Reply to a data sync: the student and the indicators of the synced session.
 */
public class SyncResponse extends EmptyResponse {
    private String student_name;
    private IndicatorDetail indicator_detail;

    public String getStudent_name() {
        return student_name;
    }

    public IndicatorDetail getIndicator_detail() {
        return indicator_detail;
    }
}
