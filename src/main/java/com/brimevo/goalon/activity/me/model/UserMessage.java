/*
 * Models a page of user messages: a total count and a list of MessageItem entries, on top of
 * EmptyResponse. Each item carries sender and receiver names, an optional class, a string message
 * type, a status, a title, content, a date and two confirmation-related flags. The TYPE_ constants
 * give the string codes that message_type can be compared against. Nothing in this class enforces
 * that message_type is one of them.
 */
package com.brimevo.goalon.activity.me.model;

import com.brimevo.goalon.model.http.EmptyResponse;

import java.util.List;

public class UserMessage extends EmptyResponse {

    /**
     * Stored separately from the list. Nothing here ties it to user_message_list.size().
     */
    private int total_count;
    private List<MessageItem> user_message_list;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<MessageItem> getUser_message_list() {
        return user_message_list;
    }

    public void setUser_message_list(List<MessageItem> user_message_list) {
        this.user_message_list = user_message_list;
    }

    public static class MessageItem {
        /**
         * The codes are Strings, so compare them with equals against getMessage_type(). The text
         * "1" and the int 1 are not interchangeable.
         */
        public static final String TYPE_APPLY_JOIN_CLASS = "1";//申请加入班级
        public static final String TYPE_INVITE_STUDENT = "2";//邀请学生
        public static final String TYPE_APPLY_JOIN_COACH = "3";//申请成为教练
        public static final String TYPE_INVITE_JOIN_COACH = "4";
        public static final String TYPE_STUDENT_CHANGED = "5";
        public static final String TYPE_CLASS_CHANGED = "6";
        public static final String TYPE_COACH_CHANGED = "7";
        public static final String TYPE_SYNC_AUTHORIZE = "8";//同步请求
        public static final String TYPE_SYSTEM = "0";//系统消息
        private int user_message_id;
        private int class_id;
        private String from_user_name;
        private String to_user_name;
        private String class_name;
        /**
         * A String so it can match the TYPE_ constants above. A null value matches none of them.
         */
        private String message_type;
        /**
         * An int with no named values defined here, so any number is accepted.
         */
        private int message_status;
        private String title;
        private String content;
        private String message_date;
        /**
         * Stored as an int without a range check.
         */
        private int need_confirm;//是否需要确认和拒绝
        /**
         * Unlike the other fields, this one starts as true. A newly constructed item allows sync
         * until setAllowSync(false) is called.
         */
        private boolean allowSync = true;//是否允许同意授权

        public int getUser_message_id() {
            return user_message_id;
        }

        public void setUser_message_id(int user_message_id) {
            this.user_message_id = user_message_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getFrom_user_name() {
            return from_user_name;
        }

        public void setFrom_user_name(String from_user_name) {
            this.from_user_name = from_user_name;
        }

        public String getTo_user_name() {
            return to_user_name;
        }

        public void setTo_user_name(String to_user_name) {
            this.to_user_name = to_user_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public int getMessage_status() {
            return message_status;
        }

        public void setMessage_status(int message_status) {
            this.message_status = message_status;
        }

        public String getMessage_type() {
            return message_type;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }

        public int getNeed_confirm() {
            return need_confirm;
        }

        public void setNeed_confirm(int need_confirm) {
            this.need_confirm = need_confirm;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMessage_date() {
            return message_date;
        }

        public void setMessage_date(String message_date) {
            this.message_date = message_date;
        }

        public boolean isAllowSync() {
            return allowSync;
        }

        public void setAllowSync(boolean allowSync) {
            this.allowSync = allowSync;
        }
    }
}
