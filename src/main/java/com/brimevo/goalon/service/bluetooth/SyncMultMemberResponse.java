/*
 * Carries two DeviceMember lists on top of EmptyResponse. Each getter creates and stores an empty
 * ArrayList when its field is null, so the getters never return null and additions to the returned
 * list are kept.
 */
package com.brimevo.goalon.service.bluetooth;

import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.service.bluetooth.model.DeviceMember;

import java.util.ArrayList;
import java.util.List;

public class SyncMultMemberResponse extends EmptyResponse {

    private List<DeviceMember> unsync_student_list;
    private List<DeviceMember> synced_student_list;

    public List<DeviceMember> getUnsync_student_list() {
        if(unsync_student_list == null){
            unsync_student_list = new ArrayList<>();
        }
        return unsync_student_list;
    }

    public List<DeviceMember> getSynced_student_list() {
        if(synced_student_list == null){
            synced_student_list = new ArrayList<>();
        }
        return synced_student_list;
    }
}
