/*
 * Keeps the server's status beside the message and turns both back into an ErrorResponse.
 */
package com.brimevo.goalon.execption;

import com.brimevo.goalon.model.http.ErrorResponse;
import com.cyvirel.quick.base_library.exception.BaseRuntimeException;

/**
 * A server reply whose status is not 1.
 */
public class ApiException extends BaseRuntimeException {
    private final int mStatus;

    public ApiException(int status, String message) {
        super(message);
        mStatus = status;
    }

    public ErrorResponse getErrorResponse() {
        // Builds a new ErrorResponse on each call.
        return new ErrorResponse().setStatus(mStatus).setMessage(getMessage());
    }
}
