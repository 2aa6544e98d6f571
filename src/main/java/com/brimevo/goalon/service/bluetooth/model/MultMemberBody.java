/*
 * Gathers one class id, a list of student ids and one SingleMemberDataItem per student into a
 * single body, built through chained setters.
 */
package com.brimevo.goalon.service.bluetooth.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对多个成员体
 */
public class MultMemberBody {
    private String class_id;
    private List<String> student_id_list;
    private List<SingleMemberDataItem> sync_student_mac_list;

    public String getClass_id() {
        return class_id;
    }

    public MultMemberBody setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }

    public MultMemberBody setStudent_id_list(List<String> student_id_list) {
        this.student_id_list = student_id_list;
        return this;
    }

    public MultMemberBody appMemberData(SingleMemberDataItem item) {
        // The list is created on the first append, so it stays null if no member data is added;
        // null items are added as given.
        if (sync_student_mac_list == null)
            sync_student_mac_list = new ArrayList<>();
        sync_student_mac_list.add(item);
        return this;
    }
}
