package com.brimevo.goalon.model.http;

import com.brimevo.goalon.R;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

/**
 * status and message of a server reply; status 1 means success.
 */
public class ErrorResponse {
    private int status;
    private String message;

    /**
     * Errors that have no server reply. Their statuses are negative, so they never equal 1 or an
     * HTTP code.
     */
    public enum ErrorConstant {
        ERROR_UNKNOWN(-1, R.string.error_unknown),
        ERROR_NETWORK(-2, R.string.error_network);

        private final int mStatus;
        private final int mMessageRes;

        ErrorConstant(int status, int messageRes) {
            mStatus = status;
            mMessageRes = messageRes;
        }

        /**
         * A new object on every call, its message in the current language.
         */
        public ErrorResponse getErrorResponse() {
            return new ErrorResponse().setStatus(mStatus).setMessage(ResourceUtils.getString(mMessageRes));
        }
    }

    public int getStatus() {
        return status;
    }

    public ErrorResponse setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ErrorResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public boolean isSuccess() {
        return status == 1;
    }
}
