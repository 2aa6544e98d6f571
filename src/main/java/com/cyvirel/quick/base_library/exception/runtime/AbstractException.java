package com.cyvirel.quick.base_library.exception.runtime;

import com.cyvirel.quick.base_library.exception.BaseRuntimeException;

/**
 * A method the parent class leaves to its subclass was called.
 */
public class AbstractException extends BaseRuntimeException {

    public AbstractException(String msg) {
        super(msg);
    }
}
