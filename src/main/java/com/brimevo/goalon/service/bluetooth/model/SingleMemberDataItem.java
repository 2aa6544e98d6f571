/*
 * Pairs a student id and an integer sync status with the SyncDataItems of that student's devices,
 * forming one entry of MultMemberBody.
 */
package com.brimevo.goalon.service.bluetooth.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个成员
 */
public class SingleMemberDataItem {
    private String student_id;
    private int sync_status;
    private List<SyncDataItem> sync_mac_list;

    public SingleMemberDataItem setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }

    public SingleMemberDataItem setSync_status(int sync_status) {
        this.sync_status = sync_status;
        return this;
    }

    public SingleMemberDataItem appendData(SyncDataItem item) {
        // The list is created on the first append; unlike SingleMemberBody.appenData, a null item
        // is stored as is.
        if (sync_mac_list == null)
            sync_mac_list = new ArrayList<>();
        sync_mac_list.add(item);
        return this;
    }
}
