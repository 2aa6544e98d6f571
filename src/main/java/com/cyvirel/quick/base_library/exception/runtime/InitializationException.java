package com.cyvirel.quick.base_library.exception.runtime;

import com.cyvirel.quick.base_library.exception.BaseRuntimeException;

/**
 * Something was used before or without its initialization.
 */
public class InitializationException extends BaseRuntimeException {

    public InitializationException(String msg) {
        super(msg);
    }
}
