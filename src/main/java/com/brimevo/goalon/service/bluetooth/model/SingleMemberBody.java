/*
 * Carries one student's id, name and class together with the SyncDataItem of each of that
 * student's devices, filled through chained setters.
 */
package com.brimevo.goalon.service.bluetooth.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对单个成员
 */
public class SingleMemberBody {
    private String student_id;
    private String sudent_name;
    private String class_id;
    private List<SyncDataItem> sync_mac_list;

    public String getStudent_id() {
        return student_id;
    }

    public SingleMemberBody setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }

    public SingleMemberBody setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }

    public SingleMemberBody appenData(SyncDataItem value) {
        // Any call creates the list, even with a null value, which is then skipped; so the body
        // can hold an empty list rather than null.
        if (sync_mac_list == null)
            sync_mac_list = new ArrayList<>();
        if (value != null)
            sync_mac_list.add(value);
        return this;
    }

    public SingleMemberBody setSudent_name(String sudent_name) {
        this.sudent_name = sudent_name;
        return this;
    }

    public String getSudent_name() {
        return sudent_name;
    }

    public String getClass_id() {
        return class_id;
    }

    /**
     * Returns the internal list itself, or null if appenData was never called.
     */
    public List<SyncDataItem> getSync_mac_list() {
        return sync_mac_list;
    }
}
