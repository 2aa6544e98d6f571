package com.cyvirel.quick.base_library.exception.runtime;

import com.cyvirel.quick.base_library.exception.BaseRuntimeException;

/**
 * An object does not implement the interface it needs.
 */
public class ImplementsException extends BaseRuntimeException {

    public ImplementsException(String msg) {
        super(msg);
    }
}
