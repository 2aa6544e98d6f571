package com.cyvirel.quick.base_library.exception.runtime;

import com.cyvirel.quick.base_library.exception.BaseRuntimeException;

/**
 * A parameter has an illegal value or type.
 */
public class IllegalParamException extends BaseRuntimeException {

    public IllegalParamException(String msg) {
        super(msg);
    }
}
