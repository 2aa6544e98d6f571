/*
 * Copies another EmptyResponse's status and message into this one through inherited setters.
 */
package com.brimevo.goalon.model.http;

public class EmptyResponse extends ErrorResponse {
    public void setError(EmptyResponse error) {
        setStatus(error.getStatus());
        setMessage(error.getMessage());
    }
}
