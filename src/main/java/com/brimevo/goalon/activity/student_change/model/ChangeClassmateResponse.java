/*
 * Server reply for the student list operations, carrying every student as a Classmate; the list is
 * null until set.
 */
package com.brimevo.goalon.activity.student_change.model;

import com.brimevo.goalon.model.http.EmptyResponse;

import java.util.List;

/**
 * 获取用户所有学生的信息 response
 * <p>
 */

public class ChangeClassmateResponse extends EmptyResponse{

    private List<Classmate> student_info_list;

    public List<Classmate> getStudent_info_list() {
        return student_info_list;
    }

    public void setStudent_info_list(List<Classmate> student_info_list) {
        this.student_info_list = student_info_list;
    }

}
