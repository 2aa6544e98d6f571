/*
 * Extends EmptyResponse with the result of a bind request: an integer bind status and the name of
 * the student already bound, exposed through plain getters and setters.
 */
package com.brimevo.goalon.activity.device_manager.model;

import com.brimevo.goalon.model.http.EmptyResponse;

public class BindResponse extends EmptyResponse {
    private int bind_status;
    private String binded_student_name;

    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }

    public String getBinded_student_name() {
        return binded_student_name;
    }

    public void setBinded_student_name(String binded_student_name) {
        this.binded_student_name = binded_student_name;
    }
}
