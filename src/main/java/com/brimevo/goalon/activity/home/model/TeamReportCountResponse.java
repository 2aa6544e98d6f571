/*
 * Server reply carrying one integer sync count, read through getSync_count.
 */
package com.brimevo.goalon.activity.home.model;

import com.brimevo.goalon.model.http.EmptyResponse;

public class TeamReportCountResponse extends EmptyResponse {
    private int sync_count;

    public int getSync_count() {
        return sync_count;
    }
}
