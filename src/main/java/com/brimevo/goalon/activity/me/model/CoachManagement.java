/*
 * Holds one response describing a coaching setup: an edit flag plus three lists of classes,
 * coaches and students, each entry being a small static nested holder. It extends EmptyResponse,
 * so whatever that base type carries comes along with these fields. The lists are stored and
 * returned as given, with no copying and no null checks. A caller therefore gets null for any list
 * that was never set and must handle that case.
 */
package com.brimevo.goalon.activity.me.model;

import com.brimevo.goalon.model.http.EmptyResponse;

import java.util.List;

public class CoachManagement extends EmptyResponse{

    /**
     * Kept as an integer flag rather than a boolean. Any value is stored unchanged, so it is up to
     * callers to decide what a non-zero value means.
     */
    private int is_editable;
    private List<ClassInfo> class_info_list;
    private List<CoachInfo> coach_info_list;
    private List<StudentInfo> student_info_list;

    public int getIs_editable() {
        return is_editable;
    }

    public void setIs_editable(int is_editable) {
        this.is_editable = is_editable;
    }

    public List<ClassInfo> getClass_info_list() {
        return class_info_list;
    }

    public void setClass_info_list(List<ClassInfo> class_info_list) {
        this.class_info_list = class_info_list;
    }

    public List<CoachInfo> getCoach_info_list() {
        return coach_info_list;
    }

    public void setCoach_info_list(List<CoachInfo> coach_info_list) {
        this.coach_info_list = coach_info_list;
    }

    public List<StudentInfo> getStudent_info_list() {
        return student_info_list;
    }

    public void setStudent_info_list(List<StudentInfo> student_info_list) {
        this.student_info_list = student_info_list;
    }

    /**
     * One class entry: id, name, image and a student count.
     */
    public static class ClassInfo{

        private int class_id;
        private String class_name;
        private String head_image;
        private int student_count;

        public ClassInfo() {
        }

        /**
         * Sets only class_id. class_name and head_image stay null and student_count stays 0 until
         * their setters run.
         */
        public ClassInfo(int class_id) {
            this.class_id = class_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public int getStudent_count() {
            return student_count;
        }

        public void setStudent_count(int student_count) {
            this.student_count = student_count;
        }
    }

    /**
     * One coach entry. is_head_coach is an int flag stored as given, with no range check.
     */
    public static class CoachInfo{

        private int coach_id;
        private String coach_name;
        private String head_image;
        private int is_head_coach;

        public CoachInfo() {
        }

        /**
         * Sets only coach_id. Name and image stay null and is_head_coach stays 0.
         */
        public CoachInfo(int coach_id) {
            this.coach_id = coach_id;
        }

        public int getCoach_id() {
            return coach_id;
        }

        public void setCoach_id(int coach_id) {
            this.coach_id = coach_id;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public void setCoach_name(String coach_name) {
            this.coach_name = coach_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public int getIs_head_coach() {
            return is_head_coach;
        }

        public void setIs_head_coach(int is_head_coach) {
            this.is_head_coach = is_head_coach;
        }
    }

    /**
     * One student entry with an id, name, image and an int sex code.
     */
    public static class StudentInfo{

        private int student_id;
        private String student_name;
        private String head_image;
        private int sex;

        public int getSex() {
            return sex;
        }

        public StudentInfo() {
        }

        /**
         * Sets only student_id. sex stays 0, and student_name and head_image stay null.
         */
        public StudentInfo(int student_id) {
            this.student_id = student_id;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }
    }
}
