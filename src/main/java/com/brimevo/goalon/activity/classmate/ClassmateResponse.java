package com.brimevo.goalon.activity.classmate;

import com.brimevo.goalon.activity.student_change.model.Classmate;
import com.brimevo.goalon.model.http.EmptyResponse;

import java.util.List;

/**
 * Response body for the classmate request. ClassmateActivity passes classmate_list to its adapter
 * unchanged.
 */
public class ClassmateResponse extends EmptyResponse {
    List<Classmate> classmate_list;

    public List<Classmate> getClassmate_list() {
        return classmate_list;
    }
}
