/*
 * Gson response model that lists the coach's classes. Each entry has an id, a name and a local
 * selection flag that a list screen can toggle.
 */
package com.brimevo.goalon.activity.me.model;

import com.brimevo.goalon.model.http.EmptyResponse;
import com.google.gson.annotations.Until;

import java.util.List;

/**
 * The coach's classes.
 */
public class ClassListResponse extends EmptyResponse {
    /**
     * Gson leaves this null when the reply has no class_info_list key.
     */
    private List<ClassInfoItem> class_info_list;

    public List<ClassInfoItem> getClass_info_list() {
        return class_info_list;
    }

    public static class ClassInfoItem {
        private int class_id;
        private String class_name;
        /**
         * UI-only selection state, never sent or read as JSON.
         */
        @Until(0)
        private boolean selected;

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Only changes local state; nothing here sends the value anywhere.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
