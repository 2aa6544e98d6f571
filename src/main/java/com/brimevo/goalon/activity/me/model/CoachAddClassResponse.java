package com.brimevo.goalon.activity.me.model;

import com.brimevo.goalon.model.http.EmptyResponse;

/**
 * Reply to adding a class: the new class's id.
 */
public class CoachAddClassResponse extends EmptyResponse {
    private int class_id;

    public int getClass_id() {
        return class_id;
    }
}
