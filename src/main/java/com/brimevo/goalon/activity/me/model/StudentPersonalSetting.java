/*
 * Read-only model of the student's settings as loaded from the server, together with the list of
 * coaches the student is linked to. Only the nested coach entries can change locally, through
 * their allow_sync value.
 */
package com.brimevo.goalon.activity.me.model;

import com.brimevo.goalon.model.http.EmptyResponse;

import java.util.List;

/**
 * The student's own settings. height and weight come as strings.
 */
public class StudentPersonalSetting extends EmptyResponse {
    private String head_image;
    private String student_name;
    private String nation;
    private String nation_code;
    private String birthday;
    private String height;
    private String weight;
    /**
     * The two flags and sex arrive as ints; their coded values are not defined here.
     */
    private int is_public;
    private int is_allow_sending;
    private int sex;
    /**
     * Stays null when the reply has no coach list.
     */
    private List<StudentCoach> student_coach_list;

    public String getHead_image() {
        return head_image;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getNation() {
        return nation;
    }

    public String getNation_code() {
        return nation_code;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Height and weight are strings here, while RegistrationRequestBody holds them as ints, so
     * editing code has to convert between the two.
     */
    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public int getIs_public() {
        return is_public;
    }

    public int getIs_allow_sending() {
        return is_allow_sending;
    }

    public int getSex() {
        return sex;
    }

    public List<StudentCoach> getStudent_coach_list() {
        return student_coach_list;
    }

    /**
     * A coach the student belongs to, through one class.
     */
    public static class StudentCoach {
        private int coach_id;
        private int class_id;
        private String head_image;
        private String coach_name;
        /**
         * The only mutable field of an entry, so a toggle can update the shown entry in place.
         */
        private int allow_sync;

        public int getCoach_id() {
            return coach_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public int getAllow_sync() {
            return allow_sync;
        }

        /**
         * Changes only this object; nothing here sends the new value.
         */
        public void setAllow_sync(int allow_sync) {
            this.allow_sync = allow_sync;
        }
    }
}
