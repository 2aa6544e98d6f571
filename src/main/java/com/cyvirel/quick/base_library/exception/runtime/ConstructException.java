package com.cyvirel.quick.base_library.exception.runtime;

import com.cyvirel.quick.base_library.exception.BaseRuntimeException;

/**
 * A class could not be constructed.
 */
public class ConstructException extends BaseRuntimeException {

    public ConstructException(String msg) {
        super(msg);
    }
}
