/*
 * Server reply carrying the number of unread messages, which is 0 when the field is missing.
 */
package com.brimevo.goalon.activity.me.model;

import com.brimevo.goalon.model.http.EmptyResponse;

/**
 * Number of unread messages.
 */
public class UnreadMessageCount extends EmptyResponse {
    private int unread_count;

    public int getUnread_count() {
        return unread_count;
    }
}
