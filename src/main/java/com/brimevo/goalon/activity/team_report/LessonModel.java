/*
 * Holds one lesson's id, sent back as the lesson filter, and its menu name.
 */
package com.brimevo.goalon.activity.team_report;

public class LessonModel {

    private String lesson_id;
    private String lesson_name;

    public String getLesson_id() {
        return lesson_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }
}
