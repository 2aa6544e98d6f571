/*
 * Server reply listing classes and students, with their counts turned into display text. Each
 * count is "0" when its list is null or empty, and otherwise the list size, so three classes give
 * "3".
 */
package com.brimevo.goalon.activity.home.model;

import com.brimevo.goalon.model.http.EmptyResponse;

import java.util.List;

public class ClassInfoResponse extends EmptyResponse {
    private List<ClassModel> class_info_list;
    private List<StudentModel> student_info_list;

    public String getClassCount() {
        return class_info_list != null && !class_info_list.isEmpty() ? String.valueOf(class_info_list.size()) : String.valueOf(0);
    }

    public String getStudentCount() {
        return student_info_list != null && !student_info_list.isEmpty() ? String.valueOf(student_info_list.size()) : String.valueOf(0);
    }

    /**
     * May return null when the reply carried no class list.
     */
    public List<ClassModel> getClass_info_list() {
        return class_info_list;
    }

    public List<StudentModel> getStudent_info_list() {
        return student_info_list;
    }
}
