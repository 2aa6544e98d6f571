package com.cyvirel.quick.base_library.exception.check;

/**
 * A value could not be resolved into its model.
 */
public class ResolveException extends Exception {

    public ResolveException(String msg) {
        super(msg);
    }
}
